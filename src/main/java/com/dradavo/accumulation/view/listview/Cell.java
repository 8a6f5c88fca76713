/*
 * Binds one table cell to a row position and a Column, and reads or writes its value through an
 * IContainer using the column's field as key and the position as index. The Cell holds no value
 * itself, so getValue and setValue always go through the container. setPosition points the same
 * Cell at another row, as when a row view is reused.
 */
package com.dradavo.accumulation.view.listview;

import android.view.View;
import android.widget.TextView;

public class Cell {
    /**
     * Set only through setNextView, which accepts a TextView; null until then.
     */
    private View nextView;
    private int position;
    private Column column;
    private IContainer listContainer;

    /**
     * 实例化
     *
     * @param listContainer 数据提供对象
     * @param position      列表的position
     * @param column        列对象
     */
    public Cell(IContainer listContainer, int position, Column column) {
        this.listContainer = listContainer;
        this.position = position;
        this.column = column;
    }

    /**
     * 获取列对象
     *
     * @return
     */
    public Column getColumn() {
        return column;
    }

    /**
     * 获取对应的字段
     *
     * @return
     */
    public String getField() {
        return column.getField();
    }

    /**
     * 获取数据提供对象
     *
     * @return
     */
    public IContainer getListContainer() {
        return listContainer;
    }
    public View getNextView() {
        return nextView;
    }
    /**
     * 获取position
     *
     * @return
     */
    public int getPosition() {
        return position;
    }

    /**
     * 获取表名
     *
     * @return
     */
    public String getTableName() {
        return column.getTableName();
    }
    /**
     * 设置下一个 view
     *
     * @param nextView
     */
    public void setNextView(TextView nextView) {
        this.nextView = nextView;
    }
    /**
     * Reads from the container at call time, keyed by the column's field and this cell's current
     * position.
     */
    public String getValue() {
        return listContainer.getValue(column.getField(), position);
    }
    /**
     * 设置当前列表index
     *
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 设置当前value
     *
     * @param value 值字符串
     */
    public void setValue(String value) {
        // Writes under the same field key and position that getValue reads from.
        listContainer.setValue(column.getField(), position, value);
    }
}
