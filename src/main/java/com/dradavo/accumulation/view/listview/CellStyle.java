/*
 * Describes how a cell's text is drawn: size, color, bold flag, gravity, background and border
 * color. The shorter constructors chain to the six-argument one and fill a missing background or
 * border with -1. The two static instances are the initial title and value styles of every Column.
 */
package com.dradavo.accumulation.view.listview;

import android.view.Gravity;

public class CellStyle {
    /**
     * Leaves every field at its Java default except gravity, which starts as Gravity.CENTER, so
     * textSize and textColor start at 0.
     */
    public CellStyle() {
        gravity = Gravity.CENTER;
    }
    private float textSize;
    private int textColor;
    private boolean isBold;
    private int gravity;
    private int background;
    private int borderColor;
    /**
     * One shared object: every Column starts with this as its title style, so a setter call on it
     * changes the titles of all columns that were not given their own style.
     */
    public static final CellStyle DEFAULT_TITLE_STYLE = new CellStyle(14,
            0xFF666666, Gravity.CENTER, false);
    /**
     * Column has no way to replace its value style, so every Column returns this same object and a
     * setter call on it affects the value text of all columns.
     */
    public static final CellStyle DEFAULT_VALUE_STYLE = new CellStyle(14,
            0xFF000000, Gravity.CENTER, false);
    /**
     * 实例化
     *
     * @param textSize 字体大小
     * @param textColor    字体颜色
     * @param gravity  位置
     * @param isBold   是否加粗
     */
    public CellStyle(int textSize, int textColor, int gravity, boolean isBold) {
        // Example: new CellStyle(14, 0xFF000000, Gravity.CENTER, false) stores textSize 14f with
        // background -1 and borderColor -1.
        this(textSize, textColor, gravity, isBold, -1, -1);
    }

    /**
     * 实例化
     *
     * @param textSize     字体大小
     * @param textColor        字体颜色
     * @param gravity      位置
     * @param isBold       是否加粗
     * @param background   背景色
     * @param borderColor  边框色
     */
    public CellStyle(float textSize, int textColor, int gravity, boolean isBold,
                     int background, int borderColor) {
        // The only constructor that assigns all six fields; the int textSize of the other
        // constructors widens to float here.
        super();
        this.textSize = textSize;
        this.gravity = gravity;
        this.textColor = textColor;
        this.isBold = isBold;
        this.background = background;
        this.borderColor = borderColor;
    }

    /**
     * 实例化
     *
     * @param textSize     字体大小
     * @param textColor        字体颜色
     * @param gravity      位置
     * @param isBold       是否加粗
     * @param background   背景色
     */
    public CellStyle(int textSize, int textColor, int gravity, boolean isBold,
                     int background) {
        // Keeps the given background and sets borderColor to -1.
        this(textSize, textColor, gravity, isBold, background, -1);
    }

    /**
     * 获取背景色
     *
     * @return
     */
    public int getBackground() {
        // -1 when the style was built without a background argument.
        return background;
    }

    /**
     * 获取边框色
     *
     * @return
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 获取对齐方式
     *
     * @return
     */
    public int getGravity() {
        return gravity;
    }
    /**
     * 获取字体颜色
     *
     * @return
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 获取字体大小
     *
     * @return
     */
    public float getTextSize() {
        return textSize;
    }
    /**
     * 是否加粗
     *
     * @return
     */
    public boolean isBold() {
        return isBold;
    }

    /**
     * 设置背景色
     *
     * @param background 背景色
     */
    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * 设置是否加粗
     *
     * @param isBold 是否加粗
     */
    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    /**
     * 设置对齐方式
     *
     * @param gravity 位置
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 设置字体颜色
     *
     * @param textColor 字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置字体大小
     *
     * @param textSize 字体大小
     */
    public void setTextSize(int textSize) {
        // Accepts an int although the field is a float, so a fractional size can only come from
        // the six-argument constructor.
        this.textSize = textSize;
    }
}
