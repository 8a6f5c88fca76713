/*
 * Lets the user pick map layers whose tables were named in the launching Intent, and export each
 * one as a shapefile into a per-database folder under the app root, copying each feature's
 * attachment files as it goes. onCreate reads the table names, then initView derives shapeDir from
 * the database path and builds the checklist with loadExportLayers. The Export button warns about
 * outputs that already exist, then startExport checks free space and runs ExportTask. ExportTask
 * calls mzShapeIO once per layer while progressRunnable polls its progress on the main Handler.
 * onFinished then moves the flat shapefile parts and the attachment folders into one subfolder per
 * layer. The work is coordinated through the shared fields shapeDir, dbPath, layers,
 * currentLayerName and finished.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;
import app.adapter.ExportShapeAdapter;
import app.backup2.FileUtils2;
import app.backup2.LayerLoader;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.geomap.render.GeoMapView;
import app.layer.FeatureLayer;
import app.layer.Layer;
import app.store.ObjectStore;
import cn.dradavo.mapzone.wiget.SavedItemState;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;

import com.lorvetec.api.spatialdatabase.mzShapeIO;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

import geodatabase.GeoDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import task.ProgressTask;

import constants.AppConstants;

/**
 * The screen keeps its working state in instance fields, so the export, the progress poller and
 * the final file moves all read the same paths and layer list.
 */
public class ExportShapeActivity extends MzTitleBarActivity {

    // 传递表名上下文对象的key
    public static String TABLE_NAMES_EXTRA = "tableNames";

    /**
     * Static so the static loadExportLayers can read it. readTableNamesFromIntent must set it
     * before initView runs, because both branches of loadExportLayers dereference it.
     */
    static ArrayList<String> tableNames;
    ExportShapeAdapter adapter;
    /**
     * Read from the ZDBPATH setting. It serves as the key for the GeoDatabase in ObjectStore, its
     * file length sizes the free-space check, and its parent folder's name names the output
     * subfolder.
     */
    String dbPath;
    String folderName;
    /**
     * Always ends with "/", so shapeDir + layerName is a path directly inside it; for root
     * /sdcard/r and a database in folder p it is /sdcard/r/Shape/p/.
     */
    String shapeDir;
    File outputFolder;
    /**
     * Filled by ExportTask.runTask with the checked items. moveShapeFiles and
     * moveAttachmentFolders read it afterwards, so they must only run after runTask.
     */
    private ArrayList<SavedItemState> layers;

