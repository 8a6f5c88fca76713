/*
 * Gives typed access to the child views of the item_tree_height_data layout: four text entries,
 * two delete images and two dividers. inflate builds R.layout.item_tree_height_data and calls
 * bind. bind checks every required child in a fixed order and throws, naming the first one
 * missing, so a returned binding has no null fields. The root is held privately for getRoot and is
 * also exposed as clItem.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeHeightDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFourItems;

    @NonNull
    public final ConstraintLayout clItem;

    /**
     * ivDelete and ivDeleteBg are both required; a layout lacking either one makes bind throw.
     */
    @NonNull
    public final AppCompatImageView ivDelete;

    @NonNull
    public final AppCompatImageView ivDeleteBg;

    @NonNull
    public final AppCompatEditText tvCaiZhu;

    @NonNull
    public final AppCompatTextView tvDanXuji;

    @NonNull
    public final AppCompatEditText tvLiuZhu;

    @NonNull
    public final AppCompatEditText tvTreeHeight;

    /**
     * Here tvXiongJing is an AppCompatTextView, whereas ItemTreeDataBinding declares a field of
     * the same name as AppCompatEditText. Code shared between the two bindings must not assume one
     * widget type for this name.
     */
    @NonNull
    public final AppCompatTextView tvXiongJing;

    @NonNull
    public final View vDividerBottom;

    @NonNull
    public final View vDividerOne;

    /**
     * Only bind calls this, after every lookup has passed. Three AppCompatEditText and two
     * AppCompatTextView parameters are interleaved, so the argument order in bind must match this
     * list.
     */
    private ItemTreeHeightDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFourItems, @NonNull ConstraintLayout clItem,
            @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDeleteBg,
            @NonNull AppCompatEditText tvCaiZhu, @NonNull AppCompatTextView tvDanXuji,
            @NonNull AppCompatEditText tvLiuZhu, @NonNull AppCompatEditText tvTreeHeight,
            @NonNull AppCompatTextView tvXiongJing, @NonNull View vDividerBottom,
            @NonNull View vDividerOne) {
        this.rootView = rootView;
        this.clFourItems = clFourItems;
        this.clItem = clItem;
        this.ivDelete = ivDelete;
        this.ivDeleteBg = ivDeleteBg;
        this.tvCaiZhu = tvCaiZhu;
        this.tvDanXuji = tvDanXuji;
        this.tvLiuZhu = tvLiuZhu;
        this.tvTreeHeight = tvTreeHeight;
        this.tvXiongJing = tvXiongJing;
        this.vDividerBottom = vDividerBottom;
        this.vDividerOne = vDividerOne;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTreeHeightDataBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller must add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTreeHeightDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater. A non-null parent only supplies layout
        // parameters, so the returned root is always the layout's own root.
        View root = inflater.inflate(R.layout.item_tree_height_data, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing child, so the order of the checks below decides which id the
     * exception names when several are absent.
     */
    @NonNull
    public static ItemTreeHeightDataBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cl_four_items;
            ConstraintLayout clFourItems = ViewBindings.findChildViewById(rootView, id);
            if (clFourItems == null) {
                break missingId;
            }

            // The root is cast directly rather than looked up by id, and ClassCastException is
            // thrown if it is not a ConstraintLayout.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_delete_bg;
            AppCompatImageView ivDeleteBg = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteBg == null) {
                break missingId;
            }

            id = R.id.tv_cai_zhu;
            AppCompatEditText tvCaiZhu = ViewBindings.findChildViewById(rootView, id);
            if (tvCaiZhu == null) {
                break missingId;
            }

            id = R.id.tv_dan_xuji;
            AppCompatTextView tvDanXuji = ViewBindings.findChildViewById(rootView, id);
            if (tvDanXuji == null) {
                break missingId;
            }

            id = R.id.tv_liu_zhu;
            AppCompatEditText tvLiuZhu = ViewBindings.findChildViewById(rootView, id);
            if (tvLiuZhu == null) {
                break missingId;
            }

            id = R.id.tv_tree_height;
            AppCompatEditText tvTreeHeight = ViewBindings.findChildViewById(rootView, id);
            if (tvTreeHeight == null) {
                break missingId;
            }

            id = R.id.tv_xiong_jing;
            AppCompatTextView tvXiongJing = ViewBindings.findChildViewById(rootView, id);
            if (tvXiongJing == null) {
                break missingId;
            }

            id = R.id.v_divider_bottom;
            View vDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (vDividerBottom == null) {
                break missingId;
            }

            id = R.id.v_divider_one;
            View vDividerOne = ViewBindings.findChildViewById(rootView, id);
            if (vDividerOne == null) {
                break missingId;
            }

            // Reached only when all nine lookups have succeeded; rootView and clItem receive the
            // same object.
            return new ItemTreeHeightDataBinding((ConstraintLayout) rootView, clFourItems, clItem,
                    ivDelete, ivDeleteBg, tvCaiZhu, tvDanXuji, tvLiuZhu, tvTreeHeight, tvXiongJing,
                    vDividerBottom, vDividerOne);
        }
        // id still holds the failed lookup. For example, a missing v_divider_one yields a name
        // ending in id/v_divider_one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
