/*
 * Builds a SQLite grouped-sum query from a table name, ordered group fields, sum fields, an
 * optional where clause and a total flag. toSql wraps an inner query in an outer select that
 * regroups, re-sums and orders by every group field. The inner query is one GROUP BY select,
 * joined by UNION ALL rollup selects when totals are on. Column lists are read from the table
 * definitions through DataManager, so the table must be known there. Setters replace fields
 * directly, so each toSql call reflects the builder's current state.
 */
package groupstat;

import app.util.Logger;

import android.text.TextUtils;

import app.business.BusinessObject;

import data.DataManager;
import data.FieldDef;
import data.TableQuery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 分组统计的查询构造器<br/><br/>
 * 
 */
public class QueryBuilder implements Serializable {
    /**
     * Kept quoted so it is emitted as a SQL string literal in place of a rolled-up group value.
     */
    private String totalLabel = "'合计'";
    private String tableName;
    private ArrayList<String> groupFields = new ArrayList<String>();
    private ArrayList<String> sumFields = new ArrayList<String>();
    private String whereClause = "";
    private boolean withTotal = false;

    public QueryBuilder(){
        this("", null, null, "", false);
    }

    /**
     * Without totals this is only the detail select. With totals, one extra select per rollup
     * level is appended so the outer query sees both detail and subtotal rows.
     */
    private String buildSubQuery() {
        Logger.log("");
        String selectSql = buildSelect();

        // 需要合计时联合各层的汇总行
        if (withTotal) {
            selectSql += buildUnionAll();
        }
        return selectSql;
    }

    private String buildGroupBy() {
        Logger.log("");
        StringBuffer groupBy = new StringBuffer();
        groupBy.append(" GROUP BY ");
        // Each field is wrapped so that NULL and '' fall into the same group. For fields a and b
        // this yields " GROUP BY (CASE WHEN a ISNULL THEN '' ELSE a END),(CASE WHEN b ISNULL THEN
        // '' ELSE b END)".
        int fieldCount = groupFields.size();

        for (int i = 0; i < fieldCount; i++) {

            String field = groupFields.get(i);

            if (i != 0) {
                groupBy.append(",");
            }
            // 把空值作为''显示
            groupBy.append("(CASE WHEN ");
            groupBy.append(field);
            groupBy.append(" ISNULL THEN '' ELSE ");
            groupBy.append(field);
            groupBy.append(" END)");
        }
        return groupBy.toString();
    }

    /**
     * Orders by the raw field names ascending, so rows sharing the first group value arrive
     * adjacent. GroupStatView relies on this to split rows into groups.
     */
    private String buildOrderBy() {
        Logger.log("");
        StringBuffer orderBy = new StringBuffer();
        orderBy.append(" ORDER BY ");

        int fieldCount = groupFields.size();
        for (int i = 0; i < fieldCount; i++) {
            orderBy.append(groupFields.get(i));
            // 全部升序排列
            orderBy.append(" ASC");
            // Comma only between fields, never after the last.
            if (i != fieldCount - 1) {
                orderBy.append(",");
            }
        }

        return orderBy.toString();
    }

    private String buildSelect() {
        Logger.log("");
        StringBuffer select = new StringBuffer();
        select.append("SELECT ");
        select.append(buildColumns());
        select.append(" FROM [");
        select.append(tableName);
        select.append("]");
        // The where clause is inserted verbatim, and TextUtils.isEmpty treats null as empty, so a
        // null or "" clause adds nothing.
        if (TextUtils.isEmpty(whereClause) == false) {
            select.append(" WHERE " + whereClause);
        }
        select.append(buildGroupBy());
        return select.toString();
    }

    private String buildColumns() {
        Logger.log("");
        StringBuffer columns = new StringBuffer();

        // 读取表结构和实体
        TableQuery table = DataManager.getInstance().getOrFindTable(getTableName());

        // 简单处理主表的关联，联合附表字段
        for (String field : groupFields) {
            FieldDef fieldDef = table.findField(field);

            // 是关联字段
            if (fieldDef.hasCodeTable() && TextUtils.isEmpty(fieldDef.getRelationGroup()) == false) {
                ArrayList<FieldDef> relationChild = getSortedFields(field);
                for (FieldDef childField : relationChild) {
                    if (!TextUtils.isEmpty(childField.fieldName)) {
                        columns.append(",");
                        columns.append(childField.fieldName);
                    }
                }
            } else {
                columns.append(",");
                columns.append(field);
            }
        }
        // Sums are aliased to their own field names, so the outer query can SUM the same name
        // again and rows can be read back by it.
        for (String sumField : sumFields) {
            columns.append(", SUM(");
            columns.append(sumField);
            columns.append(") AS ");
            columns.append(sumField);
        }

        // Every column was written with a leading comma, and substring(1) drops the first one.
        return columns.toString().substring(1);
    }