    TextView progressView;
    /**
     * Written by runTask before each layer is exported and read by progressRunnable to label the
     * progress text; it is also the base name of that layer's output files.
     */
    private String currentLayerName = "";
    /**
     * Reset to false in onStarted and set to true in onFinished; progressRunnable stops
     * rescheduling itself once it sees true.
     */
    private boolean finished = false;
    private Handler handler = new Handler();
    /**
     * Shows the exporter's progress string under the current layer name. onStarted posts it first
     * after 1000 ms, and each run reposts it every 500 ms until the export has finished.
     */
    private ContextTask progressRunnable = new ContextTask(this) {
        @Override
        public void run_try(Context context) throws Exception {
            // 获取导出进度
            String progress = mzShapeIO.getProgressInfo();
            String ss = "正在导出 : " + currentLayerName + "\n" + progress;
            progressView.setText(ss);

            // Checked after the progress text is set, so the last run replaces that text with the
            // completion message instead of leaving stale progress.
            if (finished) {
                // 导出完成就停止
                progressView.setText("导出完成!");

            } else {
                // 继续执行
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * 把附件目录移动到导出目录
     */
    private void moveAttachmentFolders() {
        // runTask writes attachments to the folder shapeDir + name + "附件". This copies that folder
        // to shapeDir/name/附件 and deletes the old folder only when copyFolder returns true. It
        // must run after moveShapeFiles, because that method deletes and recreates shapeDir/name
        // and would wipe an attachment folder copied into it earlier.
        for (int i = 0; i < layers.size(); i++) {
            SavedItemState layer = layers.get(i);
            String layerName = layer.getName();
            // getName() is used because runTask named both the shapefile parts and the attachment
            // folder after the display name, not after the table name.
            String newFullPath = shapeDir + layerName;
            String oldFullPath = shapeDir + layerName + "附件";
            File oldFile = new File(oldFullPath);
            if (oldFile.exists()) {
                // 复制附件数据到导出目录下的附件目录
                if (copyFolder(oldFullPath, newFullPath + "/附件")) {
                    // 复制成功就删除旧目录
                    FileUtils2.deleteDirectory(oldFullPath);
                }
            }
        }
    }

    /**
     * 把shape导出的文件移动到自定义的shape目录
     */
    private void moveShapeFiles() {
        // The exporter leaves name.cpg, name.dbf and the other parts side by side in shapeDir.
        // This gathers each layer's parts into shapeDir/name/, so roads.shp becomes
        // roads/roads.shp.
        Logger.log("");

        // Any exception ends the loop for all remaining layers and is only printed, so layers
        // later in the list can stay unmoved.
        try {
            for (int i = 0; i < layers.size(); i++) {
                SavedItemState layer = layers.get(i);
                String layerName = layer.getName();
                String newFullPath = shapeDir + layerName;
                File file = new File(newFullPath);
                // 检查并创建路径
                if (!file.exists()) {
                    // mkdir, not mkdirs, is enough because startExport already created shapeDir.
                    file.mkdir();
                } else {
                    // 如果已存在，先删除后重建
                    deleteFolder(newFullPath);
                    file.mkdir();
                }

                // Extensions with no matching file are skipped, so a layer that lacks, for
                // example, a .cpg still has its other parts moved.
                for (int j = 0; j < shapeExtensions.length; j++) {
                    String oldFullPath = shapeDir + layerName + shapeExtensions[j];
                    // 转移文件
                    if (new File(oldFullPath).exists()) {
                        moveFile(oldFullPath, newFullPath + "/" + layerName + shapeExtensions[j]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载可以导出的图层
     */
    public static ArrayList<SavedItemState> loadExportLayers() {
        ArrayList<SavedItemState> res = new ArrayList<SavedItemState>();

        if (AppSettings.getInstance().getSourceType() == 1) {

            GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
            if (geoMap == null) {
                return null;
            }

            List<Layer> mapLayers = geoMap.getMainLayers();
            if (mapLayers == null || mapLayers.size() == 0) {
                return res;
            }

            int layerCount = mapLayers.size();
            for (int i = 0; i < layerCount; i++) {
                // 图层显示对象
                SavedItemState layerObject = new SavedItemState();
                Layer layer = mapLayers.get(i);

                if (layer instanceof FeatureLayer) {
                    FeatureLayer featureLayer = (FeatureLayer) layer;
                    // Subtitle holds the table that runTask passes to the exporter. Tag holds the
                    // dataset name that runTask and this check look up with getTableByName to read
                    // the layer definition.
                    layerObject.setSubtitle(featureLayer.getDataTable().getTableName());
                    layerObject.setTarget(featureLayer.getGeometryType());
                    layerObject.setTag(featureLayer.getDataLayer().getName());

                    // Matching ignores case. A name requested twice adds the same item twice.
                    for (int j = 0; j < tableNames.size(); j++) {
                        if (featureLayer.getDataTable().getTableName().equalsIgnoreCase(tableNames.get(j))) {
                            TableQuery table = null;
                            String tableName = layerObject.getTag();
                            if (tableName != null && !TextUtils.isEmpty(tableName)) {
                                table = DataManager.getInstance().getTableByName(layerObject.getTag());
                                // The continue only moves on to the next requested name, so a
                                // layer flagged as not exportable is never added.
                                if (table.getLayerDef().isExportShape() == false) {
                                    continue;
                                }
                            }

                            layerObject.setExpanded(layer.isSnappable());
                            layerObject.setName(layer.getName());
                            layerObject.setCheckable(layer.isEnabled());
                            layerObject.setEnabled(layer.isEditable());
                            layerObject.setExpanded(layer.isSnappable());
                            res.add(layerObject);
                        }
                    }
                }

                Log.e("tag", layerObject.getName() + " " + layerObject.getTarget());
            }

        } else {
            // In this branch the list follows the order of tableNames, not the order of the map's
            // layers, and both subtitle and tag hold the table name.
            ArrayList<LayerBean> layers = LayerLoader.loadLdtLayers();
            if (layers == null || layers.size() == 0 || tableNames.size() == 0) {
                return null;
            }

            for (int i = 0; i < tableNames.size(); i++) {
                LayerBean layer = findLayerBean(layers, tableNames.get(i));
                if (layer == null) {
                    continue;
                }

                // 图层显示对象
                SavedItemState layerObject = new SavedItemState();

                String tableName = layer.getTableName();
                if (TextUtils.isEmpty(tableName)) {
                    continue;
                }

                // 不可导出的图层不显示
                if (!isLayerExportable(tableName)) {
                    continue;
                }

                layerObject.setName(layer.getName());
                layerObject.setSubtitle(tableName);
                layerObject.setTag(tableName);
                layerObject.setTarget(layer.getGeometryType());
                res.add(layerObject);
            }
        }
        return res;
    }

    /**
     * Returns the first bean whose table name matches layerName, ignoring case, or null when none
     * does.
     */
    private static LayerBean findLayerBean(ArrayList<LayerBean> layers, String layerName) {
        for (LayerBean layer : layers) {
            if (layer.getTableName().equalsIgnoreCase(layerName)) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Returns the checked layers' display names that already appear as base names in the output
     * folder; the Export button uses these to ask before overwriting. The match is case-sensitive,
     * and listTableName actually holds the output names from listOutputNames.
     */
    private ArrayList<String> getExistingLayerNames(ArrayList<SavedItemState> beans,
                                                    ArrayList<String> listTableName) {
        Logger.log("");
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < beans.size(); i++) {
            SavedItemState bean = beans.get(i);

            String layerName = bean.getName();
            if (listTableName.contains(layerName)) {
                result.add(layerName);
            }
        }
        return result;
    }

    /**
     * 列出数据目录下的shape文件
     */
    private ArrayList<String> listOutputNames() {
        Logger.log("");
        ArrayList<String> layerNameList = new ArrayList<String>();
        File folder = new File(shapeDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return layerNameList;
        }

        for (File file : files) {
            String fileName = file.getName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }

            // The split is on a literal dot, so "a.b.shp" yields "a". A folder such as "roads附件"
            // yields its whole name and matches no layer.
            String[] split = fileName.split("\\.");
            if (!layerNameList.contains(split[0])) {
                layerNameList.add(split[0]);
            }
        }
        return layerNameList;
    }

    /**
     * Uses the layer definition's export flag when the table and its definition exist. Otherwise
     * the answer depends only on whether the edition setting equals "product", ignoring case.
     */
    private static boolean isLayerExportable(String tableName) {
        TableQuery table = DataManager.getInstance().getTableByName(tableName);
        if (table != null && table.getLayerDef() != null) {
            return table.getLayerDef().isExportShape();
        }

        return "product".equalsIgnoreCase(AppSettings.getInstance().getProductName());
    }

    /**
     * shapefile附带的文件扩展名
     */
    private String[] shapeExtensions = new String[]{".cpg", ".dbf", ".prj", ".shp", ".shx"};

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    /**
     * The order of the steps matters: the table names must be read before initView, because
     * loadExportLayers uses the static tableNames.
     */
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // 1、布局文件
        setContentView(R.layout.activity_export_shape);
        setTitle("导出shp");
        setActionInfo("导出shp");
        // 2、读取上下文传递过来的数据
        readTableNamesFromIntent();
        //3、初始化布局内容，主要是List
        initView();
        // 4、添加导出按钮
        addMenuButton("导出", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // adapter stays null when initView found no exportable layers.
                if (adapter == null) {
                    Toast.makeText(ExportShapeActivity.this, "没有可供导出的图层！", Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                setActionInfo("执行导出shp");
                if (adapter != null && adapter.hasSelection()) {
                    ArrayList<SavedItemState> listChecked = adapter.getCheckedItems();
                    // The collision check compares the checked layers against whatever base names
                    // are already in shapeDir.
                    ArrayList<String> listOutputName = listOutputNames();
                    ArrayList<String> listTableName = getExistingLayerNames(listChecked,
                            listOutputName);

                    if (listTableName.size() > 0) {
                        String msg = "shp文件目录中已存在\"" + listTableName.toString()
                                + "\"图层, 继续导出会覆盖已导出内容，确定继续导出？";
                        Dialogs.getInstance();
                        Dialogs.showChoiceMessage(ExportShapeActivity.this, AppConstants.appName, msg, false,
                                new Dialogs.SafeClickListener() {
                                    @Override
                                    public void onClickListener_try(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        // Only the cancel button aborts; any other click starts
                                        // the export.
                                        if (v.getId() == R.id.dialog_cancel) {
                                            return;
                                        }

                                        // 开始导出
                                        startExport();
                                    }
                                });
                    } else {
                        // 开始导出
                        startExport();
                    }

                } else {
                    Toast.makeText(ExportShapeActivity.this, "请选择要导出的图层！", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Runs on every resume, including the first one right after onCreate, whenever the list has an
     * adapter.
     */
    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        if (adapter != null) {
            adapter.selectAll2();
        }
    }

    /**
     * The checks and the launch of ExportTask are inside run_try; they stop with a Toast when
     * space is short.
     */
    private void startExport() {
        new SafeRunnable(ExportShapeActivity.this) {
            @Override
            public void run_try(Context context) throws Exception {
                Logger.log("");

                // 计算磁盘容量剩余，判断容量是否够用
                String usableSpace = FileUtils2.getAvailableSize(shapeDir);

                // 当前数据库路径
                long totalSpace = new File(dbPath).length();
                if (TextUtils.isEmpty(usableSpace)) {
                    Toast.makeText(ExportShapeActivity.this, "导出shp文件位置的剩余空间不足，请释放空间后导出！",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                if (Long.parseLong(usableSpace) < totalSpace * 2L) {
                    Toast.makeText(ExportShapeActivity.this, "导出shp文件位置的剩余空间不足，请释放空间后导出！",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // 初始化输出目录
                outputFolder = new File(shapeDir);
                if (!outputFolder.exists()) {
                    outputFolder.mkdirs();
                }
                // 开始导出数据
                new ExportTask(context, "导出shp").execute();
            }
        };
    }


    /**
     * onStarted starts the progress polling. runTask exports each checked layer and copies its
     * attachments. onFinished reads the Integer status that runTask returns.
     */
    private class ExportTask extends ProgressTask {


        public ExportTask(Context context, String taskName) {
            super(context, taskName);
        }

        /**
         * Holds the last non-zero exporter result across all layers, so 0 means every layer
         * succeeded. Results 0, 3, 0 give 3, and 2, 5 give 5. Attachment copying never changes it.
         */
        int i = 0;

        @Override
        public Object doInBackground() throws Exception {
            //执行导出
            setMessage("执行导出shp");
            // Kept in the field for the moves in onFinished. -2 is returned when nothing is
            // checked, and onFinished treats it as a failure.
            layers = (ArrayList<SavedItemState>) adapter.getCheckedItems();
            if (layers == null || layers.size() == 0) {
                return -2;
            }
            DataProvider activeConnection = DataManager.getInstance().getActiveConnection();

            //获取持久化数据对象
            GeoDatabase db = (GeoDatabase) ObjectStore.getInstance().getObject(dbPath);
            long dbHandle = db.getHandle();

            // 导出指定图层
            for (int j = 0; j < layers.size(); j++) {
                SavedItemState layer = layers.get(j);
                String layerName = layer.getSubtitle();
                currentLayerName = layer.getName();
                // The layer definition's filter is used raw for queryRows and, prefixed with
                // "where ", for the exporter, so the shapefile and the attachments cover the same
                // rows.
                String filter = DataManager.getInstance().getTableByName(layer.getTag()).getLayerDef().getExportCondition();

                String where2 = "";
                if (!TextUtils.isEmpty(filter)) {
                    where2 = "where " + filter;
                }

                //执行导出
                int result = mzShapeIO.zdbPointerToShape(dbHandle, layerName, shapeDir, currentLayerName, where2, true);

                //导出附件
                boolean attachment = DataManager.getInstance().getTableByName(layer.getTag()).getLayerDef()
                        .isExportAttachment();
                // Attachments are copied whenever the layer definition enables it, even if the
                // shapefile export just failed.
                if (attachment == true) {
                    //获取要素值

                    String newName = DataManager.getInstance().getTableByName(layer.getTag())
                            .getLayerDef().getExportDir();
                    boolean numIsChecked = DataManager.getInstance().getTableByName(layer.getTag())
                            .getLayerDef().isTranslateExportDir();
                    boolean autoNameisChecked = DataManager.getInstance().getTableByName(layer.getTag())
                            .getLayerDef().isClassify();
                    boolean photoIsChecked = DataManager.getInstance().getTableByName(layer.getTag())
                            .getLayerDef().isGroupByDirectory();
                    String customName = DataManager.getInstance().getTableByName(layer.getTag())
                            .getLayerDef().getExportAttachNameFormat();


                    RowSet rows = DataManager.getInstance().getTableByName(layer.getTag())
                            .queryRows("*", filter);

                    if (rows != null && rows.getRowCount() > 0) {
                        ArrayList<DataRow> dataRows = rows.getRows();
                        HashMap<String, Integer> folderNums = new HashMap<String, Integer>();

                        for (int r = 0; r < dataRows.size(); r++) {
                            DataRow row = dataRows.get(r);
                            String attachmentName = "";
                            if (!TextUtils.isEmpty(newName)) {
                                // The format flag chooses display values over raw ones. The
                                // auto-name flag joins values with "/", giving nested folders;
                                // otherwise "_" gives one folder. Empty values are skipped. For
                                // fields county、village with values A and B, the path is A/B or
                                // A_B. If county is empty, it is just B.
                                String aliasName[] = newName.split("、");

                                for (int l = 0; l < aliasName.length; l++) {
                                    String fieldName = aliasName[l];
                                    String fieldValue = "";
                                    if (numIsChecked) {
                                        fieldValue = row.getFormattedValue(fieldName);

                                    } else {
                                        fieldValue = row.getValue(fieldName);
                                    }

                                    if (autoNameisChecked) {
                                        if (!TextUtils.isEmpty(fieldValue)) {
                                            if (!TextUtils.isEmpty(attachmentName)) {
                                                //只要非第一个字段，中间都用 / 分隔
                                                attachmentName = attachmentName + "/" + fieldValue;
                                            } else {
                                                attachmentName = fieldValue;
                                            }
                                        }
                                    } else {
                                        //只要非第一个字段，中间都用下划线_ 分隔
                                        if (!TextUtils.isEmpty(fieldValue)) {
                                            if (!TextUtils.isEmpty(attachmentName)) {
                                                attachmentName = attachmentName + "_" + fieldValue;
                                            } else {
                                                attachmentName = fieldValue;
                                            }
                                        }
                                    }


                                }
                            }


                            // Parses the file-name template. Text outside brackets is copied as
                            // is, [field] becomes the row's display value, [field#x] becomes
                            // alias(value), and [number] stays as a literal placeholder.
                            // IMG_[county]_[number] with county A gives IMG_A_number.
                            String photoFormated = "";
                            if (!TextUtils.isEmpty(customName)) {
                                String changedContent = customName;
                                int length = changedContent.length();
                                StringBuilder changedName = new StringBuilder("");
                                // 逐字解析命名规则：[]内为字段名，其余为纯文本
                                boolean isField = false;
                                // An empty field value turns gatherMode off, so plain text is
                                // dropped until a later field has a value. [a]-[b] with a empty
                                // and b = 2 gives 2, because the "-" is skipped.
                                boolean gatherMode = true;
                                String field_means_item = "";
                                for (int i = 0; i < length; i++) {
                                    String str_means_item = changedContent.substring(i, i + 1);
                                    if ("[".equals(str_means_item)) {
                                        isField = true;//标识为字段名开始
                                    } else if ("]".equals(str_means_item)) {
                                        isField = false;//标识为字段名结束
                                        //判断是否是序列号
                                        if (field_means_item.toString().equalsIgnoreCase("number")) {
                                            changedName.append("number");
                                            field_means_item = "";
                                            continue;
                                        }
                                        //带“#”的字段
                                        if (field_means_item.toString().contains("#")) {
                                            //按照“#”字符分割字符串
                                            String[] itemName = field_means_item.toString().split("#");
                                            // Only the part before the first "#" is used as the
                                            // field name. The alias comes from the table named by
                                            // the subtitle.
                                            String cname = itemName[0];     //字段名
                                            FieldDef fld = DataManager.getInstance().getTableByName(layerName)
                                                    .findField(cname);
                                            String cvalue = row.getFormattedValue(cname);
                                            if (!TextUtils.isEmpty(cvalue)) {
                                                //增加文件名
                                                changedName.append(fld.aliasName + "(" + cvalue + ")");
                                                gatherMode = true;
                                            } else {
                                                gatherMode = false;
                                            }

                                        } else {

                                            //根据属性名字找对应属性值，如果有，就附加该属性值
                                            String field_field_value = row.getFormattedValue(field_means_item.toString());

                                            if (!TextUtils.isEmpty(field_field_value)) {
                                                //增加文件名
                                                changedName.append(field_field_value);
                                                gatherMode = true;
                                            } else {
                                                gatherMode = false;
                                            }
                                        }

                                        //清空解析结果
                                        field_means_item = "";
                                    } else {
                                        //字段名内的字符
                                        if (isField == true) {
                                            // Characters inside brackets are collected, not
                                            // output. A "[" that is never closed drops the rest of
                                            // the template, so ab[c gives ab.
                                            field_means_item += str_means_item;
                                            continue;
                                        }

                                        //增加纯文本
                                        if (gatherMode == true) {
                                            changedName.append(str_means_item);
                                            continue;
                                        }
                                    }
                                }
                                photoFormated = changedName.toString();
                            }


                            // The source file is found at
                            // root/数据/projectFolder/附件/adjunct_path/adjunct_name, built from the
                            // FS_DOCUMENT row.
                            String imgFolder = AppSettings.getInstance().getRootDir();
                            // shapeDir already ends with "/", so this path holds a doubled slash.
                            // The folder name currentLayerName + "附件" is exactly what
                            // moveAttachmentFolders looks for later. The folder is created for
                            // every row, even one with no attachments.
                            String attachFilePath = shapeDir + "/" + currentLayerName + "附件";
                            if (!TextUtils.isEmpty(attachmentName)) {
                                attachFilePath = shapeDir + "/" + currentLayerName + "附件/" + attachmentName;
                            }
                            File photoPath = new File(attachFilePath);
                            if (!photoPath.exists()) {
                                photoPath.mkdirs();
                            }


                            // The feature's mzguid links it to FS_DOCUMENT.main_body_guid. Single
                            // quotes are doubled so the value stays one SQL literal; O'B becomes
                            // 'O''B'.
                            String objectId = row.getValue("mzguid");


                            if (!TextUtils.isEmpty(objectId) && activeConnection != null) {
                                RowSet rs = null;
                                String sqlStr = "SELECT PK_UID,ADJUNCT_TYPE,MZGUID,PROJECT_ID,PROJECT_NAME,MAIN_BODY_TABLE_ID,MAIN_BODY_GUID,ADJUNCT_PATH,ADJUNCT_NAME_FORMAT,ADJUNCT_NAME,ADJUNCT_LON,ADJUNCT_LAT,ADJUNCT_TIME,ADJUNCT_UPLOAD_TIME,ADJUNCT_ORDER,ADJUNCT_INFO,ADJUNCT_AUTH FROM FS_DOCUMENT where main_body_guid =  " + "'" + objectId.replace("'", "''") + "'";
                                rs = activeConnection.queryAll(sqlStr);

                                if (rs != null && rs.getRowCount() > 0) {
                                    ArrayList<DataRow> rows2 = rs.getRows();
                                    String projectFolder = AppSettings.getInstance().getProjectDir();
                                    int size = rows2.size();
                                    // Counts only attachments whose source file exists, and
                                    // continues across features that share a folder and a name. Three records with the second
                                    // file missing are numbered 1 and 2.
                                    String numKey = attachFilePath + "/" + photoFormated;
                                    int renameNum = folderNums.containsKey(numKey) ? folderNums.get(numKey) : 0;
                                    for (int k = 0; k < size; k++) {
                                        DataRow r2 = rows2.get(k);
                                        String fileRoot = projectFolder + "/附件/";
                                        String filePath = r2.getValue("adjunct_path") + "/";
                                        String fileName = r2.getValue("adjunct_name");
                                        String allPath = imgFolder + "/数据/" + fileRoot + filePath + fileName;


                                        File orginAttach = new File(allPath);
                                        if (orginAttach.exists()) {

                                            renameNum++;
                                            folderNums.put(numKey, renameNum);
                                            String finalName = fileName;

                                            if (!TextUtils.isEmpty(photoFormated)) {
                                                // 替换序号占位符number
                                                if (photoFormated.contains("number")) {
                                                    // The extension is the part after the last dot of
                                                    // the original name. p.jpg with template IMG_number
                                                    // as the second existing file becomes IMG_2.jpg.
                                                    // Without a template, the original name is kept.
                                                    String fName = fileExtension(fileName);
                                                    String newPhotoFormated = photoFormated.replace("number", "" + renameNum);
                                                    finalName = newPhotoFormated + fName;
                                                } else {
                                                    String fName = fileExtension(fileName);
                                                    finalName = photoFormated + (renameNum > 1 ? "_" + renameNum : "") + fName;
                                                }
                                            }

                                            // When grouping is on, types "1", "2" and "3" go into
                                            // 照片, 视频 and 录音 subfolders, and files of any other
                                            // type are not copied. When grouping is off, every
                                            // file goes straight into the feature's folder.
                                            if (photoIsChecked) {
                                                String fileType = r2.getValue("adjunct_type");
                                                if (fileType.equals("1")) {
                                                    //照片
                                                    File photoFolder = new File(attachFilePath + "/照片");
                                                    if (!photoFolder.exists()) {
                                                        photoFolder.mkdirs();
                                                    }
                                                    String newFilePath = attachFilePath + "/照片/" + finalName;
                                                    copyFile(allPath, newFilePath);

                                                } else if (fileType.equals("2")) {
                                                    //视频
                                                    File videoFolder = new File(attachFilePath + "/视频");
                                                    if (!videoFolder.exists()) {
                                                        videoFolder.mkdirs();
                                                    }
                                                    String newFilePath = attachFilePath + "/视频/" + finalName;
                                                    copyFile(allPath, newFilePath);

                                                } else if (fileType.equals("3")) {
                                                    //录音
                                                    File voiceFolder = new File(attachFilePath + "/录音");
                                                    if (!voiceFolder.exists()) {
                                                        voiceFolder.mkdirs();
                                                    }
                                                    String newFilePath = attachFilePath + "/录音/" + finalName;
                                                    copyFile(allPath, newFilePath);
                                                }
                                            } else {
                                                String newFilePath = attachFilePath + "/" + finalName;
                                                copyFile(allPath, newFilePath);
                                            }

                                        }

                                    }


                                }

                            }


                        }
                    }

                }
                // Only a non-zero result overwrites i, so a later success never hides an earlier
                // failure code.
                if (result != 0) {
                    i = result;
                }
            }

            return i;
        }

        /**
         * Resets the stop flag before the first poll, which is posted one second after the task
         * starts.
         */
        @Override
        protected void onStart() throws Exception {
            finished = false;
            handler.postDelayed(progressRunnable, 1000);
        }


        /**
         * Success requires exactly 0. The moves then run with the shapefiles first and the
         * attachments second, for the reason given at moveAttachmentFolders, and the activity
         * closes. finished is set afterwards, so the next poll shows the completion text.
         */
        @Override
        public boolean onResult(Context context, Object o) throws Exception {

            int result = (int) o;
            //更新UI
            if (result == 0) {
                setMessage("shp导出成功");
                Toast.makeText(ExportShapeActivity.this, "shp导出成功！", Toast.LENGTH_LONG)
                        .show();

                // 把shape文件移动到自定义的shape路径
                moveShapeFiles();

                // 把附件目录移动到导出的目录
                moveAttachmentFolders();

                // 导出完成，关闭当前界面
                ExportShapeActivity.this.finish();
            } else {
                Toast.makeText(ExportShapeActivity.this, "shp导出失败！", Toast.LENGTH_LONG).show();
            }

            finished = true;
            return false;
        }


    }

    /**
     * Copies the file in chunks and deletes the source only after both streams are closed. A
     * missing source does nothing. Any exception is logged and leaves the source in place.
     */
    public void moveFile(String oldPath, String newPath) {
        Logger.log("");
        int byteread = 0;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                oldfile.delete();
            }
        } catch (Exception e) {
            app.log.Logger.error("", "复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }


    /**
     * Same as moveFile but keeps the source. FileOutputStream truncates an existing target, so a
     * file with the same name is overwritten.
     */
    public void copyFile(String oldPath, String newPath) {
        Logger.log("");
        int byteread = 0;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            app.log.Logger.error("", "复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String fileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot) : "";
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径 如：/sdcard/data
     * @param newPath String 复制后路径 如：/data/data/xxx
     * @return boolean
     */
    public boolean copyFolder(String oldPath, String newPath) {
        try {
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                if (!newFile.mkdirs()) {
                    Log.e("--Method--", "copyFolder: cannot create directory.");
                    return false;
                }
            }
            File oldFile = new File(oldPath);
            String[] files = oldFile.list();
            File temp;
            for (String file : files) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file);
                } else {
                    temp = new File(oldPath + File.separator + file);
                }

                if (temp.isDirectory()) {   //如果是子文件夹
                    if (!copyFolder(oldPath + "/" + file, newPath + "/" + file)) {
                        return false;
                    }
                } else if (!temp.exists()) {
                    Log.e("--Method--", "copyFolder:  oldFile not exist.");
                    return false;
                } else if (!temp.isFile()) {
                    Log.e("--Method--", "copyFolder:  oldFile not file.");
                    return false;
                } else if (!temp.canRead()) {
                    Log.e("--Method--", "copyFolder:  oldFile cannot read.");
                    return false;
                } else {
                    FileInputStream fileInputStream = new FileInputStream(temp);
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(newPath + "/" +
                                temp.getName());
                        byte[] buffer = new byte[1024];
                        int byteRead;
                        while ((byteRead = fileInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, byteRead);
                        }
                        fileInputStream.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } finally {
                        closeQuietly(fileInputStream);
                        closeQuietly(fileOutputStream);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件夹
     *
     * @param folderPath String 文件夹路径及名称 如c:/abc
     * @return boolean
     */
    public boolean deleteFolder(String folderPath) {
        Logger.log("");
        //删除完里面所有内容
        String path = folderPath;
        if (!path.endsWith(File.separator))
            path = path + File.separator;
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                if (!new File(files[i].getAbsolutePath()).delete())
                    break;
            } else {
                flag = deleteFolder(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        //删除当前空目录
        return dirFile.delete();
    }

    /**
     * 读取跳转界面时候携带的表名上下文对象
     */
    private void readTableNamesFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            tableNames = intent.getStringArrayListExtra(ExportShapeActivity.TABLE_NAMES_EXTRA);
        }
    }

    /**
     * 初始化布局内容，主要是List
     */
    private void initView() {
        ListView layerList = (ListView) findViewById(R.id.export_shape_listview);
        TextView export_path = (TextView) findViewById(R.id.shape_path);
        dbPath = AppSettings.getInstanceWithContext(ExportShapeActivity.this).getString3("ZDBPATH");
        // The database's parent folder name keeps exports from different projects apart under
        // Shape/.
        folderName = new File(dbPath).getParentFile().getName();
        shapeDir = AppSettings.getInstance().getRootDir() + "/Shape/" + folderName + "/";
        export_path.setText(shapeDir);
        //1、构建图层列表
        ArrayList<SavedItemState> beans = loadExportLayers();
        if (beans == null || beans.size() == 0) {
            return;
        }
        adapter = new ExportShapeAdapter(this,beans);
        layerList.setAdapter(adapter);

        progressView = (TextView) findViewById(R.id.progress_shape);
    }

}
