/*
 * Holds a query result: the rows, a map from position to column name, and the table name, all set
 * together by init. Column helpers resolve positions through the map and look field definitions up
 * in DataManager by table name. init must therefore run before any accessor other than getRowCount
 * and getRow, which treat missing rows as empty.
 */
package data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据表
 */
public class RowSet
{
    private ArrayList<DataRow> rows;//行
    private Map<Integer, String> columnNames;//列值：索引(从零开始)-列名
    private String tableName="";

    public void init(String tableName, ArrayList<DataRow> rows, Map<Integer, String> columnNames)
    {
        this.columnNames = columnNames;
        this.rows = rows;
        this.tableName = tableName;
    }

    public int getRowCount()
    {
        if (rows == null)
            return 0;

        return rows.size();
    }

    public DataRow getRow(int index)
    {
        // Indexes past the end give null rather than throwing.
        if (rows == null || (rows.size()-1) < index)
            return null;

        return rows.get(index);
    }

    public boolean isPrimaryKey(int col)
    {
        // pk_uid and columns without a definition give false; any other column returns its
        // definition's canShow flag.
        String fn = getColumnName(col);
        if (fn.equals("pk_uid"))
            return false;

        FieldDef fd = DataManager.getInstance().getTableByName(this.tableName).getField(fn);
        if (fd == null)
            return false;

        return fd.canShow;
    }

    public String getColumnName(int col)
    {
        // Scans the map for an entry whose key equals the position; unmapped positions give an
        // empty string.
        Iterator it = columnNames.entrySet().iterator();
        while (it.hasNext())
        {
            @SuppressWarnings("rawtypes")
            Map.Entry pairs = (Map.Entry)it.next();
            if ((Integer)pairs.getKey() == col)
                return (String)pairs.getValue();
        }

        return "";
    }

    public String getFieldName(int col)
    {
        String fn = getColumnName(col);
        FieldDef fd = DataManager.getInstance().getTableByName(this.tableName).getField(fn);
        // The alias is returned when it is set, otherwise the raw column name.
        if (fd != null && !TextUtils.isEmpty(fd.aliasName))//别名
            return fd.aliasName;

        return fn;
    }

    public ArrayList<DataRow> getRows()
    {
        return rows;
    }

    public void addRow(DataRow dr)
    {
        // Appends to the list handed to init, so the caller's list grows too.
        rows.add(dr);
    }

    public int getColumnCount()
    {
        return columnNames.size();
    }
}
