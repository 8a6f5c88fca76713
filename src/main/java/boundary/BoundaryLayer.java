/*
 * Loads the working boundary on a background thread. It makes sure the project database has the
 * polygon table BOUNDARY_POLYGON_PY and adds that table to the map when it is missing. It then
 * reads the region code from the project config that sits beside the database, fetches that region
 * through GeoLocationClient and keeps it in the zone field. The region is inserted into the table
 * only if no row with its code exists, and only a newly inserted region is drawn. Error dialogs
 * and drawing are posted to the activity's UI thread, because the rest runs on the AsyncTask pool.
 */
package boundary;

import app.backup2.FileUtils2;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.layer.SelectableLayer;
import app.util.Logger;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import data.DataManager;
import data.DbFieldType;
import data.FieldDef;
import data.RowSet;
import layer.Projection;
import maptemplate.LayerInfo;
import maptemplate.TemplateUtils;
import region.model.Region;
import result.ApiResult;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作边界，单例
 */
public class BoundaryLayer {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static BoundaryLayer instance;
    private GeoLocationClient geoClient = GeoLocationClient.getInstance();

    /**
     * The null check is repeated inside the class lock, so two threads racing on the first call
     * still build only one instance.
     */
    public static BoundaryLayer getInstance() {
        if(instance == null){
           synchronized (BoundaryLayer.class) {
               if(instance == null){
                   instance = new BoundaryLayer();
               }
           }
        }
        return instance;
    }

    private BoundaryLayer(){
    }

    /**
     * Creates the table from buildFields only when the active connection lacks it. On every call
     * it adds the highlight layer and makes it non-snappable and inactive. It returns true only
     * when the table was just created. It assumes the active connection is non-null, which
     * loadBoundaryAsync checks before calling.
     */
    private boolean ensureBoundaryLayer(Activity activity, MapControl mapControl, Projection projection){
        boolean newCreate = false;
        String layerName = "BOUNDARY_POLYGON_PY";
        String fileName = DataManager.getInstance().getDbPath();
        DataProvider provider = DataManager.getInstance().getActiveConnection();
        if(!provider.getDataEngine().hasTable(layerName)){
            List<FieldDef> fields = buildFields(layerName);
            LayerInfo layerInfo = new LayerInfo(layerName, "工作边界", projection, GeometryType.GeometryTypePolygon);
            setLayerName(fields, layerName);
            layerInfo.setFields(fields);
            TemplateUtils.addLayer(activity, layerInfo, fileName, mapControl);
            newCreate = true;
        }
        // This runs whether or not the table is new, so the layer settings are applied on each
        // load.
        SelectableLayer layer = mapControl.getGeoMap().findFeatureLayerByName(layerName);
        if(layer != null){
            layer.setSnappable(false);
            layer.setActive(false);
        }
        return newCreate;
    }

    /**
     * Last region fetched successfully. It stays null until a fetch succeeds, and it is written
     * from the pool thread.
     */
    private volatile Region zone;

