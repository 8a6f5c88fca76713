/*
 * Shows a scrolling drop-down list of text entries below an anchor view, with a parallel list of
 * ids. Both constructors size the window first: width comes from the anchor, and height from the
 * entry count capped at maxCount rows plus a margin dimension. createListView then fills a
 * ListView through ScaleItemAdapter, which gives every row the same height used in that sizing.
 * Call showDropDown for a plain drop-down, or showAtTopRight to add the open and close animation.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import app.adapter.TextArrayAdapter;
import app.paths.UiDimens;
import app.render.geometry.SymbolStyleFactory;

import java.util.ArrayList;

/**
 * 下拉选择列表
 *
 */
public class DownPopup extends ListAdapterPopup {
    /**
     * Compared with each row position in getView; nothing in this class changes it, and while it
     * stays -1 it matches no position, so no row is drawn selected.
     */
    private int selectedPosition = -1; // 选中列表的位置，初始化的时候为-1
    
    /**
     * 构造函数
     * 
     * @param context Activity的上下文对象
     * @param maxCount 可以展开的最大条目数量
     * @param anchorView PopupWindow依附的控件
     * @param entries 列表项的显示内容
     * @param menuIdArray 列表项的 ID
     * @param onItemClickListener 列表项点击监听事件
     */
    public DownPopup(Context context, int maxCount, View anchorView, ArrayList<String> entries, ArrayList<Integer> menuIdArray, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, anchorView, onItemClickListener);
        this.items = entries;
        this.itemIds = menuIdArray;
        // The anchor must already be laid out: before layout getWidth returns 0 and the popup
        // would have no width.
        this.width = anchorView.getWidth();
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        int itemHeight = UiDimens.getTouchTargetSize((Activity) context);
        this.maxHeight = maxCount * itemHeight;
        // The list grows with its entries up to maxCount rows, then scrolls; e.g. with 48 px rows
        // and maxCount 5, three entries give 144 px and eight give 240, each plus the margin
        // dimension.
        this.height = (int) (Math.min(entries.size() * itemHeight, maxHeight) + context.getResources().getDimension(R.dimen.list_listview_margin));

        this.setWidth(this.width);
        this.setHeight(this.height);

        // Runs last because createListView reads items, itemIds and context, which are set above.
        this.setContentView(createListView());
    }

    /**
     * 构造函数
     * 
     * @param context Activity的上下文对象
     * @param widthPercent 相对于依附控件宽度的比例
     * @param maxCount 可以展开的最大条目数量
     * @param anchorView PopupWindow依附的控件
     * @param entries 列表项的显示内容
     * @param menuIdArray 列表项的 ID
     * @param onItemClickListener 列表项点击监听事件
     */
    public DownPopup(Context context, float widthPercent, int maxCount, View anchorView, ArrayList<String> entries,
                     ArrayList<Integer> menuIdArray, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, anchorView, onItemClickListener);
        this.items = entries;
        this.itemIds = menuIdArray;
        this.width = (int) (anchorView.getWidth() * widthPercent);
        int itemHeight = UiDimens.getTouchTargetSize((Activity) context);
        this.maxHeight = maxCount * itemHeight;
        this.height = (int) (Math.min(entries.size() * itemHeight, maxHeight) + context.getResources().getDimension(R.dimen.list_listview_margin));

        this.setWidth(this.width);
        this.setHeight(this.height);

        this.setContentView(createListView());
    }

    /**
     * 获得下拉列表的高度
     */
    @Override
    public int getContentHeight() {
        return height;
    }

    public void showDropDown() {
        showAsDropDown(anchorView, 0, 0);
    }

    /**
     * 带动画在依附控件下方展开
     */
    @Override
    public void showAtTopRight() {

        // 设置PopupWindow显示和隐藏时的动画
        this.setAnimationStyle(R.style.down_pop_show);

        // The animation style is set before showing because a PopupWindow applies it when it is
        // shown.
        this.showAsDropDown(anchorView, 0, 0);
    }

    // 创建下拉列表视图
    protected View createListView() {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = (ListView) inflater.inflate(R.layout.downpop_layout, null);
        DownPopup.ScaleItemAdapter scaleItemAdapter = new DownPopup.ScaleItemAdapter(this.context, this.itemIds, this.items);
        listView.setAdapter(scaleItemAdapter);
        listView.setOnItemClickListener(this.getItemClickForwarder());

        return listView;
    }

    /**
     * Draws each entry as a CheckBox carrying its label, reusing row views through a ViewHolder
     * kept in the view tag.
     */
    private class ScaleItemAdapter extends TextArrayAdapter {
        private LayoutInflater inflater;
        private int itemHeight2; // 每项的高度
        private int padding; // 边框的间隔

        public ScaleItemAdapter(Context context, ArrayList<Integer> ids, ArrayList<String> texts) {
            super(context, ids, texts);

            this.inflater = LayoutInflater.from(context);

            // Same source as the constructors' itemHeight, so each row is exactly as tall as the
            // popup assumed when sizing itself.
            itemHeight2 = UiDimens.getTouchTargetSize((Activity) context);

            padding = (int) SymbolStyleFactory.convertUnits(5, 2.0F);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated against parent with attachToRoot false, so the root gets
                // AbsListView.LayoutParams from the ListView, which the cast below relies on.
                convertView = this.inflater.inflate(R.layout.item_plotting_scale_layout, parent, false);

                holder = new ViewHolder();

                holder.arrowCheckBox = convertView.findViewById(R.id.editpop_item_arrow);
                holder.selectView = convertView.findViewById(R.id.editpop_item_select);
                holder.selectView.setVisibility(View.GONE);
                holder.arrowCheckBox.setButtonDrawable(R.drawable.main_tool_bar_blue_background);

                convertView.setTag(holder);

                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                layoutParams.height = this.itemHeight2;

                // Runs only when a row view is first created, so a recycled view keeps the padding
                // and gravity it got then; the cast needs the row layout's root to be a
                // LinearLayout.
                if (icons == null || icons.isEmpty()) {
                    convertView.setPadding(0, 0, 0, 0);
                    ((LinearLayout) convertView).setGravity(Gravity.CENTER);
                }

                convertView.setLayoutParams(layoutParams);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set on every bind, new or recycled, because a reused view still carries the state of
            // the row it showed before.
            holder.arrowCheckBox.setSelected(DownPopup.this.selectedPosition == position);
            holder.arrowCheckBox.setText(DownPopup.this.items.get(position));

            return convertView;
        }

        // 列表项视图缓存
        class ViewHolder {
            private CheckBox arrowCheckBox;
            private View selectView; // 选中标记，默认隐藏
        }

    }
}
