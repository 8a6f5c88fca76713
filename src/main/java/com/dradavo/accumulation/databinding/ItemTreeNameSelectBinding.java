/*
 * Binds the item_tree_name_select layout. inflate builds the view tree and gives its root to bind,
 * which fetches ivSelect, tvName and vDividerOne by id via ViewBindings.findChildViewById in that order. bind either
 * returns a holder referencing all three views, or throws NullPointerException naming the first
 * one that came back null. The holder's fields are final, so it keeps the views it was built with.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeNameSelectBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivSelect;

    public final AppCompatTextView tvName;

    public final View vDividerOne;

    private ItemTreeNameSelectBinding(ConstraintLayout rootView,
            AppCompatImageView ivSelect, AppCompatTextView tvName,
            View vDividerOne) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.tvName = tvName;
        this.vDividerOne = vDividerOne;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTreeNameSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so parent only sets layout params. The root is added to parent
     * afterwards, and only when attachToParent is true; in that case parent must be non-null.
     */
    public static ItemTreeNameSelectBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tree_name_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order decides which id is reported. With both iv_select and tv_name absent, the
     * message names iv_select.
     */
    public static ItemTreeNameSelectBinding bind(View rootView) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.iv_select;
            AppCompatImageView ivSelect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_divider_one;
            // The divider is kept as a plain View, so it is not cast to any widget type.
            View vDividerOne = ViewBindings.findChildViewById(rootView, id);
            if (vDividerOne == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only once all three lookups succeed. Any other
            // root type throws ClassCastException here.
            return new ItemTreeNameSelectBinding((ConstraintLayout) rootView, ivSelect, tvName,
                    vDividerOne);
        }
        // id still holds the lookup that failed, so getResourceName turns it into a readable name
        // such as one ending in id/v_divider_one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
