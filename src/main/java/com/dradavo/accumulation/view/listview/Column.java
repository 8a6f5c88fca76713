/*
 * Describes one table column: its title, the data field and table name it reads, its width weight
 * and its title and value styles. Cell reads the field and table name from it, and PreviewListView
 * turns the weight into a LinearLayout weight so columns share the row width in proportion. When
 * the title is empty or null, the field name is used as the title.
 */
package com.dradavo.accumulation.view.listview;

import android.text.TextUtils;
import android.widget.TextView;

public class Column {
    private String title;
    private String field;
    private String valueTag;
    private String tableName;
    /**
     * Starts as the shared default title style; setTitleStyle ignores null, so this never becomes
     * null.
     */
    private CellStyle titleStyle = CellStyle.DEFAULT_TITLE_STYLE;
    /**
     * Always the shared default value style, because nothing in this class reassigns it.
     */
    private CellStyle valueStyle = CellStyle.DEFAULT_VALUE_STYLE;
    private int index;
    /**
     * True only when set by the five-argument constructor or setCustomValueView.
     */
    private boolean isCustomValueView = false;
    /**
     * 列的宽度
     */
    private float width = 0;
    /**
     * 列宽占比
     */
    private float weight = 1;
    private Class<TextView> defaultView = TextView.class;


    /**
     * Chains with an empty title and table name and weight 1, so the title becomes the field; new
     * Column("area") gets the title "area".
     */
    public Column(String field) {
       this("", "", field, 1);
    }
    /**
     * Returns the field whether tableName is empty or not, so an empty title always falls back to
     * the field name.
     */
    private String getTitle(String tableName, String field) {
        if (TextUtils.isEmpty(tableName)) {
            return field;
        }
        return field;
    }
    /**
     * Like the one-argument form but keeps the table name; the title still comes from the field.
     */
    public Column(String tableName, String field) {
        this( "", tableName, field, 1);
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return title;
    }
    /**
     * An empty or null title is replaced by the field name; index and width stay 0 and
     * isCustomValueView stays false.
     */
    public Column(String title, String tableName, String field, float weight) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            this.title = getTitle(tableName, field);
        }
        this.tableName = tableName;
        this.field = field;
        this.weight = weight;
    }
    /**
     * Same steps as the four-argument constructor, plus the custom-value-view flag.
     */
    public Column(String title, String tableName, String field, float weight, boolean isCustomValueView) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            this.title = getTitle(tableName, field);
        }
        this.tableName = tableName;
        this.field = field;
        this.weight = weight;
        this.isCustomValueView = isCustomValueView;
    }

    /**
     * 获取字段名称
     *
     * @return
     */
    public String getField() {
        return field;
    }

    /**
     * 获取列的index
     *
     * @return
     */
    public int getIndex() {
        // Stays 0 unless setIndex is called; no constructor sets it.
        return index;
    }

    /**
     * 获取表名称
     *
     * @return
     */
    public String getTableName() {
        return tableName;
    }
    /**
     * 获取标题的风格
     *
     * @return
     */
    public CellStyle getTitleStyle() {
        return titleStyle;
    }

    public boolean isCustomValueView() {
        return isCustomValueView;
    }

    public void setCustomValueView(boolean customValueView) {
        isCustomValueView = customValueView;
    }

    /**
     * 获取值的风格
     *
     * @return
     */
    public CellStyle getValueStyle() {
        return valueStyle;
    }
    /**
     * 获取标记
     *
     * @return
     */
    public String getValueTag() {
        return valueTag;
    }

    /**
     * 获取列宽占比
     *
     * @return
     */
    public float getWeight() {
        // Used by PreviewListView as the LinearLayout weight of this column's title cell; with
        // weights 1 and 2, the second column takes two thirds of the row width.
        return weight;
    }

    /**
     * 获取列宽
     *
     * @return
     */
    public float getWidth() {
        // Stays 0 unless setWidth is called; no constructor sets it.
        return width;
    }

    /**
     * 设置字段名称
     *
     * @param field 表字段
     */
    public void setField(String field) {
        this.field = field;
    }

    /**
     * 设置列的Index
     *
     * @param index index
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置表名称
     *
     * @param tableName 表名
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置标题风格
     *
     * @param style 标题风格
     */
    public void setTitleStyle(CellStyle style) {
        // A null style is ignored and the current style is kept.
        if (null != style) {
            this.titleStyle = style;
        }
    }

    /**
     * 设置标记
     *
     * @param tag 标记
     */
    public void setValueTag(String tag) {
        this.valueTag = tag;
    }

    /**
     * 设置权重
     *
     * @param weight 权重
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }
    /**
     * 设置宽度
     *
     * @param width 宽度
     */
    public void setWidth(float width) {
        this.width = width;
    }
}
