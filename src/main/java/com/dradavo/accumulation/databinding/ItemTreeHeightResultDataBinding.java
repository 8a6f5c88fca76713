/*
 * Builds a typed holder for the views of the item_tree_height_result_data layout. inflate creates
 * the layout's view tree and hands its root to bind. bind fetches each required child by id with
 * ViewBindings.findChildViewById and returns a binding whose public final fields reference those views, or throws as soon
 * as one lookup yields null. The private constructor is called only from bind, after every lookup
 * has succeeded, so a binding never holds a null child.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeHeightResultDataBinding implements ViewBinding {
    /**
     * This is the same object as clItem, because bind passes the root for both, and getRoot
     * returns it.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout clFourItems;

    public final ConstraintLayout clItem;

    public final AppCompatImageView ivDelete;

    public final AppCompatImageView ivDeleteBg;

    public final AppCompatEditText tvCaiZhu;

    public final AppCompatTextView tvDanXuji;

    public final AppCompatEditText tvLiuZhu;

    public final AppCompatEditText tvTreeHeight;

    public final AppCompatTextView tvXiongJing;

    public final View vDividerBottom;

    public final View vDividerOne;

    /**
     * Private, so bind is the only way to build the holder; it assigns every field once and
     * performs no checks of its own.
     */
    private ItemTreeHeightResultDataBinding(ConstraintLayout rootView,
            ConstraintLayout clFourItems, ConstraintLayout clItem,
            AppCompatImageView ivDelete, AppCompatImageView ivDeleteBg,
            AppCompatEditText tvCaiZhu, AppCompatTextView tvDanXuji,
            AppCompatEditText tvLiuZhu, AppCompatEditText tvTreeHeight,
            AppCompatTextView tvXiongJing, View vDividerBottom,
            View vDividerOne) {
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
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent, so the inflated root gets no parent layout params and is never
     * attached.
     */
    public static ItemTreeHeightResultDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout params. addView
     * runs afterwards only when attachToParent is true, and then parent must be non-null or it
     * throws NullPointerException.
     */
    public static ItemTreeHeightResultDataBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tree_height_result_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and the first null stops them, so only one missing view is ever
     * reported even if several are absent.
     */
    public static ItemTreeHeightResultDataBinding bind(View rootView) {
        // A missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.cl_four_items;
            ConstraintLayout clFourItems = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clFourItems == null) {
                break missingId;
            }

            // clItem is not looked up, because the root itself fills that field. A root that is
            // not a ConstraintLayout therefore throws ClassCastException here, after cl_four_items
            // has already been found.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.iv_delete;
            AppCompatImageView ivDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_delete_bg;
            AppCompatImageView ivDeleteBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteBg == null) {
                break missingId;
            }

            id = R.id.tv_cai_zhu;
            AppCompatEditText tvCaiZhu = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (tvCaiZhu == null) {
                break missingId;
            }

            id = R.id.tv_dan_xuji;
            AppCompatTextView tvDanXuji = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDanXuji == null) {
                break missingId;
            }

            id = R.id.tv_liu_zhu;
            AppCompatEditText tvLiuZhu = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (tvLiuZhu == null) {
                break missingId;
            }

            id = R.id.tv_tree_height;
            AppCompatEditText tvTreeHeight = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (tvTreeHeight == null) {
                break missingId;
            }

            id = R.id.tv_xiong_jing;
            AppCompatTextView tvXiongJing = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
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

            // The root is passed twice, once as rootView and once as clItem.
            return new ItemTreeHeightResultDataBinding(clItem, clFourItems, clItem,
                    ivDelete, ivDeleteBg, tvCaiZhu, tvDanXuji, tvLiuZhu, tvTreeHeight, tvXiongJing,
                    vDividerBottom, vDividerOne);
        }
        // Reached only through break, with id still holding the failed lookup. For example, a null
        // for R.id.tv_liu_zhu gives a message ending in "id/tv_liu_zhu", since getResourceName
        // returns the name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
