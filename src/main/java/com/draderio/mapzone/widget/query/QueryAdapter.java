/*
 * Shows one page of query results as list rows. Each row is a horizontal strip of single-line text
 * cells, one per display field taken from the owning QueryList. setItems stores the rows, rebuilds
 * the actions available for the table and calls notifyDataSetChanged. That call closes any open
 * action row and reads the page size, row height and display fields again before the list redraws.
 * getView builds or reuses a row, resizes its cell strip, fills in the field values, and tags both
 * the row and its locate button with the position. rowClickListener opens or closes a divider and
 * a strip of action buttons under a row, and only one row stays expanded at a time.
 */
package com.draderio.mapzone.widget.query;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.business.ActionItem;
import app.business.BusinessObject;
import data.DataManager;
import data.DataRow;
import data.TableQuery;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import java.util.ArrayList;

public class QueryAdapter extends BaseAdapter {

    private Context context;
    private QueryList queryList;

    private String[] showFields;
    private ArrayList<DataRow> items = new ArrayList<DataRow>();
    /**
     * Number of rows reported to the list. notifyDataSetChanged caps it at the page size, so items
     * may hold more rows than are shown.
     */
    private int count;
    /**
     * Row height in fractional pixels. createRow and updateRow round it for each position so the
     * running total stays exact.
     */
    private double rowHeight;
    /**
     * Layout params shared by all rows. Cells split the row width equally by weight, rows use the
     * item height dimension, and the divider uses the list's divider height.
     */
    private LinearLayout.LayoutParams rowParams, dividerParams, cellParams;
    private ArrayList<ActionItem> actions = new ArrayList<>();

    private int textSize = 14;
    private int textColor = 0xFF000000;

    /**
     * Marker objects stored as view tags, so findViewWithTag can find the cell strip, action row
     * and divider inside a row without ids.
     */
    private static final Object TAG_CELLS = new Object();
    private static final Object TAG_ACTIONS = new Object();
    private static final Object TAG_DIVIDER = new Object();

    //当前选中的item position
    private int selectedPosition = -1;
    //当前已展开的item position
    private int expandedPosition = -1;

    //刷新模式
    private int refreshMode = 0;

    //当前显示定位的图标
    private boolean locateEnabled;

    //expanded row
    private LinearLayout expandedRow = null;