    /**
     * Returns an empty string when the database file is missing, when no project.config exists,
     * when the scope array is empty, when scopeCode is absent or when the JSON is malformed. For
     * example, a config of {"scope_json":"[{\"scopeCode\":\"X\"}]"} yields "X".
     */
    private String readScopeCode(){
        String scopeCode = "";
        String dbPath = DataManager.getInstance().getDbPath();
        File db = new File(dbPath);
        if(!db.exists()){
            return scopeCode;
        }
        File parent = db.getParentFile();
        String config = "project.config";
        // The name is matched ignoring case, so Project.Config is found too, and only the first
        // match is read.
        File projectConfig[] = parent.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return config.equals(file.getName().toLowerCase(Locale.ROOT));
            }
        });
        if(projectConfig == null || projectConfig.length < 1){
            return scopeCode;
        }
        String json = FileUtils2.readFileText(projectConfig[0]);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // scope_json holds the array as a string, so it is parsed a second time.
            JSONArray scopeList = new JSONArray(jsonObject.getString("scope_json"));
            if(scopeList.length() <= 0){
                return scopeCode;
            }
            JSONObject scope = scopeList.getJSONObject(0);
            if(scope.has("scopeCode")){
                scopeCode = scope.getString("scopeCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return scopeCode;
    }

    /**
     * Columns mirror what GeoLocationClient parses into a Region. Name and code are 250-character
     * strings, and id, level and pid are integers. Extent and center are 255-character strings,
     * and geojson allows 1000 characters.
     */
    private List<FieldDef> buildFields(String tableName){
        List<FieldDef> result = new ArrayList<>();
        DbFieldType type = DbFieldType.DB_FIELDTYPE_STRING;
        result.add(buildField(tableName, "name", "政区名称", type, 250, 0));
        result.add(buildField(tableName, "code", "政区code", type, 250, 0));
        type = DbFieldType.DB_FIELDTYPE_INTEGER;
        result.add(buildField(tableName, "id", "政区ID", type, 8, 0));
        result.add(buildField(tableName, "level", "政区级别", type, 8, 0));
        result.add(buildField(tableName, "pid", "父级ID", type, 8, 0));

        type = DbFieldType.DB_FIELDTYPE_STRING;
        result.add(buildField(tableName, "extent", "四至", type, 255, 0));
        result.add(buildField(tableName, "center", "中心点", type, 255, 0));
        result.add(buildField(tableName, "geojson", "geojson", type, 1000, 0));
        return result;
    }

    /**
     * Every field is non-key, with empty default, remark, format and domain, and display order 0.
     * The data type is derived from fieldType through StructFieldActivity.
     */
    private FieldDef buildField(String tableName, String name, String alias, DbFieldType fieldType, int length, int precision){
        FieldDef def = new FieldDef();
        def.tableId = tableName;
        def.tableName = tableName;
        def.fieldName = name;
        def.aliasName = alias;
        def.dbFieldType = fieldType;
        def.fieldType = StructFieldActivity.toDataType(fieldType);
        def.maxLength = length;
        def.decimalDigits = precision;
        def.isKey = false;
        def.defaultValue = "";
        def.remark = "";
        def.displayFormat = "";
        def.codeTablePk = "";
        def.sequence = 0;
        return def;
    }

    /**
     * A null row set and an empty one both count as absent. Single quotes are doubled so the code
     * stays inside the SQL literal, for example O'B becomes 'O''B'. A null code produces the
     * literal text 'null'.
     */
    private boolean hasBoundary(DataProvider provider, String code){
        // 转义单引号
        String safeCode = code == null ? null : code.replace("'", "''");
        String sql = "SELECT * FROM BOUNDARY_POLYGON_PY where code='" + safeCode + "'";
        RowSet rowSet = provider.queryAll(sql);
        return rowSet != null && rowSet.getRowCount() > 0;
    }
    // 添加数据

    private boolean saveIfAbsent(DataProvider provider, Region region, int projectionCode){
        // Writing only when the code is not yet stored keeps repeated loads from adding duplicate
        // rows. The return value decides whether the region gets drawn.
        boolean saved = false;
        if(!hasBoundary(provider, region.getCode())){
            region.toJson("BOUNDARY_POLYGON_PY", projectionCode).save();
            saved = true;
        }
        return saved;
    }

    private void setLayerName(List<FieldDef> fieldDefs, String layerName){
        for(FieldDef field : fieldDefs){
            field.tableId = layerName;
        }
    }

    /**
     * Callers run on the pool thread, so drawing is posted to the UI thread.
     */
    private void showOnMap(Activity activity, final MapControl mapControl, final Region region){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mapControl.setGeometry(region.getCachedGeometry());
            }
        });
    }

    /**
     * Dialogs need the UI thread, while errors arise on the pool thread.
     */
    private void showError(final String message, final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialogs.showMessage(activity, message);
            }
        });
    }

    /**
     * The network call blocks, so the whole sequence runs on the pool. The table must exist before
     * hasBoundary queries it. A failed fetch shows the message and leaves zone unchanged.
     */
    public void loadBoundaryAsync(final Activity activity, final MapControl mapControl){
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 判断图层是否存在
                DataProvider provider = DataManager.getInstance().getActiveConnection();
                // With no open project it returns silently, without a dialog.
                if(provider == null){
                    return;
                }
                String scopeCode = readScopeCode();
                // A project without an area (no project.config, as a newly created one) has no
                // boundary to fetch or show.
                if (scopeCode.isEmpty()) return;
                Projection projection = mapControl.getGeoMap().getProjection();
                ensureBoundaryLayer(activity, mapControl, projection);
                Logger.info("获取打开工程的政区：" + scopeCode + " , 工程名称：" + DataManager.getInstance().getDbName());
                ApiResult<Region> result = GeoLocationClient.getInstance().fetchZone(scopeCode, 1);
                if(result.hasError()){
                    showError(result.getMessage(), activity);
                    return;
                }
                zone = result.getData();
                // A region already in the table is not drawn again here.
                if(saveIfAbsent(provider, zone, projection.getCode())){
                    showOnMap(activity, mapControl, zone);
                }

            }
        });
    }

    /**
     * Returns null before the first successful load. The value is set on another thread and
     * published through a volatile field.
     */
    public Region getZone() {
        return zone;
    }
}
