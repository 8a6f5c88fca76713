/*
 * Serves one shared, lazily built instance that answers hierarchy questions against the
 * FL_SYS_BACKUPDICTS dictionary table, with every dictionary query narrowed by whereClause, which
 * the constructor derives once from the configured domain name. The level configuration in config
 * maps each priority to a data table (item code) and a key column (item label), and its start and
 * end index bound the usable levels. findNodeAtCenter hit-tests the map center against those
 * layers, cuts the hit feature's key value into prefixes and links the matching dictionary nodes
 * parent over child. loadCheckedChildren lists a node's dictionary children that also occur as key
 * values in the next level's table.
 */
package app.filter;

import android.text.TextUtils;

import com.lorvetec.api.geometry.mzPoint;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import app.division.picker.DivisionItem;
import app.division.picker.DivisionNode;
import app.division.picker.RegionService;

import app.layer.FeatureLayer;

import app.geomap.render.GeoMapView;

import app.geometry.PointGeometry;

import java.util.ArrayList;
import java.util.List;

import layer.Projection;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.ranking.ItemGroup;
import app.ranking.RankedItem;

import sketch.SketchUtils;

import app.util.Logger;

public class ZoneDictionary extends DictTreeBase {

    /**
     * Level configuration read once in the constructor; its name sets whereClause, and its start
     * and end index bound the levels accepted by isLevelInRange and getLevelItem.
     */
    public ItemGroup config;
    private static ZoneDictionary instance;

    /**
     * SQL predicate on C_DOMAINNAME, or an empty string when the configured name is empty; it is
     * put in front of every dictionary query here, so a changed config needs updateDomainClause to
     * run again.
     */
    public String whereClause;

    private ZoneDictionary() {
        Logger.trace("");
        config = DataManager.getInstance().getAdvancedSettings().getRegionConfig();

        // Must come after the config assignment, since the clause is built from config's name.
        updateDomainClause();
    }

