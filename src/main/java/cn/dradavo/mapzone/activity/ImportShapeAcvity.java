/*
 * Lets the user pick a shapefile from external storage and import it either into a new layer or
 * into an existing editable layer of the current map. The embedded FileBrowserView lists folders
 * and .shp files. Picking a file records its path in static fields, hides the browser and resolves
 * a coordinate system id from the .prj file beside it. The menu's import button then branches on
 * the selected list row: row 0 opens a create-layer dialog that leads to importShapeFile and
 * addShapeLayer, and any other row goes through showImportTargetDialog to importIntoExistingLayer.
 * Both imports run the native conversion in a ProgressTask and report non-zero codes through
 * showImportError.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.util.Logger;
import app.dialog.Dialogs;
import app.store.ObjectStore;
import app.backup2.FileUtils2;
import app.backup2.LogUploader;
import app.adapter.DividerItemDecoration;
import app.adapter.FileItemAdapter;
import app.adapter.ImportShapeAdapter;
import app.fragment.LayerManagerFragment;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.project.MapDocumentManager;
import app.render.geometry.SymbolStyleFactory;
import data.DataManager;
import data.TableConfig;
import data.TableQuery;
import geodatabase.GeoDatabase;
import layer.CoordinateSystemManager;
import layer.Projection;
import nl.GdalUtils;
import task.ProgressTask;
import task.TaskCallback;
import constants.AppConstants;
import render.LayerRenderer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.gdal.osr.SpatialReference;

public class ImportShapeAcvity extends MzTitleBarActivity {

    private RecyclerView recyclerView;
    private ImportShapeAdapter adapter;
    /**
     * Target rows for the recycler view: row 0 is always the "new layer" entry and the rest are
     * editable existing layers, so an index here equals selectedPosition.
     */
    private ArrayList<SavedItemState> items;

    private FileBrowserView fileBrowser;
    private FrameLayout browserContainer;

    private TextView fileNameView;
    private TextView openBrowserView;

    /**
     * Coordinate system id of the chosen shapefile. -1 means no .prj file or no selected file, and
     * 0 means the user must pick one through CoordinateSystemDialog. Any other value comes from
     * resolveSrid or from that dialog.
     */
    private int srid;
    private String sridName;
    private TextView sridView;

    /**
     * Base name of the selected shapefile with ".prj" appended, kept so the missing-file messages
     * can name it.
     */
    private String prjFileName;

    /**
     * Static, so these keep their values across instances of the activity until another file is
     * picked. resolveSrid and both import paths read them.
     */
    public static String selectedFileName = "";
    public static String selectedFilePath = "";
    /**
     * Row picked in the target list. -1 until the user taps a row, and the import button refuses
     * to proceed while it stays -1.
     */
    public int selectedPosition = -1;

    private Context context = this;

    /**
     * True while the file browser is on screen. It blocks the import button and makes back/finish
     * step up a directory instead of leaving.
     */
    private boolean browserShown = true;
    /**
     * Set by the import button before either dialog opens. addShapeLayer reads it to decide
     * whether to adjust the new table's config.
     */
    private boolean createNewLayer = false;
    /**
     * Parent of the directory being shown, or "" at the storage root. Back navigation loads this
     * path, so an empty value means there is no level left to climb.
     */
    private String currentDir = null;

    /**
     * Inflated browser panel that lists subdirectories and .shp files of one directory at a time.
     * It writes the chosen file into the activity's static selection fields.
     */
    class FileBrowserView extends LinearLayout {

        Context context;
        private ListView listView;
        private FileItemAdapter adapter;
        private ArrayList<Map<String, Object>> entries = null;

        private TextView pathView, returnView;
        private View pathLine;

        /**
         * Inflates the list layout into this view, then wires the views and opens the external
         * storage root. bindViews must come after inflation because it looks the views up by id.
         */
        public FileBrowserView(Context conT) {
            super(conT);
            this.context = conT;
            LayoutInflater.from(context).inflate(R.layout.openzdb_list, this);

            bindViews();
        }

        private void bindViews() {

            pathView = findViewById(R.id.file_path);
            pathLine = findViewById(R.id.file_path_line);
            returnView = findViewById(R.id.file_return);
            listView = findViewById(R.id.file_list);

            listView.setOnItemClickListener(itemClickListener);
            returnView.setOnClickListener(new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    // The label is cleared at the root, so this comparison makes the button do
                    // nothing there, even if it were visible.
                    if (returnView.getText().toString().equals("返回上一级")) {
                        loadDirectory(currentDir);
                    }
                }
            });
            loadDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        }


        /**
         * A directory row descends into that directory. A file row ends browsing: it hides the
         * browser, shows the file name and stores the full path and name. initSridSelector runs
         * last because it reads those two static fields.
         */
        private final SafeItemClickListener itemClickListener = new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View arg1, int position, long id) {
                setActionInfo("选择文件夹");
                File file = new File((String) entries.get(position).get("path"));
                if (file.isDirectory()) {

                    String path = (String) entries.get(position).get("path");
                    loadDirectory(path);
                } else {

                    setBrowserVisible(false);

                    fileNameView.setText(entries.get(position).get("name").toString() + "");

                    // The path is taken from the entry itself, so for a directory "/a/b"
                    // and "roads.shp" this gives "/a/b/roads.shp".
                    selectedFilePath = (String) entries.get(position).get("path");
                    selectedFileName = (String) entries.get(position).get("name");

                    initSridSelector();
                }
            }
        };

        /**
         * Rebuilds the entry list for one directory and replaces the adapter. At the external
         * storage root the header shows a fixed label, the up-button is hidden and currentDir
         * becomes "". Anywhere else the header shows the path and currentDir becomes the parent,
         * which the up-button and back key later load.
         */
        public void loadDirectory(String path) {

            new SafeRunnable(ImportShapeAcvity.this) {
                @Override
                public void run_try(Context context) throws Exception {

                    setActionInfo("选择目录");

                    File rootFile = new File(path);
                    File[] files = rootFile.listFiles();
                    if (files == null) {
                        return;
                    }

                    entries = new ArrayList<>();
                    HashMap<String, Object> entry = new HashMap<>();
                    if (path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                        Drawable icon = getResources().getDrawable(R.drawable.icon_dir);
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        pathView.setCompoundDrawablePadding(10);
                        pathView.setCompoundDrawables(icon, null, null, null);
                        pathView.setText("根目录列表");
                        returnView.setText("");
                        returnView.setVisibility(View.GONE);
                        pathLine.setVisibility(View.GONE);
                        currentDir = "";
                    } else {
                        Drawable icon = getResources().getDrawable(R.drawable.icon_dir);
                        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                        returnView.setCompoundDrawablePadding(10);
                        returnView.setCompoundDrawables(icon, null, null, null);
                        returnView.setText("返回上一级");
                        currentDir = rootFile.getParent();

                        pathView.setVisibility(View.VISIBLE);
                        returnView.setVisibility(View.VISIBLE);
                        pathLine.setVisibility(View.VISIBLE);
                        pathView.setText(rootFile.getPath());
                    }
                    // Keeps directories and files whose extension equals ".shp" in any letter
                    // case, so "A.SHP" is listed and "a.dbf" is skipped. Each entry map carries
                    // the keys icon, name and path that the click listener reads.
                    for (int i = 0; i < files.length; ++i) {
                        entry = new HashMap<>();
                        File file = files[i];
                        if (file.isDirectory()) {
                            entry.put("icon", R.drawable.icon_dir);
                            entry.put("name", file.getName());
                            entry.put("path", file.getAbsolutePath());
                        } else {
                            String fileSuffix = FileUtils2.getFileExtension(file.getName());
                            if (fileSuffix.toLowerCase().equals(".shp") ) {
                                entry.put("icon", R.drawable.icon_xml_map);
                                entry.put("name", file.getName());
                                entry.put("path", file.getAbsolutePath());
                            } else {
                                continue;
                            }
                        }
                        entries.add(entry);
                    }
                    // Sorting uses plain String.compareTo on the names, so it is case-sensitive
                    // and does not group folders first. For example "B.shp" sorts before "a".
                    Comparator mycmp = new Comparator<Map<String, Object>>() {
                        @Override
                        public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                            return ((String) o1.get("name")).compareTo((String) o2.get("name"));
                        }

                        @Override
                        public boolean equals(Object obj) {
                            return false;
                        }
                    };
                    // 按文件名排序
                    Collections.sort(entries, mycmp);
                    adapter = new FileItemAdapter(context);
                    adapter.addItems(entries);
                    listView.setAdapter(adapter);
                }
            };
        }
    }

    /**
     * Inserts the synthetic "new layer" row at index 0, which setupMenu treats as the create-layer
     * branch. The polygon target is set on the item only, and the real geometry comes from the
     * shapefile.
     */
    private void addNewLayerItem() {
        SavedItemState item = new SavedItemState();
        item.setTarget(GeometryType.GeometryTypePolygon);
        item.setName("导入到新图层");
        items.add(0, item);
    }


    /**
     * Asks for confirmation before importing into an existing layer. The item's subtitle is used
     * as the table name to look up the map layer. The import starts only if that layer's SRID
     * equals the srid resolved for the file, and the layer's own database path becomes the import
     * target.
     */
    public void showImportTargetDialog(SavedItemState savedItemState) {
        String filePath = selectedFileName;
        String layerName = savedItemState.getName();
        String prompt = "是否把" + filePath + "导入到" + layerName + "中？";

        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName,
                prompt, false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        if (v.getId() == R.id.dialog_cancel) {
                            dialog.dismiss();
                        } else {
                            String tableName = savedItemState.getSubtitle();
                            String layerAliasName = savedItemState.getName();
                            dialog.dismiss();

                            int layerSRID = MapzoneApplication.getInstance().getGeoMap()
                                    .findFeatureLayer(tableName)
                                    .getDataLayer().getProjection().getCode();
                            // A srid of -1 or 0, meaning no .prj file or nothing chosen yet, also
                            // lands here whenever the layer has a real id.
                            if (layerSRID != srid) {
                                Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                                        "shp导入失败!shp的坐标系与图层的坐标系不一致");
                                return;
                            }
                            dialog.dismiss();

                            String shpPath = selectedFilePath;
                            String dbFilePath = MapzoneApplication.getInstance().getGeoMap()
                                    .findFeatureLayer(tableName)
                                    .getDataLayer()
                                    .getDatabase().getPath();
                            int srid = layerSRID;

                            importIntoExistingLayer(shpPath, dbFilePath, tableName, layerAliasName, srid);
                        }
                    }
                });
    }

    /**
     * Checks the srid before building the dialog, pre-fills both name fields from the file's base
     * name, and validates on confirm. The checks run in this order: empty fields or unresolved
     * srid, then an existing table name, then an alias already used in any letter case. Only after
     * all three pass does it start importShapeFile.
     */
    private void showCreateLayerDialog() {

        if (srid == -1) {
            Dialogs.getInstance().showAppMessage(this, "检查当前目录是否存在" + prjFileName + "文件！");
            return;
        }

        if (srid == 0) {
            Dialogs.getInstance().showAppMessage(this, "请选择导入图层坐标系！");
            return;
        }

        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.creat_new_layer_layout, null);
        EditText layerNameEdit = dialogView.findViewById(R.id.layer_name);
        EditText aliasEdit = dialogView.findViewById(R.id.layer_alans_name);
        TextView sridTextView = dialogView.findViewById(R.id.layer_sird);

        // The browser lists only names ending in ".shp", so a dot is present. For example
        // "roads.shp" becomes "roads".
        String subFileName = selectedFileName.substring(0, selectedFileName.lastIndexOf("."));
        layerNameEdit.setText(subFileName);
        layerNameEdit.setSelection(layerNameEdit.length());
        aliasEdit.setText(subFileName);
        // Both fields start with the same text, so the name field's length also puts the alias
        // cursor at its end.
        aliasEdit.setSelection(layerNameEdit.length());

        sridTextView.setText(sridName);

        Dialogs.getInstance().showViewWithDefaultButtons(this, dialogView, "创建图层",
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {

                        String layerName = layerNameEdit.getText().toString();
                        String layerAlias = aliasEdit.getText().toString();
                        if (TextUtils.isEmpty(layerName) || TextUtils.isEmpty(layerAlias)
                                || srid == -1 || srid == 0) {
                            Toast.makeText(ImportShapeAcvity.this,
                                    "请填写图层名、图层别名、坐标系！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (DataManager.getInstance().getTableByName(layerName) != null) {
                            Toast.makeText(ImportShapeAcvity.this,
                                    "图层名已存在！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (isLayerAliasExists(layerAlias)) {
                            Toast.makeText(ImportShapeAcvity.this,
                                    "图层别名已存在！", Toast.LENGTH_LONG).show();
                            return;
                        }

                        importShapeFile(layerName, layerAlias);
                        // The dialog closes right after the import task is started, not after it
                        // finishes.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Imports into the project database stored under the ZDBPATH setting, creating table
     * tableName. Values are copied into finals first so the background callback sees this moment's
     * srid and path. After a zero or 12 return it reads the new table's geometry type from
     * FL_SYS_GEODATASET and writes a matching type flag into FL_SYS_TABLE. Afterwards the result
     * callback adds the layer to the map.
     */
    private void importShapeFile(String layerName, String layerAliasName) {

        final String tableName = layerName;
        final String alias = layerAliasName;
        final int layerSRID = srid;
        final String shapePath = selectedFilePath;
        final String dbFilePath = AppSettings.getInstance().getString3("ZDBPATH");
        new ProgressTask(context, "导入中....", new TaskCallback() {
            @Override
            public Object doingOperate() {
                // The database object is fetched from ObjectStore by its path, so it must already
                // be registered there under ZDBPATH.
                GeoDatabase datasource = ((GeoDatabase) ObjectStore.getInstance().getObject(dbFilePath));

                long ds = datasource.getHandle();
                int nReturn = mzShapeIO.shapeToZdbPointer(shapePath, ds, tableName, alias, layerSRID, 2, "");
                if (nReturn == 0 || nReturn == 12) {
                    UniNativeDB database = new UniNativeDB(ds);
                    // Single quotes are doubled to keep the name inside the SQL literal, so
                    // "O'Neil" becomes 'O''Neil'.
                    String sql = "SELECT L_TYPE FROM FL_SYS_GEODATASET where s_table_name='"
                            + layerName.replace("'", "''") + "'";
                    UniNativeDBCursor sqLiteIterator = database.rawQueryDirect(sql);
                    String tableTypeFlag = "";
                    // The flag follows the upper-cased type: "POINT" gives "3", "LINE" gives "4"
                    // and "POLYGON" gives "5". With several rows the last match wins, and with no
                    // match the update writes an empty string.
                    while (sqLiteIterator.moveToNext()) {
                        String dataset = sqLiteIterator.getValue(0);
                        String lowerCase = dataset.toUpperCase();
                        if (lowerCase.contains("POINT")) {
                            tableTypeFlag = "3";
                        } else if (lowerCase.contains("LINE")) {
                            tableTypeFlag = "4";
                        } else if (lowerCase.contains("POLYGON")) {
                            tableTypeFlag = "5";
                        }
                    }

                    String updateSql = "update FL_SYS_TABLE set i_tabletype='" + tableTypeFlag + "' where s_tableid='"
                            + tableName.replace("'", "''") + "'";
                    database.execSql(updateSql);
                }
                return nReturn;
            }

            @Override
            public boolean resultOperate(Context context, Object obj) {
                int nReturn = (int) obj;
                if (nReturn != 0) {
                    showImportError(nReturn);
                    // A 12 return shows the skipped-records warning and still adds the layer. The
                    // type-flag update above also ran for this return.
                    if (nReturn == 12) { //如果因为有跳过项导致导入失败
                        addShapeLayer(context, dbFilePath, tableName, alias, layerSRID);
                    }
                } else {
                    addShapeLayer(context, dbFilePath, tableName, alias, layerSRID);
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {
            }
        }).execute();
    }

    /**
     * The browser and the button that reopens it are never visible together, and browserShown
     * follows the same value.
     */
    private void setBrowserVisible(boolean visible) {
        browserShown = visible;
        if (visible) {
            browserContainer.setVisibility(View.VISIBLE);
            openBrowserView.setVisibility(View.GONE);
        } else {
            browserContainer.setVisibility(View.GONE);
            openBrowserView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView. It keeps only layers whose table DataManager finds and whose
     * config is editable, then prepends the new-layer row before creating the adapter so positions
     * match the selection logic. The file browser is created here, and its constructor immediately
     * lists the storage root.
     */
    private void initView() {

        recyclerView = findViewById(R.id.import_shape_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(divider);

        ArrayList<SavedItemState> allItems = LayerManagerFragment.loadLayerList();
        items = new ArrayList<>();
        for (SavedItemState item : allItems) {
            String tableName = item.getSubtitle();
            TableQuery layer = DataManager.getInstance().getTableByName(tableName);
            if (layer != null && layer.getLayerDef().isEditable()) {
                items.add(item);
            }
        }

        addNewLayerItem();

        adapter = new ImportShapeAdapter(this, items);
        recyclerView.setAdapter(adapter);

        browserContainer = findViewById(R.id.find_shp_layout);
        fileBrowser = new FileBrowserView(this);
        browserContainer.addView(fileBrowser);

        fileNameView = findViewById(R.id.select_shape_name);
        sridView = findViewById(R.id.select_shape_layer_sird);

        openBrowserView = findViewById(R.id.open_shape_view);

        // Reopening the browser resets the coordinate label text. srid itself is recalculated only
        // when the next file is picked.
        openBrowserView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                setBrowserVisible(true);
                sridView.setText("请选择坐标系");
            }
        });

        adapter.setOnItemClickListener(new ImportShapeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Used when the activity is about to finish. While browsing below the root it loads the parent
     * directory and returns false. It returns true once the browser is hidden or currentDir is
     * empty.
     */
    private boolean canFinishBrowser() {
        if (!browserShown) {
            return true;
        }
        if (fileBrowser != null && !TextUtils.isEmpty(currentDir)) {
            fileBrowser.loadDirectory(currentDir);
            return false;
        }
        return true;
    }

    /**
     * Back-key variant of canFinishBrowser with the opposite meaning: true when it consumed the
     * key by moving up one directory, false to let the default back handling proceed.
     */
    private boolean handleBrowserBack() {
        if (!browserShown) {
            return false;
        }
        if (fileBrowser != null && !TextUtils.isEmpty(currentDir)) {
            fileBrowser.loadDirectory(currentDir);
            return true;
        }
        return false;
    }

    /**
     * Resolves the srid for the newly selected file and updates the label. When no id could be
     * derived (0), it turns the label into a button that opens CoordinateSystemDialog. Confirming
     * there stores the projection code and name, and the create-layer dialog later reads them.
     */
    private void initSridSelector() {
        srid = resolveSrid();
        if (srid == -1) {
            Dialogs.getInstance().showAppMessage(this, "检查当前目录是否存在" + prjFileName + "文件！");
            return;
        }

        if (srid == 0) {
            sridView.setOnClickListener(new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) throws Exception {
                    CoordinateSystemDialog dialog = new CoordinateSystemDialog(ImportShapeAcvity.this);
                    dialog.show();
                    dialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
                        @Override
                        public void onConfirm(Projection projection) {
                            srid = projection.getCode();
                            sridName = projection.getName();
                            sridView.setText(sridName);
                        }
                    });
                }
            });
        } else {
            sridName = CoordinateSystemManager.getInstance().getName(srid);
            sridView.setText(sridName);
        }
    }

    /**
     * Code 12 always uses the skipped-records dialog. Other codes show the native library's last
     * error text when there is one, and otherwise a fixed message for codes 1 to 6 and 9. Any
     * other code with no error text shows nothing.
     */
    private void showImportError(int errorCode) {
        String errorMsg = mzShapeIO.getLastError();
        if (errorCode == 12) {
            showWarningDialog(this, errorMsg);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                    "shp导入失败!" + errorMsg);
        } else {
            switch (errorCode) {
                case 1:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "shp文件路径错误");
                    break;
                case 2:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "打开Shp文件失败");
                    break;
                case 3:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "打开dbf文件失败");
                    break;
                case 4:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "对象不正确");
                    break;
                case 5:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "sql错误");
                    break;
                case 6:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "zdb打开错误");
                    break;
                case 9:
                    Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                            "shp导入失败!" + "shp与当前图层类型不一致");
                    break;
            }
        }

    }

    /**
     * Reports a completed import in which bad records were skipped. The count is the text after
     * the first colon of the error message, so "skipped:7" gives "7". A message without a colon
     * leaves the count blank.
     */
    private void showWarningDialog(Activity activity, String message) {

        String[] split = message.split(":");

        String exceptionCount = split.length > 1 ? split[1] : "";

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

        tvMessage.setText("shp数据导入已完成。");
        tvErrorMessage.setText(" 请注意：有" + exceptionCount + "条存在错误的数据在导入过程中被忽略，仅导入有效数据。");

        builder.setView(view);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Runs the same native conversion as importShapeFile, but into the layer's own database and
     * table, without the type-flag update or map changes. On success browserShown is cleared
     * before finish() so canFinishBrowser does not redirect into directory navigation.
     */
    private void importIntoExistingLayer(String shapePath, String dbFilePath,
                                         String tableName, String alias, int srid) {
        new ProgressTask(context, "导入中.....", new TaskCallback() {
            @Override
            public Object doingOperate() {
                GeoDatabase datasource = ((GeoDatabase) ObjectStore.getInstance().getObject(dbFilePath));

                long ds = datasource.getHandle();
                return mzShapeIO.shapeToZdbPointer(shapePath, ds, tableName, alias, srid, 2, "");
            }

            @Override
            public boolean resultOperate(Context context, Object obj) {
                int nReturn = (int) obj;
                if (nReturn != 0) {
                    showImportError(nReturn);
                } else {
                    Toast.makeText(context, "shp导入成功!", Toast.LENGTH_LONG).show();
                    browserShown = false;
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
     * Looks for a .prj with the shapefile's base name in the same folder: "/data/roads.shp" gives
     * "/data/roads.prj". Only its first line is used, or an empty string if the file is empty.
     * GDAL_DATA is set before the SpatialReference is created, and the trimmed string read back
     * from it is turned into an id by mzSpatialReferenceFactory. It returns -1 when no file is
     * selected or the .prj is missing.
     */
    public int resolveSrid() {
        if (!TextUtils.isEmpty(selectedFilePath) && !TextUtils.isEmpty(selectedFileName)) {
            String folderPath = new File(selectedFilePath).getParent();

            prjFileName = selectedFileName.substring(0, selectedFileName.lastIndexOf(".")) + ".prj";
            String prjFilePath = folderPath + "/" + prjFileName;

            File file = new File(prjFilePath);
            if (!file.exists()) {
                return -1;
            }
            List<String> list = FileUtils2.readLines(file);
            String s = "";
            if (list.size() > 0) {
                //        只读取第一行
                s = list.get(0);
            }
            //根据WKT得到proj4格式的字符串
            GdalUtils.setConfigOption("GDAL_DATA", AppSettings.getInstance().getGdalDataDir());
            SpatialReference src = new SpatialReference();
            src.ImportFromWkt(s);
            src.MorphFromESRI();
            String prjString = src.ExportToProj4().trim();
            //根据PROJ4得到坐标系编号
            mzSpatialReferenceFactory spatialReferenceFactory = new mzSpatialReferenceFactory();
            int srid = spatialReferenceFactory.getSridByProj4String(prjString);

            return srid;

        }
        return -1;
    }

    /**
     * Only the input is trimmed, and the comparison ignores case, so " Roads " matches a stored
     * alias "ROADS" but not " ROADS".
     */
    private boolean isLayerAliasExists(String layerAliasName) {
        String tempLayerName = layerAliasName.trim();
        String newLayerName = tempLayerName.toUpperCase();

        for (TableQuery layer : DataManager.getInstance().getAllTables()) {
            String name = layer.groupInfo.tableAlias;
            if (name.toUpperCase().equalsIgnoreCase(newLayerName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a broadcast with action "ISDATACLOCK" carrying the table name under
     * "FeatureLayerName".
     */
    private void broadcastLayerChanged(String layerName) {
        Intent broaIntent = new Intent();
        broaIntent.setAction("ISDATACLOCK");
        broaIntent.putExtra("FeatureLayerName", layerName);
        this.sendBroadcast(broaIntent);
    }

    /**
     * Opens the imported table as a feature layer with a default single-symbol renderer, adds it
     * to the main map and records it in the map document. The document is saved into the folder
     * containing the project file. Then the map is refreshed and the activity closes. For newly
     * created layers, two configuration switches decide whether the table's config is also made
     * editable or writable.
     */
    private void addShapeLayer(Context context, String dbFilePath, String tableName, String layerAlias, int srid) {


        MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

        GeoDatabase geoDatabase = ((GeoDatabase) ObjectStore.getInstance().getObject(dbFilePath));
        // The database is fetched from ObjectStore and reopened at the same path before its
        // feature class is read.
        geoDatabase.open(dbFilePath);

        FeatureLayer featureLayer = new FeatureLayer(geoDatabase.openFeatureClass(tableName), layerAlias);
        LayerRenderer layerRenderer = new LayerRenderer("", featureLayer.getGeometryType());
        layerRenderer.addSymbol("", SymbolStyleFactory.createSymbolByFeature(featureLayer.getDataLayer()));

        //设置图层默认样式
        featureLayer.setSymbology(layerRenderer);

        mapControl.getGeoMap().addMainLayer(featureLayer);

        MapDocumentManager documentManager = MapDocumentManager.getInstance(context);
        documentManager.addLayerFromItem(mapControl, featureLayer, srid, dbFilePath);
        documentManager.loadProjectData(context, new File(AppSettings.getInstance().getOrgCode()).getParent(), geoDatabase);
        // 刷新全图显示
        mapControl.getGeoMap().requestRedraw();

        Toast.makeText(context, "shp导入成功!", Toast.LENGTH_LONG).show();

        // Cleared before finish() so canFinishBrowser returns true instead of navigating
        // directories.
        browserShown = false;
        // Only for a newly created layer: switches the table's edit mode to "1", stamps the update
        // time and announces the change.
        if (APPConfiguration.ProjectProperties.isCanEditWhenImportNewLayer) {
            if (createNewLayer) {
                TableQuery layer = DataManager.getInstance().getTableByName(tableName);
                TableConfig config = layer.getLayerDef();
                config.setEditMode("1");
                config.setUpdateTime(FileUtils2.getTimestamp());

                //广播图层已更改
                broadcastLayerChanged(tableName);
            }
        }

        // When the app's control type resource is "project", a newly created layer is also marked
        // not read-only.
        if ("project".equalsIgnoreCase(getResources().getString(R.string.app_controlas_type))) {
            if (createNewLayer) {
                TableQuery layer = DataManager.getInstance().getTableByName(tableName);
                TableConfig config = layer.getLayerDef();
                config.setEditMode("1");
                config.setUpdateTime(FileUtils2.getTimestamp());
            }
        }

        finish();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_import_shape);
        setTitle("导入shp");
        setActionInfo("导入shp");
        Logger.log("ImportShapeAcvity，导入Shape");
        initView();
        setupMenu();
    }

    /**
     * The import button needs a chosen file (browser hidden) and a selected row. Row 0 goes to the
     * create-layer dialog and any other row to the existing-layer confirmation. createNewLayer is
     * set first, because addShapeLayer checks it once the import finishes.
     */
    private void setupMenu() {

        addMenuButton("导入", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {

                if (browserShown) {
                    Toast.makeText(context, "选择导入的目标图层!",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (selectedPosition == -1) {
                    Toast.makeText(context, "选择导入的目标图层!",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                LogUploader.logOperation("图层导入");

                if (selectedPosition == 0) {
                    createNewLayer = true;
                    showCreateLayerDialog();
                } else {
                    createNewLayer = false;
                    SavedItemState savedItemState = items.get(selectedPosition);
                    showImportTargetDialog(savedItemState);
                }
            }
        });
    }

    /**
     * Passes canFinishBrowser's answer to the base class, so finishing is deferred while there is
     * a directory to climb.
     */
    @Override
    public boolean beforeActivityFinish() {
        return canFinishBrowser();
    }

    /**
     * Back first walks up the browser's directories through handleBrowserBack.
     */
    @Override
    protected boolean keycodeBack() {
        return handleBrowserBack();
    }
}
