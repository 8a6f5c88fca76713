/*
 * Reads the metadata of a zdb SQLite file into public collections: the ids of its spatial tables,
 * a field definition list per table, a TableInfo per table, and dictionary (domain) entries
 * grouped by domain name and level. openZdb is the only entry point. It resets the state, checks
 * that the file opens without key material, runs the dictionary repair step, then reopens the file
 * read-only. It lists the tables, loads the domains, and then loads each table's info and fields.
 * Domains must be loaded before fields, because loadFields rewrites each field's code table clause
 * using the domainRenames map that domain loading fills.
 */
package app.zdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.EncryptedDatabase;
import app.data.SQLiteDataProvider;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.layer.Layer;

import data.DataManager;
import data.DbFieldType;
import data.DictRepairer;
import data.FieldDef;

import dictionary.CodeEntry;
import dictionary.CodeTable;
import dictionary.DataFileRegistry;

public class ZdbReader {
    /**
     * Ids of the tables that have a non-empty SRID in FL_SYS_GEODATASET; every later load step
     * iterates over this list.
     */
    public List<String> geodataTables = new ArrayList<>();
    /**
     * Keyed by table id; each list is in I_FIELDID order and leaves out any field named extblob.
     */
    public Map<String, List<FieldDef>> fieldsByTable = new HashMap<>();
    public List<TableInfo>  tableInfos = new ArrayList<>();
    /**
     * Key is the resolved domain name plus "&&&" plus the level. For example, domain Tree with
     * entries at levels 1, 1 and 2 yields "Tree&&&1" holding two entries and "Tree&&&2" holding
     * one.
     */
    public Map<String, List<CodeEntry>> domainItemsByKey = new HashMap<>();
    /**
     * Maps column 0 of each FL_SYS_BACKUPDICTS row to that row's caption; a repeated key keeps the
     * last caption read.
     */
    public Map<String, String> domainAliases = new HashMap<>();
    /**
     * Maps each imported domain name to the name it is stored under: either the same name or the
     * name with a numeric suffix chosen by resolveDomainName.
     */
    private Map<String, String> domainRenames = new HashMap<>();
    public int maxDomainIndex = 0;
    /**
     * Empty after a clean load. A malformed dictionary row sets it while loading still continues,
     * so openZdb can return true with this non-empty.
     */
    public String lastError = "";

    /**
     * Only INT32 and DOUBLE get their own types; every other name becomes a string field. A null
     * dataType throws NullPointerException from the string switch.
     */
    private DbFieldType toFieldType(String dataType) {
        switch (dataType) {
            case "INT32":
                return DbFieldType.DB_FIELDTYPE_INTEGER;
            case "DOUBLE":
                return DbFieldType.DB_FIELDTYPE_DOUBLE;
            case "STRING":
            case "TEXT":
            default:
                return DbFieldType.DB_FIELDTYPE_STRING;
        }
    }

    private GeometryType toGeometryType(String typeName) {
        // Upper-casing makes the match case-insensitive. The multi-part checks must run first,
        // because "MULTIPOLYGON" also contains "POLYGON" and "MULTIPOINT" also contains "POINT".
        // For example, "multilinestring" maps to MultiPolyline, while "LINESTRING" reaches the
        // LINE test and maps to Polyline.
        String upper = typeName.toUpperCase();
        if (upper.contains("MULTIPOLYGON")) {
            return GeometryType.GeometryTypeMultiPolygon;
        }
        if (upper.contains("MULTILINES")) {
            return GeometryType.GeometryTypeMultiPolyline;
        }
        if (upper.contains("MULTIPOINT")) {
            return GeometryType.GeometryTypeMultiPoint;
        }
        if (upper.contains("POLYGON")) {
            return GeometryType.GeometryTypePolygon;
        }
        if (upper.contains("LINE")) {
            return GeometryType.GeometryTypePolyline;
        }
        if (upper.contains("POINT")) {
            return GeometryType.GeometryTypePoint;
        }
        return GeometryType.GeometryTypeUnknown;
    }

