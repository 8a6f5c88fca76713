/*
 * Shows the parts of an edited geometry as groups and their vertices as children in an
 * ExpandableListView, labelling each vertex by its id. One vertex at a time may be marked selected
 * through selectChild, and getChildView paints it with a highlight colour instead of the
 * alternating white and light grey background. Positions serve directly as ids, and hasStableIds
 * reports false.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import app.edit.EditPart;
import app.edit.EditVertex;
import layer.Projection;

import java.util.List;

/**
 * 顶点分组列表适配器
 */
public class NodeExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Each part's getVertices() list supplies that group's children, and its entries are cast to
     * EditVertex.
     */
    private List<EditPart> groups;
    private Context context;
    private Projection transformer;

    /**
     * -1 for both fields means nothing is selected, because -1 never equals a real position.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public NodeExpandableListAdapter(List<EditPart> groups, Context context, Projection transformer) {
        this.groups = groups;
        this.context = context;
        this.transformer = transformer;
    }

    /**
     * Records the selection and returns that vertex. It does not refresh the list, so the
     * highlight appears only on the next redraw, for example after notifyDataSetChanged.
     */
    public EditVertex selectChild(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        return getChild(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_node_list_adapter_child, parent, false);
            holder = new ChildViewHolder();
            holder.nameText = convertView.findViewById(R.id.node_list_id);
            holder.rowView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // 顶点基本信息
        EditVertex vertex = groups.get(groupPosition).getVertices().get(childPosition);

        // Even rows are white and odd rows are light grey: child 0 gets 0xFFFFFFFF and child 1
        // gets 0xFFF8F8F8.
        int bg = 0xFFF8F8F8;
        if (childPosition % 2 == 0) {
            bg = 0xFFFFFFFF;
        }
        // Set before the selection check, so a recycled row that was highlighted gets its normal
        // colour back.
        holder.rowView.setBackgroundColor(bg);

        // 选中状态
        if (isSelected(groupPosition, childPosition))
            holder.rowView.setBackgroundColor(0xFFC7DEF2);

        // 文本信息
        holder.nameText.setText("" + vertex.getIndex());
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_node_list_adapter, parent, false);
            holder = new GroupViewHolder();
            holder.nameText = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The group label is the part's name.
        holder.nameText.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    /**
     * Both indices must match, so selecting child 2 of group 0 does not highlight child 2 of group
     * 1.
     */
    private boolean isSelected(int groupPosition, int childPosition) {
        return selectedGroup == groupPosition && selectedChild == childPosition;
    }

    /**
     * Returning true lets clicks on vertex rows reach the list's child click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // 顶点
        return true;
    }

    @Override
    public EditVertex getChild(int groupPosition, int childPosition) {
        // Assumes every vertex entry is an EditVertex; any other type throws ClassCastException.
        return groups.get(groupPosition).getVertices().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getVertices().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    protected class GroupViewHolder {
        public TextView nameText;
    }

    protected class ChildViewHolder {
        public TextView nameText;
        public View rowView;
    }

}
