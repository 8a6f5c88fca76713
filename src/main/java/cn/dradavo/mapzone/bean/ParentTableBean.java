package cn.dradavo.mapzone.bean;

/**
 * 子表表单返回父表时用到的父表信息：主键字段、主键值、表名和表单类型
 */
public class ParentTableBean {

    private String parentPrimaryKeyFieldName;
    private String parentPrimaryKeyValue;
    private String parentTableName;
    private int type;

    public ParentTableBean(String parentPrimaryKeyFieldName, String parentPrimaryKeyValue, String parentTableName, int type) {
        this.parentPrimaryKeyFieldName = parentPrimaryKeyFieldName;
        this.parentPrimaryKeyValue = parentPrimaryKeyValue;
        this.parentTableName = parentTableName;
        this.type = type;
    }

    public String getParentPrimaryKeyFieldName() {
        return parentPrimaryKeyFieldName;
    }

    public String getParentPrimaryKeyValue() {
        return parentPrimaryKeyValue;
    }

    public String getParentTableName() {
        return parentTableName;
    }
}
