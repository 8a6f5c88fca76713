/*
 * Lets the user browse external storage for .zip data packages and open one as a project.
 * loadDirectory rebuilds the list for one folder. It shows only subfolders and .zip files, sorted
 * by name, and records the parent folder. The item listener either descends into a folder, or
 * imports the chosen package on a ProgressTask through DeltaSync.importPackage and passes the
 * parent directory of the returned path to ProjectOpener. The back key and the return label both
 * move up one level, and they use the return label's text as the flag that a parent exists.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.FileItemAdapter;
import app.backup2.FileUtils2;
import app.backup2.ProjectOpener;
import app.charset.DeltaSync;
import app.dialog.Dialogs;
import task.ProgressTask;
import task.TaskCallback;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ZipSelectActivity extends MzTitleBarActivity
{
  private TextView pathText;
  private ListView fileList;
  private TextView returnText;
  private FileItemAdapter fileAdapter;
  /**
   * Parent of the folder on screen. Only the non-root branch of loadDirectory sets it, and only
   * the back key and the return label read it.
   */
  private String parentPath = null;
  private View pathLine;
  /**
   * Rows for the folder on screen, each a map with icon, name and path keys. It is replaced on
   * every loadDirectory call, and the click listener indexes it by list position.
   */
  private ArrayList<Map<String, Object>> fileItems = null;

  private void loadDirectory(String path)
  {
    File selectPathFile = new File(path);
    File[] files = selectPathFile.listFiles();
    this.fileItems = new ArrayList();
    Map map = new HashMap();
    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    // The external storage root has no level to return to, so the return label is cleared and
    // hidden (8 is View.GONE). Its empty text is what later makes the back key and the label click
    // do nothing.
    if (path.equals(rootPath))
    {
      Drawable drawable = getResources().getDrawable(R.drawable.icon_dir);
      // setCompoundDrawables draws nothing unless bounds are set, so the icon is first sized to
      // its minimum width and height.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      this.pathText.setCompoundDrawablePadding(10);
      this.pathText.setCompoundDrawables(drawable, null, null, null);
      this.pathText.setText("根目录列表");
      this.returnText.setText("");
      this.returnText.setVisibility(View.GONE);
      this.pathLine.setVisibility(View.GONE);
    }
    else
    {
      Drawable d = getResources().getDrawable(R.drawable.icon_dir);
      d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
      this.returnText.setCompoundDrawables(d, null, null, null);
      // keycodeBack and the return click handler compare against this exact text to decide whether
      // going up is allowed.
      this.returnText.setText("返回上一级");
      this.parentPath = selectPathFile.getParent();
      this.pathText.setVisibility(View.VISIBLE);
      this.returnText.setVisibility(View.VISIBLE);
      this.pathLine.setVisibility(View.VISIBLE);
      this.pathText.setText(selectPathFile.getPath());
    }
    // listFiles returns null for a folder that cannot be listed. The resulting exception is caught
    // below and the list shows empty.
    try {
      for(int i = 0; i < files.length; ++i) {
        Map<String, Object> item = new HashMap();
        File currentFile = files[i];
        if(currentFile.isDirectory()) {
          item.put("icon", R.drawable.icon_dir);
          item.put("name", currentFile.getName());
          item.put("path", currentFile.getAbsolutePath());
        }
        else if(FileUtils2.getFileExtension(currentFile.getName()).toLowerCase().equals(".zip")) {
          item.put("icon", R.drawable.icon_xml_map);
          item.put("name", currentFile.getName());
          item.put("path", currentFile.getAbsolutePath());
        }
        else {
          continue;
        }
        fileItems.add(item);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    // Sorts folders and packages together by case-sensitive name. For example, B.zip comes before
    // a, because uppercase letters have lower code points than lowercase ones.
    Comparator comparator = new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        Map<String, Object> data1 = (Map<String, Object>) o1;
        Map<String, Object> data2 = (Map<String, Object>) o2;
        return ((String)data1.get("name")).compareTo((String)data2.get("name"));
      }
      @Override
      public boolean equals(Object obj) {
        return false;
      }
    };
    Collections.sort(this.fileItems, comparator);
    // A new adapter is built for each folder. Click positions index straight into fileItems, so
    // the adapter must show rows in this sorted order.
    this.fileAdapter = new FileItemAdapter(this);
    this.fileAdapter.addItems(this.fileItems);
    this.fileList.setAdapter(this.fileAdapter);
  }

  private SafeItemClickListener itemClickListener = new SafeItemClickListener()
  {
    @Override
    public void onItemClick_try(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
      // The icon resource id doubles as the row type: the folder icon means descend, and the map
      // icon means a zip package.
      int iconType = ((Integer)((Map)ZipSelectActivity.this.fileItems.get(position)).get("icon")).intValue();

      if (iconType == R.drawable.icon_dir)
      {
        String newPath = (String)((Map)ZipSelectActivity.this.fileItems.get(position)).get("path");
        ZipSelectActivity.this.loadDirectory(newPath);
      }
      else if (iconType == R.drawable.icon_xml_map)
      {
        ProgressTask task = new ProgressTask(ZipSelectActivity.this, "正在解析数据包", new TaskCallback()
        {
          @Override
          public boolean resultOperate(Context context, Object object) {
            String projectPath = (String)object;
            // An empty result means the import failed. DeltaSync.lastError carries the message
            // that is logged and shown in a dialog titled with the app name.
            if (TextUtils.isEmpty(projectPath)) {
              Logger.log(DeltaSync.lastError);
              Dialogs.getInstance();
              Dialogs.showInfo(ZipSelectActivity.this, 
                ZipSelectActivity.this.getResources().getString(R.string.app_name), 
                DeltaSync.lastError);
            } else {
              Logger.log("");
              ZipSelectActivity.this.openZipPackage(context, projectPath);
            }
            return false;
          }

          @Override
          public void resultCancel(Context context)
          {
          }

          @Override
          public Object doingOperate()
          {
            // position is captured from the click, so the path is read from fileItems when the
            // task runs.
            return DeltaSync.importPackage((String)((Map)ZipSelectActivity.this.fileItems.get(position)).get("path"));
          }
        });
        task.execute(new Void[0]);
      }
    }
  };

  /**
   * Opens the directory that contains the path returned by the import, not the path itself. For
   * example, /a/b/p.db opens /a/b.
   */
  private void openZipPackage(Context context, String projectPath)
  {
    ProjectOpener.loadProject(context, new File(projectPath).getParent());
  }

  private void initView()
  {
    this.pathText = ((TextView)findViewById(R.id.file_path));
    this.pathLine = findViewById(R.id.file_path_line);
    this.returnText = ((TextView)findViewById(R.id.file_return));
    this.fileList = ((ListView)findViewById(R.id.file_list));
    this.fileList.setOnItemClickListener(this.itemClickListener);
    this.returnText.setOnClickListener(new SafeViewClickListener()
    {
      @Override
      public void onClick_try(View v)
        throws Exception
      {
        // Steps up only while the label shows the back text, which loadDirectory sets for every
        // non-root folder.
        if (ZipSelectActivity.this.returnText.getText().toString().equals("返回上一级"))
          ZipSelectActivity.this.loadDirectory(ZipSelectActivity.this.parentPath); 
      }
    });
    // Browsing always starts at the external storage root.
    loadDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
  }

    @Override
  protected boolean keycodeBack()
  {
    // Returns true to consume the back key while below the root. At the root the label is empty,
    // and false leaves the key unhandled here.
    if (this.returnText.getText().toString().equals("返回上一级"))
    {
      loadDirectory(this.parentPath);
      
      return true;
    }
    return false;
  }

  @Override
  protected void onCreate_try(Bundle savedInstanceState)
  {
    super.onCreate_try(savedInstanceState);
    // The layout must be set before initView looks up its views.
    setContentView(R.layout.openzdb_list);
    
    initView();
    setTitle("选择数据包(*.zip)");
    setActionInfo("执行选择数据包");
    Logger.log("ZipSelectActivity，执行选择数据包");
  }

}
