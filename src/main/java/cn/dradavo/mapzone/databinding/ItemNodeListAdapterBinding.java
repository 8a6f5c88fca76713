/*
 * Inflates the item_node_list_adapter layout, whose root is a RelativeLayout, or wraps such a
 * view, and exposes a single text view. bind returns a binding only when that child is present.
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

public final class ItemNodeListAdapterBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView text;

    private ItemNodeListAdapterBinding(RelativeLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemNodeListAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is a separate addView call after inflation, so parent must be non-null whenever
     * attachToParent is true.
     */
    public static ItemNodeListAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_node_list_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNodeListAdapterBinding bind(View rootView) {
        int id = R.id.text;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
        // A missing text child raises NullPointerException naming the resource, before the root
        // cast is reached.
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a RelativeLayout fails here with ClassCastException.
        return new ItemNodeListAdapterBinding((RelativeLayout) rootView, text);
    }
}
