/*
 * Data source for cells: rows are DataBean objects looked up by list position, and single values
 * are read and written by field key and row index.
 */
package com.dradavo.accumulation.view.listview;

import com.dradavo.accumulation.base.bean.DataBean;

public interface IContainer {
    DataBean getDataRow(int position);
    String getValue(String key, int index);
    void setValue(String key, int index, String value);
    void updateDataRow(int position,DataBean dataBean);
}
