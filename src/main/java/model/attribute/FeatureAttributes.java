/*
 * Plain bean holding a feature's text attributes plus an enabled flag. Every string field starts
 * as "" so getters return an empty string until set, but the setters store whatever they receive,
 * null included. Getters and setters only read and write their own field, with no validation or
 * shared state.
 */
package model.attribute;

/**
 * 要素属性
 */
public class FeatureAttributes {

    /**
     * 标记
     */
    private String label = "";

    /**
     * 备注
     */
    private String remark = "";

    /**
     * Starts false by Java default, since it has no initializer.
     */
    private boolean enabled;

    /**
     * 描述
     */
    private String description = "";

    /**
     * 地址
     */
    private String address = "";

    /**
     * 类型
     */
    private String type = "";

    /**
     * 名称
     */
    private String name = "";

    /**
     * 代码
     */
    private String code = "";

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
