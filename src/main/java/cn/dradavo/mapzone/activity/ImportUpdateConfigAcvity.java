/*
 * Lets the user pick an update package from external storage and apply it to the open project's
 * data configuration. An embedded FileBrowserView lists folders plus .zip and .mzz files. Tapping
 * a file stores its path in the static importFilePath and asks for confirmation. On confirmation a
 * ProgressTask closes the current project and runs DataUpdater with a work folder, the project
 * XML's folder and its database; on result code 0 it reopens the project from that folder,
 * and any other code is reported through errorMessageForCode. The shared currentDirectory field
 * holds the parent of the listed folder, or "" at the storage root, and drives both the on-screen
 * return row and the back and finish hooks.
 */
package cn.dradavo.mapzone.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DividerItemDecoration;
import app.adapter.FileItemAdapter;
import app.adapter.ImportShapeAdapter;
import app.backup2.FileUtils2;
import app.backup2.ProjectOpener;
import app.dialog.Dialogs;
import app.fileutil.DataUpdater;
import app.paths.WalSupport;
import app.geometry.GeometryType;
import app.mainpage.MainPageState;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;

import data.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import task.LoadingDialog;
import task.ProgressTask;
import task.TaskCallback;

import constants.AppConstants;

import app.fragment.LayerManagerFragment;

public class ImportUpdateConfigAcvity extends MzTitleBarActivity {

    /**
     * Static, so the chosen path is held at class level; it is empty until a file row is tapped,
     * is set by the file list click, and is read when the upgrade task runs.
     */
    public static String importFilePath = "";
    public static String selectedFileName = "";
    private TextView selectedNameView;
    private FrameLayout fileBrowserContainer;
    private TextView layerSridView;

    private Context activityContext = this;
    /**
     * Adapter position of the tapped layer row, -1 until a row is tapped; position 0 is the
     * new-layer entry inserted by addNewLayerItem.
     */
    public int selectedPosition = -1;

    private RecyclerView shapeRecyclerView;
    private ImportShapeAdapter listAdapter;
    private ArrayList<SavedItemState> layerItems;

    private FileBrowserView fileBrowser;

    private LoadingDialog waitDialog;

