/*
 * Inflates the item_node_list_edit_adapter_child layout, or wraps a given LinearLayout, and
 * exposes an id text view plus the layout itself. Only node_list_id is looked up, so it is the
 * only child whose absence stops binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNodeListEditAdapterChildBinding implements ViewBinding {
    public final TextView nodeListId;
    public final LinearLayout nodeListLayout;
    private final LinearLayout rootView;

    private ItemNodeListEditAdapterChildBinding(LinearLayout rootView, TextView nodeListId, LinearLayout nodeListLayout) {
        this.rootView = rootView;
        this.nodeListId = nodeListId;
        this.nodeListLayout = nodeListLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemNodeListEditAdapterChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. With false, the root is returned
     * detached.
     */
    public static ItemNodeListEditAdapterChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_node_list_edit_adapter_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNodeListEditAdapterChildBinding bind(View rootView) {
        int id = R.id.node_list_id;
        TextView nodeListId = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A null lookup result throws NullPointerException with the resource name of node_list_id
        // appended to the fixed prefix.
        if (nodeListId == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // nodeListLayout is the same object as the root, so changes made through either field
        // affect one view.
        LinearLayout nodeListLayout = (LinearLayout) rootView;
        return new ItemNodeListEditAdapterChildBinding((LinearLayout) rootView, nodeListId, nodeListLayout);
    }
}
