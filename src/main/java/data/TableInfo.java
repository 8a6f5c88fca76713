/*
 * Table schema that keeps field definitions both in order in a list and by name in a map. addField
 * fills both and stamps each field with this table's name, and removeField drops the field from
 * both.
 */
package data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TableInfo extends TableConfig
{
    private Map<String, FieldDef> fields;//根据字段名获取

    private ArrayList<FieldDef> fieldDefs;//字段集

    public TableInfo(String name)
    {
        fields = new HashMap<String, FieldDef>();
        fieldDefs = new ArrayList<FieldDef>();

        this.tableName = name;
    }

    public void addField(FieldDef field)
    {
        fields.put(field.fieldName, field);
        field.tableName = tableName;
        fieldDefs.add(field);
    }

    /**
     * 根据字段名，获取字段信息
     * @param fn
     * @return
     */
    public FieldDef getField(String fn)
    {
        // Fields are keyed by fieldName exactly as added, so the exact name is tried first, then
        // its all-lowercase and all-uppercase forms.
        FieldDef rtn = fields.get(fn);
        if (rtn == null)
            rtn = fields.get(fn.toLowerCase());

        return rtn==null?fields.get(fn.toUpperCase()):rtn;
    }

    public void removeField(FieldDef fd)
    {
        if (fd == null || TextUtils.isEmpty(fd.fieldName))
            return;

        if (fields.containsKey(fd.fieldName))
            fields.remove(fd.fieldName);

        if (fieldDefs.contains(fd))
            fieldDefs.remove(fd);
    }

    public ArrayList<FieldDef> getFields()
    {
        // Returns the live list, so callers see later additions and removals.
        return fieldDefs;
    }
}