    /**
     * Checked first by both back hooks; nothing in this class sets it to false.
     */
    private boolean confirmExit = true;
    /**
     * Parent of the folder now listed, or "" while the storage root is shown; it is null only
     * before the first directory load, and back navigation loads this path.
     */
    private String currentDirectory = null;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_import_shape);
        setTitle("数据配置更新");
        setActionInfo("数据配置更新");
        Logger.log("ImportUpdateConfigAcvity，数据配置更新");
        initView();
    }

    @Override
    public boolean beforeActivityFinish() {
        // Returns false when confirmExit is false or when it has just moved the browser up one
        // folder, and true otherwise.
        return navigateUpBeforeFinish();
    }

    @Override
    protected boolean keycodeBack() {
        // Returns true when confirmExit is false or when the press was used to move the browser up
        // one folder; returns false only when the browser is at the storage root.
        return navigateUpOnBack();
    }

    private void initView() {
        waitDialog = new LoadingDialog(this, "等待...");
        shapeRecyclerView = (RecyclerView) findViewById(R.id.import_shape_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shapeRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        shapeRecyclerView.addItemDecoration(divider);

        // The extra entry is inserted before the adapter is built, so the adapter sees it at
        // position 0 and every existing layer shifts down by one position.
        layerItems = LayerManagerFragment.loadLayerList();
        addNewLayerItem();

        listAdapter = new ImportShapeAdapter(this, layerItems);
        shapeRecyclerView.setAdapter(listAdapter);

        fileBrowserContainer = (FrameLayout) findViewById(R.id.find_shp_layout);

        // Building the browser immediately lists the external storage root, so the path row,
        // return row and currentDirectory are already set when the view is added.
        fileBrowser = new FileBrowserView(this);
        fileBrowserContainer.addView(fileBrowser);
        selectedNameView = (TextView) findViewById(R.id.select_shape_name);
        layerSridView = (TextView) findViewById(R.id.select_shape_layer_sird);
        listAdapter.setOnItemClickListener(new ImportShapeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                listAdapter.setSelectedPosition(position);
            }
        });
    }

    private void addNewLayerItem() {
        SavedItemState item = new SavedItemState();
        // The new-layer entry defaults to polygon geometry.
        item.setTarget(GeometryType.GeometryTypePolygon); // 初始化 GeometryType
        item.setName("导入到新图层");
        layerItems.add(0, item);
    }

    /**
     * Lists one folder at a time and writes the outer activity's currentDirectory, importFilePath
     * and selectedFileName, so it only works inside this activity.
     */
    class FileBrowserView extends LinearLayout {
        private TextView pathView;
        private TextView returnView;
        private ListView listView;
        private FileItemAdapter fileAdapter;
        private View pathDivider;
        Context context;
        /**
         * One map per row, with keys icon, name and path, rebuilt on every loadDirectory call;
         * list view positions index straight into it because the adapter is filled from it after
         * sorting.
         */
        private ArrayList<Map<String, Object>> fileEntries = null;

        public FileBrowserView(Context context) {
            super(context);
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.openzdb_list, this);
            initViews();
        }

        private void initViews() {
            pathView = (TextView) findViewById(R.id.file_path);
            pathDivider = findViewById(R.id.file_path_line);
            returnView = (TextView) findViewById(R.id.file_return);
            listView = (ListView) findViewById(R.id.file_list);
            listView.setOnItemClickListener(itemClickListener);
            returnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String returnStr = returnView.getText().toString();
                    // At the storage root the return row's text is cleared, so a click there does
                    // nothing; otherwise the click loads currentDirectory, the parent of the
                    // listed folder.
                    if (returnStr.equals("返回上一级")) {
                        loadDirectory(currentDirectory);
                    }
                }
            });
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            loadDirectory(rootPath);
        }

        private SafeItemClickListener itemClickListener = new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> arg0, View arg1, int position, long arg3) {
                setActionInfo("点击文件夹");
                // Each entry stores an absolute path, so directory rows are navigated by that path
                // directly.
                File file = new File((String) fileEntries.get(position).get("path"));
                if (file.isDirectory()) {
                    String path = (String) fileEntries.get(position).get("path");
                    loadDirectory(path);
                } else {
                    selectedNameView.setText("" + (fileEntries.get(position).get("name")).toString());
                    // The entry's stored absolute path: the path row shows a label, not a path,
                    // at the storage root.
                    importFilePath = (String) fileEntries.get(position).get("path");
                    String fileName = (String) fileEntries.get(position).get("name");
                    selectedFileName = fileName;
                    // Nothing is imported yet; the confirmation dialog decides.
                    confirmImportUpdate(fileName);
                }
            }
        };

        public void loadDirectory(final String path) {
            // Runs through SafeRunnable with this activity; the header rows, currentDirectory and
            // list contents are all replaced together on each call.
            new SafeRunnable(ImportUpdateConfigAcvity.this) {
                @Override
                public void run_try(Context m_Context) throws Exception {
                    setActionInfo("选择目录");
                    File root = new File(path);
                    File[] files = root.listFiles();
                    if (files == null) {
                        return;
                    }
                    fileEntries = new ArrayList<Map<String, Object>>();
                    Map<String, Object> item = new HashMap<String, Object>();
                    // The root is found by an exact string match with the external storage path,
                    // so only that exact string takes the root branch.
                    if (path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_dir);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        pathView.setCompoundDrawablePadding(10);
                        pathView.setCompoundDrawables(drawable, null, null, null);
                        pathView.setText("根目录列表");
                        returnView.setText("");
                        returnView.setVisibility(View.GONE);
                        pathDivider.setVisibility(GONE);
                        // An empty currentDirectory tells the back hooks that the root is reached,
                        // so they stop navigating.
                        currentDirectory = "";
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_dir);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        returnView.setCompoundDrawablePadding(10);
                        returnView.setCompoundDrawables(drawable, null, null, null);
                        returnView.setText("返回上一级");
                        // Example: listing /storage/emulated/0/upd sets currentDirectory to
                        // /storage/emulated/0; loading that path again hits the root branch above
                        // and sets it to "".
                        currentDirectory = root.getParent();
                        pathView.setVisibility(View.VISIBLE);
                        returnView.setVisibility(View.VISIBLE);
                        pathDivider.setVisibility(VISIBLE);
                        pathView.setText(root.getPath());
                    }

                    // Folders are always listed; files are listed only when their lower-cased
                    // extension is .zip or .mzz, so other files never reach the list.
                    for (int i = 0; i < files.length; i++) {
                        item = new HashMap<String, Object>();
                        File f = files[i];
                        if (f.isDirectory()) {
                            item.put("icon", R.drawable.icon_dir);
                            item.put("name", f.getName());
                            item.put("path", f.getAbsolutePath());
                            fileEntries.add(item);
                        } else {
                            String extension = FileUtils2.getFileExtension(f.getName()).toLowerCase();

                            if (extension.equals(".zip") || extension.equals(".mzz")) {
                                item.put("icon", R.drawable.icon_xml_map);
                                item.put("name", f.getName());
                                item.put("path", f.getAbsolutePath());
                                fileEntries.add(item);
                            }
                        }
                    }
                    // Orders rows by name with String.compareTo, which is case-sensitive and mixes
                    // folders and files in one sequence; e.g. "B.zip" comes before "a" because
                    // upper-case letters sort first. Collections.sort calls only compare, never
                    // the equals override.
                    Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
                        public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                            String key1 = (String) o1.get("name");
                            String key2 = (String) o2.get("name");
                            return key1.compareTo(key2);
                        }

                        @Override
                        public boolean equals(Object obj) {
                            return false;
                        }
                    };
                    // Sorting must happen before the adapter is filled, since click positions
                    // index fileEntries.
                    Collections.sort(fileEntries, comparator);
                    // A fresh adapter for each folder replaces the old rows instead of appending
                    // to them.
                    fileAdapter = new FileItemAdapter(m_Context);
                    fileAdapter.addItems(fileEntries);
                    listView.setAdapter(fileAdapter);
                }
            };
        }
    }

    private void confirmImportUpdate(String fileName) {
        Dialogs.getInstance().showChoiceMessage(this, AppConstants.appName, "正在使用升级文件："
                        + fileName
                        + "\n进行数据配置更新，更新完成后会重新打开工程，是否继续？", false,
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        // The dialog is dismissed for every button; any view id other than
                        // dialog_cancel counts as confirmation.
                        dialog.dismiss();
                        int viewId = v.getId();
                        if (viewId == R.id.dialog_cancel) {
                            // 取消，不继续更新操作。

                        } else {// 确定，继续更新操作。
                            // 更新前关闭导航
                            clearNavigationIfOpen();
                            new ProgressTask(ImportUpdateConfigAcvity.this, R.string.loading, true, new TaskCallback() {
                                // Held in the callback so resultOperate can turn the upgrader's
                                // code into a message after doingOperate returns.
                                int errorCode;

                                @Override
                                public String doingOperate() {
                                    setActionInfo("进行数据配置更新");
                                    // An open project is closed before its files are upgraded;
                                    // with no current path this step is skipped.
                                    if (DataManager.getInstance().hasCurrentPath()) {
                                        ProjectOpener.closeProject(activityContext,
                                                MapzoneApplication.getInstance().getMainMapControl());
                                    }// end if

                                    String workFoloder = AppSettings.getInstance().getDataDir();
                                    String zdbXMLPath = AppSettings.getInstance().getXmlPath();
                                    // The upgrader receives the chosen package path, a work folder
                                    // under the data folder, the folder holding the project XML and
                                    // the database found in that folder.
                                    String certifzido = new File(zdbXMLPath).getParent();
                                    String xmlContent = MapDocumentManager.readParameterFile(zdbXMLPath);
                                    DataUpdater upgrader = new DataUpdater();
                                    errorCode = upgrader.applyPackage(importFilePath,
                                            workFoloder + File.separator + DataUpdater.UPDATE_DIR + File.separator + ".import",
                                            certifzido, WalSupport.findDatabasePath(certifzido));
                                    // Only code 0 counts as success; the XML path is returned so
                                    // the project can be reopened from its folder. Positive codes
                                    // 1 and 2 also end as failures, each with its own message.
                                    if (errorCode == 0) {
                                        return zdbXMLPath;
                                    }// end if
                                    return null;
                                }

                                @Override
                                public boolean resultOperate(Context argContext, Object result) {
                                    // A null or non-string result takes the failure branch, and
                                    // every non-zero code produces a null result.
                                    if (result != null && result instanceof String) {
                                        Logger.log("数据配置更新成功，打开工程");
                                        String params = (String) result;
                                        openParentFolder(params);
                                        Dialogs.getInstance().showShortToast(ImportUpdateConfigAcvity.this, "数据配置更新成功");
                                    } else {
                                        Logger.log("数据配置更新失败:" + errorMessageForCode(errorCode));
                                        Dialogs.getInstance().showAppMessage(ImportUpdateConfigAcvity.this, "数据配置更新失败:" + errorMessageForCode(errorCode));
                                    }// end if

                                    return false;
                                }

                                @Override
                                public void resultCancel(Context argContext) {

                                }
                            }).execute();

                        }// end if
                    }
                });
    }

    private String errorMessageForCode(int errorCode) {
        // This default text stays for codes -5 and -8, which fall into an empty case. Codes that
        // are not listed become null, and string concatenation then shows "null" after the failure
        // prefix.
        String errorMessage = "拷贝或恢复本地文件失败";
        switch (errorCode) {
            case -4:
                errorMessage = "数据库升级包格式不正确，找不到配置文件";
                break;
            case -3:
                errorMessage = "升级包格式不正确，找不到配置文件";
                break;
            case -2:
                errorMessage = "解析配置文件失败";
                break;
            case -6:
                errorMessage = "数据库类型错误";
                break;
            case -7:
                errorMessage = "没有找到配置文件中的升级文件";
                break;
            case -9:
                errorMessage = "拷贝升级文件时失败";
                break;
            case -10:
                errorMessage = "数据库升级失败";
                break;
            case -11:
            // -11 and 1 share one message.
            case 1:
                errorMessage = "没有更新配置文件";
                break;
            case -12:
                errorMessage = "数据库解压失败";
                break;
            case -13:
                errorMessage = "解压升级包失败";
                break;
            case -1:
                errorMessage = "更新失败";
                break;
            case 2:
                errorMessage = "没有比数据版本高的更新包";
                break;
            case -8:
            case -5:
                break;
            default:
                errorMessage = null;
                break;
        }
        return errorMessage;
    }

    /**
     * Loads the project from the parent folder of the given file path, which is the same XML path
     * read before the upgrade; e.g. /data/proj/project.xml loads /data/proj.
     */
    private void openParentFolder(String filePath) {
        File file = new File(filePath);
        String storePath = file.getParent();
        ProjectOpener.loadProject(activityContext, storePath);
    }

    // 清除导航
    private void clearNavigationIfOpen() {
        // Acts only when a project is open: it dismisses the sketch with a notice that switching
        // projects ends navigation, then clears the application's fragment. It runs on
        // confirmation, before the ProgressTask starts.
        if (DataManager.getInstance().hasCurrentPath()) {
            MainPageState.getInstance().dismissSketchWithMessage(
                    "切换工程后，会关闭正在进行的导航！");
            MapzoneApplication.getInstance().clearFragment();
        }
    }

private boolean navigateUpBeforeFinish() {

    if (!confirmExit) {
        return false;
    }
    // While below the root, a finish request moves the browser up one folder instead and returns
    // false.
    if (fileBrowser != null && !TextUtils.isEmpty(currentDirectory)) {
        fileBrowser.loadDirectory(currentDirectory);
        return false;
    }
    return true;
}

private boolean navigateUpOnBack() {
    if (!confirmExit) {
        return true;
    }
    // Below the root the press moves the browser up one folder and returns true; at the root the
    // method falls through and returns false.
    if (fileBrowser != null && !TextUtils.isEmpty(currentDirectory)) {
        fileBrowser.loadDirectory(currentDirectory);
        return true;
    }
    return false;
}
}
