/*
 * Lets the user browse device storage and pick one file for an import, then opens the import
 * screen that matches the current mode. onCreate_try reads the mode from the intent, sets the
 * title, binds the views, and shows the directory from AppSettings.getRootDir() in a FileDirView.
 * FileDirView lists subdirectories plus the files that matchesTemplateType accepts, sorted by
 * name. It moves up through parentPath, an activity field shared with every FileDirView. Each
 * import screen is started with request code 1001, and when one returns RESULT_OK this activity
 * finishes.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.Dialogs;

import app.adapter.FileItemAdapter;

import app.backup2.FileUtils2;

import app.dialog4.DirectoryPopup;
import app.dialog4.ImportMenuPopup;
import app.dialog4.ImportTypeDialog;

import app.fragment.AllFilesPermissionDialog;
import app.fragment.DownloadShareFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.FileDirBean;
import cn.dradavo.mapzone.xlsimport.CreateLayerByExcelActivity;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SelectTemplateActivity extends MzTitleBarActivity {

    private RelativeLayout fileDirectoryLayout;
    private AppCompatTextView directoryNameText;
    private FrameLayout dirContainer;
    private Context context = this;
    /**
     * Import mode; the code acts on EXCEL, EXCEL_DICTIONARY, SHP_IMPORT_NEW_LAYER,
     * SHP_IMPORT_APPEND_DATA and ZDB_IMPORT_NEW_LAYER, compared case-insensitively. Any other
     * value gets no title, no directory view, and a filter that rejects every file.
     * showImportTypeDialog can change it after start-up.
     */
    public String templateType = "EXCEL";
    /**
     * Replaced each time showDirectory runs; only the newest instance is attached to dirContainer.
     */
    private FileDirView directoryView;
    private View fileTypeLayout;//shp类型选择父布局
    private AppCompatTextView fileTypeText;//shp类型选择键
    private AppCompatImageView fileTypeIcon;
    /**
     * Created on first use by showFileTypeMenu and then reused.
     */
    private ImportMenuPopup fileTypeMenu;

    /**
     * Not used here except to be forwarded unchanged to ImportShapeActivity1.
     */
    private String importShpTableName = "";

    /**
     * Reads the launch extras; a missing key falls back to EXCEL mode and an empty table name.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();

        templateType = intent.getExtras().getString("templateType", "EXCEL");

        importShpTableName = intent.getExtras().getString("IMPORT_SHP_TABLE_NAME", "");

    }

    // 展示所选目录
    private void showDirectory(FileDirBean dirBean) {
        directoryNameText.setText(dirBean.getFileDirName());

        // Clearing first keeps only one FileDirView in the container, so the new listing replaces
        // the old instead of stacking under it.
        dirContainer.removeAllViews();
        directoryView = new FileDirView(this, dirBean);
        dirContainer.addView(directoryView);

    }

    /**
     * Opens the directory chooser popup; choosing an entry rebuilds the listing through
     * showDirectory.
     */
    private void showDirectoryPicker() {
        DirectoryPopup directoryPopup = new DirectoryPopup();
        directoryPopup.show(this);
        directoryPopup.setOnDirectorySelectListener(new DirectoryPopup.OnDirectorySelectListener() {
            @Override
            public void onDirectorySelected(FileDirBean dirBean) {
                showDirectory(dirBean);
            }
        });

        // On API 23 and higher the window is dimmed to 0.8 alpha while the popup is open and
        // restored to 1 when it is dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            directoryPopup.setWindowAlpha(0.8f);
            directoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    directoryPopup.setWindowAlpha(1f);
                }
            });
        }

    }

    // 显示类型菜单
    private void showFileTypeMenu() {
        View anchorView = findViewById(R.id.ll_file_type);
        // The menu is created once and reused; a call while it is already showing returns without
        // showing it again.
        if (this.fileTypeMenu == null) {
            this.fileTypeMenu = new ImportMenuPopup(this, anchorView);
        }
        if (this.fileTypeMenu.isShowing()) {
            return;
        }
        this.fileTypeMenu.show(this, anchorView);
        if (Build.VERSION.SDK_INT >= 23) {
            this.fileTypeMenu.setContextAlpha(0.8f);
            this.fileTypeMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fileTypeMenu.setContextAlpha(1.0f);
                }
            });
        }
    }

    /**
     * Lets the user switch a new-layer import between zdb and shp. Either choice sets the label
     * and templateType, then rebuilds the directory view, because the file filter reads
     * templateType only when a listing is built.
     */
    private void showImportTypeDialog() {
        ImportTypeDialog importTypeDialog = new ImportTypeDialog();
        importTypeDialog.setListener(new ImportTypeDialog.OnImportConfirmListener() {
            @Override
            public boolean onConfirm(Context context, boolean isLdZdb) {
                if (isLdZdb) {
                    //切换为zdb导入新图层，显示zdb选择页面
                    fileTypeText.setText("zdb");
                    fileTypeIcon.setVisibility(View.VISIBLE);

                    templateType = "ZDB_IMPORT_NEW_LAYER";
                    FileDirBean fileDirBean = new FileDirBean(R.drawable.img_yingyong, "林地通文件目录", "手机存储");
                    showDirectory(fileDirBean);
                } else {
                    //常规shp导入新图层，设置type为shp

                    fileTypeText.setText("shp");
                    fileTypeIcon.setVisibility(View.VISIBLE);

                    templateType = "SHP_IMPORT_NEW_LAYER";
                    FileDirBean fileDirBean = new FileDirBean(R.drawable.img_yingyong, "林地通文件目录", "手机存储");
                    showDirectory(fileDirBean);
                }
                return false;
            }
        });
        importTypeDialog.show(getSupportFragmentManager(), "SelectImportTypeDialog");
    }

    /**
     * Sets the file-type label and shows the root-directory listing for the current mode. Runs
     * after initView, because it uses the views that initView binds.
     */
    private void initData() {
        if ("EXCEL".equalsIgnoreCase(templateType)) {
            fileTypeText.setText("Excel(xls)");
            fileTypeIcon.setVisibility(View.GONE);
            FileDirBean fileDirBean = new FileDirBean(R.drawable.img_yingyong, "林地通文件目录", "手机存储");
            showDirectory(fileDirBean);
        } else if ("EXCEL_DICTIONARY".equalsIgnoreCase(templateType)) {
            //判断选择的模板类型
            fileTypeText.setText("Excel(xls)");
            fileTypeIcon.setVisibility(View.GONE);
            FileDirBean fileDirBean = new FileDirBean(R.drawable.img_yingyong, "林地通文件目录", "手机存储");
            showDirectory(fileDirBean);
        } else if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
            fileTypeText.setText("shp");
            // The type icon is visible only in this mode, which is also the only mode that gives
            // the type row a click handler (it opens showImportTypeDialog).
            fileTypeIcon.setVisibility(View.VISIBLE);

            FileDirBean fileDirBean = new FileDirBean(R.drawable.img_yingyong, "林地通文件目录", "手机存储");
            showDirectory(fileDirBean);
            fileTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImportTypeDialog();
                }
            });

        } else if ("SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
            //判断选择的模板类型

            fileTypeText.setText("shp");
            fileTypeIcon.setVisibility(View.GONE);
            FileDirBean fileDirBean = new FileDirBean(R.drawable.img_yingyong, "林地通文件目录", "手机存储");
            showDirectory(fileDirBean);
        }
    }

    /**
     * Sets the title for the mode. Both Excel modes add the download-template menu button, and
     * only EXCEL also shows the tip view, so this must run after setContentView.
     */
    private void initTitle() {

        if ("EXCEL".equalsIgnoreCase(templateType)) {
            //判断选择的模板类型
            setTitle("创建图层（基于Excel模板）");
            // 显示提示
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);

            addDownloadButton();

        } else if ("EXCEL_DICTIONARY".equalsIgnoreCase(templateType)) {
            setTitle("导入字典");
            addDownloadButton();

        } else if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
            //判断选择的模板类型
            setTitle("导入");

        } else if ("SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
            setTitle("追加shp数据");

        }

    }

    private void initView() {

        fileTypeText = findViewById(R.id.tv_file_type);
        fileTypeIcon = findViewById(R.id.img_file_type);

        fileTypeLayout = findViewById(R.id.ll_file_type);
        fileDirectoryLayout = findViewById(R.id.rl_file_directory);
        directoryNameText = findViewById(R.id.tv_file_directory);
        dirContainer = findViewById(R.id.find_shp_layout);

        // Only the directory row gets clickListener here; the type row gets its handler in
        // initData, and only in SHP_IMPORT_NEW_LAYER mode.
        fileDirectoryLayout.setOnClickListener(clickListener);

    }

    /**
     * On Android 11 (R) and higher without all-files access, tapping the directory row shows the
     * permission dialog instead of the picker, since the listing reads storage directly with
     * File.listFiles.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            int i = view.getId();
            if (i == R.id.rl_file_directory) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && !Environment.isExternalStorageManager()) {
                    AllFilesPermissionDialog fragment = new AllFilesPermissionDialog();
                    fragment.show(getSupportFragmentManager(), "PermissionMessageFragment");
                } else {
                    showDirectoryPicker();
                }
            } else if (i == R.id.ll_file_type || i == R.id.img_file_type || i == R.id.tv_file_type) {
                showFileTypeMenu();
            }
        }
    };

    // 选择目录 class
    class FileDirView extends LinearLayout {

        /**
         * Inline view with a path header, a back row and a file list for one chosen directory
         * entry.
         */
        private TextView pathText, returnText;
        private View pathLine;
        private ListView fileList;
        private FileItemAdapter adapter;

        /**
         * Rebuilt by every loadDirectory call; list positions match its indexes one to one, and
         * the item click handler reads the path and name from it.
         */
        private ArrayList<Map<String, Object>> fileItems = null;

        private Context context;
        private FileDirBean dirBean;

        /**
         * Empty when resolveDirectoryPath does not know the entry name, and null when dirBean is
         * null; both cases make loadDirectory show no list.
         */
        private String rootPath;


        /**
         * Resolves the start directory and then, through initViews, loads the first listing right
         * away.
         */
        public FileDirView(Context context,
                           FileDirBean dirBean) {
            super(context);
            this.context = context;
            this.dirBean = dirBean;

            if (this.dirBean != null) {
                rootPath = resolveDirectoryPath(this.dirBean.getFileDirName());//根据选择的目录来获取目地目录
            }

            initViews();
        }

        private void initViews() {

            LayoutInflater.from(context).inflate(R.layout.layout_file_dir_list, this);
            pathText = (TextView) findViewById(R.id.file_path);
            pathLine = findViewById(R.id.file_path_line);
            returnText = (TextView) findViewById(R.id.file_return);

            fileList = (ListView) findViewById(R.id.file_list);
            fileList.setOnItemClickListener(itemClickListener);

            // 返回上一级
            returnText.setOnClickListener(new SafeViewClickListener() {

                @Override
                public void onClick_try(View arg0) throws Exception {

                    // The label reads the back-row text rather than a flag: at the storage root or
                    // in the no-list state the text is blank and parentPath is empty, so taps do
                    // nothing.
                    if (returnText.getText().toString().equals("返回上一级")) {
                        loadDirectory(parentPath);
                    }
                }
            });

            loadDirectory(rootPath);

        }


        /**
         * Rebuilds the header and list for path. It stops early when there is no dirBean, and
         * shows only the entry's display path when rootPath is empty or the entry is 地林网盘. At the
         * external storage root it hides the back row. Elsewhere it stores the parent for back
         * navigation, for example "/x/y/z" gives parentPath "/x/y". Moving up is limited by the
         * storage root, not by rootPath.
         */
        public void loadDirectory(String path) {
            new SafeRunnable(SelectTemplateActivity.this) {

                @Override
                public void run_try(Context context) throws Exception {

                    setActionInfo("选择目录");

                    if (FileDirView.this.dirBean == null) {
                        return;
                    }
                    // This test uses rootPath, not path, so the no-list state depends only on the
                    // chosen directory entry.
                    if (TextUtils.isEmpty(rootPath)
                            || "地林网盘".equalsIgnoreCase(FileDirView.this.dirBean.getFileDirName())) {
                        pathText.setTextColor(getResources().getColor(R.color.text_color_gray));
                        pathText.setText(FileDirView.this.dirBean.getFileDirShowingPath());
                        returnText.setText("");
                        returnText.setVisibility(GONE);
                        pathLine.setVisibility(GONE);
                        parentPath = "";
                        return;
                    }

                    File file = new File(path);
                    File[] files = file.listFiles();
                    fileItems = new ArrayList<>();

                    Map<String, Object> item = new HashMap<String, Object>();

                    if (path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        // 这里显示根目录属性
                        pathText.setText("根目录列表"); // 当前路径
                        pathText.setTextColor(getResources().getColor(R.color.text_color_gray));
                        returnText.setText("");
                        returnText.setVisibility(View.GONE);
                        pathLine.setVisibility(View.GONE);
                        parentPath = "";

                    } else {
                        Drawable posDrawable = getResources().getDrawable(R.drawable.icon_dir);
                        posDrawable.setBounds(0, 0,
                                posDrawable.getMinimumWidth(), posDrawable.getMinimumHeight());
                        returnText.setCompoundDrawablePadding(10);
                        returnText.setCompoundDrawables(posDrawable, null, null,
                                null);
                        returnText.setText("返回上一级");

                        parentPath = file.getParent();

                        pathText.setVisibility(View.VISIBLE);
                        returnText.setVisibility(View.VISIBLE);
                        pathLine.setVisibility(View.VISIBLE);
                        pathText.setText(file.getPath());

                    } // else

                    // listFiles returns null for an unreadable path or a non-directory, and an
                    // empty directory gives length 0. In either case an empty adapter still
                    // replaces the previous listing, so old entries are not left on screen.
                    if (files == null || files.length == 0) {
                        adapter = new FileItemAdapter(context);
                        adapter.addItems(fileItems);
                        fileList.setAdapter(adapter);
                        return;
                    }

                    for (int i = 0; i < files.length; i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        File f = files[i];
                        // Names starting with "." are hidden. Directories are always kept so the
                        // user can navigate, while files must pass matchesTemplateType.
                        if (f.getName().startsWith(".")) {
                            continue;
                        }
                        if (f.isDirectory()) {
                            map.put("icon", R.drawable.icon_dir);
                            map.put("name", f.getName());
                            map.put("path", f.getAbsolutePath());
                        } else {
                            if (!matchesTemplateType(f.getName())) {
                                continue;
                            }
                            map.put("icon", R.drawable.icon_xml_map);
                            map.put("name", f.getName());
                            map.put("path", f.getAbsolutePath());
                        }
                        fileItems.add(map);
                    } // for

                    // Sorts directories and files together by String.compareTo on the name, which
                    // is case-sensitive code-unit order: "B.xls" comes before "a.xls", and folders
                    // are not grouped first. Names come from File.getName, so they are never null
                    // here.
                    Comparator<Map<String, Object>> cmp = new Comparator<Map<String, Object>>() {

                        @Override
                        public boolean equals(Object o) {

                            return false;
                        }

                        @Override
                        public int compare(Map<String, Object> itemA, Map<String, Object> itemB) {

                            String strA = (String) itemA.get("name");
                            String strB = (String) itemB.get("name");
                            int res = strA.compareTo(strB);

                            return res;
                        }
                    };

                    Collections.sort(fileItems, cmp);

                    adapter = new FileItemAdapter(context);
                    adapter.addItems(fileItems);
                    fileList.setAdapter(adapter);
                }
            };
        }

        /**
         * A tapped directory is opened in place. A tapped file is checked again by extension for
         * the current mode and sent to that mode's import screen; a wrong extension shows a
         * message instead.
         */
        private final SafeItemClickListener itemClickListener = new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {

                setActionInfo("选择文件夹");

                String path = (String) fileItems.get(position).get("path");

                File file = new File(path);

                if (file.isDirectory()) {

                    path = (String) fileItems.get(position).get("path");
                    loadDirectory(path);

                } else {
                    String name = (String) fileItems.get(position).get("name");

                    if ("EXCEL".equalsIgnoreCase(templateType)) {
                        String extStr = FileUtils2.getFileExtension(name);//获取文件扩展名

                        //判断文件扩展名是什么来决定加载方案
                        if (extStr.toLowerCase().equals(".xls")) {
                            // The Excel template import is given the open project's database,
                            // under the path it is held by, plus the chosen .xls path.
                            String PATH = AppSettings.getInstance().getOrgCode();

                            String xlspath = path;//将选好的xls赋值给新变量

                            Intent intent = new Intent(SelectTemplateActivity.this, CreateLayerByExcelActivity.class);

                            intent.putExtra("zdbpath", PATH);

                            intent.putExtra("xlspath", xlspath);

                            // All imports use request code 1001, which onActivityResult_try checks
                            // to close this screen after a successful import.
                            startActivityForResult(intent, 1001);

                        } else {
                            Dialogs.showAppMessage(SelectTemplateActivity.this, "请选择.xls文件");
                        }
                    } else if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)
                            || "SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
                        String extStr = FileUtils2.getFileExtension(name);//获取文件扩展名

                        //判断文件扩展名是什么来决定加载方案
                        if (extStr.toLowerCase().equals(".shp")) {
                            String shpName = (String) fileItems.get(position).get("name");
                            String shpPath = path;//将选好的shp赋值给新变量

                            Intent intent = new Intent(SelectTemplateActivity.this, ImportShapeActivity1.class);


                            intent.putExtra("SHP_PATH", shpPath);
                            intent.putExtra("SHP_NAME", shpName);
                            intent.putExtra("IMPORT_SHP_TABLE_NAME", importShpTableName);
                            // The mode is forwarded so the import screen can tell a new layer
                            // apart from an append.
                            intent.putExtra("templateType", templateType);

                            startActivityForResult(intent, 1001);

                        } else {
                            Dialogs.showAppMessage(SelectTemplateActivity.this, "请选择.shp文件");
                        }
                    } else if ("EXCEL_DICTIONARY".equalsIgnoreCase(templateType)) {
                        String extStr = FileUtils2.getFileExtension(name);//获取文件扩展名

                        //判断文件扩展名是什么来决定加载方案
                        if (extStr.toLowerCase().equals(".xls")) {

                            String zdbPath = path;//将选好的xls赋值给新变量

                            Intent intent = new Intent(SelectTemplateActivity.this, LdtImportDictionaryActivity.class);
                            // The chosen .xls path travels under the extra key zdbPath, so the
                            // receiving screen must read that key.
                            intent.putExtra("zdbPath", zdbPath);

                            startActivityForResult(intent, 1001);

                        } else {
                            Dialogs.showAppMessage(SelectTemplateActivity.this, "请选择.xls文件");
                        }
                    } else if ("ZDB_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
                        String extStr = FileUtils2.getFileExtension(name);//获取文件扩展名

                        //判断文件扩展名是什么来决定加载方案
                        if (extStr.toLowerCase().equals(".zdb")) {
                            String zdbName = (String) fileItems.get(position).get("name");
                            String zdbPath = path;//将选好的zdb赋值给新变量

                            Intent intent = new Intent(SelectTemplateActivity.this, ImportZDBActivity.class);
                            intent.putExtra("ZDB_NAME", zdbName);
                            intent.putExtra("ZDB_PATH", zdbPath);

                            startActivityForResult(intent, 1001);

                        } else {
                            Dialogs.showAppMessage(SelectTemplateActivity.this, "请选择.zdb文件");
                        }
                    }


                } // else
            }
        };


    } // class FileDirView

    /**
     * Maps a directory entry's display name to an absolute path. For the QQ and WeChat entries,
     * the 手机存储 placeholder in the path FileUtils2 returns is replaced by the external storage
     * root. An unknown name gives "", which FileDirView shows as an entry without a file list.
     */
    public String resolveDirectoryPath(String fileDirName) {
        // 根据选择的目录来获取目地目录
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String targetPath = "";
        switch (fileDirName) {
            case "林地通文件目录":
                targetPath = AppSettings.getInstance().getRootDir();
                break;
            case "手机存储":
                targetPath = rootPath;
                break;

            case "QQ文件目录":
                // 获取对应的目录
                targetPath = FileUtils2.getQqReceiveDir();
                if (targetPath.contains("手机存储")) {
                    targetPath = targetPath.replace("手机存储", rootPath);
                }
                break;
            case "微信文件目录":
                // 获取对应的目录
                targetPath = FileUtils2.getWeChatDir();
                if (targetPath.contains("手机存储"))
                    targetPath = targetPath.replace("手机存储", rootPath);
                break;
            case "微信下载目录":
                targetPath = FileUtils2.getWeixinDownloadDir();
                if (targetPath.contains("手机存储"))
                    targetPath = targetPath.replace("手机存储", rootPath);
                break;
            default:
                targetPath = "";
                break;
        }
        return targetPath;
    }

    /**
     * Accepts a file name only if its extension fits the current mode; only .xls counts for Excel,
     * so "a.xlsx" is rejected. An empty name, or an unknown mode, returns false, so only
     * directories are listed.
     */
    public boolean matchesTemplateType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        if ("EXCEL".equalsIgnoreCase(templateType) || "EXCEL_DICTIONARY".equalsIgnoreCase(templateType)) {
            return FileUtils2.getFileExtension(fileName).toLowerCase().equalsIgnoreCase(".xls");
        }
        if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)
                || "SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
            return FileUtils2.getFileExtension(fileName).toLowerCase().equals(".shp");
        }
        if ("ZDB_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
            return FileUtils2.getFileExtension(fileName).toLowerCase().equals(".zdb");
        }
        return false;
    }

    /**
     * Shared by every FileDirView through the outer instance. loadDirectory sets it to the listed
     * directory's parent, or to "" at the storage root and in the no-list state.
     */
    private String parentPath = null;

    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // Only a successful result from one of the 1001 imports closes the picker; a cancelled
        // import leaves the user where they were in the listing.
        if (requestCode == 1001 &&
                resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * The order matters: the extras set templateType before initTitle, which also needs the
     * inflated layout, and initView binds the views before initData uses them.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_create_layer_by_excel_template);
        readIntentExtras();
        // 设置标题
        initTitle();
        // 初始化视图组件
        initView();
        // 初始化数据
        initData();
    }

    /**
     * Adds a title-bar button that opens DownloadShareFragment.
     */
    private void addDownloadButton() {
        addMenuButton("下载模板", new SafeViewClickListener() {
            @Override
            public void onClick_try(View view) throws Exception {
                DownloadShareFragment fragment = new DownloadShareFragment();
                fragment.show(getSupportFragmentManager(), "DownLoadShareFragment");
            }
        });
    }

}
