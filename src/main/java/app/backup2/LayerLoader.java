/*
 * Builds LayerBean lists that describe spatial tables in DataManager's active database connection.
 * The registry table FL_SYS_GEODATASET supplies each table's name, geometry type text and SRID.
 * Display names come from the FL_SYS_DATAREG alias, a project layer title or a table display name,
 * and record counts come from a count query. loadProjectLayers matches a project's layers against
 * the LDT list by lowercased table name and drops duplicates. All SQL is built by concatenation,
 * with quotes doubled inside names.
 */
package app.backup2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.data.DataProvider;
import app.geometry.GeometryType;
import app.project.MapProject;
import app.project.layer.Layer;
import app.util.AppSettings;

import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.bean.MapProjectBean;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import java.util.ArrayList;
import java.util.List;

public class LayerLoader {

    /**
     * 标准LDT加载图层列表
     *
     * @param ldtZdbPath LDT的数据源路径
     */
    @SuppressLint("Range")
    private static ArrayList<LayerBean> loadLayers(String ldtZdbPath) {
        //准备图层集合
        ArrayList<LayerBean> layers = new ArrayList<>();
        // Reads from the active connection; if the registry table is missing, an empty list is
        // returned.
        DataProvider ldtZdbProvider = DataManager.getInstance().getActiveConnection();
        //判断地址表是否存在
        if (!tableExists(ldtZdbProvider, "FL_SYS_GEODATASET")) {
            return layers;
        }

        // Produces one LayerBean per returned row; each row triggers further queries for its alias
        // and record count, so cost grows with the number of registered tables.
        RowSet rowSet = ldtZdbProvider.queryAll("SELECT S_TABLE_NAME,L_TYPE,L_SRID FROM FL_SYS_GEODATASET WHERE L_TYPE != '' OR L_TYPE IS NOT NULL");
        if (rowSet.getRowCount() == 0) {
            return layers;
        }

        List<DataRow> getRowSet = rowSet.getRows();
        for (DataRow tempRow : getRowSet) {
            String tableName = tempRow.getValue("S_TABLE_NAME");
            String type = tempRow.getValue("L_TYPE");
            String srid = tempRow.getValue("L_SRID");
            String alias = getLayerAlias(tableName);
            int count = countRecords(tableName);

            LayerBean layer = new LayerBean();
            layer.setGeometryType(toGeometryType(type));
            layer.setLayerCoordinateSystem(srid);
            layer.setTableName(tableName);
            layer.setName(alias);
            layer.setLayerRecordCount(count);

            layers.add(layer);
        }

        return layers;
    }

    private static GeometryType toGeometryType(String type) {
        // Polygon is the default, so "POLYGON" and any unlisted type text both yield polygon; for
        // example "MULTIPOINT" yields MultiPoint and "LINE" yields Polygon.
        GeometryType geometryType = GeometryType.GeometryTypePolygon;
        switch (type) {
            case "POINT":
                geometryType = GeometryType.GeometryTypePoint;
                break;
            case "MULTIPOINT":
                geometryType = GeometryType.GeometryTypeMultiPoint;
                break;
            case "POLYLINE":
                geometryType = GeometryType.GeometryTypePolyline;
                break;
            case "MULTILINESTRING":
                geometryType = GeometryType.GeometryTypeMultiPolyline;
                break;
            case "MULTIPOLYGON":
                geometryType = GeometryType.GeometryTypeMultiPolygon;
                break;
            case "POLYGON":
                break;
        }
        return geometryType;
    }

    @SuppressLint("Range")
    private static String getLayerAlias(String tableName) {
        DataProvider dataProvider = DataManager.getInstance().getActiveConnection();
        boolean tableExists = tableExists(dataProvider, "FL_SYS_DATAREG");
        if (!tableExists)
            return tableName;

        // Single quotes are doubled to keep the name inside the SQL literal, so a'b becomes
        // 'a''b'; String.valueOf turns a null name into the text null.
        RowSet rowSet = dataProvider.queryAll("SELECT S_TABLEALIASNAME FROM FL_SYS_DATAREG where S_TABLEID = '"
                + String.valueOf(tableName).replace("'", "''") + "'");
        // Zero matches or more than one both fall back to the table name, and so does an empty
        // alias below.
        if (rowSet.getRowCount() != 1)
            return tableName;

        String tempName = rowSet.getRow(0).getValue("S_TABLEALIASNAME");
        return TextUtils.isEmpty(tempName) ? tableName : tempName;
    }

    private static LayerBean findLayerByTableName(String tableName, ArrayList<LayerBean> ldtZdbLayers) {
        for (LayerBean layerBean : ldtZdbLayers) {
            // The first match wins; the names are compared without regard to case, and an empty
            // search name never matches.
            if (!TextUtils.isEmpty(tableName) && layerBean.getTableName().toLowerCase().equalsIgnoreCase(tableName))
                return layerBean;
        }
        return null;
    }

