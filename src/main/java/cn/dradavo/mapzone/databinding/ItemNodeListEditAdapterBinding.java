/*
 * Inflates the item_node_list_edit_adapter layout, or wraps a given LinearLayout, and exposes one
 * text view. The structure matches the non-edit node list binding, but the root type here is
 * LinearLayout.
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

public final class ItemNodeListEditAdapterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView text;

    private ItemNodeListEditAdapterBinding(LinearLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemNodeListEditAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches the view itself. attaching happens only through the explicit
     * addView call, which needs a non-null parent.
     */
    public static ItemNodeListEditAdapterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_node_list_edit_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNodeListEditAdapterBinding bind(View rootView) {
        int id = R.id.text;
        TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
        // The check runs before the cast, so a missing text child is reported by resource name
        // even when the root type is also wrong.
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Only a LinearLayout root is accepted. Any other root throws ClassCastException.
        return new ItemNodeListEditAdapterBinding((LinearLayout) rootView, text);
    }
}