    // 单引号转义，拼接到SQL字符串常量中
    private static String escapeSql(String value) {
        // Example: a'b becomes a''b; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Makes the dictionary node for code the parent of acc and returns it, so calls made from the
     * deepest code upward build a top-down chain. An empty code or no dictionary match returns acc
     * unchanged, which skips that level and keeps the chain going from the deeper node.
     */
    private DivisionNode resolveNode(String code, DivisionNode acc) {
        Logger.trace("");
        if (TextUtils.isEmpty(code)) {
            return acc;
        }

        ArrayList<DivisionItem> found = loadNodesByCode(code);
        if (found == null || found.size() == 0) {
            return acc;
        }

        DivisionNode rv = null;
        // 正常只有一个结果
        if (found.size() >= 1) {
            rv = (DivisionNode) found.get(0);
        }
        // On the first call acc is null, so the deepest node gets no child here.
        if (acc != null) {
            // rv是 acc的父节点
            DivisionNode dn = rv;
            dn.addChild(acc);
        }

        DivisionNode res = rv;

        return res;
    }

    /**
     * Rebuilds the map center as a new PointGeometry in the same projection, passing the center's
     * X, Y and projection code into a fresh mzPoint.
     */
    private PointGeometry createCenterPoint(MapControl mapControl) {
        Logger.trace("");
        PointGeometry geo = mapControl.getCenterPoint();
        Projection srs = geo.getSpatialReference();
        mzPoint pt = new mzPoint();
        pt.setX(geo.getX());
        pt.setY(geo.getY());
        pt.setSRID(srs.getCode());
        return new PointGeometry(srs, pt);
    }

    /**
     * Maps one dictionary row to a node: I_ID and I_PARID give its id and parent id, C_CODE and
     * C_DESCRIBE its code and text, and I_JB its level number.
     */
    private DivisionNode rowToNode(DataRow row) {
        DivisionNode node;
        long id = row.getLong("I_ID");
        long pid = row.getLong("I_PARID");
        String code = row.getValue("C_CODE");
        String dsc = row.getValue("C_DESCRIBE");
        int priority = row.getInt("I_JB");
        node = new DivisionNode(id, pid, code, dsc, priority);

        return node;
    }

    /**
     * Returns the config item one level below, that is priority level + 1, or null once level
     * reaches the end index, so the deepest configured level has no child item. With end index 4,
     * level 3 yields priority 4 and level 4 yields null.
     */
    private RankedItem getLevelItem(int level) {
        Logger.trace("");
        int count = config.getEndIndex();
        if (level >= count) {
            return null;
        }

        return config.findByPriority(level + 1);
    }

    /**
     * Returns the first feature row of the named layer at pt, or null when the map view or the
     * layer is missing or the layer is hidden at the current scale.
     */
    private DataRow queryFeatureAt(MapControl mapControl, PointGeometry pt, String layerName) {
        Logger.trace("");
        GeoMapView gmv = mapControl.getGeoMap();
        if (gmv == null) {
            return null;
        }
        FeatureLayer fl = gmv.findFeatureLayerByName(layerName);
        if (fl == null) {
            return null;
        }
        // 如果层在当前地图比例下不可见，则认为指定的点在层上不被命中
        if (!fl.isVisibleAt(gmv.getViewport())) {
            return null;
        }

        DataRow rv = SketchUtils.findFeatureAt(fl, pt);

        return rv;
    }

    /**
     * Selects dictionary rows whose I_PARID is the I_ID of the row with I_JB = level and C_CODE =
     * code; the domain clause is applied to both the outer and the inner query, so only direct
     * children of that one parent come back.
     */
    private RowSet childrenQuery(int level, String code) {
        Logger.trace("");
        String sql =
                whereClause
                        + " and "
                        + " I_PARID = (SELECT I_ID FROM FL_SYS_BACKUPDICTS where"
                        + whereClause
                        + " AND I_JB="
                        + level
                        + " AND C_CODE = '"
                        + escapeSql(code)
                        + "')";

        DataManager manager = DataManager.getInstance();
        TableQuery tq = manager.getTableByName("FL_SYS_BACKUPDICTS");
        RowSet rows =
                tq.queryRows(
                        "I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME",
                        sql);
        return rows;
    }

    // 单例
    public static ZoneDictionary getInstance() {
        if (instance == null) {
            synchronized (RegionService.class) {
                if (instance == null) {
                    instance = new ZoneDictionary();
                }
            }
        }
        return instance;
    }

    // 在字典中的子层
    private ArrayList<String> getChildCodes(int level, String code) {
        Logger.trace("");
        ArrayList<String> codes = new ArrayList<>();

        // 下一层的唯一标识列
        RankedItem item = getLevelItem(level);
        if (item == null) {
            return codes;
        }
        String tblName = item.getCode();
        String keyField = item.getLabel();
        // 此处是在tblName表查询keyField不repeate的TValues
        RowSet rows = queryDistinctValues(tblName, keyField);
        if (rows == null) {
            // 不应该为null
            return codes;
        }
        for (DataRow row : rows.getRows()) {
            String val = row.getValue(keyField);
            codes.add(val);
        }

        return codes;
    }

    // 查找指定字段上，不重复值
    private RowSet queryDistinctValues(String tblName, String colName) {
        Logger.trace("");

        if (TextUtils.isEmpty(tblName) || TextUtils.isEmpty(colName)) {
            return null;
        }

        DataManager manager = DataManager.getInstance();
        TableQuery tq = manager.getTableByName(tblName);
        if (tq == null) {
            return null;
        }
        // 字段名不加[]
        String sql = String.format("SELECT DISTINCT %s FROM ", colName);
        // 表名未带[]时用[]括起来
        int bi = tblName.indexOf('[');
        // Example: table Parcels becomes [Parcels], while a name that already contains [ is used
        // as given.
        String s = bi < 0 ? String.format("[%s]", tblName) : tblName;
        sql += String.format(" %s", s);

        // Sent through the table's data layer instead of queryRows because the statement is a
        // complete SELECT DISTINCT, not a where clause.
        return tq.getDataLayer().queryAll(sql);
    }

    private void updateDomainClause() {
        Logger.trace("");
        // 按配置条件筛菜单—
        String domainName = config.getName();
        // Example: a domain named a'b yields [C_DOMAINNAME]='a''b'.
        whereClause =
                TextUtils.isEmpty(domainName)
                        ? ""
                        : String.format("[C_DOMAINNAME]='%s'", escapeSql(domainName));
    }

    // 按层次拆分代码
    private String[] splitByLevel(String code) {
        Logger.trace("");
        // '-1' 标识一个空的位置
        String[] codes = new String[] {"-1", "-1", "-1", "-1", "-1"};

        if (code.length() <= 2) {
            codes[0] = code;
        } else if (code.length() <= 4) {
            codes[0] = code.substring(0, 2);
            codes[1] = code;
        } else if (code.length() == 6) {
            codes[0] = code.substring(0, 2);
            codes[1] = code.substring(0, 4);
            codes[2] = code.substring(0, 6);
        } else if (code.length() == 9) {
            codes[0] = code.substring(0, 2);
            codes[1] = code.substring(0, 4);
            codes[2] = code.substring(0, 6);
            codes[3] = code.substring(0, 9);
        } else if (code.length() == 12) {
            codes[0] = code.substring(0, 2);
            codes[1] = code.substring(0, 4);
            codes[2] = code.substring(0, 6);
            codes[3] = code.substring(0, 9);
            codes[4] = code;
        }

        return codes;
    }

    /**
     * Finds the data row behind a node: the config item whose priority equals the node's level
     * names the table and key column, and the first row whose key equals the node's code is
     * returned. Returns null when no item, table or row matches.
     */
    public DataRow findRowFor(DivisionNode dn) {
        Logger.trace("");
        int level = dn.getLevel();
        RankedItem item = this.config.findByPriority(level);
        if (item == null) {
            return null;
        }

        String tblName = item.getCode();
        String keyField = item.getLabel();
        String nv = escapeSql(dn.getCode());
        String sql = String.format("%s ='%s'", keyField, nv);
        DataManager manager = DataManager.getInstance();
        TableQuery tq = manager.getTableByName(tblName);
        if (tq == null) {
            return null;
        }
        RowSet rows = tq.queryRows("*", sql);
        if (rows.getRowCount() == 0) {
            return null;
        }
        DataRow row;
        row = rows.getRow(0);
        return row != null ? row : null;
    }

    /**
     * Returns the dictionary children of the node at level with code, keeps only those whose
     * C_CODE also appears among the next level's table key values, and marks each one checked.
     * Returns an empty list when either source is empty, for example at the last configured level,
     * where getChildCodes returns nothing.
     */
    public ArrayList<DivisionItem> loadCheckedChildren(int level, String code) {
        Logger.trace("");
        ArrayList<DivisionItem> items = new ArrayList<>();
        RowSet rows = childrenQuery(level, code);
        ArrayList<String> childCodes = getChildCodes(level, code);
        if (rows.getRowCount() == 0 || childCodes.isEmpty()) {
            return items;
        }

        for (int k = 0; k < rows.getRowCount(); k++) {
            DataRow row = rows.getRow(k);
            String ck = row.getValue("C_CODE");
            if (childCodes.contains(ck)) {
                DivisionNode dn = rowToNode(row);
                dn.setChecked(true);
                items.add(dn);
            }
        }

        return items;
    }

    /**
     * Returns every in-domain dictionary row with C_CODE = code as a checked node. Returns null
     * only when the dictionary table is missing; otherwise the list may be empty or hold more than
     * one match.
     */
    public ArrayList<DivisionItem> loadNodesByCode(String code) {
        Logger.trace("");
        String sql =
                (TextUtils.isEmpty(this.whereClause) ? "" : this.whereClause + " AND ")
                        + String.format("C_CODE='%s'", escapeSql(code));
        // 在字典表里查询
        DataManager manager = DataManager.getInstance();
        TableQuery tq = manager.getTableByName("FL_SYS_BACKUPDICTS");
        if (tq == null) {
            return null;
        }
        RowSet rows =
                tq.queryRows(
                        "I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME",
                        sql);
        ArrayList<DivisionItem> matches = new ArrayList<>();
        for (int i = 0; i < rows.getRowCount(); i++) {
            DataRow row = rows.getRow(i);
            DivisionNode dn = rowToNode(row);
            dn.setChecked(true);
            matches.add(dn);
        }
        return matches;
    }

    /**
     * Returns the first dictionary row at the start level as a node with no children, or null when
     * that level has no rows; AreaFilterPopup uses it as its default selection.
     */
    public DivisionNode loadTopLevelNode() {
        Logger.trace("");
        int level = getMinLevel();
        String sql =
                String.format(
                        "%s AND %s=%s", this.whereClause, "I_JB", String.valueOf(level));
        // 在字典表里查询
        DataManager manager = DataManager.getInstance();
        TableQuery tq = manager.getTableByName("FL_SYS_BACKUPDICTS");
        RowSet rows =
                tq.queryRows(
                        "I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME",
                        sql);
        if (rows.getRowCount() == 0) {
            return null;
        }
        DataRow row = rows.getRow(0);

        return rowToNode(row);
    }

    // 中心位置面化
    public DivisionNode findNodeAtCenter(MapControl mapControl) {
        Logger.trace("");
        DivisionNode resultNode = null;

        PointGeometry geo = createCenterPoint(mapControl);

        List<RankedItem> items = this.config.sortItems(2);
        if (items == null) {
            return null;
        }
        for (RankedItem item : items) {
            String layerName = item.getCode();

            if (!isLevelInRange(item.getPriority())) {
                continue;
            }
            // 确保层是可见的
            DataRow row = queryFeatureAt(mapControl, geo, layerName);
            if (row == null) {
                continue;
            }
            // 中心点命中，查询
            String jsonDomains = row.getValue(item.getLabel());
            // 逐级拆分——X层，到Y层的形式
            String[] divisions = splitByLevel(jsonDomains);
            // 自底向上
            for (int k = divisions.length - 1; k > -1; k--) {
                String code = divisions[k];
                // -1表示空值占位
                if (code.equals("-1")) {
                    continue;
                }
                // Each call wraps the previous result. For prefixes 12, 1234 and 123456 taken
                // right to left, 123456 becomes the child of 1234, 1234 becomes the child of 12,
                // and 12 is returned.
                resultNode = resolveNode(code, resultNode);
            }
            // 只需要相交层中的一个即可
            break;
        }

        return resultNode;
    }

    /**
     * Inclusive at both ends: with start 1 and end 4, levels 1 through 4 pass.
     */
    private boolean isLevelInRange(int level) {
        int minLevel = getMinLevel();
        int maxLevel = getMaxLevel();
        return level >= minLevel && level <= maxLevel;
    }

    /**
     * Returns the config's end index, or -1 when no config was loaded; getMinLevel does the same
     * with the start index.
     */
    public int getMaxLevel() {
        if (this.config == null) {
            return -1;
        }
        return this.config.getEndIndex();
    }

    public int getMinLevel() {
        if (this.config == null) {
            return -1;
        }

        return this.config.getStartIndex();
    }

}
