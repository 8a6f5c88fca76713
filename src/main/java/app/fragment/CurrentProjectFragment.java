/*
 * Builds the project-properties screen for the open map. It shows the map name, storage folder and
 * coordinate system, lists the map's layers and their linked attribute tables, and offers a
 * toolbox of import, export, backup, upload, update and sync actions that is driven by
 * configuration. newInstance stores the map path and map view. onCreateView_try then runs
 * initViews, which reads the optional project config file into programmeFile, derives projectName,
 * builds the toolbox and creates the ManualBackup, before a DataUpdater is built from
 * programmeFile and projectName. Layer and table lists are filled in onResume_try, and only while
 * DataManager reports an open data path. Toolbox clicks are routed by label text, so every label
 * added in buildToolBoxItems needs a matching case in the click switch.
 */
package app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DictionaryManagerActivity;
import cn.dradavo.mapzone.activity.ExportDataConfigActivity;
import cn.dradavo.mapzone.activity.ExportShapeActivity;
import cn.dradavo.mapzone.activity.ImportShapeAcvity;
import cn.dradavo.mapzone.activity.ImportUpdateConfigAcvity;
import cn.dradavo.mapzone.activity.LayerManagerActivity;
import cn.dradavo.mapzone.activity.LayerSettingTActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.ExtraOptions;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.view.SyncUploadDialog;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mapzone.wiget.MapDataSyncDialog;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.LayerItemAdapter;
import app.adapter.TableListAdapter;
import app.adapter.ToolBoxAdapter2;
import app.action.DataUpdater;
import app.backup2.FileUtils2;
import app.backup2.ManualBackup;
import app.backup2.ProjectDataChecker;
import app.charset.DeltaSync;
import app.charset.SyncConstants;
import app.dialog.DialogBuilder;
import app.dialog.DialogClickListener;
import app.dialog.Dialogs;
import app.dialog4.DownloadTipDialog;
import app.fieldcheck.LoginHelper;
import app.geomap.render.GeoMapView;
import app.layer.FeatureLayer;
import app.layer.Layer;
import config.AppConfig;
import app.util.AppSettings;
import app.util.Logger;
import constants.AppConstants;
import data.DataManager;
import data.TableQuery;
import result.OperationResult;
import task.ProgressTask;
import task.TaskCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CurrentProjectFragment extends BaseFragment2 {

    /**
     * Full path of the map file. initViews splits it on '/' and needs at least two segments: the
     * last is the map file name and the one before it is its folder.
     */
    private String mapPath;
    /**
     * Map file name without the .mzmap suffix, set in initViews. The upload and sync dialogs pass
     * on its second '-'-separated segment, so it must contain at least one '-' for those paths.
     */
    private String projectName;
    /**
     * Map view that supplies the layers and the coordinate system. onResume_try replaces it with
     * the application's map view whenever data is open.
     */
    private GeoMapView geoMap;
    private List<Layer> layerList;
    private LayerItemAdapter layerAdapter;

    /**
     * Created at the end of initViews with the chosen internal volume and OTG path.
     * showBackUpDialog reads its directories and last-backup value, and the confirm task runs its
     * backups.
     */
    private ManualBackup backupManager;
    /**
     * Built in onCreateView_try after initViews, so it receives the programmeFile and projectName
     * that initViews has already set. Toolbox and sync-dialog actions delegate to it.
     */
    private DataUpdater syncManager;
    /**
     * Stays null when the db path is empty or the config file is absent. The 数据更新 toolbox entry is
     * only offered when this is non-null.
     */
    private ProgrammeFileBean programmeFile;

    private ListView layerListView;
    private LinearLayout attributeTablesLayout;
    private ListView attributeTablesListView;

    /**
     * These hold the checkboxes of the most recently built backup dialog. backUpClickListener
     * toggles them and the confirm check reads them, so they are reassigned each time
     * showBackUpDialog runs.
     */
    private CheckBox backUpRootPathBox;
    private CheckBox backUpSdPathBox;
    private CheckBox backUpUtgPathBox;

    /**
     * Accumulates every table found below each layer's data table. Nothing ever removes entries,
     * and duplicates are skipped through ArrayList.contains, which compares with
     * TableQuery.equals.
     */
    private ArrayList<TableQuery> attributeTables = new ArrayList<TableQuery>();

    /**
     * Passes the path and map view through setters rather than an arguments Bundle, so both are
     * set before the fragment's lifecycle callbacks run.
     */
    public static CurrentProjectFragment newInstance(String mapPath, GeoMapView geoMap) {
        CurrentProjectFragment fragment = new CurrentProjectFragment();
        fragment.setMapPath(mapPath);
        fragment.setGeoMap(geoMap);
        return fragment;
    }

    /**
     * Looks for the project config file in the same folder as the open database and parses it with
     * FileUtils2.readProgrammeFile. An empty db path shows a failure message and returns. A
     * missing file is skipped silently. In both cases programmeFile keeps its previous value,
     * which is null on first use.
     */
    private void loadProgrammeFile() {
        String mapDbPath = DataManager.getInstance().getDbPath();
        if (TextUtils.isEmpty(mapDbPath)) {
            Dialogs.showMessage(getContext(), "获取工程信息失败。");
            return;
        }

        File dbFile = new File(mapDbPath);
        // The config path is the db file's parent folder plus SyncConstants.projectConfigFileName.
        // For example, a db at /a/proj/x.db gives /a/proj/ followed by that name.
        File configFile = new File(dbFile.getParent() + "/"
                + SyncConstants.projectConfigFileName);
        if (configFile.exists()) {
            programmeFile = FileUtils2.readProgrammeFile(configFile);
        }
    }

    /**
     * Walks the table hierarchy depth first. findTablesByTableName returns the tables registered
     * under a parent's table code, each one is added once to attributeTables, and each child that
     * has children of its own is recursed into. An empty result ends that branch. Recursion only
     * ends if no table appears among its own descendants.
     */
    private void collectChildTables(TableQuery parentTable) {
        ArrayList<TableQuery> childTables = DataManager.getInstance()
                .findTablesByTableName(parentTable.getTableCode());
        if (childTables.size() <= 0) {
            return;
        }

        for (TableQuery childTable : childTables) {
            if (null != childTable) {
                if (!attributeTables.contains(childTable)) {
                    attributeTables.add(childTable);
                }

                // Reassigning childTables does not affect the running for-each loop, which keeps
                // iterating the list it captured when it started. The new list is only used for
                // the size test that decides whether to recurse.
                childTables = DataManager.getInstance().findTablesByTableName(childTable.getTableCode());
                if (childTables.size() > 0) {
                    collectChildTables(childTable);
                }
            }
        }
    }

    /**
     * Builds the toolbox entries in a fixed order from the static
     * APPConfiguration.ProjectProperties flags, then appends extension items. Each label string is
     * the key the click switch in initToolBox matches on, so renaming a label here requires the
     * same change there.
     */
    private ArrayList<ActionItem> buildToolBoxItems() {
        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        items.add(new ActionItem(R.drawable.ic_layer_manage_pressed, "图层管理"));
        if (APPConfiguration.ProjectProperties.isShowImportShape) {
            items.add(new ActionItem(R.drawable.ic_import_data_normal, "导入shp"));
        }

        if (APPConfiguration.ProjectProperties.isShowExportShape) {
            items.add(new ActionItem(R.drawable.ic_export_shape_normal, "导出shp"));
        }

        if (APPConfiguration.ProjectProperties.isShowCreateIncrement) {
            items.add(new ActionItem(R.drawable.ic_increment_normal, "生成增量"));
        }

        if (APPConfiguration.ProjectProperties.isShowDictionaryManage) {
            items.add(new ActionItem(R.drawable.ic_dictionary_manager_normal, "字典管理"));
        }

        if (APPConfiguration.ProjectProperties.isShowDataBackUp) {
            items.add(new ActionItem(R.drawable.ic_batch_export , "数据备份"));
        }

        if (APPConfiguration.ProjectProperties.isShowDataUpdate) {
            items.add(new ActionItem(R.drawable.ic_import_data_normal, "数据配置更新"));
        }

        if (APPConfiguration.ProjectProperties.isShowDataExport) {
            items.add(new ActionItem(R.drawable.ic_export_shape_normal, "数据配置导出"));
        }

        if (APPConfiguration.ProjectProperties.isShowUpData) {
            items.add(new ActionItem(R.drawable.ic_data_upload_normal, "数据上传"));
        }

        if (APPConfiguration.ProjectProperties.isShowTrackUpLoad) {
            items.add(new ActionItem(R.drawable.ic_data_upload_normal, "轨迹上传"));
        }

        if (APPConfiguration.ProjectProperties.isShowDataSubmit) {
            items.add(new ActionItem(R.drawable.ic_datasubmit_normal, "数据提交"));
        }

        // All three conditions must hold together: the configured mode value, a loaded
        // programmeFile and the flag. When the config file is missing, this entry never appears.
        if (AppConfig.getInstance().getMode() == 3 && null != programmeFile &&
                APPConfiguration.ProjectProperties.isShowUpData) {
            items.add(new ActionItem(R.drawable.ic_download_normal, "数据更新"));
        }

        if (APPConfiguration.ProjectProperties.isShowDataSynch) {
            items.add(new ActionItem(R.drawable.ic_datasubmit_normal, "数据同步"));
        }

        // Extension items are appended after all built-in ones. A label that matches no built-in
        // case falls to the default branch of the click switch, which hands it back to this same
        // ExtraOptions object.
        ExtraOptions oExtraOptions = APPConfiguration.ProjectProperties.toolBoxExtraOptions;
        if (null != oExtraOptions) {
            for (ActionItem xItem : oExtraOptions.getExtraOptions()) {
                items.add(xItem);
            }
        }

        return items;
    }

    /**
     * Binds the drag list to the map's layers. A null result from getLayers is replaced with an
     * empty list so the adapter always receives a list. A new adapter is created on every resume.
     */
    private void initLayerList() {
        layerList = geoMap.getMainLayers();
        if (null == layerList) {
            layerList = new ArrayList<Layer>();
        }

        layerAdapter = new LayerItemAdapter(getActivity(), layerList);
        layerListView.setAdapter(layerAdapter);
    }

    /** The segment of projectName after the first '-', or the whole name when it has none. */
    private String scopeName() {
        String[] nameParts = projectName.split("-");
        return nameParts.length > 1 ? nameParts[1] : projectName;
    }

    /**
     * Collects the attribute tables reachable from each layer's data table and shows the table
     * section only when at least one was found. Layers that are not FeatureLayer instances are
     * skipped. Because attributeTables persists across calls, each
     * resume only adds tables that are not already present.
     */
    private void loadAttributeTables() {
        List<Layer> layerList = geoMap.getMainLayers();
        int totalSize = layerList.size();

        for (int i = 0; i < totalSize; i++) {
            if (!(layerList.get(i) instanceof FeatureLayer)) {
                continue;
            }
            FeatureLayer xLayer = (FeatureLayer) layerList.get(i);
            collectChildTables(xLayer.getDataTable());
        }

        if (attributeTables.isEmpty() || attributeTables.size() == 0) {
            attributeTablesLayout.setVisibility(View.GONE);
        } else {
            attributeTablesLayout.setVisibility(View.VISIBLE);
            TableListAdapter adapter = new TableListAdapter(getContext());
            adapter.setTables(attributeTables);
            attributeTablesListView.setAdapter(adapter);
            // The click position indexes attributeTables directly. This lines up because the
            // adapter was given that same list. The chosen table's code is sent to
            // LayerSettingTActivity under the extra key FeatureLayerName.
            attributeTablesListView.setOnItemClickListener(new SafeItemClickListener() {
                @Override
                public void onItemClick_try(AdapterView<?> adapterView, View v, int position, long id) {
                    TableQuery selectedTable = attributeTables.get(position);
                    Intent intent = new Intent(getActivity(), LayerSettingTActivity.class);
                    intent.putExtra("FeatureLayerName", selectedTable.getTableCode());
                    getActivity().startActivity(intent);
                }
            });
        }
    }

    /**
     * Fills the toolbox grid and installs its click routing. When there are no items, the heading,
     * grid and surrounding layouts are hidden and no adapter or listener is set.
     */
    private void initToolBox(ViewGroup root) {
        GridView toolBox = (GridView) root.findViewById(R.id.gv_tool_box_project_property_activity);
        ArrayList<ActionItem> items = buildToolBoxItems();
        //如果list为空就隐藏工程操作的布局
        if (items.isEmpty()) {
            root.findViewById(R.id.operate_tv).setVisibility(View.GONE);
            root.findViewById(R.id.operate_hls).setVisibility(View.GONE);
            root.findViewById(R.id.gv_tool_box_project_property_activity).setVisibility(View.GONE);
            root.findViewById(R.id.operate_hsl).setVisibility(View.GONE);
            return;
        }
        toolBox.setAdapter(new ToolBoxAdapter2(getActivity(), items));
        //工具箱菜单点击事件
        toolBox.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> adapterView, View v, int position, long id) {
                // The item comes from the grid's adapter, so position follows the order of
                // buildToolBoxItems. The dispatch below uses only the item's name.
                ActionItem item = (ActionItem) adapterView.getAdapter().getItem(position);
                String itemName = item.getName();
                //导入Shape文件(导入矢量数据)
                switch (itemName) {
                    case "图层管理":
                        startActivity(new Intent(getActivity(), LayerManagerActivity.class));
                        break;
                    case "导入shp":
                        //打开导入列表页面
                        Intent importShapeIntent = new Intent(getActivity(), ImportShapeAcvity.class);
                        CurrentProjectFragment.this.startActivity(importShapeIntent);
                        break;
                    //导出Shape文件
                    case "导出shp":
                    // These alternate labels share the export branch, so extension items using
                    // them are handled here and never reach ExtraOptions.
                    case "导 出 Shape":
                    case "导出Shape":
                        String open_dbName = DataManager.getInstance().getDbName();
                        // Export needs an open database name. Without one, a toast appears and the
                        // listener returns before any activity is started.
                        if (TextUtils.isEmpty(open_dbName)) {//判断工程库文件名字
                            Toast.makeText(getContext(), "只有打开的数据才能导出shp", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // 打开导出Shape页面
                        Intent exportShapeIntent = new Intent(getContext(), ExportShapeActivity.class);
                        // the open map's layers are offered for export (the map that opened last)
                        ArrayList<String> tableNames = new ArrayList<>();
                        for (Layer layer : MapzoneApplication.getInstance().getGeoMap().getMainLayers()) {
                            if (layer instanceof FeatureLayer) tableNames.add(((FeatureLayer) layer).getDataTable().getTableName());
                        }
                        exportShapeIntent.putStringArrayListExtra(ExportShapeActivity.TABLE_NAMES_EXTRA, tableNames);
                        startActivity(exportShapeIntent);
                        break;
                    case "生成增量":
                        //生成增量按钮
                        syncManager.startUpdate("选择生成增量的记录", 1);
                        break;
                    case "字典管理":
                        Intent dictionaryIntent = new Intent(getActivity(),DictionaryManagerActivity.class);
                        startActivity(dictionaryIntent);
                        break;
                    case "数据备份":
                        showBackUpDialog();
                        break;
                    case "数据配置更新":
                        Intent importConfigIntent = new Intent(getActivity(),ImportUpdateConfigAcvity.class);
                        startActivity(importConfigIntent);
                        break;
                    case "数据配置导出":
                        Intent exportConfigIntent = new Intent(getActivity(),ExportDataConfigActivity.class);
                        startActivity(exportConfigIntent);
                        break;
                    // the recorded tracks are the project's FS_TRACK_PL rows, sent with its data
                    case "轨迹上传":
                    case "数据上传":
                        // If the stored isClickCheckBox setting is true, the reminder is skipped
                        // and upload starts at once. Otherwise upload starts only from the
                        // reminder's confirm callback, and cancel does nothing.
                        if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {
                            syncManager.uploadData();
                        } else {
                            DownloadTipDialog downloadTipDialog = new DownloadTipDialog();
                            downloadTipDialog.setCallback(new DownloadTipDialog.DownloadTipListener() {
                                @Override
                                public void onConfirm() {
                                    syncManager.uploadData();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            downloadTipDialog.show(getChildFragmentManager(),"settingRemindFragment");
                        }
                        break;
                    case "数据提交":
                        // doingOperate builds the delta package and its return value reaches
                        // resultOperate as packagePath. An empty path counts as failure and shows
                        // DeltaSync.lastError; any other path is shown as the finished package
                        // location.
                        new ProgressTask(getContext(), "生成增量包中", new TaskCallback() {
                            @Override
                            public boolean resultOperate(Context xContext, Object packagePath) {
                                String path = (String) packagePath;
                                if (TextUtils.isEmpty(path)) {
                                    Dialogs.getInstance().showInfo(getContext(), getResources().getString(R.string.app_name), DeltaSync.lastError);
                                } else {
                                    Dialogs.getInstance().showInfo(getContext(), getResources().getString(R.string.app_name), "增量包生成完成：" + path);
                                }
                                return false;
                            }

                            @Override
                            public Object doingOperate() {
                                String rootPath = DataManager.getInstance().getDbPath();
                                // The package source is the absolute form of the currently open
                                // database path from DataManager.
                                return DeltaSync.packageDelta(new File(rootPath).getAbsolutePath());
                            }

                            @Override
                            public void resultCancel(Context xContext) {

                            }
                        }).execute();
                        break;
                    case "数据更新":
                        // Same reminder gate as upload: the isClickCheckBox setting decides
                        // whether confirmUpdate runs at once or only after the reminder is
                        // confirmed.
                        if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {
                            syncManager.confirmUpdate();
                        } else {
                            DownloadTipDialog downloadTipDialog = new DownloadTipDialog();
                            downloadTipDialog.setCallback(new DownloadTipDialog.DownloadTipListener() {
                                @Override
                                public void onConfirm() {
                                    syncManager.confirmUpdate();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            downloadTipDialog.show(getChildFragmentManager(),"DataTransmissionTipDialog");
                        }
                        break;
                    case "数据同步":
                        // 点击数据同步弹出dialog
                        if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {
                            if (syncManager.hasUnuploadedData()) {
                                SyncUploadDialog syncUploadDialog = new SyncUploadDialog();
                                syncUploadDialog.setActivity(getActivity());
                                // Takes the segment after the first '-' of projectName. For
                                // example, a-b-c gives b.
                                syncUploadDialog.setData(scopeName(), "");
                                syncUploadDialog.show();
                            } else {
                                showSyncDialog();
                            }
                        } else {
                            DownloadTipDialog downloadTipDialog = new DownloadTipDialog();
                            downloadTipDialog.setCallback(new DownloadTipDialog.DownloadTipListener() {
                                @Override
                                public void onConfirm() {
                                    if (syncManager.hasUnuploadedData()) {
                                        SyncUploadDialog syncUploadDialog = new SyncUploadDialog();
                                        syncUploadDialog.setActivity(getActivity());
                                        syncUploadDialog.setData(scopeName(), "");
                                        syncUploadDialog.show();
                                    } else {
                                        showSyncDialog();
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            downloadTipDialog.show(getChildFragmentManager(),"DataTransmissionTipDialog");
                        }
                        break;
                    default:
                        // 外部拓展
                        ExtraOptions oExtraOptions = APPConfiguration.ProjectProperties.toolBoxExtraOptions;
                        if (null != oExtraOptions) {
                            oExtraOptions.doOption(getActivity(), itemName, v);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Must run before syncManager is built, because it sets programmeFile and projectName.
     * loadProgrammeFile also has to come before initToolBox so the programmeFile check in
     * buildToolBoxItems sees the loaded file.
     */
    private void initViews(ViewGroup root) {
        loadProgrammeFile();

        // 初始化工具箱
        initToolBox(root);

        //初始化基本信息
        TextView mapName = (TextView) root.findViewById(R.id.map_property_mapname);
        TextView mapStorageLocation = (TextView) root.findViewById(R.id.tmap_property_mapstoragelocation);
        TextView coordinateSystem = (TextView) root.findViewById(R.id.tmap_property_coordinatesystem);

        // 地图名称
        String[] mapPaths = mapPath.split("/");
        String tempPath = mapPaths[mapPaths.length - 2];
        String name = mapPaths[mapPaths.length - 1];
        projectName = name.replace(".mzmap", "");

        //地图路径
        String storageLocation = AppSettings.getInstance().getUserAppDir() + tempPath;
        mapName.setText(projectName);
        mapStorageLocation.setText(storageLocation);

        // 坐标系
        String coordinateSystemName = geoMap.getProjection().getName();
        coordinateSystem.setText(coordinateSystemName);

        // 初始化图层列表和属性表列表
        layerListView = (ListView) root.findViewById(R.id.ditushuxing_layer_drag_listview);
        attributeTablesLayout = (LinearLayout) root.findViewById(R.id.shuxing_tables_layout);
        attributeTablesListView = (ListView) root.findViewById(R.id.shuxing_tables_listview);

        //初始化手动备份
        String volumePath = FileUtils2.getStoragePath(getActivity(), true);
        String otgPath = "";
        for (String pathItem : FileUtils2.getStoragePaths(getActivity())) {
            if (pathItem.equals(Environment.getExternalStorageDirectory().getAbsolutePath()) || pathItem.toLowerCase().contains("sd")) {
                continue;
            }

            otgPath = pathItem;
            break;
        }
        backupManager = new ManualBackup(volumePath,otgPath,getActivity());
    }

    /**
     * Shows the backup target dialog. A blank map key prefix means no data is open, so only a
     * notice is shown. Otherwise the dialog lists the internal and card folders, hides the card
     * and OTG options whose directories are missing, and on confirm runs the chosen backups in a
     * ProgressTask.
     */
    private void showBackUpDialog() {
        // This local shadows the projectName field and is read from the map key prefix, not from
        // mapPath.
        String projectName = AppSettings.getInstance().getMapKeyPrefix();
        if (TextUtils.isEmpty(projectName)) {
            Dialogs.showTitledText(getActivity(), AppConstants.appName, "没有打开数据");
            return;
        }

        LayoutInflater xInflater = LayoutInflater.from(getActivity());
        View dialogView = xInflater.inflate(R.layout.back_up_alertdialog,null);

        //获取备份文件夹路径
        TextView tv_storage_location_phone = (TextView) dialogView.findViewById(R.id.tv_storage_location_phone_memory);
        TextView tv_storage_location_card = (TextView) dialogView.findViewById(R.id.tv_storage_location_memory_card);

        String rootPath = backupManager.getBackupRootDir().getPath();
        tv_storage_location_phone.setText(rootPath);

        // When there is no card directory, the card row is disabled and a no-card note is shown
        // instead of a path. The later existence check also hides that row.
        File sdDir = backupManager.getSdBackupDir();
        if (sdDir != null) {
            String sdPath = sdDir.getPath();
            tv_storage_location_card.setText(sdPath);
        }else {
            tv_storage_location_card.setText("没有发现内存卡");
            dialogView.findViewById(R.id.back_up_sd).setEnabled(false);

        }

        // Row clicks toggle checkboxes through backUpClickListener, which reads the box fields
        // assigned just below. Those assignments happen before the dialog is shown.
        dialogView.findViewById(R.id.back_up_sd).setOnClickListener(backUpClickListener);
        dialogView.findViewById(R.id.back_up_utg).setOnClickListener(backUpClickListener);

        backUpRootPathBox = (CheckBox) dialogView.findViewById(R.id.back_up_rootpath);
        backUpSdPathBox = (CheckBox) dialogView.findViewById(R.id.back_up_sdpath);
        backUpUtgPathBox = (CheckBox) dialogView.findViewById(R.id.back_up_utgpath);

        TextView tv_last_backUp_time = (TextView) dialogView.findViewById(R.id.last_back_up_time);
        // The returned number is read as the digits of a yyyyMMddHHmmss timestamp and reformatted
        // for display. A value of zero hides the label.
        long size = backupManager.getBackupSize();
        if (size == 0 ) {
            tv_last_backUp_time.setVisibility(View.GONE);
        } else {
            Date d = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                d = simpleDateFormat.parse(size + "");
            } catch (ParseException xE) {
                xE.printStackTrace();
            }
            SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

            tv_last_backUp_time.setText("上次备份时间:" +df.format(d));
        }

        if (backupManager.getSdBackupDir() == null || !backupManager.getSdBackupDir().exists()) {
            dialogView.findViewById(R.id.back_up_sd).setVisibility(View.GONE);
            dialogView.findViewById(R.id.back_up_sd_message_ll).setVisibility(View.GONE);
        }

        if (backupManager.getOtgBackupDir() == null || !backupManager.getOtgBackupDir().exists()) {
            dialogView.findViewById(R.id.back_up_utg).setVisibility(View.GONE);
        }

        Dialogs.getInstance().showViewWithDefaultButtons(getActivity(), dialogView, "数据备份", new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View xDialogView, final Dialog xDialog) {
                // At least one target must be checked. Otherwise a toast is shown and the method
                // returns before dismiss, so the dialog stays open.
                if (!backUpRootPathBox.isChecked() && !backUpSdPathBox.isChecked() && !backUpUtgPathBox.isChecked()) {
                    Toast.makeText(xDialogView.getContext(), "请选择一个备份位置", Toast.LENGTH_LONG).show();
                    return;
                }

                //备份开启异步任务
                AsyncTask<Void, Void, Object> backUpTask = new ProgressTask(getActivity(), R.string.loading, false, new TaskCallback() {
                    @Override
                    public Object doingOperate() {
                        // 备份数据
                        CheckBox backUpRootPathBox = (CheckBox) dialogView.findViewById(R.id.back_up_rootpath);
                        CheckBox backUpSdPathBox = (CheckBox) dialogView.findViewById(R.id.back_up_sdpath);
                        CheckBox backUpUtgPathBox = (CheckBox) dialogView.findViewById(R.id.back_up_utgpath);
                        ArrayList<OperationResult> oResult = new ArrayList<OperationResult>();
                        try {
                            if (backUpRootPathBox.isChecked()) {
                                // Targets run in the order root, card, OTG. A non-zero result from
                                // startBackup stops the remaining targets and returns the results
                                // gathered so far. OTG is last, so its branch returns whatever it
                                // produced.
                                if (backupManager.startBackup("BACKUP_TO_ROOTPATH",oResult) != 0) {
                                    return oResult;
                                }
                            }
                            if (backUpSdPathBox.isChecked()) {
                                if (backupManager.startBackup("BACKUP_TO_SDPATH",oResult) != 0) {
                                    return oResult;
                                }
                            }
                            if (backUpUtgPathBox.isChecked()) {
                                backupManager.startBackup("BACKUP_TO_OTSPATH",oResult);
                                return oResult;
                            }
                        } catch (IOException xE) {
                            xE.printStackTrace();
                            return xE;
                        }
                        return oResult;
                    }

                    @Override
                    public boolean resultOperate(Context context, Object xResults) {
                        if (xResults instanceof IOException) {
                            Dialogs.showTitledText(context, AppConstants.appName, "备份失败：" + ((IOException) xResults).getMessage());
                            return false;
                        }
                        List<OperationResult> ResultCollection = (List<OperationResult>) xResults;
                        if (ResultCollection == null || ResultCollection.isEmpty() || ResultCollection.size() == 0) {
                            Dialogs.showTitledText(context, AppConstants.appName, "备份成功");
                            return false;
                        }else if (ResultCollection.size() == 1) {
                            String mapName = AppSettings.getInstance().getBaseMapName();
                            String message = ResultCollection.get(0).getMessage();
                            int errorCode = Math.abs(ResultCollection.get(0).getCode());
                            if (errorCode == 400) {
                                Dialogs.showChoiceMessage(context, mapName, message, true, new Dialogs.SafeClickListener() {
                                    @Override
                                    public void onClickListener_try(View xDialogView, Dialog xDialog) {
                                        xDialog.dismiss();
                                        MapzoneApplication.getInstance().closeApp();
                                    }
                                });
                                return false;
                            }
                            ProjectDataChecker.showResults(context,ResultCollection);
                        }else {
                            ProjectDataChecker.showResults(context,ResultCollection);
                            return false;
                        }
                        return false;
                    }

                    @Override
                    public void resultCancel(Context context) {

                    }
                });

                xDialog.dismiss();
                backUpTask.execute();

            }

        });
    }

    /**
     * Lets a click anywhere on the card or OTG row toggle its checkbox. It uses the box fields
     * from the latest showBackUpDialog, so it only works for the rows of that dialog.
     */
    SafeViewClickListener backUpClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            int id = view.getId();
            if (id == R.id.back_up_sd) {
                backUpSdPathBox.setChecked(!backUpSdPathBox.isChecked());
            } else if (id == R.id.back_up_utg) {
                backUpUtgPathBox.setChecked(!backUpUtgPathBox.isChecked());
            }
        }
    };

    /**
     * Confirmation before a full refresh from the server. The sure button opens MapDataSyncDialog
     * with false as its second argument; any other button only dismisses.
     */
    private void showUpdateDataDialog() {
        DialogBuilder builder = new DialogBuilder(getActivity(),
                AppConstants.appName, 0);
        String message = "更新数据将会从服务器上下载最新数据和结构到本地，本地原有数据将会被清除。" + "\n是否要更新数据？";
        builder.setMessage(message);

        builder.setCancelable(true);
        builder.setCancelText("取消");
        builder.setSureText("确认");
        AlertDialog dialog = builder.create();
        // 点击回调函数
        DialogClickListener listener = new DialogClickListener(new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog d) {
                d.dismiss();
                int viewId = v.getId();
                if (viewId == R.id.dialog_sure) {
                    new MapDataSyncDialog(getActivity(), false).show();
                }
            }
        }, dialog, true);
        builder.setButtonsListener(listener);
        dialog.show();
    }

    /**
     * Needs a logged-in user; otherwise the login flow is shown and the method returns. The layout
     * and the button behaviour depend on hasUnuploadedData, which is captured once in isUnUploaded
     * so the handlers act on the state seen when the dialog opened.
     */
    private void showSyncDialog() {
        if (!LoginSet.userInfo.isLogin()) {
            LoginHelper.showLogin(getActivity());
            return;
        }
        LayoutInflater xInflater = LayoutInflater.from(getActivity());
        View dialogView = xInflater.inflate(R.layout.dialog_syschorized_data, null);
        // 获取dialog
        AlertDialog.Builder xDialog = new AlertDialog.Builder(getActivity());
        xDialog.setView(dialogView);
        final AlertDialog dialog = xDialog.create();

        TextView titleTv = (TextView) dialogView.findViewById(R.id.dialog_title_tv);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.dialog_message_tv);
        Button btCancel = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button btFill = (Button) dialogView.findViewById(R.id.dialog_fill);
        Button btMiddle = (Button) dialogView.findViewById(R.id.dialog_middle);
        Button btSure = (Button) dialogView.findViewById(R.id.dialog_sure);

        String title = AppSettings.getInstance().getBaseMapName();
        titleTv.setText(title);

        final boolean isUnUploaded = syncManager.hasUnuploadedData();
        String dialogMessage = "";
        // With pending data, the sure button for a full sync is shown and the fill button is
        // hidden. The middle button then leads to the overwrite warning.
        if (isUnUploaded) {
            btFill.setVisibility(View.GONE);
            btSure.setVisibility(View.VISIBLE);
            dialogMessage = "检测到当前任务存在未上传的数据，请选择您的操作，操作步骤：<br>"
                    + "同步数据<br>"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;1、将本地修改数据上传到服务器。<br>"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;2、下载服务器上最新数据和结构。<br>"
                    + "仅更新数据<br>" + "<font color=\"#F44336\">"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;1、仅下载服务器上最新数据和结构，<br>"
                    + "&nbsp;&nbsp;&nbsp;&nbsp;本地数据将会被覆盖</font>";
        } else {
            btFill.setVisibility(View.VISIBLE);
            btSure.setVisibility(View.GONE);
            // With no pending data, the sure button is gone, so the middle button gets a right
            // margin of 40. LayoutParams margins are measured in pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btMiddle.getLayoutParams();
            params.rightMargin = 40;
            btMiddle.setLayoutParams(params);
            dialogMessage = "更新数据将会从服务器上下载最新数据和结构到本地，本地原有数据将会被清除。" + "\n" + "是否要更新数据？";
        }

        // The message contains HTML. API 24 and later use the fromHtml overload that takes a mode
        // flag, and older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageTv.setText(Html.fromHtml(dialogMessage, Html.FROM_HTML_MODE_LEGACY));
        } else {
            messageTv.setText(Html.fromHtml(dialogMessage));
        }

        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btMiddle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If there is pending data, the overwrite confirmation is shown first. If not, the
                // update dialog opens directly, scoped by the segment of projectName after the
                // first '-', or by the whole name when it has none.
                if (isUnUploaded) {
                    showUpdateDataDialog();
                } else {
                    MapDataSyncDialog dialog = new MapDataSyncDialog(getActivity(), false);
                    dialog.setScopeDescription(scopeName());
                    dialog.show();
                }
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The sure button uses the single-argument MapDataSyncDialog constructor, unlike
                // the middle and update paths, which pass false.
                new MapDataSyncDialog(getActivity()).show();
            }
        });

        // Touches outside do not close the dialog, so only the three buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_current_project, container, false);
        Logger.log("CurrentProjectFragment，执行工程属性");
        initViews(root);
        // Built only after initViews has returned, since it needs the programmeFile and
        // projectName set there.
        syncManager = new DataUpdater(getActivity(), programmeFile,projectName);
        return root;
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();

        // 数据已选择打开
        if (DataManager.getInstance().hasCurrentPath()) {
            this.geoMap = MapzoneApplication.getInstance().getGeoMap();
            initLayerList();
            loadAttributeTables();
        }
    }

    /**
     * Set by newInstance before attachment. onResume_try overwrites this value whenever data is
     * open.
     */
    public void setGeoMap(GeoMapView map) {
        this.geoMap = map;
    }

    /**
     * Set by newInstance and read by initViews, so it must be set before the view is created.
     */
    public void setMapPath(String mapPath1) {
        this.mapPath = mapPath1;
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
    }

    @Override
    public void onPause_try() throws Exception {
        super.onPause_try();
    }
}