    private void loadDomainItems(SQLiteDatabase db) {
        Map<String, List<CodeEntry>> codeData = new HashMap<>();
        Map<String, List<CodeEntry>> map = new HashMap<>();
        String str = "";
        // Builds a quoted IN list with single quotes doubled. For example, tables A and O'B give
        // 'A','O''B', with a trailing comma that the substring below removes.
        for (String tableName : geodataTables) {
            str += "'" + String.valueOf(tableName).replace("'", "''") + "',";
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String sql = "SELECT S_CODETABLEPK FROM FL_SYS_TABLEMETADATA WHERE S_CODETABLEPK IS NOT NULL AND  S_CODETABLEPK <> '' AND S_CODETABLEWHERE IS NOT NULL AND S_CODETABLEWHERE <> '' AND S_TABLEID in (" + str.substring(0, str.length() - 1) + ") GROUP BY S_CODETABLEPK";

        // Loading goes on only if some field of these tables has both a code table key and a code
        // table clause. The keys found are used only as this gate, not as a filter.
        Cursor cursor = db.rawQuery(sql, null);
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String str3 = cursor.getString(0);
            list.add(str3);
        }
        cursor.close();
        if (list.size() == 0) {
            return;
        }

        // Reads every dictionary row by column position: 0 object id, 1 domain id, 2 caption, 3
        // value, 4 level and 8 domain name.
        cursor = db.rawQuery("SELECT * FROM FL_SYS_BACKUPDICTS", (String[]) null);
        while (cursor.moveToNext()) {
            CodeEntry item;
            String objId, domainid, domainValue, domainCaption, domainName, domainLevel;
            long domainIdNum;
            int domainLevelNum;
            try {
                objId = cursor.getString(0);
                domainid = cursor.getString(1);
                domainCaption = cursor.getString(2);
                domainValue = cursor.getString(3);
                domainLevel = cursor.getString(4);
                domainName = cursor.getString(8);
                domainIdNum = Long.parseLong(domainid);
                domainLevelNum = Integer.parseInt(domainLevel);
            } catch (Exception e) {
                lastError = "\u5b57\u5178\u5de5\u4f5c\u8868\u683c\u5f0f\u9519\u8bef\uff1a" + e.toString();
                continue;
            }
            domainAliases.put(objId, domainCaption);
            if (map.containsKey(domainName)) {
                List<CodeEntry> listd = map.get(domainName);
                // The last argument is the entry's 1-based position within its domain in cursor
                // order; for example, the third row of domain Tree gets 3.
                item = new CodeEntry(domainValue, domainCaption, domainValue, 0L, domainIdNum, domainLevelNum, listd.size() + 1);
                listd.add(item);
                map.put(domainName, listd);
            } else {
                List<CodeEntry> listd = new ArrayList<>();
                item = new CodeEntry(domainValue, domainCaption, domainValue, 0L, domainIdNum, domainLevelNum, 1);
                listd.add(item);
                map.put(domainName, listd);
            }
        }
        cursor.close();

        // Decides, for each imported domain, which name it is stored under. It fills codeData only
        // for domains that need new entries, and it records the chosen name in domainRenames.
        for (String group: map.keySet()) {
            List<CodeEntry> items = map.get(group);
            resolveDomainName(items, codeData, 0, group);
        }

        for (String group: codeData.keySet()) {
            List<CodeEntry> values = codeData.get(group);
            // Reassigning values inside the loop does not disturb the iteration, because the
            // for-each iterator was taken from the original list.
            for (CodeEntry item : values) {
                int ft = item.level;
                if (maxDomainIndex < ft) {
                    maxDomainIndex = ft;
                }
                if (!domainItemsByKey.containsKey(group + "&&&" + ft)) {
                    values = new ArrayList<>();
                    values.add(item);
                    domainItemsByKey.put(group + "&&&" + ft, values);
                } else {
                    values = domainItemsByKey.get(group + "&&&" + ft);
                    values.add(item);
                    domainItemsByKey.put(group + "&&&" + ft, values);
                }
            }
        }
    }

