/*
 * Describes one default-fill rule for a field: which field, which kind of default as a
 * DEFAULT_TYPE code, and the extra settings that kind needs. Those settings include a value, a
 * unit, a source table and field with a fill rule, an area or length rule, a coordinate choice, or
 * an auto-fill config. Each rule gets a random UUID unless an id is passed in. A selection flag
 * for list use always starts false and is never copied. cloneBean builds a new bean with the same
 * id and the same field values.
 */
package cn.dradavo.mapzone.bean;

import app.ranking.FieldRule;
import app.ranking.FieldValueConfig;
import app.ranking.FormItem;

import java.util.UUID;

/**
 * 记录数据默认填充规则bean
 */
public class DataDefaultBean
{
    //默认填充类型
    public static final int DEFAULT_TYPE_面积 = 1;
    /**
     * The codes run from 1 to 19 with no gaps, and defaultType holds one of them. A new kind needs
     * an unused value such as 20 so that existing codes keep their meaning.
     */
    public static final int DEFAULT_TYPE_长度 = 2;
    public static final int DEFAULT_TYPE_经度 = 3;
    public static final int DEFAULT_TYPE_纬度 = 4;
    public static final int DEFAULT_TYPE_高度 = 5;
    public static final int DEFAULT_TYPE_当前要素x中心点 = 6;
    public static final int DEFAULT_TYPE_当前要素y中心点 = 7;
    public static final int DEFAULT_TYPE_当前要素x最小值 = 8;
    public static final int DEFAULT_TYPE_当前要素x最大值 = 9;
    public static final int DEFAULT_TYPE_当前要素y最小值 = 10;
    public static final int DEFAULT_TYPE_当前要素y最大值 = 11;
    public static final int DEFAULT_TYPE_用户名称 = 12;
    public static final int DEFAULT_TYPE_用户ID = 13;
    public static final int DEFAULT_TYPE_当前日期 = 14;
    public static final int DEFAULT_TYPE_当前日期和时间 = 15;
    public static final int DEFAULT_TYPE_固定值字典 = 16;
    public static final int DEFAULT_TYPE_固定值指定默认 = 17;
    public static final int DEFAULT_TYPE_跨图层获取 = 18;
    public static final int DEFAULT_TYPE_用户账号 = 19;

    private String id;//id
    private String fieldName;//字段名称
    private String fieldAliasName;//字段别名
    private int defaultType;//默认填充类型
    private String explain;//字段说明
    private String unit;//单位
    private String value;//值
    private String srcTableName;//源表名称(跨表引用)
    private String srcFieldName;//源字段名称(跨表引用)
    /**
     * An int, so it is 0 whenever a constructor does not set it.
     */
    private int fillAttributeRules;//填充属性规则(跨表引用)
    /**
     * This and the two config objects below stay null unless the full constructor or a setter
     * supplies them.
     */
    private FieldRule areaOrLengthBean;//面积、长度设置
    private FormItem customCoordinateObject;//自定义坐标点（经度、纬度、高度选择）
    private FieldValueConfig autoFillFieldValueBean;//自动填充字段值对象

    /**
     * Every constructor forces this to false, and cloneBean does not carry it over.
     */
    private boolean isSelect = false;//是否被选中，默认没有

    /**
     * A fresh random UUID keeps new rules distinct even when their field and type are the same.
     */
    public DataDefaultBean(){
        this.id = UUID.randomUUID().toString();
        this.isSelect = false;
    }

    /**
     * Keeps the given id as is, so two beans can share one id. The selection flag is reset.
     */
    public DataDefaultBean(String id, String fieldName, String fieldAliasName, int defaultType
            , String explain, String unit, String value, String srcTableName, String srcFieldName, int fillAttributeRules
            , FieldRule areaOrLengthBean, FormItem customCoordinateObject, FieldValueConfig autoFillFieldValueBean){
        this.id = id;
        this.fieldName = fieldName;
        this.fieldAliasName = fieldAliasName;
        this.defaultType = defaultType;
        this.explain = explain;
        this.unit = unit;
        this.value = value;
        this.srcTableName = srcTableName;
        this.srcFieldName = srcFieldName;
        this.fillAttributeRules = fillAttributeRules;
        this.areaOrLengthBean = areaOrLengthBean;
        this.customCoordinateObject = customCoordinateObject;
        this.autoFillFieldValueBean = autoFillFieldValueBean;
        this.isSelect = false;
    }

    /**
     * Sets only field, alias, type and explanation. unit, value and the source names stay null,
     * fillAttributeRules is 0, and the three config objects are null until setters fill them.
     */
    public DataDefaultBean(String fieldName, String fieldAliasName, int defaultType, String explain){
        this.id = UUID.randomUUID().toString();
        this.fieldName = fieldName;
        this.fieldAliasName = fieldAliasName;
        this.defaultType = defaultType;
        this.explain = explain;
        this.isSelect = false;
    }

    /**
     * 复制当前对象（不含选中状态）
     * */
    public DataDefaultBean cloneBean(){
        // The id is copied, so the clone and the source share one id. The FieldRule, FormItem and
        // FieldValueConfig references are passed through, not copied, so changing one of those
        // objects through either bean shows in both.
        DataDefaultBean defaultBean = new DataDefaultBean(this.id,this.fieldName, this.fieldAliasName,
                this.defaultType, this.explain, this.unit, this.value,
                this.srcTableName, this.srcFieldName, this.fillAttributeRules,
                this.areaOrLengthBean, this.customCoordinateObject, this.autoFillFieldValueBean);
        return defaultBean;
    }

    public FieldRule getAreaOrLengthBean() {
        return areaOrLengthBean;
    }

    public FieldValueConfig getAutoFillFieldValueBean() {
        return autoFillFieldValueBean;
    }

    public FormItem getCustomCoordinateObject() {
        return customCoordinateObject;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public String getExplain() {
        return explain;
    }

    public String getFieldAliasName() {
        return fieldAliasName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getFillAttributeRules() {
        return fillAttributeRules;
    }

    public String getId() {
        return id;
    }

    public String getSrcFieldName() {
        return srcFieldName;
    }

    public String getSrcTableName() {
        return srcTableName;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAreaOrLengthBean(FieldRule areaOrLengthBean) {
        this.areaOrLengthBean = areaOrLengthBean;
    }

    public void setAutoFillFieldValueBean(FieldValueConfig autoFillFieldValueBean) {
        this.autoFillFieldValueBean = autoFillFieldValueBean;
    }

    public void setCustomCoordinateObject(FormItem customCoordinateObject) {
        this.customCoordinateObject = customCoordinateObject;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFieldAliasName(String fieldAliasName) {
        this.fieldAliasName = fieldAliasName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFillAttributeRules(int fillAttributeRules) {
        this.fillAttributeRules = fillAttributeRules;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only way to mark a rule selected, since no constructor and not cloneBean ever sets it to
     * true.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSrcFieldName(String srcFieldName) {
        this.srcFieldName = srcFieldName;
    }

    public void setSrcTableName(String srcTableName) {
        this.srcTableName = srcTableName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
