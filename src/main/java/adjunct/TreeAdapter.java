/*
 * Shows a tree of ChoiceOption nodes in a RecyclerView as a flat, indented list and tracks which
 * leaves are picked. setList keeps the root nodes and flattens them into visibleNodes, which backs
 * both getItemCount and binding. A tap on a row reads the row's position from its view tag and
 * finds the node at that position. A parent node then has its expansion toggled, and a leaf has
 * its selection toggled. The flat list is then rebuilt and every row is redrawn. The selection
 * lives in selectedNodes: setSelectedNodes can replace it with a caller's list, and
 * getSelectedNodes hands back that same list.
 */
package adjunct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvira.R;

import app.panel2.ItemSelectListener;
import dictionary.ChoiceOption;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.NodeHolder> {
    protected ItemSelectListener listener;
    protected boolean autoExpand = true;
    private Context context;
    private LayoutInflater inflater;
    private List<ChoiceOption> sourceNodes;
    private List<ChoiceOption> visibleNodes;
    private List<ChoiceOption> selectedNodes = new ArrayList<ChoiceOption>();
    /**
     * 0 allows one selected leaf at a time and hides check boxes. 1 lets several leaves be picked
     * and shows a check box on each leaf.
     */
    private int selectMode = 0;//0单选,1多选
    private boolean showPath;

    public TreeAdapter(Context context, boolean autoExpand, boolean multiSelect) {
        this.context = context;
        selectMode = multiSelect ? 1 : 0;
        inflater = LayoutInflater.from(context);
        this.autoExpand = autoExpand;
        sourceNodes = new ArrayList<ChoiceOption>();
        visibleNodes = new ArrayList<ChoiceOption>();
        selectedNodes = new ArrayList<ChoiceOption>();
    }

    // Flattens the tree into a list, descending only into expanded nodes
    private ArrayList<ChoiceOption> flatten(List<ChoiceOption> sources) {
        // Each node comes directly before its expanded descendants. For example, roots A
        // (expanded, children A1 and A2) and B give A, A1, A2, B. A collapsed node's subtree is
        // left out entirely. A null list, including a node's null children, adds nothing.
        ArrayList<ChoiceOption> list = new ArrayList<ChoiceOption>();
        if (sources == null) {
            return list;
        }
        for (ChoiceOption node : sources) {
            list.add(node);
            if (node.isExpanded())
                list.addAll(flatten(node.getChildren()));
        }
        return list;
    }

    protected int indentOf(ChoiceOption node) {
        // Indentation grows by 16 dp per level, so a level-2 node at density 2.0 gets 64 px of
        // left padding.
        return dpToPx(node.getLevel() * 16);
    }

    // ==== Adapter overrides ====

    @Override
    public void onBindViewHolder(NodeHolder holder, int position) {
        // The position indexes visibleNodes, so that list must be rebuilt before notifying
        // whenever a node expands or collapses.
        final ChoiceOption node = this.visibleNodes.get(position);
        holder.bind(node, position, this.isSelected(node));
    }

    @Override
    public NodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layout = com.lorvetec.common.R.layout.item_tree_panel_layout;
        // One shared listener serves every holder; it finds the node from the position tag that
        // bind writes, not from any captured state.
        final View.OnClickListener click = this.itemClickListener;
        View view = inflater.inflate(layout, parent, false);
        return new NodeHolder(view, click);
    }

    public void setSelectedNodes(List<ChoiceOption> nodes) {
        // The list is kept by reference, so later changes on either side show on both. A null
        // argument becomes an empty list so isSelected never sees null. Nothing is redrawn until
        // the adapter is notified.
        this.selectedNodes = nodes;
        if (nodes == null)
            this.selectedNodes = new ArrayList<ChoiceOption>();

    }

    public void setList(List<ChoiceOption> sourceList) {
        this.sourceNodes = sourceList;
        // Only the flat list is recomputed here, with no notification; the caller refreshes the
        // view.
        this.visibleNodes = flatten(sourceList);
    }

    private boolean isSelected(ChoiceOption node) {
        // contains compares with ChoiceOption.equals, so an equal node from another list also
        // counts as selected.
        return this.selectedNodes.contains(node);
    }

    private void rebuildVisible() {
        this.visibleNodes = flatten(sourceNodes);
    }

    @Override
    public int getItemCount() {
        return this.visibleNodes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int dpToPx(int dp) {
        float density = this.context.getResources().getDisplayMetrics().density;
        // The result is truncated: 16 dp at density 1.5 gives 24 px, and 10 dp at density 1.25
        // gives 12 px, not 12.5.
        return (int) (dp * density);
    }

    public List<ChoiceOption> getSelectedNodes() {
        return selectedNodes;
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reading the tag at click time gives the current position even after a recycled row
            // has been rebound.
            int pos = (Integer) v.getTag(R.dimen.item_position);
            final ChoiceOption node = visibleNodes.get(pos);
            // Parent rows are never selected; tapping them only flips their expansion.
            if (node.hasChildren()) {
                node.setExpanded(!node.isExpanded());
                rebuildVisible();
            } else {
                if (isSelected(node)) {
                    selectedNodes.remove(node);
                } else {
                    // In single mode the selection is cleared before adding, so at most one leaf
                    // stays selected. Deselecting removes just that node in either mode.
                    if (selectMode == 0)
                        selectedNodes.clear();
                    selectedNodes.add(node);
                }
                if (listener != null)
                    listener.onItemSelected(node, isSelected(node));
            }
            // The whole list is refreshed because expanding or collapsing can change its length.
            notifyDataSetChanged();
        }
    };

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    class NodeHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView nameView;
        public ImageView iconView;
        public CheckBox checkBox;

        public NodeHolder(View itemView, View.OnClickListener itemClickListener) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(com.lorvetec.common.R.id.linear_item);
            nameView = (TextView) itemView.findViewById(com.lorvetec.common.R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(com.lorvetec.common.R.id.iv_icon);
            checkBox = (CheckBox) itemView.findViewById(com.lorvetec.common.R.id.cb_select);
            // The listener is attached once, when the holder is created; bind only updates the
            // position tag.
            itemView.setOnClickListener(itemClickListener);

        }

        public void bind(ChoiceOption node, int position, boolean isSelected) {
            // Every row shows an icon. Parents get an arrow that depends on their expansion, and
            // leaves get a separate drawable.
            if (node.hasChildren()) {
                iconView.setVisibility(View.VISIBLE);
                if (node.isExpanded())
                    iconView.setImageResource(com.lorvetec.common.R.drawable.ic_tree_arrow_ec);
                else
                    iconView.setImageResource(com.lorvetec.common.R.drawable.ic_tree_arrow_ex);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(com.lorvetec.common.R.drawable.ic_tree_mrtb);
            }
            if (showPath)
                nameView.setText(node.getValue() + "-" + node.getLabel());
            else
                nameView.setText(node.getLabel());
            // Single mode marks the selection through the views' selected state. Multi mode uses a
            // check box, shown only on leaves.
            if (selectMode == 0) {
                checkBox.setVisibility(View.GONE);
                itemView.setSelected(isSelected);
                nameView.setSelected(isSelected);
            } else {
                checkBox.setVisibility(node.hasChildren() ? View.GONE : View.VISIBLE);
                checkBox.setChecked(isSelected);
            }
            // In both modes, selected rows get a text colour distinct from unselected rows.
            if (isSelected)
                nameView.setTextColor(0xff0081ff);
            else
                nameView.setTextColor(0xff666666);

            itemView.setTag(R.dimen.item_position, position);

            int padding = indentOf(node);
            // setPadding replaces all four sides, so only the left indentation remains.
            itemView.setPadding(padding, 0, 0, 0);
        }
    }
}
