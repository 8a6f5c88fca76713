/*
 * Binds the item_local_image_list_select_view layout: a root FrameLayout with a cbSelect check
 * box. The root is exposed twice, as rootView and as flSelectLayout, and bind is the only place
 * either is set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemLocalImageListSelectViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final FrameLayout flSelectLayout;

    private ItemLocalImageListSelectViewBinding(FrameLayout rootView, @NonNull CheckBox cbSelect, @NonNull FrameLayout flSelectLayout) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.flSelectLayout = flSelectLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemLocalImageListSelectViewBinding bind(View view) {
        int id;
        id = R.id.cb_select;
        CheckBox cbSelect = ViewBindings.findChildViewById(view, id);
        if (cbSelect != null) {
            // flSelectLayout is the root itself rather than a looked-up child, because
            // findChildViewById searches only below the root. Both fields refer to the same
            // FrameLayout object.
            FrameLayout flSelectLayout = (FrameLayout) view;
            return new ItemLocalImageListSelectViewBinding((FrameLayout) view, cbSelect, flSelectLayout);
        } else {
            // Only cbSelect is looked up, so this message can only ever name R.id.cb_select.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
    }

    public static ItemLocalImageListSelectViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLocalImageListSelectViewBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the FrameLayout root as the view returned to
        // bind. Attaching on request needs a non-null parent.
        View root = inflater.inflate(R.layout.item_local_image_list_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
