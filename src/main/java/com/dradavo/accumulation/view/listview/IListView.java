/*
 * Receiver for list clicks: creates a new data row and tracks the view being edited.
 */
package com.dradavo.accumulation.view.listview;

import android.view.View;

public interface IListView {
    // 创建一条数据
    void createDataBean();

    void setCurrentEditView(View view);
}