    private static int countRecords(String tableName) {
        if (TextUtils.isEmpty(tableName))
            return 0;

        DataProvider ldtZdbProvider = DataManager.getInstance().getActiveConnection();
        if (!tableExists(ldtZdbProvider, tableName)) {
            return 0;
        }

        // Closing brackets are doubled so the name stays inside the bracket-quoted identifier, so
        // a]b becomes [a]]b]; the count is read by its column label count(*).
        RowSet rowSet = ldtZdbProvider.queryAll("SELECT count(*) FROM [" + tableName.replace("]", "]]") + "]");
        return rowSet.getRowCount() > 0 ? rowSet.getRow(0).getInt("count(*)") : 0;
    }

    /**
     * 标准LDT加载图层列表
     */
    @SuppressLint("Range")
    public static ArrayList<LayerBean> loadLdtLayers() {
        //获取LDT的数据源路径
        String ldtZdbPath = AppSettings.getInstance().getUserAppDirByType(0) + "/LDT.zdb";
        // The path is built from the user app directory of type 0 and handed to loadLayers.
        return loadLayers(ldtZdbPath);
    }

    /**
     * @param mapProject     项目
     * @param mapProjectBean 项目数据
     * @return 与LDT图层匹配的项目图层
     */
    public static ArrayList<LayerBean> loadProjectLayers(MapProject mapProject, MapProjectBean mapProjectBean) {
        ArrayList<LayerBean> layerBeans = new ArrayList<>();
        if (mapProjectBean == null || mapProject == null) {
            return layerBeans;
        }

        List<Layer> projectLayers = mapProject.getLayers();
        if (projectLayers == null || projectLayers.size() == 0) {
            return layerBeans;
        }

        // The LDT list is loaded fresh on every call, so renaming the matched beans below only
        // affects the list returned here.
        ArrayList<LayerBean> ldtZdbLayers = loadLdtLayers();
        if (ldtZdbLayers == null || ldtZdbLayers.size() == 0) {
            return layerBeans;
        }

        // 表名忽略大小写后可能重复，需要过滤，避免同一图层出现两次
        ArrayList<String> loadedTables = new ArrayList<>();
        for (Layer layer : projectLayers) {
            //图层标题
            String tableName = layer.getTitle();
            // Matching uses the data source's table name; the layer title only becomes the display
            // name.
            String tableId = layer.getDataSource().getTableName();

            if (TextUtils.isEmpty(tableId)) {
                continue;
            }

            //表Id小写
            tableId = tableId.toLowerCase();

            //查找图层信息
            LayerBean layerBean = findLayerByTableName(tableId, ldtZdbLayers);
            if (layerBean == null) {
                continue;
            }

            // For example, project layers on tables Road and ROAD both lower to road, so only the
            // first is added, with its title.
            if (loadedTables.contains(tableId)) {
                continue;
            }

            //添加图层
            layerBean.setName(tableName);
            layerBeans.add(layerBean);
            loadedTables.add(tableId);
        }

        return layerBeans;
    }

    /**
     * 加载数据底板下的所有表
     */
    public static ArrayList<LayerBean> loadGeodatasetLayers() {
        ArrayList<LayerBean> layerBeans = new ArrayList<>();

        DataProvider dataProvider = DataManager.getInstance().getActiveConnection();
        RowSet rowSet = dataProvider.queryAll("SELECT S_TABLE_NAME,L_TYPE,L_SRID FROM FL_SYS_GEODATASET WHERE L_TYPE != '' OR L_TYPE IS NOT NULL");
        if (rowSet.getRowCount() == 0) {
            return layerBeans;
        }

        List<DataRow> getRowSet = rowSet.getRows();
        for (DataRow tempRow : getRowSet) {
            String tableName = tempRow.getValue("S_TABLE_NAME");
            String type = tempRow.getValue("L_TYPE");
            String srid = tempRow.getValue("L_SRID");

            // Only rows whose table DataManager knows are kept; the name comes from that table's
            // display name, not from the FL_SYS_DATAREG alias.
            TableQuery tb = DataManager.getInstance().getTableByName(tableName);
            if (tb != null) {
                String tableDisplayName = tb.getDisplayName();
                RowSet countRowSet = dataProvider.queryAll("SELECT count(*) FROM ["
                        + String.valueOf(tableName).replace("]", "]]") + "]");
                // An empty count result is taken as zero records.
                int count = countRowSet.getRowCount() == 0 ? 0 : countRowSet.getRow(0).getInt("count(*)");

                LayerBean layerBean = new LayerBean();
                layerBean.setGeometryType(toGeometryType(type));
                layerBean.setLayerCoordinateSystem(srid);
                layerBean.setTableName(tableName);
                layerBean.setName(tableDisplayName);
                layerBean.setLayerRecordCount(count);

                layerBeans.add(layerBean);
            }
        }

        return layerBeans;
    }

    private static boolean tableExists(DataProvider provider, String tableName) {
        // The name is trimmed and its single quotes doubled before going into the sqlite_master
        // lookup; the method reports whether the count of matching tables is above zero.
        String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
                + tableName.trim().replace("'", "''") + "' ";
        RowSet rowSet = provider.queryAll(sql);
        return rowSet.getRowCount() > 0 && rowSet.getRow(0).getInt("c") > 0;
    }
}
