/*
 * Lets the user browse one of three storage locations for .txt coordinate files and turn a chosen
 * file into point features on the map. Each of three header labels toggles a FileBrowserView into
 * its own FrameLayout, after first setting the shared currentDir that the new browser treats as
 * its root. Clicking a file stores its path in the static selectedFilePath and asks for
 * confirmation. Once confirmed, generatePointsFromFile parses the file, adds one CGCS2000 point
 * per line to the sketch tool and the map, and finishes. Both back handlers read the shared
 * parentDir to step up one directory before letting the activity close.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.FileItemAdapter;
import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.geometry.PointGeometry;
import app.mainpage.MainPageState;
import app.util.AppSettings;
import app.util.Logger;
import layer.Projection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.MzTitleBarActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewImportShapeAcvity extends MzTitleBarActivity {
  /**
   * Static, and overwritten on every file click; generatePointsFromFile reads it after the
   * confirmation dialog.
   */
  public static String selectedFilePath = "";
  public static String selectedFileName = "";
  private Context context = this;
  private FrameLayout shpLayout;// 显示sd卡文件的layout
  private FrameLayout qqLayout;// 显示qq接收文件的layout

  private FrameLayout bluetoothLayout;// 显示蓝牙接收文件的layout
  private FileBrowserView fileBrowser;// 当前显示的文件浏览视图
  public int mode = -1;

  /**
   * When false, both back handlers only call setBrowserVisible(true) and do no directory
   * navigation.
   */
  private boolean listMode = true;// 默认是显示列表模式
  private TextView tipView;
  private boolean initialized = false;

  // QQ接收文件目录路径
  private String qqRecvPath = Environment.getExternalStorageDirectory().getAbsolutePath()
      + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
  // QQ接收文件目录的备用路径
  private String qqRecvPathAlt =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv";

  private String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

  private String bluetoothPath =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/bluetooth";
  /**
   * Root for the next FileBrowserView: each header click sets it before constructing the view,
   * because initViews loads it at once. loadDirectory compares paths to it to decide whether to
   * hide the return row. It is shared, so opening another browser also changes the root the
   * earlier one compares against.
   */
  private String currentDir = storageRoot;
  /**
   * Empty at a browser root, otherwise the parent of the shown directory; starts null, and
   * TextUtils.isEmpty treats null and "" alike as nothing to go up to.
   */
  private String parentDir = null;
  /**
   * Replaced with a fresh list on every list click, directory or file, so it holds only lines from
   * the file being parsed. generatePointsFromFile needs a click to have created it first.
   */
  private List<String> coordinateLines;// 坐标字符串数组

  /**
   * Self-inflating file list that shows one directory at a time and writes navigation state into
   * the activity's parentDir and coordinate fields.
   */
  class FileBrowserView extends LinearLayout {
    private TextView pathView; // 当前路径TEXTVIEW
    private View pathLine;
    private TextView returnView;// 返回上一级目录TEXTVIEW
    private ListView fileListView;// 显示文件清单列表
    private FileItemAdapter fileAdapter;
    private ArrayList<Map<String, Object>> fileItems = null;
    Context context;

    public FileBrowserView(Context context) {
      super(context);
      this.context = context;
      LayoutInflater.from(context).inflate(R.layout.openzdb_list, this);
      initViews();
    }

    private void initViews() {
      pathView = (TextView) findViewById(R.id.file_path);
      pathLine = findViewById(R.id.file_path_line);
      returnView = (TextView) findViewById(R.id.file_return);
      fileListView = (ListView) findViewById(R.id.file_list);
      fileListView.setOnItemClickListener(itemClickListener);

      // 点击返回上一级目录
      returnView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // At the root the text is set to "", so clicks there do nothing.
          if (returnView.getText().toString().equals("返回上一级")) {
            loadDirectory(outerActivity().parentDir);
          }
        }
      });
      // 加载根目录
      loadDirectory(currentDir);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      @SuppressLint("ResourceAsColor")
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fileItems, the same sorted list handed to the adapter, so list rows and
        // map entries line up.
        File file = new File((String) fileItems.get(position).get("path"));
        coordinateLines = new ArrayList<String>();
        if (file.isDirectory()) {
          String path = (String) fileItems.get(position).get("path");
          loadDirectory(path);
        } else {
          // 是文件，则显示是否使用该文件生成要素的对话框，若选择“确定”，则根据文件生成要素
          try {
            // Built from the header text plus the name. The header shows currentDir at the root
            // and dir.getPath() elsewhere, so this is the file's own directory.
            selectedFilePath =
                pathView.getText().toString() + "/" + fileItems.get(position).get("name");
            selectedFileName = (String) fileItems.get(position).get("name");
            Dialogs.SafeClickListener YesNoDialogListener = new Dialogs.SafeClickListener() {
              @Override
              public void onClickListener_try(View v, Dialog dialog) {
                if (v.getId() == R.id.dialog_cancel) {// 取消按钮
                  dialog.dismiss();
                } else {
                  dialog.dismiss();
                  // Parsing and drawing run only on confirm; the cancel button just dismisses.
                  generatePointsFromFile();
                }
              }
            };

            Dialogs.getInstance();
            Dialogs.showChoiceMessage(context,
                AppSettings.getInstance().getBaseMapName(), "是否确定使用该文件中的内容生成要素？", false,
                YesNoDialogListener);
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      }

    };

    /**
     * 加载指定的目录
     * 
     * @param path 目录路径
     */
    public void loadDirectory(String path) {
      fileBrowser = this;
      // 读取指定目录中的文件
      File dir = new File(path);
      // listFiles returns null when the path is not a readable directory. file.length then throws
      // inside the try below, leaving an empty list instead of crashing.
      File[] file = dir.listFiles();

      // 创建存储文件列表的集合，并且根据对应的图片
      fileItems = new ArrayList<Map<String, Object>>();
      Map<String, Object> item = new HashMap<String, Object>();
      // Plain string equality: only the exact currentDir string counts as the root, which hides
      // the return row and clears parentDir so back can close the activity.
      if (path.equals(currentDir)) {
        Drawable img = getResources().getDrawable(R.drawable.icon_dir);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        pathView.setCompoundDrawablePadding(10);
        pathView.setCompoundDrawables(img, null, null, null);
        pathView.setText(currentDir);
        returnView.setText("");
        returnView.setVisibility(View.GONE);
        pathLine.setVisibility(View.GONE);
        // 设置父目录为空
        parentDir = "";
      } else {
        Drawable img = getResources().getDrawable(R.drawable.icon_dir);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        returnView.setCompoundDrawablePadding(10);
        returnView.setCompoundDrawables(img, null, null, null);
        returnView.setText("返回上一级");

        // 设置父目录路径
        parentDir = dir.getParent();
        pathView.setVisibility(VISIBLE);
        returnView.setVisibility(VISIBLE);
        pathLine.setVisibility(View.VISIBLE);
        pathView.setText(dir.getPath());
      }
      try {
        // Only directories and files whose lowercased extension is ".txt" are listed; everything
        // else is skipped.
        for (int i = 0; i < file.length; i++) {
          item = new HashMap<String, Object>();
          File f = file[i];
          if (f.isDirectory()) {
            item.put("icon", R.drawable.icon_dir);
            item.put("name", f.getName());// 获取文件名
            item.put("path", f.getAbsolutePath());// 获取文件路径
            // 将项添加到列表中
            fileItems.add(item);
          } else if (FileUtils2.getFileExtension(f.getName()).toLowerCase().equals(".txt")) {
            item.put("icon", R.drawable.icon_xml_map);
            item.put("name", f.getName());// 获取文件名
            item.put("path", f.getAbsolutePath());// 获取文件路径
            // 将项添加到列表中
            fileItems.add(item);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // 将文件列表集合进行排序
      Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
        @Override
        public int compare(Map<String, Object> o1, Map<String, Object> o2) {
          // String.compareTo is case-sensitive and directories are not grouped first; for example
          // "B.txt" sorts before "a".
          return ((String) o1.get("name")).compareTo((String) o2.get("name"));
        }

        @Override
        public boolean equals(Object obj) {
          return false;
        }
      };
      Collections.sort(fileItems, comparator);

      // 将文件清单加入Adapter
      fileAdapter = new FileItemAdapter(context);
      fileAdapter.addItems(fileItems);
      fileListView.setAdapter(fileAdapter);
    }

    /**
     * Gives the anonymous return-row listener an explicit path to the activity's parentDir.
     */
    final NewImportShapeAcvity outerActivity() {
      return NewImportShapeAcvity.this;
    }
  }

  /**
   * 根据文件生成要素
   */
  private void generatePointsFromFile() {

    try {
      File file = new File(selectedFilePath);
      if (file.exists()) { // 判断文件是否存在
        InputStream instream = new FileInputStream(file);
        InputStreamReader inputreader = new InputStreamReader(instream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        // 分行读取，遇到格式不符的行即停止读取
        while ((line = buffreader.readLine()) != null) {
          if (TextUtils.isEmpty(line)) {
            continue;
          }
          if (line.contains(",")) {// 包含逗号
            String[] array = line.split(",");
            if (array.length == 3) {// 数组中若共有三项，表示是正确的坐标格式,如501,3409.4097511611414,38309.48508640785
              String coordinate = array[1] + "," + array[2];
              coordinateLines.add(coordinate);
            } else {// 数组中项数不为3
              // One bad line discards every line already read, so nothing from this file is drawn.
              coordinateLines.clear();
              Toast.makeText(context, "所选择的文件中内容格式不符合，生成要素失败。", Toast.LENGTH_LONG).show();
              break;
            }

          } else {
            coordinateLines.clear();
            Toast.makeText(context, "所选择的文件中内容格式不符合，生成要素失败。", Toast.LENGTH_LONG).show();
            break;
          }
        }
        instream.close();
      }

      // A missing file or a file with only blank lines leaves the list empty: nothing is drawn, no
      // message is shown, and the activity stays open.
      if (coordinateLines.size() > 0) {
        for (int i = 0; i < coordinateLines.size(); i++) {
          String[] singleLine = coordinateLines.get(i).split(",");
          // The first value becomes the first coordinate and the second the next. A non-numeric
          // value throws NumberFormatException, which is caught below with a toast, but points
          // added before that line stay on the sketch and map.
          PointGeometry pGeometry = new PointGeometry(Projection.newCgcs2000(),
              Double.parseDouble(singleLine[0].trim()), Double.parseDouble(singleLine[1].trim()));
          MainPageState.getInstance().getSketchTool().addGeometry(pGeometry);
          MapzoneApplication.getInstance().getMainMapControl().drawGeometry(pGeometry);
        }
        // Reached only after every stored line has become a point.
        finish();
      }
    } catch (Exception e) {
      Toast.makeText(context, "文件内容存在未知问题，生成要素失败。", Toast.LENGTH_LONG).show();
      e.printStackTrace();
    }
  }

  /**
   * 点击返回时的判定方法
   * 
   * @return 是否符合条件
   */
  @Override
  public boolean beforeActivityFinish() {

    return handleBeforeFinish();
  }

  /**
   * Decision order matches handleKeyBack, but the result is inverted: true only when no layout
   * needs restoring and no parent directory is left to go up to.
   */
  private boolean handleBeforeFinish() {
    if (!listMode) {
      // 选择目录的流程
      setBrowserVisible(true);
      return false;
    }
    // Goes up one level in the most recently navigated browser instead of leaving the activity.
    if (fileBrowser != null && !TextUtils.isEmpty(parentDir)) {
      fileBrowser.loadDirectory(parentDir);
      return false;
    }
    return true;
  }

  /**
   * 物理键点击回退按钮时的判定方法
   * 
   * @return 是否符合条件
   */
  @Override
  protected boolean keycodeBack() {
    return handleKeyBack();
  }

  /**
   * Returns true when the back press was consumed by restoring the list or going up a directory.
   */
  private boolean handleKeyBack() {
    if (!listMode) {
      // 选择目录的流程中关闭选择目录视图
      setBrowserVisible(true);
      return true;
    }
    if (fileBrowser != null && !TextUtils.isEmpty(parentDir)) {
      fileBrowser.loadDirectory(parentDir);
      return true;
    }
    return false;
  }

  private void setBrowserVisible(boolean visible) {
    // Keeps listMode in step with the visible layout, since both back handlers branch on it.
    listMode = visible;
    if (visible) {
      shpLayout.setVisibility(View.VISIBLE);
      tipView.setVisibility(View.GONE);
    } else {
      shpLayout.setVisibility(View.GONE);
      tipView.setVisibility(View.VISIBLE);
    }
  }

  private void initView() {
    TextView qqTextView = (TextView) findViewById(R.id.qq_tv);
    TextView bluetoothTextView = (TextView) findViewById(R.id.ly_tv);
    TextView shpTextView = (TextView) findViewById(R.id.filefoot_tv);

    qqLayout = (FrameLayout) findViewById(R.id.find_qq_layout);// 显示qq接收文件的layout
    bluetoothLayout = (FrameLayout) findViewById(R.id.find_lanya_layout);// 显示蓝牙接收文件的layout
    shpLayout = (FrameLayout) findViewById(R.id.find_shp_layout);// 显示手机存储的文件

    qqTextView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // The label works as a toggle: a second tap removes the browser, and the next tap builds a
        // new one at the root.
        if (qqLayout.getChildCount() > 0) {
          qqLayout.removeAllViews();
        } else {
          File qqFile = new File(qqRecvPath);
          File qqAltFile = new File(qqRecvPathAlt);
          // The primary receive path is tried first; the alternate is used only when the primary
          // does not exist.
          if (qqFile.exists()) {
            currentDir = qqRecvPath;
            fileBrowser = new FileBrowserView(context);
            qqLayout.addView(fileBrowser);
          } else if (qqAltFile.exists()) {
            currentDir = qqRecvPathAlt;
            fileBrowser = new FileBrowserView(context);
            qqLayout.addView(fileBrowser);
          } else {
            Toast.makeText(context, "没有获取到QQ接收文件的目录", Toast.LENGTH_LONG).show();
          }
        }
      }
    });

    bluetoothTextView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        if (bluetoothLayout.getChildCount() > 0) {
          bluetoothLayout.removeAllViews();
        } else {
          File bluetoothFile = new File(bluetoothPath);
          if (bluetoothFile.exists()) {
            currentDir = bluetoothPath;
            fileBrowser = new FileBrowserView(context);
            bluetoothLayout.addView(fileBrowser);
          } else {
            Toast.makeText(context, "没有获取到蓝牙接收文件的目录", Toast.LENGTH_LONG).show();
          }
        }
      }
    });

    shpTextView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        if (shpLayout.getChildCount() > 0) {
          shpLayout.removeAllViews();
        } else {
          // Resets the root because another header may have pointed currentDir elsewhere.
          currentDir = storageRoot;
          fileBrowser = new FileBrowserView(context);
          shpLayout.addView(fileBrowser);
        }
      }
    });

  }


  @Override
  protected void onCreate_try(Bundle savedInstanceState) {
    super.onCreate_try(savedInstanceState);
    setContentView(cn.dradavo.mapzone.R.layout.activity_create_by_file);
    setTitle("通过文件创建要素");
    Logger.log("ImportShapeAcvity，导入Shape");
    // Must run after setContentView, because initView looks up views in that layout.
    initView();
  }
}