    /**
     * Builds one FieldDef per metadata row of the table. The result replaces any earlier list
     * stored for that table id.
     */
    private void loadFields(String tableId, SQLiteDatabase db) {
        List<FieldDef> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT S_FIELDNAME,S_FIELDALIASNAME,S_DATATYPE,I_MAXLEN,I_DECIMALDIGITS,S_CODETABLEWHERE,S_RELATIONGROUP,I_RELATIONINDEX FROM FL_SYS_TABLEMETADATA where S_TABLEID=? order by I_FIELDID;", new String[]{String.valueOf(tableId)});
        while (cursor.moveToNext()) {
            String fieldName = cursor.getString(0);
            String fieldAlias = cursor.getString(1);
            String dataType = cursor.getString(2);
            String maxLen = cursor.getString(3);
            String decimalDigits = cursor.getString(4);
            String codeTableWhere = cursor.getString(5);
            String relationGroup = cursor.getString(6);
            String relationIndex = cursor.getString(7);
            String idName = null, idx = null;
            if (!TextUtils.isEmpty(codeTableWhere)) {
                // Takes the text between the first two single quotes, so [C_DOMAINNAME]='Tree'
                // gives Tree. A clause with no quote makes substring throw, and openZdb then
                // reports the parse failure.
                String st = codeTableWhere.indexOf("'") + 1 + "";
                idName = codeTableWhere.substring(Integer.parseInt(st), codeTableWhere.indexOf("'", Integer.parseInt(st)));
                // If resolveDomainName stored Tree as Tree1, idx becomes Tree1; otherwise it keeps
                // the name unchanged.
                if (domainRenames.containsKey(idName)) {
                    idx = domainRenames.get(idName);
                } else {
                    idx = idName;
                }
            }
            // The quoted name is parsed before this check, so an unparsable clause on an extblob
            // row still throws.
            if (fieldName.equalsIgnoreCase("extblob"))
                continue;
            FieldDef item = new FieldDef();
            item.tableName = tableId;
            item.tableId = tableId;
            item.fieldName = fieldName;
            item.aliasName = fieldAlias;
            item.dbFieldType = toFieldType(dataType);
            item.fieldType = StructFieldActivity.toDataType(item.dbFieldType);
            // maxLen has no empty check, so a null or empty value throws NumberFormatException.
            // Missing decimal digits default to 0.
            item.maxLength = Integer.parseInt(maxLen);
            item.decimalDigits = TextUtils.isEmpty(decimalDigits) ? 0 : Integer.parseInt(decimalDigits);
            if (!TextUtils.isEmpty(idName)) {
                // Dictionary fields point at FL_SYS_BACKUPDICTS. The relation group and index are
                // set only when both are present; otherwise they keep FieldDef's defaults.
                item.forceDictionary = false;
                item.codeTablePk = "FL_SYS_BACKUPDICTS";
                if (!TextUtils.isEmpty(relationIndex) && !TextUtils.isEmpty(relationGroup)) {
                    item.setRelationGroup(relationGroup);
                    item.setRelationIndex(Integer.valueOf(relationIndex));
                }
                // Replaces every occurrence of the old name, so ='Tree' becomes ='Tree1' and the
                // field reads the entries stored under the resolved name.
                item.codeTableWhere = codeTableWhere.replace(idName, idx);
            } else {
                item.mask = "";
                item.codeTablePk = "";
                item.codeTableWhere = "";
                item.setRelationGroup("");
                item.setRelationIndex(0);
            }
            list.add(item);
        }
        cursor.close();
        fieldsByTable.put(tableId, list);
    }

