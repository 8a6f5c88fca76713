/*
 * Mutable holder for a form's title, code, primary table, table alias and two field lists; every
 * field starts null.
 */
package app.ranking;

import java.util.List;

public class FormTemplate {
    /**
     * Has a setter but no getter in this class.
     */
    private String formTitle;//标题

    private String formCode;//表单编码
    private String primaryTable;//表名
    private String tableTitle;//表别名

    /**
     * Set separately from fieldList; nothing keeps the two lists the same length or order.
     */
    private List<String> fieldNames;//字段名
    private List<QueryPair> fieldList;

    public String getPrimaryTable() {
        return primaryTable;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public List<QueryPair> getFieldList() {
        return fieldList;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }

    public String getFormCode() {
        return formCode;
    }

    public void setPrimaryTable(String primaryTable) {
        this.primaryTable = primaryTable;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public void setFieldList(List<QueryPair> fieldList) {
        this.fieldList = fieldList;
    }

    public void setFieldNames(List<String> fieldNames) {
        this.fieldNames = fieldNames;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public void setFormCode(String formCode) {
        this.formCode = formCode;
    }
}
