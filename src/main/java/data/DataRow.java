/*
 * Holds one record as a JSONObject of lowercase column names to string values, plus an optional
 * object bound to the row that is loaded through the table's RowStore. setValue and setFieldValue
 * move a Saved row to InEditing. save and saveField write the row through the DataManager
 * connection only when it is unsaved, non-blank and visible in its form file. afterSave then marks
 * the row Saved and keeps a copy as its parent. Display, quoting and where-clause helpers read
 * field definitions from DataManager, and loadOptions resolves code tables, including cascaded
 * ones filtered by the parent field's selected entry.
 */
package data;

import android.text.TextUtils;

import dictionary.CodeEntry;
import dictionary.CodeTable;
import app.business.BusinessObject;
import app.util.AppSettings;
import app.util.Logger;
import app.util.ParseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于操作数据记录
 * 修改此类时，请注意依赖此类的类|方法
 */
public class DataRow
{
    /**
     * Optional map from position to column name; when it is null, positional lookups fall back to
     * the JSON key order.
     */
    private Map<Integer, String> columnNames;//列

    /**
     * Every value is stored as a string; setValue lowercases the key and getValue lowercases
     * lookups, so keys are expected to be lowercase.
     */
    private JSONObject values;//值，键为数据库列的字段名，非alias

    //row对应的对象(点，线，面)，如果没有，则不设置值
    private Object fieldValue;

    private String tableName;//所属表名

    /**
     * Drives save decisions: any state other than DataRowSaved counts as unsaved.
     */
    private DataRowState state;

    /**
     * Cached after the first getPrimaryKeyName call and recomputed only while it is empty.
     */
    private String primaryKeyName;

    //对象(fieldValue)是否已修改
    private boolean dirty = false;

    /**
     * Creates an empty new row with no column map, so positional access follows the JSON key
     * order.
     */
    public DataRow(String tableName)
    {
        this.tableName = tableName;
        values = new JSONObject ();//值
        setState(DataRowState.DataRowNew);
    }

    public DataRow(String tableName, Map<Integer, String> columnNames)
    {
        this.tableName = tableName;
        this.columnNames = columnNames;
        values = new JSONObject ();//值
        setState(DataRowState.DataRowNew);
    }

    /**
     * Wraps existing values as an already saved row; the given JSON object itself becomes the
     * value store.
     */
    public DataRow(String tableName, Map<Integer, String> columnNames, JSONObject json)
    {
        this.tableName = tableName;
        this.columnNames = columnNames;
        values = json;
        setState(DataRowState.DataRowSaved);
    }

