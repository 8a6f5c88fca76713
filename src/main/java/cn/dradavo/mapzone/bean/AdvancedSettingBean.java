package cn.dradavo.mapzone.bean;

/**
 * 可勾选的字段：字段名、别名、是否选中
 */
public class AdvancedSettingBean {

    private String fieldName;
    private String fieldAliasName;
    private boolean select;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldAliasName() {
        return fieldAliasName;
    }

    public void setFieldAliasName(String fieldAliasName) {
        this.fieldAliasName = fieldAliasName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
