/*
 * Shows a list of tree nodes in a ListView as an indented tree (tree_list_item rows): the roots,
 * and under each expanded shown node its children, in list order. Nodes at a level below
 * defaultExpandLevel start expanded. A tap selects the row and goes to the ExpandListener, which
 * sets the node's expand state; expandOrCollapse then shows the rows again for the new states.
 */
package tree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dradavo.mapzone.R;

public class TreeAdapter<T extends TreeItem> extends BaseAdapter {
    private final Context context;
    private final List<T> allNodes;
    private final List<T> shownNodes = new ArrayList<>();
    private TreeEvents.ExpandListener expandListener;
    private T selectedNode;
    private int selectedPosition = -1;

    /** Declares IllegalAccessException for the callers, which build it in a try block. */
    public TreeAdapter(ListView tree, Context context, List<T> nodes, int defaultExpandLevel)
            throws IllegalAccessException {
        this.context = context;
        this.allNodes = nodes;
        for (T node : nodes) {
            if (node.getLevel() < defaultExpandLevel) {
                node.setExpand(true);
            }
        }
        buildShownNodes();
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedPosition(position);
                if (expandListener != null) {
                    expandListener.onExpand(shownNodes.get(position), position);
                }
            }
        });
    }

    private void buildShownNodes() {
        shownNodes.clear();
        for (T node : allNodes) {
            if (findParent(node) == null) {
                addShown(node);
            }
        }
        if (selectedNode != null) {
            selectedPosition = shownNodes.indexOf(selectedNode);
        }
    }

    private void addShown(T node) {
        shownNodes.add(node);
        if (!node.isExpand()) {
            return;
        }
        for (T child : allNodes) {
            if (child != node && child.getpId() == node.getId() && findParent(child) == node) {
                addShown(child);
            }
        }
    }

    private T findParent(T node) {
        for (T candidate : allNodes) {
            if (candidate != node && candidate.getId() == node.getpId()) {
                return candidate;
            }
        }
        return null;
    }

    /** Shows the rows again after the expand state of the node at position changed. */
    public void expandOrCollapse(int position) {
        buildShownNodes();
        notifyDataSetChanged();
    }

    public void setOnExpandListener(TreeEvents.ExpandListener listener) {
        this.expandListener = listener;
    }

    public T getSelectedNode() {
        return selectedNode;
    }

    public void setSelectedNode(T node) {
        this.selectedNode = node;
        this.selectedPosition = shownNodes.indexOf(node);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.selectedNode = position >= 0 && position < shownNodes.size() ? shownNodes.get(position) : null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shownNodes.size();
    }

    /** The shown node at position; null outside the shown rows. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < shownNodes.size() ? shownNodes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tree_list_item, parent, false);
        }
        T node = shownNodes.get(position);
        ImageView icon = convertView.findViewById(R.id.id_treenode_icon);
        icon.setImageResource(node.isExpand() ? R.drawable.ic_tree_ex : R.drawable.ic_tree_ec);
        TextView label = convertView.findViewById(R.id.id_treenode_label);
        label.setText(node.getDesc());
        float density = context.getResources().getDisplayMetrics().density;
        convertView.setPadding(Math.round(node.getLevel() * 20 * density), 0, 0, 0);
        convertView.setBackgroundColor(node == selectedNode ? Color.LTGRAY : Color.TRANSPARENT);
        return convertView;
    }
}