    /**
     * True when every value is an empty string or "0", and also when there are no values at all;
     * save and saveField use it to skip writing rows nobody filled in.
     */
    private boolean isBlank()
    {
        boolean rtn = true;

        try {
            Iterator<String> it = values.keys();

            while (it.hasNext())
            {
                String key = it.next();
                String v = values.getString(key);
                if (!v.isEmpty() && !v.equals("0"))//字符串为""、“0”
                {
                    rtn = false;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rtn;
    }

    /**
     * 保存数据后，需要重置状态/父行
     */
    private void afterSave()
    {
        // New and InEditing rows become Saved, and every state except Deleted stores a fresh copy
        // as parent; the copy is taken after the state change, so the snapshot also reads Saved.
        switch (state)
        {
            case DataRowNew:
                setState(DataRowState.DataRowSaved);
                setParent(copy());
                break;
            case DataRowSaved:
                setParent(copy());
                break;
            case DataRowInEditing:
                setState(DataRowState.DataRowSaved);
                setParent(copy());
                break;
            case DataRowDeleted:
                break;
        }
    }

    /**
     * 数据于编辑状态
     */
    private void markEditing()
    {
        // Only a Saved row moves to InEditing; a New row stays New so it still counts as unsaved,
        // and a Deleted row is left alone.
        switch (state)
        {
            case DataRowNew:
                break;
            case DataRowInEditing:
                break;
            case DataRowSaved:
                setState(DataRowState.DataRowInEditing);
                break;
            case DataRowDeleted:
                break;

            default:
                setState(DataRowState.DataRowInEditing);

        }
    }

    /**
     * 树种处理
     */
    private String formatTreeValue(String value, FieldDef fd)
    {
        // Turns a stored composition such as "3_01:7_02" into display text. Each colon-separated
        // part splits on "_" into a weight and a code, and the weight is followed by the code's
        // entry name, so the example gives "3" + name(01) + "7" + name(02). Parts with an empty
        // code, or a code missing from the table, are dropped. Values with neither ":" nor "_"
        // pass through unchanged.
        if (fd.fieldType == FieldType.FIELD_TYPE_TREE_CATEGORY || fd.toString().contains("树种组成"))
        {
            if (value.contains(":") || value.contains("_"))
            {
                String[] vs = value.split(":"); //多个冒号分隔值

                // Only a value made of colons alone splits into nothing; it is returned as it is.
                if (vs.length == 0)
                    return value;

                StringBuilder sb = new StringBuilder();
                CodeTable codeTable = loadOptions(fd);

                for (int i = 0; i < vs.length; i++)
                {
                    String[] v = vs[i].split("_");
                    String key = v.length > 1 ? v[1] : ""; //键值

                    if (!key.isEmpty())
                    {
                        CodeEntry ke = codeTable.getEntry(key);
                        if (ke != null)
                        {
                            //权重+树种
                            sb.append(v[0]);
                            sb.append(ke.name);
                        }
                    }
                }

                value = sb.toString();
            }
        }

        return value;
    }


    /**
     * 获取存储在db中值对应的显示值：如传入key，则返回对应的value
     */
    public String getDisplayValue(String v, String fdName)
    {
        try
        {
            // Null or empty input always displays as an empty string, before any lookup.
            if (TextUtils.isEmpty(v))
                return "";

            FieldDef fd = getFieldInfo(fdName);
            // Fields unknown to the table are shown raw.
            if (fd == null)
            {
                return v;
            }

            // Coded fields show the entry name for the stored key, with tree composition handled
            // first; a missing or nameless entry leaves the key itself.
            if (fd.hasCodeTable())//值为键，值需从CodeTable中查询
            {
                if (fd.fieldType == FieldType.FIELD_TYPE_TREE_CATEGORY || fd.toString().contains("树种组成"))
                {
                    return formatTreeValue(v, fd);
                }

                CodeEntry ce = loadOptions(fd).getEntry(v);
                if (ce != null && !TextUtils.isEmpty(ce.name))
                {
                    v = ce.name;
                }

                return v;
            }
            else if (fd.fieldType == FieldType.FIELD_TYPE_TREE_CATEGORY || fd.toString().contains("树种组成"))
            {
                return formatTreeValue(v, fd);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return v;

    }

    /**
     * 获取存储在db中值对应的显示值：如传入key，则返回对应的value
     */
    public String getFormattedValue(String fdName)
    {
        // A missing field reads as "" and therefore displays as "".
        String v = getValue(fdName);
        return getDisplayValue(v, fdName);
    }

    /**
     * 获取字段的值(不加单引号)
     */
    public String getValue(String fdName)
    {
        String rtn = "";

        try
        {
            // Lookups are case-insensitive only because keys are stored lowercase; an absent key
            // yields an empty string, never null.
            fdName = fdName.toLowerCase();
            if (values.has(fdName))
                rtn = values.getString(fdName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rtn;
    }

    /**
     * 获取字段的引号格式的值
     */
    public String getQuotedValue(String fn)
    {
        try
        {
            // Builds an SQL literal. Text-like and unknown fields are wrapped in single quotes
            // with embedded quotes doubled, so it's becomes 'it''s'. Empty numeric values become
            // 0, and other values are returned unquoted. A missing key ends in the catch and
            // returns an empty string.
            fn = fn.toLowerCase().trim();

            String v = values.getString(fn);
            FieldDef fd = DataManager.getInstance().getTableByName(tableName).getField(fn);

            if (fd == null)
                return "'" + v.replace("'", "''") + "'";

            if (fd.isTextLike())
            {
                v = "'" + v.replace("'", "''") + "'";//文本类型加引号
            }
            else if (fd.isNumeric() && v.isEmpty())
            {
                v = "0";
            }

            return v;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public DataRow copy()
    {
        // The copy gets its own JSON object, so edits on either row do not reach the other;
        // afterSave stores such a copy as the parent snapshot.
        DataRow dr = new DataRow(tableName, columnNames);
        dr.copyFrom(this);
        return dr;
    }

    public void copyFrom(DataRow dr)
    {
        try {
            // Round-trips through the JSON text to get an independent object. The bound object is
            // cleared and dirty is reset, while state and the same column map are taken from the
            // source.
            String json = dr.values.toString();
            JSONObject temp = new JSONObject (json);

            fieldValue = null;
            dirty = false;
            values = temp;
            state = dr.state;
            columnNames = dr.columnNames;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断指定字段是否存在
     */
    public boolean containsField(String fn)
    {
        try
        {
            // Compares the name, case-insensitively, against the comma-separated code list of the
            // row's form file; an empty list or any failure gives false.
            BusinessObject pf = DataManager.getInstance().getFileForRecord(this);
            String fns = pf.getCode();
            if (fns.isEmpty())
                return false;

            String[] fieldNames = fns.split(",");
            for (int i = 0; i < fieldNames.length; i++)
            {
                if (fieldNames[i].toLowerCase().equals(fn.toLowerCase()))
                    return true;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    public boolean save()
    {
        // Three gates each return true without writing: the row is already Saved, every value is
        // blank or "0" and the object is not dirty, or the form file reports the row as not
        // visible.
        try {
            //未修改，不需保存
            boolean dirty = isUnsaved();//
            if (!dirty)
                return true;


            //值都为空且对象未修改，无需保存
            dirty = !isBlank() || isDirty();
            if (!dirty)
                return true;

            TableQuery tableInfo = DataManager.getInstance().getTableByName(tableName);

            BusinessObject file = DataManager.getInstance().getFileForTable(tableInfo);

            dirty = file.isVisible(this);

            if (!dirty)
                return true;

            Logger.log("data保存,表名[" + tableName + "]，主键[" + this.getPrimaryKeyName() + "=" + this.getPrimaryKeyValue() + "]");
            // Passes null as the field argument, where saveField passes one field name; afterSave
            // then marks the row Saved and snapshots it.
            DataManager.getInstance().getConnection(getTableSchema ().groupInfo.connectionId).save(tableName, this, null);

            afterSave();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The result is true on every path except a caught exception.
        return true;
    }

    public boolean saveField(String fn)
    {
        try
        {
            //未修改，不需保存
            boolean dirty = isUnsaved();//
            // Same gates as save, except the blank check ignores the dirty object flag, so a row
            // with blank values and only a changed object is not written here.
            if (!dirty)
                return true;

            //值都为空，无需保存
            dirty = !isBlank();
            if (!dirty)
                return true;

            TableQuery tableInfo = DataManager.getInstance().getTableByName(tableName);

            BusinessObject file = DataManager.getInstance().getFileForTable(tableInfo);

            dirty = file.isVisible(this);

            if (!dirty)
                return true;

            Logger.log("data保存字段,表名[" + tableName + "]，主键[" + this.getPrimaryKeyName() + "=" + this.getPrimaryKeyValue() + "], 字段值["+fn+"="+this.getValue(fn)+"]");

            DataManager.getInstance().getConnection(getTableSchema().groupInfo.connectionId).save(tableName, this, fn);

            afterSave();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean revert()
    {
        boolean rtn = false;

        try
        {
            // Only rows held in storage (Saved or InEditing) are deleted. Afterwards the row is
            // New again with no parent, so a later save writes it anew. Returns false when skipped
            // or when the delete throws, and in that case the state is unchanged.
            if (state != DataRowState.DataRowSaved && state != DataRowState.DataRowInEditing)
                return rtn;

            DataManager.getInstance().getConnection(getTableSchema().groupInfo.connectionId).delete(tableName, this);

            state = DataRowState.DataRowNew;
            setParent(null);

            rtn = true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return rtn;
    }

    /**
     * 获得row的主键名
     *
     * */
    public String getPrimaryKeyName()
    {
        try
        {
            // Defaults to PK_UID when there is no table name or the table is not found; otherwise
            // the table's key name is cached. getValue lowercases the name, so PK_UID reads the
            // pk_uid value.
            if (TextUtils.isEmpty(primaryKeyName))
            {
                primaryKeyName = "PK_UID";
                if (!TextUtils.isEmpty(tableName))//仅判断是否有tableName
                {
                    TableQuery ti = DataManager.getInstance().getOrFindTable(tableName);
                    if (ti != null) {
                        primaryKeyName = ti.getPkName();
                    }
                }

            }

            return primaryKeyName;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return primaryKeyName;
    }

    public String getPrimaryKeyValue()
    {
        return getValue(getPrimaryKeyName());
    }

    public Object getFieldValue()
    {
        try
        {
            // Returns the cached object if there is one. Otherwise it loads the object from the
            // table's RowStore by primary key value and clears dirty, since the loaded object
            // matches storage. An empty key or a failure yields null, and a null load result is
            // not cached, so later calls retry.
            if (fieldValue != null)
            {
                return fieldValue;
            }

            String colName = getPrimaryKeyValue();
            if (!colName.equals(""))
            {
                TableQuery ti = DataManager.getInstance().getTableByName(tableName);
                RowStore o = ti.getLayer();
                if (o != null)
                {
                    fieldValue = o.loadValue(getPrimaryKeyValue());
                    dirty = false;
                }

                return fieldValue;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 设置字段值
     * @param fn
     * @param fv
     */
    public boolean setValue(String fn, String fv)
    {
        // Normalizes the value before storing it. Null or empty becomes "", and the name is
        // lowercased. Text longer than the field's maxLength is cut only when auto sync is on, so
        // a maxLength of 4 turns "abcdef" into "abcd". A numeric value ending in a dot loses the
        // dot, so "12." becomes "12".
        Logger.log("data保存，dataRow设置字段值:[" + fn + "="+fv+"]");
        boolean rtn = false;

        try
        {
            if (TextUtils.isEmpty(fv))//空值写入空串
                fv = "";

            fn = fn.toLowerCase();

            FieldDef fi = getFieldInfo(fn);
            if (fi != null)
            {
                if (fv.length() > fi.maxLength && AppSettings.getInstance().isAutoSync())
                {
                    String oldValue = fv;
                    fv = fv.substring(0, fi.maxLength);

                    Logger.log("data保存：截取字段（"+ fn +"）值，最大长度" + fi.maxLength + ", 截取前 "+oldValue+", 截取后 " + fv);
                }

                if (fi.isNumeric() && fv.endsWith("."))//去除末尾的.
                    fv = fv.substring(0, fv.length()-1);
            }

            values.put(fn, fv);
            rtn = true;

            // Marks the row as being edited; when DataManager reports read-only, the row is saved
            // at once, subject to save's gates.
            markEditing();

            if (DataManager.getInstance().isReadOnly())
                save();
        }
        catch (JSONException e)
        {
            // Only a failed JSON put lands here, before markEditing, so the row state is
            // unchanged.
            rtn = false;
            e.printStackTrace();
        }

        return rtn;
    }

    public void setFieldValue(Object fv)
    {
        // A non-null object marks the row as edited and dirty, so save writes it even when all
        // values are blank; null only clears the cache and the dirty flag.
        if (fv != null)
        {
            fieldValue = fv;
            markEditing();
            dirty = true;
        }
        else
        {
            fieldValue = null;
            dirty = false;
        }
    }

    public int getIntLength(int col)
    {
        int rtn = 0;

        try
        {
            String v = getValueAt(col);
            // Reads the value by column position and parses it with ParseUtils, so unparsable text
            // gives 0.
            rtn = ParseUtils.parseIntOrZero(v);
        }
        catch (Exception ex)
        {
            rtn = 0;
            ex.printStackTrace();
        }

        return rtn;
    }

    public int getInt(String fn)
    {
        int rtn = 0;

        try
        {
            String v = getValue(fn);
            // Any parse failure, including decimals such as "2.5" or an empty value, gives 0.
            rtn = Integer.valueOf(v);
        }
        catch (Exception ex)
        {
            rtn = 0;
        }

        return rtn;
    }

    public long getLong(String fn)
    {
        long rtn = 0;

        try
        {
            fn = fn.toLowerCase();

            // Unlike getValue, a missing key throws here and is caught, giving 0; an empty value
            // also gives 0.
            String v = values.getString(fn);
            if (!TextUtils.isEmpty(v))
                rtn = Long.parseLong(v);
        }
        catch (JSONException | NumberFormatException e)
        {
            e.printStackTrace();
        }

        return rtn;
    }

    public double getDouble(String fn)
    {
        double rtn = 0;

        try
        {
            String v = getValue(fn);
            // Empty or non-numeric text gives 0.
            rtn = Double.valueOf(v);
        }
        catch (Exception ex)
        {
            rtn = 0;
        }

        return rtn;
    }

    public double getDouble(int col)
    {
        double rtn = 0;

        try
        {
            // Same as the name-based overload, but by column position.
            String v = getValueAt(col);
            rtn = Double.valueOf(v);
        }
        catch (Exception ex)
        {
            rtn = 0;
        }

        return rtn;
    }

    /**
     * 主键字段组成的条件，如 key1='v1' and key2='v2'
     */
    public String getKeyCondition()
    {
        String rtn;

        try
        {
            // The key fields come from the table's form file as a lowercased comma-separated code
            // list, and each value is quoted by field type, e.g. name='a' and count=3. Any failure
            // gives an empty string.
            StringBuilder sb = new StringBuilder();
            TableQuery tableInfo = DataManager.getInstance().getTableByName(tableName);
            String[] keys = DataManager.getInstance().getFileForTable(tableInfo).getCode().toLowerCase().split(",");
            for (int i = 0; i < keys.length; i++)
            {
                if (i > 0)
                    sb.append(" and ");

                sb.append(keys[i] + "=" + getQuotedValue(keys[i]));
            }

            rtn = sb.toString();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            rtn = "";
        }

        return rtn;
    }

    public String buildWhereCondition(FieldDef fd, boolean isEqualExcluded)
    {
        String rtn = "";

        try
        {
            // A field outside any cascade group gives an equality on itself only when
            // isEqualExcluded is true, and an empty string otherwise.
            if (TextUtils.isEmpty(fd.relationGroup))//非级联下拉框
            {
                if (isEqualExcluded)
                    rtn = fd.fieldName + "='" + getValue(fd.fieldName).replace("'", "''") + "'";

                return rtn;
            }

            TableQuery ti = DataManager.getInstance().getOrFindTable(tableName);
            ArrayList<FieldDef> fds = ti.getFieldDefs();

            BusinessObject pf = DataManager.getInstance().getFileForRecord(this);
            ArrayList<FieldDef> children = pf.getChildren(ti, fd);
            // The form file's list of cascade children is preferred; when it is empty, every table
            // field with the same relationGroup is used.
            if (children == null || children.size() == 0)
            {
                //未能获取级联字段时，按relationGroup从表字段中查找
                children = new ArrayList<FieldDef>();

                for (FieldDef fd1 : fds)
                {
                    if (fd1.relationGroup.equals(fd.relationGroup))
                    {
                        children.add(fd1);
                    }
                }
            }

            //按relationIndex排序
            Collections.sort(children, new Comparator<FieldDef>() {
                @Override
                public int compare(FieldDef lhs, FieldDef rhs)
                {
                    int l = lhs.relationIndex;
                    int r = rhs.relationIndex;
                    return l>r?1:(l==r?0:-1);
                }
            });


            // Emits conditions for the fields ordered before the current one, and for the current
            // one only when isEqualExcluded is true. With A, B, C by relationIndex and fd C, false
            // gives A='..' AND B='..', and true adds C='..'. Single quotes in values are doubled.
            for (int i = 0; i < children.size(); i++)
            {
                String fn = children.get(i).fieldName;
                boolean isCurField = fn.equalsIgnoreCase(fd.fieldName);

                // When the current field is first in the group, stopping here leaves an empty
                // condition.
                if (isCurField && !isEqualExcluded)
                    break;

                if (i != 0)
                    rtn += " AND ";

                rtn += fn + "='" + getValue(fn).replace("'", "''") + "'";

                if (isCurField)
                    break;
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return rtn;
    }

    /**
     * Conditions on the cascade parents only, never on the field itself.
     */
    public String getWhereCondition(FieldDef fd)
    {
        return buildWhereCondition(fd, false);
    }

    public FieldDef getFieldInfo(String fn)
    {
        FieldDef rtn = null;

        try
        {
            // Null when the table or the field is unknown; the field lookup goes through the
            // table's findField.
            TableQuery tableInfo = DataManager.getInstance().getTableByName(tableName);
            if (tableInfo != null)
                rtn = tableInfo.findField(fn);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return rtn;
    }

    public String getTableName()
    {
        return tableName;
    }

    private TableQuery getTableSchema()
    {
        return DataManager.getInstance().getTableByName(tableName);
    }

    public void setTableName(String tn)
    {
        tableName = tn;
    }

    public boolean isUnsaved()
    {
        // New, InEditing and Deleted all count as unsaved.
        return state != DataRowState.DataRowSaved;
    }

    public int getFieldCount()
    {
        // Counts the column map when there is one, otherwise the JSON keys.
        if (columnNames != null)
            return columnNames.size();

        return values.length();
    }

    public String getFieldName(int col)
    {
        String rtn = "";

        try
        {
            // Without a column map, the position indexes the JSON key iteration order;
            // out-of-range positions give an empty string.
            if (columnNames == null)
            {
                if (col >= values.length())
                    return rtn;

                int i = 0;
                Iterator<String> iterator = values.keys();
                while (iterator.hasNext())
                {
                    String key = iterator.next().toString();
                    if (i++ == col)
                    {
                        rtn = key;
                        break;
                    }
                }
            }
            else
            {
                if (!columnNames.containsKey(col))
                    return rtn;

                rtn = columnNames.get(col);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rtn;
    }

    public String getValueAt(int col)
    {
        try
        {
            if (columnNames == null)
            {
                if (col < values.length())
                {
                    int i = 0;
                    Iterator<String> iterator = values.keys();
                    while (iterator.hasNext())
                    {
                        String key = iterator.next().toString();
                        if (i++ == col)
                            return values.getString(key);
                    }
                }

                return "";
            }

            // With a column map, the mapped name is lowercased to match the stored keys; an
            // unmapped position or a missing value gives an empty string.
            if (!columnNames.containsKey(col))
                return "";

            String fn = columnNames.get(col).toLowerCase();
            return values.getString(fn);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    public JSONObject getJson()
    {
        // Returns the live value object; changes made through it bypass setValue, so the state and
        // dirty flag stay as they are.
        return values;
    }

    public void setJson(JSONObject rowJson)
    {
        // Replaces all values without changing the state.
        values = rowJson;
    }

    public void setState(DataRowState state)
    {
        this.state = state;
    }

    public DataRowState getState()
    {
        return state;
    }

    public void setParent(DataRow dr)
    {
        // Set by afterSave to the last saved snapshot and cleared by revert.
        this.parentRow = dr;
    }

    /**
     * Snapshot of the row as last saved; null for rows that were never saved or that have been
     * reverted.
     */
    private DataRow parentRow;

    /**
     * 加载选项
     * @param fd
     * @return
     */
    public CodeTable loadOptions(final FieldDef fd)
    {
        // Returns a code table or one of the CodeTable markers. NONE is returned when nothing
        // resolves or on failure, EMPTY when the table has no entries, TOO_LARGE above 30000
        // entries, and NO_PARENT when a cascade parent has no matching entry.
        CodeTable rtn = CodeTable.NONE;

        try
        {
            DataManager dm = DataManager.getInstance();
            BusinessObject pf = DataManager.getInstance().getFileForRecord(this);

            // Plain fields fetch their source using the form file's description of this row and
            // field.
            if (TextUtils.isEmpty(fd.relationGroup))//非级联下拉框
            {
                String v = pf.describe(this, fd);
                rtn = dm.getFileSourceFor(fd, v);
                ArrayList<CodeEntry> entries = rtn.getEntries();
                if (entries.size() == 0)
                    return CodeTable.EMPTY;
                else if (entries.size() > 30000)
                    return CodeTable.TOO_LARGE;

                return  dm.getFileSourceFor(fd, v);
            }

            TableQuery ti = dm.getOrFindTable(tableName);
            ArrayList<FieldDef> fds = ti.getFieldDefs();
            ArrayList<FieldDef> children = pf.getChildren(ti, fd);
            if (children == null || children.size() == 0)
            {
                //未能获取级联字段时，按relationGroup从表字段中查找
                children = new ArrayList<FieldDef>();

                for (FieldDef fd1 : fds)
                {
                    if (fd1.relationGroup.equals(fd.relationGroup))
                    {
                        children.add(fd1);
                    }
                }
            }

            //按relationIndex排序
            Collections.sort(children, new Comparator<FieldDef>() {
                @Override
                public int compare(FieldDef lhs, FieldDef rhs) {
                    int l = lhs.relationIndex;
                    int r = rhs.relationIndex;
                    return l>r?1:(l==r?0:-1);
                }
            });

            // The first field in the sorted group supplies the filter column, which is the second
            // name in its table's keyFields: code,id filters on id. With fewer than two key names
            // the index fails and the catch returns NONE.
            TableQuery cti = dm.getTableByCode(children.get(0).codeTablePk);
            if (cti == null)
                return CodeTable.NONE;

            if (TextUtils.isEmpty(cti.groupInfo.treeTableField))
                return CodeTable.NONE;
            String[] pks = cti.groupInfo.treeTableField.split(",");//主键名,多个
            String pk = pks[1];
            String filter = "";

            // Walks the chain from the top. Each parent's current value is looked up in its
            // filtered table, and that entry's id becomes the next level's filter, such as id=5.
            // The walk stops at the current field or at the last field in the group.
            for (int i = 0; i < children.size(); i++)
            {
                CodeTable kdc = dm.getFileSourceFor(children.get(i), filter);

                boolean isCurField = children.get(i).fieldName.equalsIgnoreCase(fd.fieldName);
                if (!isCurField && i != children.size()-1)
                {
                    String fn = children.get(i).fieldName;
                    String v = getValue(fn);//依赖字段的值

                    CodeEntry ce = kdc.getEntry(v);
                    if (ce != null)
                    {
                        filter = pk + "=" + ce.getId();//上一级联字段的ID
                        continue;
                    }
                    else
                    {
                        if (isCurField)
                            return CodeTable.EMPTY;
                        else
                        {
                            return CodeTable.NO_PARENT;
                        }
                    }
                }

                // The table of the level reached is returned, after the same empty and size checks
                // as for plain fields.
                rtn = kdc;
                ArrayList<CodeEntry> entries = rtn.getEntries();
                if (entries.size() == 0)
                    return CodeTable.EMPTY;
                else if (entries.size() > 30000)
                    return CodeTable.TOO_LARGE;
                break;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return rtn;
    }
}
