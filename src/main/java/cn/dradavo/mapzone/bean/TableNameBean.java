package cn.dradavo.mapzone.bean;

/**
 * 表名和表别名
 */
public class TableNameBean {

    private String tableName;
    private String tableAliasName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableAliasName() {
        return tableAliasName;
    }

    public void setTableAliasName(String tableAliasName) {
        this.tableAliasName = tableAliasName;
    }
}
