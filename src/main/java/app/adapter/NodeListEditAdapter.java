/*
 * Feeds an expandable list with groups of EditPart and, under each group, the EditVertex items
 * from its vertex list. Group rows show the part's name and child rows show the vertex index.
 * Selection is a single group/child pair held in the adapter. select records the pair and reports
 * whether it changed, and getChildView paints the matching row highlighted while other rows
 * alternate two background shades. Neither select nor setData refreshes the list, so the caller
 * must notify it to redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.edit.EditPart;
import app.edit.EditVertex;
import cn.dradavo.mapzone.R;
import layer.Projection;

import java.util.List;

public class NodeListEditAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<EditPart> groups;//组列表
    /**
     * Both start at -1, which no real position matches, so no row is highlighted until select is
     * called with a valid pair.
     */
    private int selectedGroup = -1, selectedChild = -1;
    private Projection listener;

    public NodeListEditAdapter(List<EditPart> groups, Context context, Projection listener) {
        super();
        this.groups = groups;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns false when the same pair is already selected, so the caller can skip a redraw. It
     * only stores the pair; the highlight appears once the caller notifies the list.
     */
    public boolean select(int selectedGroup, int selectedChild) {
        if (this.selectedGroup == selectedGroup && this.selectedChild == selectedChild) return false;
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
        return true;
    }

    public EditVertex getChild(int groupPosition, int childPosition) {

        // Requires every element of the part's vertex list to be an EditVertex, because the cast
        // fails otherwise.
        return groups.get(groupPosition).getVertices().get(childPosition);
    }

    /**
     * Child ids are just the position within the group, so the same id repeats in every group and
     * moves when vertices are inserted or removed.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // Inflates and caches the view holder only for a fresh row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_node_list_edit_adapter_child, parent, false);
            holder = new ChildViewHolder();
            holder.textView = convertView.findViewById(
                    R.id.node_list_id);
            holder.rowView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        EditVertex vertix = groups.get(groupPosition).getVertices().get(childPosition);
        // The stripe is set on every bind so that a recycled row that was highlighted loses that
        // colour. Even positions are white and odd ones light grey, so child 3 gets 0xFFF8F8F8.
        holder.rowView.setBackgroundColor(
                childPosition % 2 == 0 ? 0xFFFFFFFF : 0xFFF8F8F8);
        // Overrides the stripe for the one selected row, matching on both the group and the child
        // position.
        if (isSelected(groupPosition, childPosition)) {
            holder.rowView.setBackgroundColor(0xFFC7DEF2);
        }
        // Concatenating with an empty string turns the index into text; setText with a bare int
        // would be read as a string resource id.
        holder.textView.setText("" + vertix.getIndex());

        return convertView;
    }

    private boolean isSelected(int groupPosition, int childPosition) {
        return selectedGroup == groupPosition && selectedChild == childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= groups.size()) return -1;
        return groups.get(groupPosition).getVertices().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 更新数据
     */
    public void setData(List<EditPart> groups) {
        // Replaces the list reference without notifying the list and leaves the stored selection
        // pair as it was, so call notifyDataSetChanged afterwards.
        this.groups = groups;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_node_list_edit_adapter, parent, false);
            holder = new GroupViewHolder();
            holder.textView = convertView
                    .findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.textView.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected class GroupViewHolder {
        public TextView textView;
    }

    protected class ChildViewHolder {
        public TextView textView;
        public View rowView;
    }
}