    // --- Constructors ---//
    public QueryAdapter(QueryList queryList) {
        super();
        this.context = queryList.getContext();
        this.queryList = queryList;

        // A width of 0 with weight 1 gives every cell an equal share of the row, whatever the
        // number of fields.
        cellParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.FILL_PARENT);
        cellParams.weight = 1.0F;
        rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                (int) context.getResources().getDimension(R.dimen.query_list_item_height));
        dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                queryList.getDividerHeight());
    }

    // draderio QueryAdapter / addCells
    private void addCells(LinearLayout row, int count) {
        // Appends count new cells to the end of the row. Each cell is one line high and cut off
        // with an ellipsis, so long values do not change the row height.
        TextView cell;
        LinearLayout.LayoutParams lp = cellParams;
        for (int i = 0; i < count; i++) {
            cell = new TextView(context);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            cell.setMaxLines(1);
            cell.setEllipsize(TextUtils.TruncateAt.END);
            cell.setTextColor(textColor);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, lp);
        }
    }

    // draderio QueryAdapter / removeExpansion
    private void removeExpansion(ViewGroup parent) {
        // Removes the divider and action row that addExpansion added. Either one may be missing,
        // so each lookup is checked before removal.
        View divider = parent.findViewWithTag(TAG_DIVIDER);
        if (divider != null) {
            parent.removeView(divider);
        }

        View actionsRow = parent.findViewWithTag(TAG_ACTIONS);
        if (actionsRow != null) {
            parent.removeView(actionsRow);
        }
    }

    // draderio QueryAdapter / buildActionRow
    private View buildActionRow(int position) {
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.RIGHT);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setLayoutParams(rowParams);
        // With no actions the row is still returned, empty but tagged, so addExpansion always has
        // a view to add.
        if (actions != null && actions.size() > 0) {
            ActionItem action;
            Button actionButton;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) context.getResources().getDimension(R.dimen.query_list_item_height));
            for (int i = 0, count = actions.size(); i < count; i++) {
                action = actions.get(i);
                actionButton = new Button(context);
                actionButton.setText(action.getLabel());
                actionButton.setTextColor(context.getResources().getColor(R.color.uni_panel_text_bg));
                // The keys use 1 << 25, which makes their top byte 2, a value View.setTag(int,
                // Object) accepts. The low bits tell the row position key (1) apart from the
                // ActionItem key (2), and actionButtonClickListener reads both back.
                actionButton.setTag(1 << 25 | 1, position);
                actionButton.setTag(1 << 25 | 1 << 1, action);
                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                actionButton.setSingleLine(true);
                actionButton.setOnClickListener(actionButtonClickListener);
                view.addView(actionButton, lp);
            }
        }

        view.setTag(TAG_ACTIONS);
        return view;
    }

    // draderio QueryAdapter / createRow
    private LinearLayout createRow(int position, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.item_query_list_layout, parent, false);

        // Rows at odd positions get the alternate background, which gives striped rows.
        if (position % 2 == 1) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.item_backgraound));
        }
        layout.setOnClickListener(rowClickListener);

        // row height, rounded so that consecutive rows add up to whole pixels.
        LinearLayout cellsLayout = (LinearLayout) layout.findViewById(R.id.ll_cells_line_query_list);

        ViewGroup.LayoutParams layoutParams = cellsLayout.getLayoutParams();
        // Each row's height is the difference between two truncated running totals, so n rows
        // always add up to (int)(rowHeight * n). With rowHeight 20.4, positions 0, 1 and 2 get 20,
        // 20 and 21 pixels, 61 in total.
        double a = this.rowHeight * (position + 1);
        double b = this.rowHeight * position;
        int v = (int) a - (int) b;
        layoutParams.height = v;

        //locate icon
        Button idView = (Button) layout.findViewById(R.id.btn_location_query_list_item);
        // The locate button is shown and given its listener only when locating is enabled.
        // Otherwise it keeps the visibility the layout gives it.
        if (locateEnabled) {
            idView.setVisibility(LinearLayout.VISIBLE);
            idView.setOnClickListener(locateClickListener);
        }

        addCells(cellsLayout, showFields.length);
        // The tag lets bindCells and updateRow find the cell strip in reused rows.
        cellsLayout.setTag(TAG_CELLS);

        return layout;
    }

    // draderio QueryAdapter / bindCells
    private void bindCells(LinearLayout row, int position) {
        LinearLayout cellsLayout = (LinearLayout) row.findViewWithTag(TAG_CELLS);

        // Cells are filled by index in showFields order. The strip must therefore hold at least
        // showFields.length cells, which createRow or updateRow makes sure of.
        DataRow item = items.get(position);
        String fieldName;
        int length = showFields.length;
        for (int i = 0; i < length; i++) {
            fieldName = showFields[i];
            TextView cell = (TextView) cellsLayout.getChildAt(i);
            cell.setText(item.getFormattedValue(fieldName));
        }
    }

    // draderio QueryAdapter / addExpansion
    private void addExpansion(ViewGroup parent, int position) {
        // Appends the divider and then the action row after the row's existing children.
        // removeExpansion later finds them again by their tags.
        View row = buildActionRow(position);
        TextView divider = new TextView(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.item_line_backgraound));
        divider.setTag(TAG_DIVIDER);
        parent.addView(divider, dividerParams);
        parent.addView(row);
    }

    // draderio QueryAdapter / updateRow
    private void updateRow(View view, int position) {
        LinearLayout row = (LinearLayout) view;
        LinearLayout cellsLayout = (LinearLayout) row.findViewWithTag(TAG_CELLS);

        // A reused row may have been striped for a position of the other parity.
        if (position % 2 == 1) {
            row.setBackgroundColor(context.getResources().getColor(R.color.item_backgraound));
        } else {
            row.setBackgroundColor(0);
        }

        // layout adjust
        ViewGroup.LayoutParams layoutParams = cellsLayout.getLayoutParams();
        // Same rounding as createRow, worked out again because a reused row may now show a
        // different position.
        double a = this.rowHeight * (position + 1);
        double b = this.rowHeight * position;
        int v = (int) a - (int) b;
        //heightfix
        layoutParams.height = v;

        // A reused row may have been built for a different field list, so extra cells are removed
        // from the end or missing ones are appended. For example, with 5 cells and 3 fields the
        // last two cells are removed.
        int childCount = cellsLayout.getChildCount();
        int length = showFields.length;
        if (childCount > length) {
            for (int i = childCount; i > length; i--) {
                cellsLayout.removeViewAt(i - 1);
            }
        } else if (childCount < length) {
            addCells(cellsLayout, length - childCount);
        }
    }

    // draderio QueryAdapter / showActionPopup
    private void showActionPopup(View v, int position) {
        // The two lists are filled side by side with one entry per action, so the popup can pair
        // labels with icons by index. Labels other than the locate and detail ones get 0 in place
        // of an icon resource.
        ArrayList<Integer> iconList = new ArrayList<Integer>();
        ArrayList<String> textList = new ArrayList<String>();

        if (actions != null && actions.size() > 0) {
            ActionItem action;
            //收集每个操作的名称和图标
            for (int i = 0, count = actions.size(); i < count; i++) {
                action = actions.get(i);
                textList.add(action.getLabel());
                if (action.getLabel().equals("定位")) {
                    iconList.add(R.drawable.queryitemlocation);
                } else if (action.getLabel().equals("详情")) {
                    iconList.add(R.drawable.queryitemdetail);
                } else {
                    iconList.add(0);
                }
            }
        }
        // The helper holds on to the row position, so a menu choice runs its action on that row.
        ActionMenuHelper helper = new ActionMenuHelper(position, actions);
        ListAdapterPopup popup = new ListAdapterPopup(context, v, iconList, textList, true, helper.itemClickListener);
    }

    // draderio QueryAdapter / getView
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A null convertView means a new row is built. Otherwise the reused row is adapted to
            // this position before its values are filled in.
            if (convertView == null) {
                convertView = createRow(position, parent);

            } else {
                updateRow(convertView, position);
            }

            //定位图标
            convertView.findViewById(R.id.btn_location_query_list_item).setTag(position);

            bindCells((LinearLayout) convertView, position);

            // rowClickListener reads the position from this row tag. The locate button tag set
            // just above serves locateClickListener in the same way.
            convertView.setTag(position);

        } catch (Exception e) {
            // Any failure while building or filling the row is only logged, and the view is
            // returned as it stands.
            e.printStackTrace();
        }

        return convertView;
    }

    // draderio QueryAdapter / notifyDataSetChanged
    @Override
    public void notifyDataSetChanged() {
        if (items == null) {
            return;
        }

        // remove expansion data
        if (expandedRow != null) {
            removeExpansion(expandedRow);
            expandedPosition = -1;
            expandedRow = null;
        }

        // At most one page is shown: with page size 10, 25 items give 10 rows and 3 items give 3.
        this.count = Math.min(queryList.getPageSize(), items.size());
        this.rowHeight = queryList.getItemHeight();

        // showFields is read again here, so changes to the list's display fields take effect on
        // the next refresh, and updateRow then resizes the cell strips to match.
        showFields = queryList.getShowFields();
        super.notifyDataSetChanged();
    }

    /**
     * bind data.
     *
     * @param data ArrayList<DataRow>
     */
    // draderio QueryAdapter / setItems
    public void setItems(ArrayList<DataRow> data) {
        // A null list is replaced by an empty one, so count and getItem never see null.
        this.items = data == null ? new ArrayList<DataRow>() : data;
        // business data action
        //find sourceTable
        String sourceTableName = queryList.getTableName();
        BusinessObject busObj = DataManager.getInstance().getTableFile(sourceTableName);
        // The actions are rebuilt on every call. The detail view is always added, and locate on
        // map only when the table is found and has geometry. Both carry the business object of the
        // source table.
        ArrayList<ActionItem> actions = new ArrayList<ActionItem>();
        actions.add(new ActionItem("Action_DetailView", "详情", busObj));//添加详情查询
        TableQuery tb = DataManager.getInstance().getOrFindTable(sourceTableName);
        //增加定位显示在地图
        if (tb != null && tb.isGeometry()) {
            actions.add(new ActionItem("Action_LocateOnMap", "定位", busObj));
        }
        this.actions = actions;

        // Applies the page-size cap, reads the display fields again and closes any expanded row.
        notifyDataSetChanged();
    }

    // draderio QueryAdapter / getCount
    @Override
    public int getCount() {
        // May be smaller than items.size() because of the page-size cap.
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<DataRow> getItems() {
        return items;
    }

    /**
     * update refresh mode.
     */
    public void setRefreshMode() {
        this.refreshMode = 1;
    }

    /**
     * enable or disable locate icon on list item.
     *
     * @param isEnable locate icon?
     */
    public void setLocateEnabled(final boolean isEnable) {
        locateEnabled = isEnable;
    }

    //--------------------------------------------- Nested structures ---------------------------------------------//

    private class ActionMenuHelper {
        /**
         * Position of the row the menu was opened for. It is separate from the menu index passed
         * to onItemClick_try.
         */
        private int position;
        private ArrayList<ActionItem> actions;

        public ActionMenuHelper(int position, ArrayList<ActionItem> actions) {
            this.position = position;
            this.actions = actions;
        }

        public SafeItemClickListener itemClickListener = new SafeItemClickListener() {
            // Here position is the chosen menu entry, which selects the action.
            // ActionMenuHelper.this.position selects the row the action is applied to.
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                //执行所选操作
                actions.get(position).handle(items.get(ActionMenuHelper.this.position));
            }
        };
    }

    // draderio QueryAdapter / 行点击事件
    private SafeViewClickListener rowClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) throws Exception {
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }

            selectedPosition = (Integer) tag;

            // Tapping the expanded row again closes it. Tapping another row closes the old one
            // first, so at most one row is expanded at a time.
            if (expandedPosition == selectedPosition) {
                removeExpansion(expandedRow);
                expandedPosition = -1;
                expandedRow = null;

            } else {
                if (expandedRow != null && expandedPosition != -1) {
                    removeExpansion(expandedRow);
                    expandedPosition = -1;
                    expandedRow = null;
                }

                LinearLayout row = (LinearLayout) view;
                // open action panel.
                if (row.getChildCount() < 2) {
                    // The expansion is added only while the row has fewer than two direct
                    // children. Otherwise the tap closes any other open row without opening this
                    // one.
                    addExpansion(row, selectedPosition);
                    expandedPosition = selectedPosition;
                    expandedRow = row;
                }
            }
        }
    };

    // draderio QueryAdapter / 弹出菜单点击事件
    private SafeViewClickListener popupClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            //获取选中的position
            int position = (Integer) v.getTag();
            // The view tag must hold the row position as an Integer.
            showActionPopup(v, position);
        }
    };

    private SafeViewClickListener actionButtonClickListener = new SafeViewClickListener() {
        // draderio QueryAdapter / Action按钮点击事件
        @Override
        public void onClick_try(View v) throws Exception {
            //获取action
            Object tag = v.getTag(1 << 25 | 1 << 1);
            // Both tags are checked before use, so a button missing either one is ignored.
            if (tag == null || !(tag instanceof ActionItem)) {
                return;
            }

            ActionItem action = (ActionItem) tag;
            //获取选中的position
            tag = v.getTag(1 << 25 | 1);
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }

            int position = (Integer) tag;
            // Runs the action on the full DataRow at the tagged position.
            action.handle(items.get(position));
        }
    };

    private SafeViewClickListener locateClickListener = new SafeViewClickListener() {
        // draderio QueryAdapter / 定位图标点击事件
        @Override
        public void onClick_try(View v) throws Exception {
            int position = (Integer) v.getTag();
            // Passes the whole item list, the tapped position from the button tag set in getView,
            // and the list's query bean to the data manager.
            DataManager.getInstance().filterRecords(items, position, queryList.getQueryBean());
        }
    };
}
