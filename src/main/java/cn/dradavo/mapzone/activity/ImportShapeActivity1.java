/*
 * Imports a shapefile into the project's spatial database, either as a new feature layer or
 * appended to the existing layer whose table id matches the table name passed in. onCreate_try
 * reads the intent extras and builds the views. It detects the coordinate system from the sibling
 * .prj file into srid and lists target layers in a RecyclerView with the first row preselected.
 * The "导入" menu button branches on templateType: new-layer mode collects a name and alias, then
 * runImportTask creates the table, tags its geometry type and adds it to the map. Append mode
 * checks that the layer's SRID matches and then runs importShapeData. Both run the native import
 * inside a ProgressTask and finish with RESULT_OK on success.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.DividerItemDecoration;
import app.adapter.ImportShapeAdapter;
import app.backup2.FileUtils2;
import app.backup2.LogUploader;
import app.dialog.Dialogs;
import app.fragment.LayerManagerFragment;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.project.MapDocumentManager;
import app.render.geometry.SymbolStyleFactory;
import app.store.ObjectStore;
import app.util.AppSettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.lorvetec.api.spatialdatabase.mzShapeIO;
import com.lorvetec.api.spatialreference.mzSpatialReferenceFactory;
import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import geodatabase.GeoDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import data.DataManager;
import data.TableConfig;
import data.TableQuery;

import layer.CoordinateSystemManager;
import layer.Projection;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import nl.GdalUtils;

import org.gdal.osr.SpatialReference;

import task.ProgressTask;
import task.TaskCallback;

import constants.AppConstants;

import render.LayerRenderer;

/**
 * shp 数据导入
 */
public class ImportShapeActivity1 extends MzTitleBarActivity {

    private TextView shapeNameView, layerSridView;

