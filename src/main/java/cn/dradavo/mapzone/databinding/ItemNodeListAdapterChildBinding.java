/*
 * Inflates the item_node_list_adapter_child layout, or wraps a given RelativeLayout, and exposes
 * an id text view, x and y text views, and the layout itself. The three text views are checked in
 * sequence. The first one missing aborts binding with a NullPointerException that names it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNodeListAdapterChildBinding implements ViewBinding {
    public final TextView nodeListId;
    public final RelativeLayout nodeListLayout;
    public final TextView nodeListX;
    public final TextView nodeListY;
    private final RelativeLayout rootView;

    private ItemNodeListAdapterChildBinding(RelativeLayout rootView, TextView nodeListId, RelativeLayout nodeListLayout, TextView nodeListX, TextView nodeListY) {
        this.rootView = rootView;
        this.nodeListId = nodeListId;
        this.nodeListLayout = nodeListLayout;
        this.nodeListX = nodeListX;
        this.nodeListY = nodeListY;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemNodeListAdapterChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The one-argument overload passes null and false. A caller that passes true must also supply
     * a non-null parent, or addView throws.
     */
    public static ItemNodeListAdapterChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_node_list_adapter_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order node_list_id, node_list_x, node_list_y decides which id the exception reports when
     * more than one view is absent.
     */
    public static ItemNodeListAdapterChildBinding bind(View rootView) {
        int id = R.id.node_list_id;
        TextView nodeListId = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nodeListId != null) {
            // nodeListLayout is the root itself rather than a child found by id, so it and
            // getRoot() refer to the same RelativeLayout.
            RelativeLayout nodeListLayout = (RelativeLayout) rootView;
            int nodeListXId = R.id.node_list_x;
            TextView nodeListX = (TextView) ViewBindings.findChildViewById(rootView, nodeListXId);
            if (nodeListX != null) {
                int nodeListYId = R.id.node_list_y;
                TextView nodeListY = (TextView) ViewBindings.findChildViewById(rootView, nodeListYId);
                if (nodeListY != null) {
                    return new ItemNodeListAdapterChildBinding((RelativeLayout) rootView, nodeListId, nodeListLayout, nodeListX, nodeListY);
                }
                id = nodeListYId;
            } else {
                // If node_list_id is found but node_list_x is missing, id switches to node_list_x
                // and node_list_y is never looked up.
                id = nodeListXId;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
