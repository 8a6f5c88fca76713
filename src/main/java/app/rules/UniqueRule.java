/*
 * Checks that a field's value, combined with the values of the other columns named in the
 * expression, appears in no other record of the rule's table. check builds a WHERE clause from the
 * row and the new value, then runs it through the table's data layer found via DataManager. It
 * judges the returned rows by primary key. defaultMessage takes its wording from the same table's
 * field metadata.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;

/**
 * 唯一约束，可以多字段，只要字段值绑定在一起，就是唯一的
 * 结果是且的关系
 */
public class UniqueRule extends Rule {
    public UniqueRule(String table, String field, String expression, String message, int canSave) {
        super(table, field, expression, message, canSave);
        parseColumns(expression);
    }

    /**
     * Column names from the expression. They may include the rule's own field, which buildSql
     * skips and then appends last.
     */
    private List<String> columns = new ArrayList<>();

    private String getFieldCaption(){
        String caption = getField();
        // 字段显示名称
        TableQuery tab = DataManager.getInstance().getOrFindTable(getGroup());
        if(tab!=null){
            FieldDef f = tab.findField(getField());
            if(f!=null)
                caption = f.toString();
        }
        return caption;
    }

    // 转义单引号，避免值破坏SQL语句
    private static String escape(Object value) {
        // Doubling single quotes keeps a value inside its quoted literal; a null value becomes the
        // text null.
        return String.valueOf(value).replace("'", "''");
    }

    private String buildSql(DataRow row, String field) {
        // tab holds the rule's field name, so that column is skipped in the loop and added last
        // with the new value. With field code, expression "region,code", row region A and value
        // X1, the result is region='A' AND code='X1'.
        String tab = this.getField();
        StringBuilder buf = new StringBuilder();
        // 其他的辅助绑定字段
        for(String col : columns){
            if(col.equalsIgnoreCase(tab))
                continue;
            buf.append(col);
            buf.append("=");
            buf.append('\'').append(escape(row.getValue(col))).append('\'');
            buf.append(" AND ");
        }
        // 本身的，必要字段
        buf.append(getField());
        buf.append("=");
        buf.append('\'').append(escape(field)).append('\'');
        return buf.toString();
    }

    private void parseColumns(String str) {
        str= str.trim();
        if(str.isEmpty()) return ;

        List<String> list = new ArrayList<>();
        String [] values = str.split(",");
        for(String v : values){
            list.add(v.trim());
        }
        columns = list;
    }

    @Override
    public Result2 check(DataRow row, String value) {
        // Without a row there is nothing to compare, so the check passes.
        if(row==null)
            return new Result2(this, true);

        boolean ok = true;
        // 表名
        String tab = this.getGroup();
        // 用中括号去包围
        if(tab.indexOf('[')<0)
            tab = "[" + tab + "]";
        String sql = "SELECT * FROM " + tab + " WHERE ";
        // 其他辅助字段+本身字段
        String where = buildSql(row, value);
        sql += where;

        TableQuery table = DataManager.getInstance().getOrFindTable(getGroup());
        RowSet rs = table.getDataLayer().queryAll(sql);
        // 为空，那么肯定不冲突
        // 如果有记录，而且主键不同，则冲突
        if(rs.getRowCount()>0){
            // A single match passes only when it has the checked row's primary key, i.e. an edit
            // that keeps its own value; two or more matches always fail.
            if(rs.getRowCount()==1){//如果主键相同，认为是同一个记录
                Object key = rs.getRow(0).getPrimaryKeyValue();
                ok = key.equals(row.getPrimaryKeyValue());
            }else{
                ok = false;
            }

        }

        return new Result2(this, ok);
    }

    private String toLabel(TableQuery tab, String field){
        String str = field;
        if(tab!=null){
            FieldDef f =tab.findField(field);
            if(f!=null){
                str = f.toString();
            }
        }
        return  str ;
    }

    public String columnInformation(){
        StringBuilder buf = new StringBuilder();
        if(!columns.isEmpty()){
            TableQuery tab = DataManager.getInstance().getOrFindTable(getGroup());
            for(String col : columns){
                if(buf.length()>0)
                    buf.append(",");
                buf.append(toLabel(tab, col));
            }
        }
        // With columns region and code and no metadata found, the prefix reads 在相同的region,code下，;
        // with no columns it is empty.
        if(buf.length()>0)
            return "在相同的" + buf.toString() + "下，";

        return buf.toString();
    }

    @Override
    protected String defaultMessage() {
        Object prevValue = getFieldCaption();
        return columnInformation() + prevValue + "不允许相同";
    }

    @Override
    protected String getTypeName() {
        return "唯一";
    }
}
