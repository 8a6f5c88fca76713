/*
 * Inflates the item_query_data_layout layout, or wraps a given LinearLayout, and exposes only the
 * root, because no child is looked up by id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ItemQueryDataLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ItemQueryDataLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemQueryDataLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemQueryDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_query_data_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemQueryDataLayoutBinding bind(View rootView) {
        // A null rootView throws NullPointerException with the message "rootView". With no child
        // lookups, this is the only check before the cast, which requires a LinearLayout.
        Objects.requireNonNull(rootView, "rootView");
        return new ItemQueryDataLayoutBinding((LinearLayout) rootView);
    }
}
