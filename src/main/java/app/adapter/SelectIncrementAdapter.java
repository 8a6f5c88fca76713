/*
 * Shows incremental-import records in an expandable list where each group is a table and each
 * child is one changed row, both with check boxes. getGroupView inflates a group row once through
 * createGroupView and rebinds it through bindGroupView, while getChildView does both steps inline
 * for child rows. Check state lives on the beans in items, not on the views. Ticking a group box
 * sets every child, and a child click recomputes its group. Each change ends in
 * notifyDataSetChanged, so every visible row rebinds from the beans. The orientation passed in
 * fixes how many field columns each row gets.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.SelectIncrementBean;
import cn.dradavo.mapzone.bean.SelectIncrementTitleBean;

import data.FieldDef;
import data.TableQuery;

import java.util.List;

import org.json.JSONException;

/**
 * 增量导入多选列表，显示修改类型
 */
public class SelectIncrementAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Groups in display order. Group and child positions index straight into this list and into
     * each group's SelectIncrementBean list.
     */
    private List<SelectIncrementTitleBean> items;
    /**
     * Compared only with Configuration.ORIENTATION_PORTRAIT; any other value uses the landscape
     * column count.
     */
    private int orientation;

    public SelectIncrementAdapter(List<SelectIncrementTitleBean> items, Context context, int orientation) {
        this.items = items;
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * Builds a new group row, attaches its GroupViewHolder as the tag and creates the field cells.
     * It is called only when getGroupView has no view with a matching cell count to recycle, so
     * the cell count is fixed for the life of the row.
     */
    private View createGroupView(Context context, ViewGroup parent, SelectIncrementTitleBean item) {

        View view = LayoutInflater.from(context).inflate(R.layout.select_increment_list_adapter, parent, false);

        GroupViewHolder holder = new GroupViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.select_increment_title_tv1);

        holder.expandIcon = (ImageView) view.findViewById(R.id.select_increment_expanded);

        holder.checkBox = (CheckBox) view.findViewById(R.id.select_increment_title_check);

        holder.childContainer = (LinearLayout) view.findViewById(R.id.linear_child_title);

        holder.fieldContainer = (LinearLayout) view.findViewById(R.id.linear_showField);

        //标题显示个数
        holder.titleCountView = (TextView) view.findViewById(R.id.select_increment_title_tv10);

        holder.splitView = view.findViewById(R.id.view_title_split);

        // The position comes from the tag that bindGroupView sets just before setChecked, so one
        // listener serves whatever group the row is currently bound to.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (int) buttonView.getTag();
                SelectIncrementTitleBean selectIncrementTitleBean = items.get(pos);

                // bindGroupView calls setChecked from the bean, which fires this listener, so when
                // the box already matches the bean it stops here. Without this, a child click that
                // turns the group from checked to unchecked would rebind the group with false and
                // uncheck every child.
                if (selectIncrementTitleBean.isCheck() == isChecked) {
                    return;
                }

                selectIncrementTitleBean.setCheck(isChecked);

                List<SelectIncrementBean> selectIncrementBeans = selectIncrementTitleBean.getSelectIncrementBean();
                // Checking or unchecking the group applies the same value to all of its children.
                for (SelectIncrementBean selectIncrementBean : selectIncrementBeans) {
                    selectIncrementBean.setCheck(isChecked);
                }

                notifyDataSetChanged();
            }
        });

        // One LayoutParams object is shared by all cells; weight 1 with width 0 splits the row
        // width evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        // The number of cells is the smaller of the field count and the orientation's row count,
        // e.g. 6 fields with a portrait count of 4 gives 4 cells.
        int rowCount = Math.min(item.getShowFields().size(), getShowRowCount(item));
        for (int i = 0; i < rowCount; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            float density = context.getResources().getDisplayMetrics().density;
            // Leaves a 1 dp gap before each cell, e.g. density 2.0 gives 2 px.
            params.leftMargin = (int) (1 * density);

            tv.setBackgroundColor(Color.WHITE);
            holder.fieldContainer.addView(tv, params);
        }

        view.setTag(holder);

        return view;
    }

    /**
     * Portrait uses getShuPingRow, and every other orientation uses getHengPingRow.
     */
    private int getShowRowCount(SelectIncrementTitleBean item) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return item.getShuPingRow();
        } else {
            return item.getHengPingRow();
        }
    }


    /**
     * Refreshes a group row: the title with its child count, the field alias headers, the expand
     * arrow, the child area visibility and the check box state.
     */
    private void bindGroupView(int position, boolean isExpanded, SelectIncrementTitleBean item, GroupViewHolder holder) {
        TableQuery value = item.getTable();
        String displayName = value.getDisplayName();

        // A null child list counts as 0; with 3 children the title is the table name followed by
        // （3）.
        int listSize = 0;
        if (item.getSelectIncrementBean() != null) {
            listSize = item.getSelectIncrementBean().size();
        }
        holder.titleView.setText(displayName + "（" + listSize + "）");

        List<String> showFields = item.getShowFields();
        //填充字段值
        for (int i = 0; i < holder.fieldContainer.getChildCount(); i++) {
            TextView tv = (TextView) holder.fieldContainer.getChildAt(i);
            if (i >= showFields.size()) {
                tv.setText("");
                continue;
            }
            String fieldName = showFields.get(i);
            FieldDef fieldDef = value.getField(fieldName);
            // A header shows the field's alias; a field name the table doesn't know leaves the
            // cell empty.
            if (fieldDef != null) {
                tv.setText(fieldDef.aliasName);
            } else {
                tv.setText("");
            }
        }

        if (isExpanded) {
            holder.expandIcon.setImageResource(R.drawable.ic_arrow_up);
            holder.childContainer.setVisibility(View.VISIBLE);
            holder.splitView.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setImageResource(R.drawable.ic_arrow_down);
            holder.childContainer.setVisibility(View.GONE);
            holder.splitView.setVisibility(View.GONE);
        }

        // The tag must be set before setChecked so that the listener it fires reads this group's
        // position.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(item.isCheck());
    }

    protected class GroupViewHolder {
        public TextView titleView;
        public ImageView expandIcon;
        public CheckBox checkBox;
        public LinearLayout childContainer;
        public LinearLayout fieldContainer;
        public View splitView;
        private TextView titleCountView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SelectIncrementBean selectIncrementBean = items.get(groupPosition).getSelectIncrementBean().get(childPosition);

        ChildViewHolder holder;
        if (convertView == null || ((ChildViewHolder) convertView.getTag()).fieldContainer.getChildCount()
                != Math.min(selectIncrementBean.getShowFields().size(), getShowRowCount(items.get(groupPosition)))) {
            View view = LayoutInflater.from(context).inflate(R.layout.select_increment_list_child_adapter, parent, false);
            holder = new ChildViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.select_increment_child_check);
            holder.modifyTypeView = (TextView) view.findViewById(R.id.select_increment_modify_type);
            holder.fieldContainer = (LinearLayout) view.findViewById(R.id.linear_childField);
            view.setTag(holder);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;

            //根据方向确定显示行数
            int rowCount = Math.min(selectIncrementBean.getShowFields().size(), getShowRowCount(items.get(groupPosition)));
            // The column count uses the child's field list but the parent group's orientation
            // count. As with groups, cells are created only when no row with a matching cell
            // count is recycled.
            for (int i = 0; i < rowCount; i++) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                float density = context.getResources().getDisplayMetrics().density;
                params.leftMargin = (int) (1 * density);

                tv.setBackgroundColor(Color.WHITE);
                holder.fieldContainer.addView(tv, params);
            }
            convertView = view;
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        //填充字段值
        for (int i = 0; i < holder.fieldContainer.getChildCount(); i++) {
            TextView tv = (TextView) holder.fieldContainer.getChildAt(i);
            if (i >= selectIncrementBean.getShowFields().size()) {
                tv.setText("");
                continue;
            }
            String fieldAliasName = selectIncrementBean.getShowFields().get(i);
            String trim = "";
            // For deleted records (type 3) the value comes from the deleted-row JSON, keyed by the
            // upper-cased field name, and a JSONException leaves the empty string. Other types
            // read from the data row by field name.
            if (selectIncrementBean.getModifyType() == 3) {
                try {
                    trim = selectIncrementBean.getDeleteDataROW().getString(fieldAliasName.toUpperCase());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                trim = selectIncrementBean.getDataRow().getValue(fieldAliasName);
            }
            if (fieldAliasName != null) {
                tv.setText(trim);
            }
        }

        holder.checkBox.setChecked(selectIncrementBean.isCheck());
        // The listener is on the whole row, not the check box, and captures this bind's group and
        // child positions.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectIncrementTitleBean selectIncrementGroupBean = items.get(groupPosition);
                List<SelectIncrementBean> selectIncrementBeans = selectIncrementGroupBean.getSelectIncrementBean();
                SelectIncrementBean selectIncrementBean1 = selectIncrementBeans.get(childPosition);
                selectIncrementBean1.setCheck(!selectIncrementBean1.isCheck());

                // The group becomes checked only when every child is checked. For example, with 2
                // of 3 checked, tapping the third gives true, and any unchecked child gives false.
                boolean groupCheck = true;
                for (SelectIncrementBean b : selectIncrementBeans) {
                    if (!b.isCheck()) {
                        groupCheck = false;
                        break;
                    }
                }
                selectIncrementGroupBean.setCheck(groupCheck);
                // Rebinding the group calls setChecked, and the guard in the group listener keeps
                // that call from overwriting the children.
                notifyDataSetChanged();
            }
        });

        //modifyType=1:新增 2:修改 3:删除 ,4修改（子表）
        switch (selectIncrementBean.getModifyType()) {
            case 1:
                holder.modifyTypeView.setText("新增");
                break;
            case 2:
                holder.modifyTypeView.setText("修改");
                break;
            case 3:
                holder.modifyTypeView.setText("删除");
                break;
            case 4:
                holder.modifyTypeView.setText("修改(子表)");
                break;
        }
        // The child box's tag is the bean itself, unlike the group box, whose tag is a position.
        holder.checkBox.setTag(selectIncrementBean);

        return convertView;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getSelectIncrementBean().get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view cannot match
        // rows to data by id across changes.
        return childPosition;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).getSelectIncrementBean().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SelectIncrementTitleBean item = items.get(groupPosition);
        if (convertView == null || ((GroupViewHolder) convertView.getTag()).fieldContainer.getChildCount()
                != Math.min(item.getShowFields().size(), getShowRowCount(item))) {
            convertView = createGroupView(context, parent, item);
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        bindGroupView(groupPosition, isExpanded, item, holder);
        return convertView;
    }

    public List<SelectIncrementTitleBean> getItems() {
        return items;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected class ChildViewHolder {
        public CheckBox checkBox;
        public TextView modifyTypeView;
        public LinearLayout fieldContainer;
    }

}