    /**
     * Id, name and alias are set only inside the first loop, so they are filled only when
     * FL_SYS_TABLE has a row for this id; a later row overwrites an earlier one.
     */
    private void loadTableInfo(String tableId, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT S_TABLEALIASNAME FROM FL_SYS_TABLE where S_TABLEID=?;", new String[]{String.valueOf(tableId)});
        app.zdb.TableInfo t = new app.zdb.TableInfo();
        while (cursor.moveToNext()) {
            t.setTableId(tableId);
            t.setTableName(tableId);
            String fieldAlias = cursor.getString(0);

            // An empty alias falls back to the table id, so the alias is never blank when a row
            // exists.
            if (TextUtils.isEmpty(fieldAlias)) {
                fieldAlias = tableId;
            }
            t.setAlias(fieldAlias);

        }

        cursor.close();
        cursor = db.rawQuery("SELECT L_SRID,L_TYPE FROM FL_SYS_GEODATASET where S_TABLE_NAME =?;", new String[]{String.valueOf(tableId)});
        // The last matching row wins. With no row, the SRID stays 0 and the geometry stays
        // unknown.
        while (cursor.moveToNext()) {
            int layerId = cursor.getInt(0);
            String geometryType = cursor.getString(1);
            t.setSrid(layerId);
            t.setGeometryType(toGeometryType(geometryType));
        }
        cursor.close();
        // The table counts as mapped if the default connection already has a table with this id,
        // or if a feature layer on the current map has a name equal to the alias. The cast
        // requires the default connection to be a SQLiteDataProvider.
        SQLiteDataProvider dataProvider = (SQLiteDataProvider) DataManager.getInstance().getDefaultConnection();
        if (dataProvider.hasTable(tableId)) {
            t.setMapped(true);
        }
        List<Layer> layers = MapzoneApplication.getInstance().getGeoMap().getMainLayers();
        for (Layer layer : layers) {
            if (layer instanceof FeatureLayer) {
                FeatureLayer featureLayer = (FeatureLayer) layer;
                if (t.getAlias().equals(featureLayer.getName())) {
                    t.setMapped(true);
                }
            }
        }
        if (!t.isMapped()) {
            t.setAttributeTable(true);
        }
        tableInfos.add(t);
    }

    /**
     * 自动修改命名规则的递归方法
     */
    private void resolveDomainName(List<CodeEntry> items, Map<String, List<CodeEntry>> codeItemsByDataset, int i, String domainName) {
        String where = "[C_DOMAINNAME]='" + String.valueOf(domainName).replace("'", "''") + "'";
        CodeTable table;
        // Tries the candidate names domainName, domainName1, domainName2 and so on against the
        // code tables already registered for FL_SYS_BACKUPDICTS. The clause built above is used
        // only for the first try, and both forms double single quotes.
        if (i == 0) {
            table = DataFileRegistry.loadCodeTable(domainName, "FL_SYS_BACKUPDICTS", where);
        } else {
            table = DataFileRegistry.loadCodeTable(domainName, "FL_SYS_BACKUPDICTS", "[C_DOMAINNAME]='" + (domainName + i).replace("'", "''") + "'");
        }
        // A missing or empty candidate is free, so the imported items are stored under it. For
        // example, if Tree exists with different entries and Tree1 does not exist, the items go
        // under Tree1 and domainRenames maps Tree to Tree1.
        if (table == null) {
            if (i == 0) {
                domainRenames.put(domainName, domainName);
                codeItemsByDataset.put(domainName, items);
            } else {
                domainRenames.put(domainName, domainName + i);
                codeItemsByDataset.put(domainName + i, items);
            }
            return;
        } else {
            List<CodeEntry> codeData = table.getEntries();
            if (codeData.size() == 0) {
                if (i == 0) {
                    domainRenames.put(domainName, domainName);
                    codeItemsByDataset.put(domainName, items);
                } else {
                    domainRenames.put(domainName, domainName + i);
                    codeItemsByDataset.put(domainName + i, items);
                }
                return;
            }
            // A matching candidate records only the rename and stores no items, so fields reuse
            // the existing entries. A mismatch tries the next suffix, so recursion depth grows
            // with the number of differing variants already registered.
            if (isSameDomainItems(items, codeData)) {
                if (i == 0) {
                    domainRenames.put(domainName, domainName);
                } else {
                    domainRenames.put(domainName, domainName + i);
                }
                return;
            } else {
                resolveDomainName(items, codeItemsByDataset, i + 1, domainName);
                return;
            }
        }
    }

