/*
 * Gives typed access to the child views of the item_tree_data_head layout, in which the entries
 * are LinearLayout groups holding plain TextViews rather than editable fields. inflate builds
 * R.layout.item_tree_data_head and calls bind. bind checks each required child in turn and throws,
 * naming the first missing id, so a created instance never holds a null field. The root is kept
 * privately for getRoot and is also exposed as clItem.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeDataHeadBinding implements ViewBinding {
    /**
     * The same object as clItem; bind passes the root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFourItems;

    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final LinearLayout llCaiZhu;

    @NonNull
    public final LinearLayout llDanXuji;

    @NonNull
    public final LinearLayout llJiXuji;

    @NonNull
    public final LinearLayout llLiuZhu;

    @NonNull
    public final LinearLayout llTreeHeight;

    @NonNull
    public final LinearLayout llXiongJing;

    @NonNull
    public final TextView tvCaiZhu;

    @NonNull
    public final TextView tvDanXuji;

    @NonNull
    public final TextView tvJiXuji;

    @NonNull
    public final TextView tvLiuZhu;

    @NonNull
    public final TextView tvTreeHeight;

    /**
     * This field's id breaks the pattern of its siblings: it is bound to tv_xiong_jing_title, not
     * tv_xiong_jing. Code that handles this binding and ItemTreeDataBinding together cannot find
     * both with one id.
     */
    @NonNull
    public final TextView tvXiongJingTitle;

    /**
     * Called only from bind, with every view already checked. Six LinearLayout and six TextView
     * parameters sit side by side, so the argument order in bind's call must stay in step with
     * this list.
     */
    private ItemTreeDataHeadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFourItems, @NonNull ConstraintLayout clItem,
            @NonNull LinearLayout llCaiZhu, @NonNull LinearLayout llDanXuji,
            @NonNull LinearLayout llJiXuji, @NonNull LinearLayout llLiuZhu,
            @NonNull LinearLayout llTreeHeight, @NonNull LinearLayout llXiongJing,
            @NonNull TextView tvCaiZhu, @NonNull TextView tvDanXuji, @NonNull TextView tvJiXuji,
            @NonNull TextView tvLiuZhu, @NonNull TextView tvTreeHeight,
            @NonNull TextView tvXiongJingTitle) {
        this.rootView = rootView;
        this.clFourItems = clFourItems;
        this.clItem = clItem;
        this.llCaiZhu = llCaiZhu;
        this.llDanXuji = llDanXuji;
        this.llJiXuji = llJiXuji;
        this.llLiuZhu = llLiuZhu;
        this.llTreeHeight = llTreeHeight;
        this.llXiongJing = llXiongJing;
        this.tvCaiZhu = tvCaiZhu;
        this.tvDanXuji = tvDanXuji;
        this.tvJiXuji = tvJiXuji;
        this.tvLiuZhu = tvLiuZhu;
        this.tvTreeHeight = tvTreeHeight;
        this.tvXiongJingTitle = tvXiongJingTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; placing getRoot() in a hierarchy is left to the
     * caller.
     */
    @NonNull
    public static ItemTreeDataHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTreeDataHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed here is always false. A non-null parent only supplies layout
        // parameters, and attaching happens below, so root is the layout's own root.
        View root = inflater.inflate(R.layout.item_tree_data_head, parent, false);
        // Requires a non-null parent when true, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks ids in the order listed here. cl_four_items comes first, so a layout without it is
     * reported as missing cl_four_items even if later ids are also absent.
     */
    @NonNull
    public static ItemTreeDataHeadBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed check breaks out of this block with id set to the lookup that failed,
        // bypassing the return.
        missingId: {
            id = R.id.cl_four_items;
            ConstraintLayout clFourItems = ViewBindings.findChildViewById(rootView, id);
            if (clFourItems == null) {
                break missingId;
            }

            // Not looked up by id: the root is cast directly, and ClassCastException is thrown if
            // it is not a ConstraintLayout.
            ConstraintLayout clItem = (ConstraintLayout) rootView;

            id = R.id.ll_cai_zhu;
            LinearLayout llCaiZhu = ViewBindings.findChildViewById(rootView, id);
            if (llCaiZhu == null) {
                break missingId;
            }

            id = R.id.ll_dan_xuji;
            LinearLayout llDanXuji = ViewBindings.findChildViewById(rootView, id);
            if (llDanXuji == null) {
                break missingId;
            }

            id = R.id.ll_ji_xuji;
            LinearLayout llJiXuji = ViewBindings.findChildViewById(rootView, id);
            if (llJiXuji == null) {
                break missingId;
            }

            id = R.id.ll_liu_zhu;
            LinearLayout llLiuZhu = ViewBindings.findChildViewById(rootView, id);
            if (llLiuZhu == null) {
                break missingId;
            }

            id = R.id.ll_tree_height;
            LinearLayout llTreeHeight = ViewBindings.findChildViewById(rootView, id);
            if (llTreeHeight == null) {
                break missingId;
            }

            id = R.id.ll_xiong_jing;
            LinearLayout llXiongJing = ViewBindings.findChildViewById(rootView, id);
            if (llXiongJing == null) {
                break missingId;
            }

            id = R.id.tv_cai_zhu;
            TextView tvCaiZhu = ViewBindings.findChildViewById(rootView, id);
            if (tvCaiZhu == null) {
                break missingId;
            }

            id = R.id.tv_dan_xuji;
            TextView tvDanXuji = ViewBindings.findChildViewById(rootView, id);
            if (tvDanXuji == null) {
                break missingId;
            }

            id = R.id.tv_ji_xuji;
            TextView tvJiXuji = ViewBindings.findChildViewById(rootView, id);
            if (tvJiXuji == null) {
                break missingId;
            }

            id = R.id.tv_liu_zhu;
            TextView tvLiuZhu = ViewBindings.findChildViewById(rootView, id);
            if (tvLiuZhu == null) {
                break missingId;
            }

            id = R.id.tv_tree_height;
            TextView tvTreeHeight = ViewBindings.findChildViewById(rootView, id);
            if (tvTreeHeight == null) {
                break missingId;
            }

            id = R.id.tv_xiong_jing_title;
            TextView tvXiongJingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvXiongJingTitle == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed.
            return new ItemTreeDataHeadBinding((ConstraintLayout) rootView, clFourItems, clItem,
                    llCaiZhu, llDanXuji, llJiXuji, llLiuZhu, llTreeHeight, llXiongJing, tvCaiZhu,
                    tvDanXuji, tvJiXuji, tvLiuZhu, tvTreeHeight, tvXiongJingTitle);
        }
        // For example, if ll_tree_height were absent, id would hold that value here and the
        // message would end in id/ll_tree_height.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
