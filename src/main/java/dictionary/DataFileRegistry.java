/*
 * The code tables of the open project: each field's list of codes is read from the table that its
 * S_CODETABLEPK names, under its condition, and kept by table and condition until the project is
 * reloaded; the dictionaries are the domains of FL_SYS_BACKUPDICTS. Rows give an entry from
 * C_CODE, C_DESCRIBE, I_ID, I_PARID, I_JB and I_BH.
 */
package dictionary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.data.DataProvider;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

public class DataFileRegistry {
    private final String name;
    private final String path;
    private final Map<String, CodeTable> tables = new HashMap<>();
    private List<Dictionary2> dictionaries;

    public DataFileRegistry() {
        this("", "");
    }

    public DataFileRegistry(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public synchronized void put(String key, CodeTable table) {
        tables.put(key, table);
    }

    public synchronized CodeTable getCodeTable(String key) {
        return tables.get(key);
    }

    public synchronized void clear() {
        tables.clear();
        dictionaries = null;
    }

    /** Forgets what was read, so that tables and dictionaries are read again. */
    public void refresh() {
        clear();
    }

    public void reload() {
        clear();
    }

    /** Forgets the code tables read from this domain. */
    public synchronized void reloadDomain(String domain) {
        String where = new Dictionary2(domain).getWhereClause();
        tables.remove(Dictionary2.TABLE + "|" + where);
        String prefix = Dictionary2.TABLE + "|(" + where + ") AND (";
        for (Iterator<String> it = tables.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(prefix)) {
                it.remove();
            }
        }
    }

    public CodeTable getByField(FieldDef field) {
        return getByFieldAndPath(field, null);
    }

    /** The field's code table, narrowed by filter (a cascade's parent condition) when given. */
    public CodeTable getByFieldAndPath(FieldDef field, String filter) {
        if (TextUtils.isEmpty(field.codeTablePk)) {
            return CodeTable.NONE;
        }
        TableQuery table = DataManager.getInstance().getTableByCode(field.codeTablePk);
        String tableName = table == null ? field.codeTablePk : table.getTableName();
        return lookup(field.codeTablePk, tableName, and(field.codeTableWhere, filter));
    }

    /** The dictionary of this name, for fields that force a dictionary. */
    public CodeTable getByMask(String mask) {
        return getByMaskAndPath(mask, null);
    }

    public CodeTable getByMaskAndPath(String mask, String filter) {
        if (TextUtils.isEmpty(mask)) {
            return CodeTable.NONE;
        }
        return lookup(mask, Dictionary2.TABLE, and(new Dictionary2(mask).getWhereClause(), filter));
    }

    private CodeTable lookup(String name, String tableName, String where) {
        String key = tableName + "|" + where;
        CodeTable table;
        synchronized (this) {
            table = tables.get(key);
        }
        if (table == null) {
            table = loadCodeTable(name, tableName, where);
            if (table == CodeTable.NONE) {
                return table;
            }
            synchronized (this) {
                tables.put(key, table);
            }
        }
        return table;
    }

    private static String and(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b;
        }
        if (TextUtils.isEmpty(b)) {
            return a;
        }
        return "(" + a + ") AND (" + b + ")";
    }

    private static DataProvider connection() {
        return DataManager.getInstance().getMetaConnection();
    }

    /** Reads the rows of tableName under where into a code table named name. */
    public static CodeTable loadCodeTable(String name, String tableName, String where) {
        DataProvider db = connection();
        if (db == null) {
            return CodeTable.NONE;
        }
        RowSet rows = db.query(tableName, "*", where, "I_JB,I_BH", null);
        CodeTable table = new CodeTable(name, name, "C_CODE", "C_DESCRIBE");
        if (rows == null) {
            return table;
        }
        for (int i = 0; i < rows.getRowCount(); i++) {
            DataRow row = rows.getRow(i);
            String label = row.getValue("C_DESCRIBE");
            table.addEntry(new CodeEntry(label, row.getValue("C_CODE"), label, number(row, "I_ID"),
                    number(row, "I_PARID"), (int) number(row, "I_JB"), (int) number(row, "I_BH")));
        }
        return table;
    }

    private static long number(DataRow row, String column) {
        String value = row.getValue(column);
        try {
            return TextUtils.isEmpty(value) ? 0 : (long) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The domains of FL_SYS_BACKUPDICTS, and those added since. */
    public synchronized List<Dictionary2> getDictionaries() {
        if (dictionaries == null) {
            dictionaries = new ArrayList<>();
            DataProvider db = connection();
            RowSet rows = db == null ? null : db.queryAll("SELECT DISTINCT C_DOMAINNAME FROM " + Dictionary2.TABLE + " ORDER BY C_DOMAINNAME");
            for (int i = 0; rows != null && i < rows.getRowCount(); i++) {
                String domain = rows.getRow(i).getValue("C_DOMAINNAME");
                if (!TextUtils.isEmpty(domain)) {
                    dictionaries.add(new Dictionary2(domain));
                }
            }
        }
        return dictionaries;
    }

    public synchronized void addDictionary(Dictionary2 dictionary) {
        getDictionaries().add(dictionary);
    }

    public synchronized void removeDictionary(String domain) {
        for (int i = getDictionaries().size() - 1; i >= 0; i--) {
            if (TextUtils.equals(dictionaries.get(i).getName(), domain)) {
                dictionaries.remove(i);
            }
        }
    }

    /** Deletes the entry of this id and, before it, its children. */
    static void deleteEntry(String domain, long id) {
        DataProvider db = connection();
        if (db == null) {
            return;
        }
        String where = new Dictionary2(domain).getWhereClause();
        RowSet children = db.query(Dictionary2.TABLE, "*", where + " AND I_PARID=" + id + " AND I_ID<>" + id, null, null);
        for (int i = 0; children != null && i < children.getRowCount(); i++) {
            deleteEntry(domain, number(children.getRow(i), "I_ID"));
        }
        RowSet rows = db.query(Dictionary2.TABLE, "*", where + " AND I_ID=" + id, null, null);
        for (int i = 0; rows != null && i < rows.getRowCount(); i++) {
            db.delete(Dictionary2.TABLE, rows.getRow(i));
        }
    }
}
