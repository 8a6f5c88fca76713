/*
 * Shows a titled card list and reports taps with toasts. onCreate_try sets the refresh mode and
 * title, then builds a CardAdapter and wires in the shared listener. It adds four PageItem
 * entries, which come back through onMenuItemClick, and hands the adapter to the base list. Menu
 * taps and item taps both go through showToast, which shows a long toast on the application
 * context. The remaining list, search and filter callbacks required by BaseListActivity take no
 * action.
 */
package com.lorvetec.common.example;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.form3.CardListAdapter;
import app.form3.ExportJob;
import app.form3.PageItem;

import dictionary.Dictionary2;

import com.lorvetec.common.activity.BaseListActivity;
import com.lorvetec.common.view.MzFilterView;

import card.CardAdapter;

import java.util.List;

public class CommonListActivity extends BaseListActivity {

    /**
     * Shared listener for the adapter. Positions are zero-based, so each message adds one; for
     * example, position 0 is reported as record 1.
     */
    private CardListAdapter.CardItemListener itemClickListener = new CardListAdapter.CardItemListener() {

        @Override
        public void onMenuItemClick(View view, PageItem item, int position) {
            String name = item.getText();
            // The 删除 entry gets its own wording. For any other entry, its text is placed in front
            // of the record number.
            if (name.equals("删除")) {
                showToast("删除第" + (position + 1) + "条记录");
            } else {
                showToast(name + "第" + (position + 1) + "条记录");
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            showToast("点击 position = " + (position + 1));
        }
    };

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setRefreshMode(2);
        setTitle("工作计划列表");

        CardListAdapter adapter = new CardAdapter(this);
        adapter.setListener(itemClickListener);

        // Entries are added in this order: 仅自己可见, 移入关注, 定位, 删除. The two color arguments are ARGB
        // ints with full alpha.
        adapter.addItem(new PageItem(Integer.MAX_VALUE, "仅自己可见", Color.BLACK, 0xFFEFEFEF));
        adapter.addItem(new PageItem(Integer.MAX_VALUE, "移入关注", Color.WHITE, 0xFFFDC400));
        adapter.addItem(new PageItem(Integer.MAX_VALUE, "定位", Color.WHITE, 0xFFFE682A));
        adapter.addItem(new PageItem(Integer.MAX_VALUE, "删除", Color.WHITE, 0xFFF60E01));

        setListAdapter(adapter);
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onButtonClick(View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onSearchTextChanged(List<ExportJob> queryJobs, String layerName) {

    }

    @Override
    public Dictionary2 loadDictionary(List<ExportJob> listTable, String fieldName) {
        // Returns null for every table and field.
        return null;
    }

    @Override
    public void onAllDataClick() {

    }

    @Override
    public void onCustomFilterClick(MzFilterView filterView, ExportJob queryTable) {

    }

    @Override
    public void onFilterValueChanged(ExportJob queryQuery, List<ExportJob> conditionGroups) {

    }
}
