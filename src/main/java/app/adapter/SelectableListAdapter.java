/*
 * Drives a list whose rows each combine a checkbox, a subclass-supplied content view and an
 * optional detail button, and tracks which rows are checked. Checked rows are kept in a
 * SparseBooleanArray keyed by position that holds only true entries, so its size is always the
 * number of checked rows. getView builds or recycles a row, re-attaches listeners and redraws the
 * checkbox from that map. Row, checkbox and detail clicks either update the map or call the
 * subclass hooks onItemAction and onItemClick. The bulk operations (select all, invert, remove
 * checked) work on the same map and then refresh the list.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.dialog.Dialogs;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeCheckedChangeListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多选功能的列表
 * 自带checkbox、详情按钮
 *
 * @param <T> 列表项数据对象
 */
public abstract class SelectableListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    // 存放当前列表各项选中状态
    protected SparseBooleanArray checkedStates;
    /**
     * Applied to the row's layout params on every getView call, including for recycled rows.
     */
    protected int itemHeight = -1;      // -1 表示不修改行高
    /**
     * Read in bindListeners: the row click listener is attached only when this is true.
     */
    protected boolean rowClickEnabled = true;  // 列表项点击切换checkbox状态
    /**
     * Read in bindListeners: the checkbox change listener is attached only when this is true.
     */
    protected boolean checkboxEnabled = true;  // 点击复选框功能使能
    /**
     * In a select mode, true makes a row click call onItemAction instead of toggling the row's
     * checkbox.
     */
    protected boolean clickCallsAction = false; // 是否响应本行点击事件

    // 选择模式，0 为非选择模式（不显示复选框）
    protected int selectMode = 0;

    protected int lastClickPosition;

    /**
     * Shared by the detail and row click listeners. Either kind of click within 130 ms of the last
     * accepted one is ignored.
     */
    private long lastClickTime = 0;

    public SelectableListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced with an empty ArrayList, so items is non-null at least until
        // setItems is called.
        this.items = items == null ? new ArrayList<T>() : items;
        this.checkedStates = new SparseBooleanArray();
    }

    /**
     * 添加或替换显示的数据源
     *
     * @param newList    新的数据源
     * @param isClearOld true ，清空所有旧数据/false 直接添加
     */
    public void addOrReplaceItems(List<T> newList, boolean isClearOld) {
        if (newList != null && this.items != null) {
            if (isClearOld && this.items.size() > 0) {
                this.items = newList;
                checkedStates.clear();
            } else {
                this.items.addAll(newList);
            }
        }
        notifyDataSetChanged();
    }

    public boolean showDetailButton;

    public void setShowDetailButton(boolean showDetailButton) {
        this.showDetailButton = showDetailButton;
    }

    /**
     * 删除选中项
     */
    public void deleteSelected() {
        // When nothing is checked, the user is told to choose items first and no confirmation
        // dialog is shown.
        if (checkedStates.size() == 0) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(context, "请先选择删除项。");
            return;
        }
        Dialogs.getInstance();
        Dialogs.showChoiceMessage(context, AppConstants.appName,
                "确定删除当前选中项？", false, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View v, Dialog choiceAlert)
                            throws Exception {
                        choiceAlert.dismiss();
                        // Any button other than the cancel id counts as confirmation.
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        removeCheckedItems();
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * 剔除当前选中的项
     */
    public void removeCheckedItems() {
        SparseArray<T> tmpArray = new SparseArray<>();
        for (int i = 0; i < items.size(); i++) {
            tmpArray.put(i, items.get(i));
        }
        items.clear();

        // 剔除选定项
        for (int i = 0; i < checkedStates.size(); i++) {
            int key = checkedStates.keyAt(i);
            tmpArray.delete(key);
        }

        for (int i = 0; i < tmpArray.size(); i++) {
            items.add(tmpArray.valueAt(i));
        }
        checkedStates.clear();
    }

    /**
     * 获取当前处于选择状态的项
     *
     * @return 列表
     */
    public ArrayList<T> getCheckedItems() {
        ArrayList<T> checkedItems = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedItems.add(items.get(checkedStates.keyAt(i)));
        }
        return checkedItems;
    }

    /**
     * 反选所有项
     */
    public void invertSelection() {
        if (items == null) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        // Each position flips: a checked key is deleted and an unchecked one is stored as true.
        // For example, 5 rows with {0,2} checked become {1,3,4}.
        for (int i = 0; i < items.size(); i++) {
            if (checkedStates.get(i)) {
                checkedStates.delete(i);
            } else {
                checkedStates.put(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 全选
     * 已全部选中时不再处理。
     */
    public void selectAll() {
        if (items == null) {
            return;
        }
        int sum = items.size();

        if (sum == 0) {
            return;
        }

        // Because only true entries are stored, equal sizes mean every row is already checked, so
        // nothing changes and no refresh is made.
        if (sum == checkedStates.size()) {
            return;
        }

        for (int i = 0; i < sum; i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置新的项数据
     *
     * @param items 新的数据源
     */
    public void setItems(List<T> items) {
        this.items = items;
        checkedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置select mode
     *
     * @param mode 选择模式
     */
    public void setSelectMode(int mode) {
        if (selectMode == mode) {
            return;
        }
        // Leaving mode 1 or 2 replaces the map with an empty one, so selections do not carry over
        // into the next mode.
        if (selectMode == 1 || selectMode == 2) {
            checkedStates = new SparseBooleanArray();
        }
        selectMode = mode;
        // The list is refreshed only when it has rows.
        if (getCount() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or beyond the end, and an empty or null list, give null instead of an
        // exception.
        if (null != items && items.size() > 0) {
            if (position >= items.size()) {
                return null;
            } else {
                return items.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup rowView;
        ItemHolder holder;

        // The layout must have the checkbox as child 0 and the detail button as child 1. The
        // subclass view is inserted at index 1, which pushes the button to index 2. RIGHT_OF and
        // LEFT_OF then place the content between the two, so the root must be a RelativeLayout.
        if (convertView == null) {
            rowView = (ViewGroup) inflater.inflate(getItemLayoutId(), parent, false);
            holder = new ItemHolder();
            // 复选框
            holder.checkBox = (CheckBox) rowView.getChildAt(0);
            holder.detailButton = rowView.getChildAt(1);
            // 分隔线
            holder.splitLine = rowView.findViewById(R.id.mlist_item_splitline);

            View itemView = bindItemView(position, null, rowView);
            holder.itemView = itemView;
            holder.rootView = rowView;
            rowView.addView(itemView, 1);
            // 设置子项布局参数
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            lp.addRule(RelativeLayout.RIGHT_OF, holder.checkBox.getId());
            lp.addRule(RelativeLayout.LEFT_OF, holder.detailButton.getId());
            itemView.setLayoutParams(lp);

            rowView.setTag(holder);
        } else {
            rowView = (ViewGroup) convertView;
            holder = (ItemHolder) rowView.getTag();
            // On recycle, the return value of bindItemView is ignored. The subclass must update
            // the passed view in place rather than return a new one.
            bindItemView(position, holder.itemView, rowView);
            // Listeners are detached before setChecked below. Otherwise restoring a recycled
            // checkbox would fire checkChangeListener with this row's position and write a stale
            // state into checkedStates.
            holder.unbindListeners();
        }
        if (itemHeight != -1) {
            rowView.getLayoutParams().height = itemHeight;
        }

        if (position == items.size() - 1) {
            holder.splitLine.setVisibility(View.GONE);
        } else {
            holder.splitLine.setVisibility(View.GONE);
        }

        if (showDetailButton) {
            holder.detailButton.setVisibility(View.VISIBLE);
        } else {
            holder.detailButton.setVisibility(View.GONE);
        }

        if (selectMode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A position that is not in the map reads as false, so unchecked rows clear any state
            // left over on a recycled checkbox.
            holder.checkBox.setChecked(checkedStates.get(position));
        }

        holder.bindListeners(position);
        return rowView;
    }

    /**
     * 获取列表项布局
     *
     * @return 第一个子项为复选框、第二个子项为详情按钮的布局
     */
    public int getItemLayoutId() {
        return R.layout.mlist_item_main;
    }

    /**
     * 由子类来设置item显示内容部分
     * 注意，此自定义内容部分会被添加至复选框与详情按钮之间。
     */
    protected abstract View bindItemView(int position, View convertView, ViewGroup parent);

    /**
     * 详情按钮点击
     */
    protected abstract void onItemClick(View rowView, int position);

    /**
     * 列表项点击
     */
    protected abstract void onItemAction(View rowView, int position);

    private SafeViewClickListener detailClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            // Debounce: a click is accepted only if more than 130 ms have passed since the last
            // accepted click. For example, a click at t=1000 ms after one at t=900 ms is dropped.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime > 130L) {
                lastClickTime = currentTimeMillis;
            } else {
                return;
            }
            // The position comes from the plain tag set in bindListeners.
            onItemClick(v, (int) v.getTag());
        }
    };

    private SafeCheckedChangeListener checkChangeListener = new SafeCheckedChangeListener() {
        @Override
        public void onCheckedChanged_try(CompoundButton buttonView, boolean isChecked) {
            // Keeps the true-only invariant: unchecking deletes the key.
            if (isChecked) {
                checkedStates.put((int) buttonView.getTag(), true);
            } else {
                checkedStates.delete((int) buttonView.getTag());
            }
        }
    };

    private SafeViewClickListener rowClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastClickTime > 130L) {
                // Reads the keyed tag that bindListeners stored under the root view's own id,
                // leaving the plain tag free for the ItemHolder.
                int position = (int) v.getTag(v.getId());
                if (selectMode == 0) {
                    lastClickTime = currentTimeMillis;
                    onItemAction(v, position);
                } else {
                    lastClickTime = currentTimeMillis;
                    if (clickCallsAction) {
                        onItemAction(v, position);
                        return;
                    }
                    // 切换复选框选中情况
                    if (checkedStates.get(position)) {
                        checkedStates.delete(position);
                    } else {
                        checkedStates.put(position, true);
                    }
                    // Refreshing redraws the checkbox, because the row click changed the map
                    // rather than the CheckBox itself.
                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 判定当前列表是否处于选中状态
     *
     * @return true/false
     */
    public boolean hasSelection() {
        return checkedStates.size() > 0;
    }

    /**
     * 清空选择状态
     */
    public void clearSelection() {
        // Does not call notifyDataSetChanged, so visible checkboxes keep their old look until the
        // next refresh.
        checkedStates.clear();
    }

    /**
     * Holds one row's views. It is stored as the row root's tag so recycled rows skip findViewById
     * and re-inflation.
     */
    protected class ItemHolder {
        View rootView;
        View itemView;
        View splitLine;
        CheckBox checkBox;
        View detailButton;


        void unbindListeners() {
            checkBox.setOnCheckedChangeListener(null);
            if (showDetailButton) {
                detailButton.setOnClickListener(null);
            }
            rootView.setOnClickListener(null);
        }

        void bindListeners(int position) {
            // Every listener reads the position from tags set here on each bind, so a recycled row
            // never reports its previous position.
            rootView.setTag(rootView.getId(), position);
            // 设置Checkbox点击事件监听与tag
            checkBox.setTag(position);

            if (checkboxEnabled) {
                checkBox.setClickable(true);
                checkBox.setOnCheckedChangeListener(checkChangeListener);
            }

            if (showDetailButton) {
                detailButton.setTag(position);
                detailButton.setOnClickListener(detailClickListener);
            }
            if (rowClickEnabled) {
                rootView.setOnClickListener(rowClickListener);
            }
        }
    }
}
