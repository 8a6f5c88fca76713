/*
 * Wraps a TableGroupInfo to give one table's field definitions and query helpers. Field
 * definitions come from getLayerDef, which tries three sources in turn, and the field lookups,
 * select-list building and expandFieldList all depend on it. Every query resolves the connection
 * from DataManager by groupInfo.connectionId at call time. Select lists are expanded with related
 * relation-group columns and the pk_uid and mzguid columns when the table has them. Whether those
 * two columns exist is checked once per object and cached in uidState and pkState.
 */
package data;

import android.text.TextUtils;
import android.util.Log;

import dictionary.CodeTable;
import app.data.DataProvider;
import app.data.SQLiteDataProvider;
import app.data.TableGroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableQuery {
    public TableGroupInfo groupInfo;
    private RowStore layer;
    private String pkName;
    /**
     * Comma-wrapped, upper-case names; getDataFields splits it, and the empty pieces from the
     * outer commas never match a field name.
     */
    public String systemFieldList;
    /**
     * Lower-cased from treeTableField split on commas; an empty source gives a single empty entry.
     */
    public String[] fieldNames;
    public String[] excludedNames;
    private final String guidColumn;
    private final String uidColumn;
    private final int stateUnknown;
    private final int stateTrue;
    private final int stateFalse;
    // Cached column checks: 0 = not checked yet, 1 = column exists, 2 = column missing.
    private int uidState;
    private int pkState;
    private Map<String, String> nameMap;

    public void setLayer(final RowStore layer) {
        this.layer = layer;
    }

    /**
     * Every name maps to true; duplicate names collapse into one key.
     */
    private static HashMap<String, Boolean> toBoolMap(final String[] array) {
        final HashMap<String, Boolean> result = new HashMap<String, Boolean>();
        for (final String s : array) {
            result.put(s, true);
        }
        return result;
    }

    /**
     * Maps each field name in the given relation group to its relationIndex. A null or empty group
     * matches nothing, and a later field with the same name overwrites an earlier one.
     */
    private static HashMap<String, Integer> buildChildIndexMap(final ArrayList<FieldDef> fields, final String relationGroup) {
        final HashMap<String, Integer> result = new HashMap<String, Integer>();
        for (final FieldDef field : fields) {
            final String group = field.getRelationGroup();
            if (group != null && group.length() > 0 && group.equals(relationGroup)) {
                result.put(field.fieldName, field.relationIndex);
            }
        }
        return result;
    }

    /**
     * Looks up definitions on the parentKey connection using tableId; null when that connection is
     * absent.
     */
    private TableInfo findByCodeTable() {
        final DataProvider layer = DataManager.getInstance().getConnection(this.groupInfo.parentKey);
        if (layer != null) {
            return layer.loadTableMetadata(this.groupInfo.tableId);
        }
        return null;
    }

    /**
     * Looks up definitions on the table's own connection by tableName; null when the connection is
     * absent.
     */
    private TableInfo findByAltTable() {
        final DataProvider layer = DataManager.getInstance().getConnection(this.groupInfo.connectionId);
        if (layer != null) {
            return layer.getTableDefinition(this.groupInfo.tableName);
        }
        return null;
    }

    public DataProvider getDataLayer() {
        return DataManager.getInstance().getConnection(this.groupInfo.connectionId);
    }

    /**
     * The first call asks the connection, cast to SQLiteDataProvider, via updateField with
     * "mzguid" and caches the answer in uidState; later calls reuse it. The connection must be a
     * SQLiteDataProvider or the cast fails.
     */
    public boolean hasGuidColumn() {
        if (this.uidState == 0) {
            final boolean success = ((SQLiteDataProvider) getDataLayer()).updateField(this.groupInfo.tableName, "mzguid");
            this.uidState = ((success ? this.stateTrue : this.stateFalse));
        }
        return this.uidState == this.stateTrue;
    }

    /**
     * The same caching pattern for "pk_uid", stored in pkState.
     */
    public boolean hasUidColumn() {
        if (this.pkState == 0) {
            final boolean success = ((SQLiteDataProvider) getDataLayer()).updateField(this.groupInfo.tableName, "pk_uid");
            this.pkState = ((success ? this.stateTrue : this.stateFalse));
        }
        return this.pkState == this.stateTrue;
    }

    /**
     * treeTableField and codeTableField must be non-null because both are lower-cased and split
     * here.
     */
    public TableQuery(final TableGroupInfo info) {
        this.systemFieldList = ",PK_UID,MZGUID,JOINID,EXTBLOB,GEOMETRY,MZAREA,MZLENGTH,";
        this.nameMap = new HashMap<String, String>();
        this.stateUnknown = 0;
        this.stateTrue = 1;
        this.stateFalse = 2;
        this.uidState = 0;
        this.pkState = 0;
        this.guidColumn = "mzguid";
        this.uidColumn = "pk_uid";
        this.pkName = "PK_UID";
        this.groupInfo = info;
        this.fieldNames = info.treeTableField.toLowerCase().split(",");
        this.excludedNames = info.codeTableField.toLowerCase().split(",");
    }

    /**
     * Builds the SQL text directly from name and filter, which must already be valid SQL. The
     * table name is wrapped in square brackets only when indexOf(91) finds nothing, and ORDER BY
     * is added only when ascending is true. Empty values are left out, so a NULL or blank entry
     * never appears in the result.
     */
    public ArrayList<String> queryDistinctValues(final String name, final String filter, final boolean ascending) {
        final ArrayList<String> values = new ArrayList<String>();
        if (TextUtils.isEmpty(name)) {
            Log.e("ERROR", "queryUniqueValues(fieldName) error: fieldName = " + name);
            return values;
        }
        String tableName = this.groupInfo.tableName;
        String select = "SELECT DISTINCT " + name + " FROM ";
        if (tableName.indexOf(91) < 0) {
            tableName = "[" + tableName + "]";
        }
        select += tableName;
        if (!TextUtils.isEmpty(filter)) {
            select = select + " WHERE " + filter;
        }
        if (ascending) {
            select = select + " ORDER BY " + name + " ASC";
        }
        final String query = select;
        for (final DataRow row : DataManager.getInstance().getConnection(this.groupInfo.connectionId).queryAll(query).getRows()) {
            if (!TextUtils.isEmpty(row.getValue(name))) {
                values.add(row.getValue(name));
            }
        }
        return values;
    }

    public ArrayList<String> queryDistinctSorted(final String name, final String filter) {
        return this.queryDistinctValues(name, filter, true);
    }

    public RowSet queryRows(final String columns, final String filter) {
        final String selectList = this.buildSelectList(columns);
        return DataManager.getInstance().getConnection(this.groupInfo.connectionId).query(this.groupInfo.tableName, selectList, filter, "", null);
    }

    public RowSet queryRowsWhere(final String columns, final String filter, final String order) {
        final String selectList = this.buildSelectList(columns);
        final DataProvider layer = DataManager.getInstance().getConnection(this.groupInfo.connectionId);
        return layer.query(this.groupInfo.tableName, selectList, filter, order, null);
    }

    public RowSet queryRowsOrdered(final String columns, final String filter, final String order, final String limit) {
        final String selectList = this.buildSelectList(columns);
        final DataProvider layer = DataManager.getInstance().getConnection(this.groupInfo.connectionId);
        return layer.query(this.groupInfo.tableName, selectList, filter, order, limit);
    }

    public RowSet queryRowsFrom(final DataProvider connection, final String columns, final String filter) {
        final String selectList = this.buildSelectList(columns);
        return connection.query(this.groupInfo.tableName, selectList, filter, "", null);
    }

    /**
     * Pages are zero-based: pageSize 20 and pageNumber 2 give LIMIT 20 OFFSET 40.
     */
    public RowSet queryPage(final String columns, final String filter, final int pageSize, final int pageNumber) {
        final String selectList = this.buildSelectList(columns);
        final int offset = pageSize * pageNumber;
        final String limit = " LIMIT " + String.valueOf(pageSize) + " OFFSET " + String.valueOf(offset);
        return DataManager.getInstance().getConnection(this.groupInfo.connectionId).query(this.groupInfo.tableName, selectList, filter, "", limit);
    }

    /**
     * COUNT(1) is aliased as rows so it can be read back by name; an empty result gives 0.
     */
    public int countRows(final String filter) {
        final DataProvider layer = DataManager.getInstance().getConnection(this.groupInfo.connectionId);
        final RowSet rs = layer.query(this.groupInfo.tableName, "COUNT(1) as rows", filter, "", null);
        if (rs.getRowCount() > 0) {
            final DataRow row = rs.getRow(0);
            return Integer.valueOf(row.getValue("rows"));
        }
        return 0;
    }

    /**
     * Returns the list unchanged when the table is unknown, the list is empty, or it is "*".
     * Otherwise brackets are stripped, and for each requested field in a relation group, every
     * group member whose relationIndex is at or below the requested field's index and not yet seen
     * is appended. Requesting a level-3 field therefore also pulls in the level 1 and 2 fields of
     * its group.
     */
    public String expandFieldList(final String tableName, final String unparsedSelectList) {
        final TableQuery meta = DataManager.getInstance().getTableByName(tableName);
        if (meta == null) {
            return unparsedSelectList;
        }
        if (TextUtils.isEmpty(unparsedSelectList) || unparsedSelectList.equals("*")) {
            return unparsedSelectList;
        }
        final String normalized = unparsedSelectList.replace("[", "").replace("]", "");
        final String[] fields = normalized.toUpperCase().split(",");
        final HashMap<String, Boolean> seen = toBoolMap(fields);
        final StringBuffer parsedSelectList = new StringBuffer(normalized);
        for (final String field : fields) {
            final FieldDef def = meta.findField(field);
            if (def != null) {
                final String group = def.getRelationGroup();
                if (TextUtils.isEmpty(group)) {
                    continue;
                }
                final int index = def.relationIndex;
                final HashMap<String, Integer> childIndex = buildChildIndexMap(meta.getFieldDefs(), group);
                for (final String key : childIndex.keySet()) {
                    final int value = childIndex.get(key);
                    if (value <= index && !seen.containsKey(key.toUpperCase())) {
                        parsedSelectList.append(",");
                        parsedSelectList.append(key);
                        seen.put(key.toUpperCase(), true);
                    }
                }
            }
        }
        return parsedSelectList.toString();
    }

    public boolean hasTable() {
        final SQLiteDataProvider layer = (SQLiteDataProvider) this.getDataLayer();
        return layer.hasTable(this.groupInfo.tableName);
    }

    /**
     * The result is lower-cased, and "*" is replaced by every field name in brackets. pk_uid and
     * mzguid are appended when the table has them and the list does not already contain that text;
     * the test is a substring match, so a longer name containing it also counts.
     */
    public String buildSelectList(final String requestedColumns) {
        final String map = this.expandFieldList(this.groupInfo.tableName, requestedColumns);
        String parsedSelectList = map.toLowerCase();
        if (map.equals("*") || map.length() == 0) {
            parsedSelectList = this.getFieldNamesQuoted().toLowerCase();
        }
        if (!parsedSelectList.contains("pk_uid") && this.hasUidColumn()) {
            parsedSelectList += ",[pk_uid]";
        }
        if (!parsedSelectList.contains("mzguid") && this.hasGuidColumn()) {
            parsedSelectList += ",[mzguid]";
        }
        return parsedSelectList;
    }

    /**
     * Same lookup as findField; both go through getLayerDef and need it to return non-null.
     */
    public FieldDef getField(final String fieldName) {
        return this.getLayerDef().getField(fieldName);
    }

    public FieldDef findField(final String name) {
        return this.getLayerDef().getField(name);
    }

    public ArrayList<FieldDef> getFieldDefs() {
        return this.getLayerDef().getFields();
    }

    public CodeTable getFieldFormat(final FieldDef def) {
        return DataManager.getInstance().getFileSource(def);
    }

    public String joinFieldNames(final boolean quoted) {
        final StringBuilder sb = new StringBuilder();
        final ArrayList<FieldDef> fields = this.getLayerDef().getFields();
        for (int i = 0; i < fields.size(); ++i) {
            if (i != 0) {
                sb.append(",");
            }
            if (quoted) {
                sb.append("[");
            }
            sb.append(fields.get(i).fieldName);
            if (quoted) {
                sb.append("]");
            }
        }
        return sb.toString();
    }

    public String getFieldNamesQuoted() {
        return this.joinFieldNames(true);
    }

    public String describeType() {
        return DataManager.getInstance().getFileForTable(this).getTitle();
    }

    /**
     * Keeps fields whose upper-cased name is not in systemFieldList, so the system columns are
     * dropped whatever their case.
     */
    public ArrayList<FieldDef> getDataFields() {
        final ArrayList<FieldDef> dataFields = new ArrayList<FieldDef>();
        final ArrayList<FieldDef> defs = this.getLayerDef().getFields();
        final int count = defs.size();
        final List<String> sysFields = Arrays.asList(this.systemFieldList.split(","));
        for (int i = 0; i < count; ++i) {
            if (!sysFields.contains(defs.get(i).fieldName.toUpperCase())) {
                dataFields.add(defs.get(i));
            }
        }
        return dataFields;
    }

    /**
     * Alias when set, otherwise the table name; the same rule as getDisplayName.
     */
    @Override
    public String toString() {
        String tableName = this.groupInfo.tableAlias;
        if (TextUtils.isEmpty(tableName)) {
            tableName = this.groupInfo.tableName;
        }
        return tableName;
    }

    /**
     * Tries the DataManager rule by table name first, then the code-table connection, then the
     * table's own connection; it can still return null, and callers such as getField then fail.
     */
    public TableInfo getLayerDef() {
        TableInfo def = DataManager.getInstance().getDomainRule(this.groupInfo.tableName);
        if (def == null) {
            final TableInfo codeDef = this.findByCodeTable();
            if (codeDef == null) {
                def = this.findByAltTable();
            }
            else {
                def = codeDef;
            }
        }
        return def;
    }

    // A table is configured when one of getLayerDef's sources holds its field definitions.
    public boolean isConfigured() {
        return this.getLayerDef() != null;
    }

    public String getDisplayName() {
        String tableAlias = this.groupInfo.tableAlias;
        if (TextUtils.isEmpty(tableAlias)) {
            tableAlias = this.groupInfo.tableName;
        }
        return tableAlias;
    }

    public String getTableCode() {
        return this.groupInfo.tableId;
    }

    public String getTableName() {
        return this.groupInfo.tableName;
    }

    /**
     * True only for point, polyline and polygon groups.
     */
    public boolean isGeometry() {
        return this.groupInfo.group == TableType.TablePoint || this.groupInfo.group == TableType.TablePolyline || this.groupInfo.group == TableType.TablePolygon;
    }

    public String getPkName() {
        return this.pkName;
    }

    public RowStore getLayer() {
        return this.layer;
    }
}
