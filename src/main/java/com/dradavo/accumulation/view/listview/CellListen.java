/*
 * Holds two click listeners that pass clicks on to an IListView: a cell click hands the clicked
 * view over as the current edit view, and a create-button click asks for a new data row.
 */
package com.dradavo.accumulation.view.listview;

import android.view.View;

import com.calvira.dradavo.listen.SafeViewClickListener;

public class CellListen {
    private IListView listView;
    public SafeViewClickListener listItemClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) {
            // The clicked view's tag must be a Cell; any other tag makes this cast throw.
            Cell cell = (Cell) v.getTag();
            String field = cell.getField();
            listView.setCurrentEditView(v);
        }
    };
    public SafeViewClickListener createBtnClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            listView.createDataBean();
        }
    };

    /**
     * This IListView receives the clicks from both listeners.
     */
    public CellListen(IListView view) {
        super();
        this.listView = view;
    }
}