    /**
     * 获取关联字段组内的字段，按关联索引排序
     * 
     * @param field
     * @return
     */
    private ArrayList<FieldDef> getSortedFields(String field) {

        TableQuery table = DataManager.getInstance().getOrFindTable(tableName);
        BusinessObject file = DataManager.getInstance().getFileForTable(table);

        // 读取关联字段的相关属性值
        FieldDef fd = table.findField(field);
        ArrayList<FieldDef> fds = table.getFieldDefs();
        ArrayList<FieldDef> relationChild = file.getChildren(table, fd);
        if (relationChild == null || relationChild.size() == 0) {
            // 没有读取到关联字段的相关属性值
            relationChild = new ArrayList<>();
            // 通过关联字段组来确认关联
            for (FieldDef childField : fds) {
                if (childField.getRelationGroup().equals(fd.getRelationGroup())) {
                    relationChild.add(childField);
                }
            }
        }

        // 按索引排序
        Collections.sort(relationChild, new Comparator<FieldDef>() {

            @Override
            public int compare(FieldDef lhs, FieldDef rhs) {
                int l = lhs.relationIndex;
                int r = rhs.relationIndex;

                // Compares explicitly rather than subtracting, returning -1, 0 or 1.
                return l > r ? 1 : (l == r ? 0 : -1);
            }
        });
        return relationChild;
    }

    /**
     * For n group fields it emits rollups 1 to n-1. For example, fields a, b and c give two
     * rollups: one totalling c, and one totalling b and c.
     */
    private String buildUnionAll() {
        StringBuffer union = new StringBuffer();
        int fieldCount = groupFields.size();
        for (int i = 1; i < fieldCount; i++) {
            union.append(" UNION ALL ");
            union.append(buildRollupSelect(i));
        }
        return union.toString();
    }

    /**
     * Replaces the columns of the last rollupIndex group fields with the total label aliased to each column's name,
     * so each union branch keeps the main select's column names and order. Grouping uses only the
     * first fieldCount - rollupIndex fields. With a, b, c, sum s and rollupIndex 1 the result is
     * "SELECT a,b,'合计' AS c,SUM(s) AS s FROM [t] GROUP BY a,b", with a and b in CASE form.
     */
    private String buildRollupSelect(int rollupIndex) {
        Logger.log("");
        StringBuffer select = new StringBuffer();
        select.append("SELECT ");

        TableQuery table = DataManager.getInstance().getOrFindTable(getTableName());
        int fieldCount = groupFields.size();
        for (int i = 0; i < fieldCount; i++) {
            String field = groupFields.get(i);
            FieldDef fieldDef = table.findField(field);
            ArrayList<String> columnNames = new ArrayList<String>();
            if (fieldDef.hasCodeTable() && TextUtils.isEmpty(fieldDef.getRelationGroup()) == false) {
                for (FieldDef childField : getSortedFields(field)) {
                    if (!TextUtils.isEmpty(childField.fieldName)) {
                        columnNames.add(childField.fieldName);
                    }
                }
            } else {
                columnNames.add(field);
            }

            for (String column : columnNames) {
                // True for the trailing rollupIndex positions. With 3 fields and rollupIndex 2 that is
                // i = 1 and i = 2.
                if (fieldCount - rollupIndex <= i) {
                    select.append(totalLabel);
                    select.append(" AS ");
                }
                select.append(column);
                select.append(",");
            }
        }
        if (sumFields.isEmpty()) {
            select.setLength(select.length() - 1);
        }

        int sumCount = sumFields.size();
        for (int i = 0; i < sumCount; i++) {
            String sumField = sumFields.get(i);
            select.append("SUM(");
            select.append(sumField);
            select.append(") AS ");
            select.append(sumField);
            if (i != (sumCount - 1)) {
                select.append(",");
            }
        }

        select.append(" FROM [");
        select.append(tableName);
        select.append("]");
        if (TextUtils.isEmpty(whereClause) == false) {
            select.append(" WHERE " + whereClause);
        }

        select.append(" GROUP BY ");
        int endIndex = fieldCount - rollupIndex;
        for (int i = 0; i < endIndex; i++) {
            String field = groupFields.get(i);
            select.append("(CASE WHEN ");
            select.append(field);
            select.append(" ISNULL THEN '' ELSE ");
            select.append(field);
            select.append(" END)");

            if (i != (endIndex - 1)) {
                select.append(",");
            }
        }

        return select.toString();
    }

    /**
     * 创建分组统计查询的SQL Select语句
     * 
     * @return 返回SQL语句
     */
    public String toSql() {
        Logger.log("");
        StringBuffer sql = new StringBuffer();

        // The outer query uses the same column list as the inner select, so detail and total rows
        // are summed once more per group and sorted.
        sql.append("SELECT ").append(buildColumns()).append(" FROM (").append(buildSubQuery()).append(")")
                .append(buildGroupBy()).append(buildOrderBy());

        return sql.toString();
    }

    public QueryBuilder(String tableName){
        this(tableName, null, null, "", false);
    }

    /**
     * A null list keeps the empty default, so toSql never sees a null list through this
     * constructor.
     */
    public QueryBuilder(String tableName, ArrayList<String> groupBy, ArrayList<String> sumBy, String where,
            boolean withTotal){
        this.tableName = tableName;
        if (groupBy != null) {
            this.groupFields = groupBy;
        }
        if (sumBy != null) {
            this.sumFields = sumBy;
        }
        this.whereClause = where;
        this.withTotal = withTotal;
    }
    
    /**
     * Returns the live list. Callers that add to it change later queries, which is why GroupResult
     * and GroupStatView clone it before appending sum fields.
     */
    public ArrayList<String> getGroupFields() {
        return groupFields;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public ArrayList<String> getSumFields() {
        return sumFields;
    }

    public String getTableName() {
        return tableName;
    }

    public void setGroupFields(ArrayList<String> groupFields) {
        this.groupFields = groupFields;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public void setWithTotal(boolean withTotal) {
        this.withTotal = withTotal;
    }

    public void setSumFields(ArrayList<String> sumFields) {
        this.sumFields = sumFields;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

}