    private RecyclerView layerRecyclerView;
    private ImportShapeAdapter adapter;
    // 固有图层列表
    private ArrayList<SavedItemState> layerList;
    private Context context = this;
    private String shpPath = "";
    private String shpName = "";
    // 追加导入时的目标表名
    private String importTableName;
    /**
     * Holds "SHP_IMPORT_NEW_LAYER" or "SHP_IMPORT_APPEND_DATA", always compared ignoring case. Any
     * other value leaves the title unset and the list empty, and the import button then stops
     * at its selection check.
     */
    private String templateType;
    /**
     * Set by setupSrsSelector to -1 when no .prj was found, or to 0 when the factory returned 0
     * and the user must pick a system. Any other value is the detected or user-chosen id. The
     * new-layer flow refuses -1 and 0, and the append flow compares it with the target layer's
     * SRID.
     */
    private int srid;
    private String srsName;
    /**
     * Set by detectSrid and reused in the missing-file messages of setupSrsSelector and
     * showCreateLayerDialog.
     */
    private String prjFileName;
    /**
     * -1 means no selection to the import button. initData sets it to 0 after building the list.
     */
    public int selectedIndex = -1;
    /**
     * Set by the import button before either flow starts. addImportedLayer reads it to decide
     * whether the new-layer table configuration rules apply.
     */
    private boolean importNewLayer = false;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        // Order matters here. readIntentExtras must run first because initTitle and initData
        // branch on templateType. initView must run before initData, which writes to shapeNameView
        // and layerSridView and attaches the adapter.
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_import_shape1);
        readIntentExtras();
        initTitle();
        initView();
        initData();
        setupImportMenu();
    }

    private void setupImportMenu() {
        addMenuButton("导入", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // shp导入到固有图层
                if (selectedIndex == -1 || selectedIndex >= layerList.size()) {
                    Toast.makeText(context, "选择导入的目标图层!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    LogUploader.logOperation("图层导入");
                    if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
                        importNewLayer = true;
                        showCreateLayerDialog();
                    } else if ("SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
                        // 追加
                        importNewLayer = false;
                        // In append mode layerList holds only the layer matching importTableName,
                        // so the preselected index 0 is that layer.
                        SavedItemState itemState = layerList.get(selectedIndex);
                        confirmAppendImport(itemState);
                    }
                }
            }
        });
    }

    private void initTitle() {
        if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
            // 导入新要素图层
            setTitle("导入shp");
        } else if ("SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
            // 追加
            setTitle("追加shp数据");
        }
    }

    /**
     * 读取从上个页面过来的参数
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Missing keys default to empty strings, and detectSrid then returns -1 for an empty path
        // or name.
        shpPath = extras.getString("SHP_PATH", "");
        shpName = extras.getString("SHP_NAME", "");
        importTableName = extras.getString("IMPORT_SHP_TABLE_NAME", "");
        templateType = extras.getString("templateType", "");
    }

    private void initData() {
        shapeNameView.setText(shpName + "");
        //自动检测坐标系
        setupSrsSelector();
        // Rebuilt on every call. It holds either the single new-layer placeholder or the matching
        // existing layers.
        layerList = new ArrayList<>();
        if ("SHP_IMPORT_NEW_LAYER".equalsIgnoreCase(templateType)) {
            addNewLayerItem();
        } else if ("SHP_IMPORT_APPEND_DATA".equalsIgnoreCase(templateType)) {
            // 获取固有图层列表
            for (SavedItemState itemState : LayerManagerFragment.loadLayerList()) {
                // The subtitle is used as the table id. A row is kept only if it resolves to a
                // feature table whose id equals importTableName ignoring case.
                String tableId = itemState.getSubtitle();
                TableQuery tQuery = DataManager.getInstance().getTableByName(tableId);
                if (tQuery != null) {
                    TableConfig tableConfig = tQuery.getLayerDef();
                    if (tQuery.isGeometry()) {
                        if (tableId.equalsIgnoreCase(importTableName)) {
                            //追加时只追加导入的shp对应的图层
                            layerList.add(itemState);
                        }
                    }
                }
            }
        }
        // Preselects the first row. In new-layer mode this is the placeholder added by
        // addNewLayerItem.
        selectedIndex = 0;
        adapter = new ImportShapeAdapter(this, layerList);
        layerRecyclerView.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);
    }

    /**
     * 增加【导入到新图层】条目
     */
    private void addNewLayerItem() {
        SavedItemState newLayerState = new SavedItemState();
        newLayerState.setTarget(GeometryType.GeometryTypePolygon);
        newLayerState.setName("导入到新图层");
        // Inserted at index 0 so it is the row that initData preselects.
        layerList.add(0, newLayerState);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        shapeNameView = findViewById(R.id.select_shape_name);
        layerSridView = findViewById(R.id.select_shape_layer_sird);
        layerRecyclerView = findViewById(R.id.import_shape_recyclerview);
        //固有图层列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layerRecyclerView.setLayoutManager(layoutManager);
        //加分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        layerRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * 根据shp同目录下的prj文件检测坐标系
     *
     * @return 坐标系id，找不到prj文件时返回-1
     */
    public int detectSrid() {
        // Returns -1 early, so prjFileName stays unset when the path or name is empty.
        if (TextUtils.isEmpty(shpPath) || TextUtils.isEmpty(shpName)) return -1;

        File shpFile = new File(shpPath);
        String shpDir = shpFile.getParent();
        // Strips everything from the last dot. For example, "roads.shp" gives "roads", and the
        // lookup is "roads.prj" in the parent directory of shpPath.
        String baseName = shpName.substring(0, shpName.lastIndexOf("."));
        prjFileName = baseName + ".prj";

        String prjPath = shpDir + "/" + prjFileName;
        File prjFile = new File(prjPath);

        if (!prjFile.exists()) {
            return -1;
        }

        List<String> prjLines = FileUtils2.readLines(prjFile);
        // Only the first line of the .prj is used as WKT. An empty file yields an empty string.
        String wkt = prjLines.size() > 0 ? prjLines.get(0) : "";

        // GDAL_DATA is set before the SpatialReference is built so GDAL can find its support data
        // directory.
        GdalUtils.setConfigOption("GDAL_DATA", AppSettings.getInstance().getGdalDataDir());

        SpatialReference spa = new SpatialReference();
        spa.ImportFromWkt(wkt);
        spa.MorphFromESRI();
        String finalWkt = spa.ExportToProj4();
        // The trimmed WKT goes to mzSpatialReferenceFactory, whose SRID becomes the return value
        // and is interpreted by setupSrsSelector.
        return new mzSpatialReferenceFactory().getSridByProj4String(finalWkt.trim());
    }


    private void setupSrsSelector() {
        srid = detectSrid();
        // With no .prj, the user is only warned. layerSridView gets no listener, so the new-layer
        // flow stays blocked by the srid check.
        if (srid == -1) {
            Dialogs.getInstance().showAppMessage(this, "检查当前目录是否存在" + prjFileName + "文件！");
            return;
        } else if (srid == 0) {
            // srid == 0，坐标系需要手动选择
            layerSridView.setOnClickListener(new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    CoordinateSystemDialog dialog = new CoordinateSystemDialog(ImportShapeActivity1.this);
                    dialog.show();
                    dialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
                        @Override
                        public void onConfirm(Projection projection) {
                            // Overwrites srid and srsName. showCreateLayerDialog later checks srid
                            // and displays srsName.
                            srid = projection.getCode();
                            srsName = projection.getName();
                            layerSridView.setText(srsName);
                        }
                    });
                }
            });
        } else {
            // 主动匹配坐标系
            srsName = CoordinateSystemManager.getInstance().getName(srid);
            layerSridView.setText(srsName);
        }
    }

    /*
     * 创建图层
     * */
    private void showCreateLayerDialog() {
        // Checked again at click time because srid stays 0 until the user confirms a system in
        // CoordinateSystemDialog.
        if (srid == -1) {
            Dialogs.getInstance().showAppMessage(this, "检查当前目录是否存在" + prjFileName + "文件！");
            return;
        } else if (srid == 0) {
            Dialogs.getInstance().showAppMessage(this, "请选择导入图层坐标系！");
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.creat_new_layer_layout, null);
        final EditText layerNameEdit = layout.findViewById(R.id.layer_name);
        final EditText layerAliasEdit = layout.findViewById(R.id.layer_alans_name);
        final TextView sridView = layout.findViewById(R.id.layer_sird);
        String shapeName = this.shpName;
        // 创建默认图层名称
        String defaultLayerName = shapeName.substring(0, shapeName.lastIndexOf("."));
        layerNameEdit.setText(defaultLayerName);
        layerNameEdit.setSelection(layerNameEdit.length());
        layerAliasEdit.setText(defaultLayerName);
        layerAliasEdit.setSelection(layerNameEdit.length());
        // The dialog only displays the system chosen earlier. It cannot be changed here.
        sridView.setText(srsName);
        Dialogs.getInstance().showViewWithDefaultButtons(this, layout, "创建图层", new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog dialog) {
                String layerName = layerNameEdit.getText().toString();
                String layerAliasName = layerAliasEdit.getText().toString();
                // Each validation failure returns before dismiss, so the dialog stays open for
                // correction.
                if (TextUtils.isEmpty(layerName) || TextUtils.isEmpty(layerAliasName) || srid == -1 || srid == 0) {
                    Toast.makeText(ImportShapeActivity1.this, "请填写图层名、图层别名、坐标系！", Toast.LENGTH_LONG).show();
                    return;
                }
                //判断图层名存在
                if (DataManager.getInstance().getTableByName(layerName) != null) {
                    Toast.makeText(ImportShapeActivity1.this, "图层名已存在！", Toast.LENGTH_LONG).show();
                    return;
                }
                // 检查图层别名是否重复
                if (isAliasExists(layerAliasName)) {
                    Toast.makeText(ImportShapeActivity1.this, "图层别名已存在！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The entered name becomes the table name (shapeNameLayer), and the alias is
                // passed as runImportTask's layerName.
                runImportTask(layerName, layerAliasName);
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建图层并导入数据
     */
    private void runImportTask(String shapeNameLayer, String layerName) {
        // Fields are copied into locals captured by the background callback, so a later change to
        // srid does not affect a running import.
        int sridTemp = srid;
        String shapePath = shpPath;
        // The project database path under "ZDBPATH" is the key for the GeoDatabase held in
        // ObjectStore, both here and in addImportedLayer.
        final String zdbPath = AppSettings.getInstance().getString3("ZDBPATH");

        new ProgressTask(context,
                "导入中....",
                new TaskCallback() {
                    @Override
                    public Object doingOperate() {
                        GeoDatabase zdb = (GeoDatabase) ObjectStore.getInstance().getObject(zdbPath);
                        long zdbHandler = zdb.getHandle();
                        // The returned int travels to resultOperate as msg. Only 0 triggers the
                        // geometry-type update below.
                        int code = mzShapeIO.shapeToZdbPointer(
                                shapePath,
                                zdbHandler,
                                shapeNameLayer,
                                layerName,
                                sridTemp,
                                2,
                                "");
                        //更新图层类型
                        if (code == 0) {
                            UniNativeDB unativeDB = new UniNativeDB(zdbHandler);
                            // 转义单引号，避免图层名破坏SQL语句
                            String escapedName = shapeNameLayer.replace("'", "''");
                            String querySql = "SELECT L_TYPE FROM FL_SYS_GEODATASET where s_table_name='" + escapedName + "'";
                            UniNativeDBCursor cursor = unativeDB.rawQuery2(querySql);
                            String tableType = "";
                            // Each row overwrites tableType, so the last row wins. The checks run
                            // in order: a type containing POINT gives "3", LINE gives "4", POLYGON
                            // gives "5". For example, "MULTILINESTRING" gives "4". A type matching
                            // none of them keeps the previous value.
                            while (cursor.moveToNext()) {
                                String geomType = cursor.getValue(0).toUpperCase();
                                if (geomType.contains("POINT")) {
                                    tableType = "3";
                                } else if (geomType.contains("LINE")) {
                                    tableType = "4";
                                } else if (geomType.contains("POLYGON")) {
                                    tableType = "5";
                                }

                            }
                            // Writes the derived type into FL_SYS_TABLE for the row whose
                            // s_tableid equals the new table name. If no row was read, tableType
                            // is an empty string.
                            String updateSql = "update FL_SYS_TABLE set i_tabletype='"
                                    + tableType + "' where s_tableid='"
                                    + escapedName + "'";
                            unativeDB.execSql(updateSql);
                        }
                        return code;
                    }

                    @Override
                    public boolean resultOperate(Context context, Object msg) {
                        int code = (int) msg;
                        // Every non-zero code shows an error first. Only code 12 also adds the
                        // layer, the same as a clean import.
                        if (code != 0) {
                            showImportError(code);
                            // 导入成功，但是有部分数据有错误
                            if (code == 12) {
                                // 把导入的新图层加入到地图中来
                                addImportedLayer(context, zdbPath, shapeNameLayer, layerName, sridTemp);
                            }
                        } else {
                            // 把导入的新图层加入到地图中来
                            addImportedLayer(context, zdbPath, shapeNameLayer, layerName, sridTemp);
                        }
                        return false;
                    }

                    @Override
                    public void resultCancel(Context context) {
                    }
                }).execute();
    }

    /**
     * 把导入的图层加入到地图中来
     */
    private void addImportedLayer(
            Context context,
            String zdbPath,
            String tableName,
            String layerName,
            int sridTemp) {
        // 创建新图层，并加入到地图窗口中来
        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // This is the same GeoDatabase object the import wrote into. It is opened by path before
        // the new table's dataset is read.
        GeoDatabase geoDatabase = (GeoDatabase) ObjectStore.getInstance().getObject(zdbPath);
        // 打开数据库
        geoDatabase.open(zdbPath);
        //拿到sql层，建立矢量图层
        FeatureLayer featureLayer = new FeatureLayer(geoDatabase.getDataset(tableName), layerName);
        // The renderer has one symbol under an empty key, built by SymbolStyleFactory from the new
        // dataset.
        LayerRenderer newRender = new LayerRenderer("", featureLayer.getGeometryType());
        newRender.addSymbol("", SymbolStyleFactory.createSymbolByFeature(featureLayer.getDataLayer()));
        featureLayer.setSymbology(newRender);
        // The layer is added to the live map, registered with the map document along with its SRID
        // and database path (which saves the document), and the project data is reloaded from
        // the project file's directory so the new table is known.
        mapControl.getGeoMap().addMainLayer(featureLayer);
        MapDocumentManager mapDocManager = MapDocumentManager.getInstance(context);
        mapDocManager.addLayerFromItem(mapControl, featureLayer, sridTemp, zdbPath);
        mapDocManager.loadProjectData(context, new File(AppSettings.getInstance().getOrgCode()).getParent(), geoDatabase);
        //刷新
        mapControl.getGeoMap().requestRedraw();

        Toast.makeText(context, "shp导入成功!", Toast.LENGTH_LONG).show();
        // Only the new-layer flow reaches addImportedLayer, so importNewLayer is true here. The
        // configuration flag alone decides this block.
        if (APPConfiguration.ProjectProperties.isCanEditWhenImportNewLayer && importNewLayer) {
            // 导入默认变为【可编辑、可拍照】
            TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
            TableConfig tableConfig = tableQuery.getLayerDef();
            tableConfig.setEditMode("1");
            tableConfig.setUpdateTime(FileUtils2.getTimestamp());
            // 广播消息，可拍照状态已更改
            sendClockBroadcast(tableName);
        }

        // Both blocks can run for the same table. This one runs second, so the table ends up with
        // the clock state set and editable set to false.
        if ("project".equalsIgnoreCase(getResources().getString(R.string.app_controlas_type)) && importNewLayer) {
            // 导入新图层，默认为不可编辑
            TableQuery tableQuery = DataManager.getInstance().getTableByName(tableName);
            TableConfig tableConfig = tableQuery.getLayerDef();
            tableConfig.setEditMode("0");
            tableConfig.setUpdateTime(FileUtils2.getTimestamp());
        }
        // Reports success to the caller and closes the activity. This runs even when code 12
        // dropped some records.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private boolean isAliasExists(String aliasName) {
        // The input is trimmed and uppercased, then compared ignoring case with each table's
        // untrimmed alias. For example, " Roads " matches "ROADS".
        String alias = aliasName.trim().toUpperCase();
        for (TableQuery query : DataManager.getInstance().getAllTables()) {
            String tempAliasName = query.groupInfo.tableAlias.toUpperCase();
            if (tempAliasName.equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    private void showImportError(int code) {
        // Read before branching. For code 12 the text is parsed for a count, otherwise it is shown
        // to the user when non-empty.
        String errorDesc = mzShapeIO.getLastError(); // 错误描述
        if (code == 12) {
            showImportSuccessDialog(this, errorDesc);
        } else if (!TextUtils.isEmpty(errorDesc)) {
            // 提示接口返回的错误信息
            Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!" + errorDesc);
        } else {
            // Reached only when the native error text is empty. Codes not listed here show
            // nothing.
            switch (code) {
                case 1:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!shp文件路径错误");
                    break;
                case 2:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!打开Shp文件失败");
                    break;
                case 3:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!打开dbf文件失败");
                    break;
                case 4:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!对象不正确");
                    break;
                case 5:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!sql错误");
                    break;
                case 6:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!zdb打开错误");
                    break;
                case 9:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!shp与当前图层类型不一致");
                    break;
            }
        }
    }

    private void showImportSuccessDialog(Activity activity, String errorDesc) {
        String count = "";

        // Takes the text after the first colon as the count. For example, "x:5" gives "5". Without
        // a colon the count stays empty and the sentence shows a blank number.
        String[] errors = errorDesc.split(":");
        if (errors.length > 1) {
            count = errors[1];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        View view = LayoutInflater.from(activity).inflate(R.layout.view_warning_layout, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvErrorMessage = view.findViewById(R.id.tv_error_message);
        String message = "shp数据导入已完成。";

        tvMessage.setText(message);
        String errorMessage = " 请注意：有" + count + "条存在错误的数据在导入过程中被忽略，仅导入有效数据。";
        tvErrorMessage.setText(errorMessage);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // Touches outside do not close the dialog, but setCancelable(true) still lets the back key
        // dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * @param layerItemState 目标图层
     */
    public void confirmAppendImport(final SavedItemState layerItemState) {
        String message = "是否把" + this.shpName + "导入到" + layerItemState.getName() + "中？";

        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, message, false, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog dialog) {
                // Any view other than the cancel button proceeds with the append.
                if (view.getId() == R.id.dialog_cancel) {
                    dialog.dismiss();
                    return;
                }
                //真实的图层名称
                String layerName = layerItemState.getSubtitle();
                String tableAlias = layerItemState.getName();
                dialog.dismiss();
                // The target layer's SRID comes from its dataset in the current map. Any
                // difference from the detected or chosen srid aborts before importing.
                int layerSrid = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName).getDataLayer().getProjection().getCode();
                //比较坐标系
                if (layerSrid != srid) {
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName, "shp导入失败!shp的坐标系与图层的坐标系不一致");
                    return;
                }
                dialog.dismiss();
                String targetPath = shpPath;
                // The database path comes from the layer's own workspace, so the data goes into
                // the database that actually holds that layer.
                String targetZdbPath = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName).getDataLayer().getDatabase().getPath();
                //写入uzd（传统库）
                importShapeData(targetPath, targetZdbPath, layerName, tableAlias, layerSrid);
            }
        });
    }

    /**
     * 导入shp数据
     */
    private void importShapeData(
            String shapePath,
            String zdbPath,
            String layerName,
            String tableAlias,
            int sridTemp) {
        new ProgressTask(context,
                "导入中.....",
                new TaskCallback() {
                    @Override
                    public Object doingOperate() {
                        // 取到zdb的句柄
                        GeoDatabase zdb = (GeoDatabase) ObjectStore.getInstance().getObject(zdbPath);
                        long zdbHandler = zdb.getHandle();
                        // Unlike runImportTask, there is no geometry-type update and no map
                        // addition, because the layer already exists.
                        return mzShapeIO.shapeToZdbPointer(
                                shapePath,
                                zdbHandler,
                                layerName,
                                tableAlias,
                                sridTemp,
                                2,
                                "");
                    }

                    @Override
                    public boolean resultOperate(Context context, Object msg) {
                        int code = (int) msg;
                        // Code 12 shows the partial-success dialog, but only code 0 finishes the
                        // activity here.
                        if (code != 0) {
                            showImportError(code);
                        } else {
                            Toast.makeText(context, "shp导入成功!", Toast.LENGTH_LONG).show();

                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        return false;
                    }

                    @Override
                    public void resultCancel(Context context) {
                    }
                }).execute();
    }

    /**
     * 发送可拍照状态广播
     */
    private void sendClockBroadcast(String dataName) {
        Intent intent = new Intent();
        // Receivers of the "ISDATACLOCK" action get the table name under "FeatureLayerName".
        intent.setAction("ISDATACLOCK");
        intent.putExtra("FeatureLayerName", dataName);
        sendBroadcast(intent);
    }

    @Override
    public boolean beforeActivityFinish() {
        return super.beforeActivityFinish();
    }

    @Override
    protected boolean keycodeBack() {
        return super.keycodeBack();
    }
}
