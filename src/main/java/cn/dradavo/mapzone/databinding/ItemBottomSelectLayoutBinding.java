/*
 * Binds the item_bottom_select_layout layout, whose ConstraintLayout root holds an
 * AppCompatImageView, a RelativeLayout, a TextView and a plain View. The static inflate methods
 * build the tree and pass it to bind. bind resolves the four children by ID and constructs the
 * binding once all are found; otherwise it throws naming the first missing ID.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 底部选择item绑定
 */
public final class ItemBottomSelectLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivIcon;

    public final RelativeLayout rlItem;

    public final TextView tvName;

    /**
     * Typed only as View because bind takes the v_divider_two result without a cast.
     */
    public final View vDividerTwo;

    private ItemBottomSelectLayoutBinding(ConstraintLayout rootView, AppCompatImageView ivIcon,
            RelativeLayout rlItem, TextView tvName, View vDividerTwo) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.rlItem = rlItem;
        this.tvName = tvName;
        this.vDividerTwo = vDividerTwo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBottomSelectLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, then attaches with addView only when asked;
     * parent must be non-null if attachToParent is true.
     */
    public static ItemBottomSelectLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bottom_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBottomSelectLayoutBinding bind(View view) {
        int id;
        missingId:
        {
            // Four nested checks run in the order iv_icon, rl_item, tv_name, v_divider_two. If
            // rl_item is missing, iv_icon has already passed and id holds R.id.rl_item at the
            // break.
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (ivIcon != null) {
                id = R.id.rl_item;
                RelativeLayout rlItem = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (rlItem != null) {
                    id = R.id.tv_name;
                    TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvName != null) {
                        id = R.id.v_divider_two;
                        View vDividerTwo = ViewBindings.findChildViewById(view, id);
                        if (vDividerTwo != null) {
                            // The root is cast to ConstraintLayout to match getRoot's return type;
                            // a different root type throws ClassCastException here.
                            return new ItemBottomSelectLayoutBinding((ConstraintLayout) view, ivIcon, rlItem, tvName,
                                    vDividerTwo);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