    /**
     * 判断代码表是否和源代码表一致，只有导入的代码表在源代码表中的存在，就返回true，否则返回false
     */
    public boolean isSameDomainItems(List<CodeEntry> domainItemsByGroup, List<CodeEntry> extractorDomainItems) {
        // Lists of different sizes fail at once. Otherwise membership uses CodeEntry's equals and
        // hashCode, checked in one direction only. So with equal sizes and duplicates, [a, a, b]
        // against [a, b, b] returns true.
        if (domainItemsByGroup.size() != extractorDomainItems.size()) {
            return false;
        }
        Set<CodeEntry> extractorDomainItemSet = new HashSet<>(extractorDomainItems);
        for (CodeEntry item : domainItemsByGroup) {
            if (!extractorDomainItemSet.contains(item)) {
                return false;
            }
        }
        return true;
    }


    public boolean openZdb(String zdbPath) {
        geodataTables.clear();
        fieldsByTable.clear();
        tableInfos.clear();
        lastError = "";
        domainItemsByKey.clear();
        domainAliases.clear();
        domainRenames.clear();
        maxDomainIndex = 0;


        // If the database comes back closed when opened without key material, the file is treated
        // as encrypted and parsing stops before the repair step.
        EncryptedDatabase earlyCheck = new EncryptedDatabase(zdbPath, null, null, SQLiteDatabase.OPEN_READONLY);
        if (earlyCheck.isClosed()) {
            lastError = "选择的zdb被加密，无法解析";
            return false;
        }
        earlyCheck.closeDatabase();


        // negative results are the repair step's error codes
        int repairResult = DictRepairer.getInstance().repairDatabase(zdbPath);
        // Only these codes stop the load, and -3 takes its message from DictRepairer. Any other
        // value, including negative codes not listed here, continues.
        switch (repairResult) {
            case -3:
                lastError = DictRepairer.getLastError();
                return false;
            case -1:
                lastError = "没有找到可用的数据库文件。";
                return false;
            case -10:
                lastError = "整理表 FS_DATA_DATAREG 时出错";
                return false;
            case -11:
                lastError = "整理表 FL_SYS_TABLE 时出错";
                return false;
            case -12:
                lastError = "整理表 FL_SYS_TABLEMETADATA 时出错";
                return false;
            default:

                break;
        }
        SQLiteDatabase zdb = null;

        try {


            // The file is reopened after the repair step, so all reads see the repaired tables.
            zdb = SQLiteDatabase.openDatabase(zdbPath, null, SQLiteDatabase.OPEN_READONLY);

            Cursor cursor = zdb.rawQuery("SELECT S_TABLE_NAME FROM FL_SYS_GEODATASET where L_SRID IS NOT NULL AND L_SRID<> ''", null);
            while (cursor.moveToNext()) {
                geodataTables.add(cursor.getString(0));
            }
            cursor.close();
            // Must run before the table loop, because loadFields reads domainRenames, which only
            // domain loading fills.
            loadDomainItems(zdb);
            for (String table : geodataTables) {
                loadTableInfo(table, zdb);
                loadFields(table, zdb);
            }
            zdb.close();
            return true;
        } catch (Exception e) {
            lastError = "解析zdb失败:" + e.toString();

            return false;
        } finally {
            if (zdb != null) {
                zdb.close();
            }
        }
    }


}
