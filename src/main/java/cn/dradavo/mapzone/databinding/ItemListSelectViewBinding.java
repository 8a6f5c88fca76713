/*
 * Gives typed access to the item_list_select_view layout. Its FrameLayout root doubles as
 * flSelectLayout, so bind needs only one lookup, for the check box, and throws a
 * NullPointerException naming cb_select if it is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import cn.dradavo.mapzone.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListSelectViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final CheckBox cbSelect;
    /**
     * Same object as rootView; bind assigns the cast root instead of searching for it.
     */
    @NonNull
    public final FrameLayout flSelectLayout;

    private ItemListSelectViewBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelect,
            @NonNull FrameLayout flSelectLayout) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.flSelectLayout = flSelectLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the FrameLayout root itself; the attach below
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_list_select_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListSelectViewBinding bind(@NonNull View rootView) {
        // With only one required child, the check and throw are written inline, without a labeled
        // block.
        int id = R.id.cb_select;
        CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
        if (cbSelect == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        FrameLayout flSelectLayout = (FrameLayout) rootView;

        return new ItemListSelectViewBinding((FrameLayout) rootView, cbSelect, flSelectLayout);
    }
}
