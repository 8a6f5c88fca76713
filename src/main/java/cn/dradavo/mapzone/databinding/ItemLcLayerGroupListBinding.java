/*
 * Gives typed access to the views of the item_lc_layer_group_list layout. inflate builds the
 * layout from a LayoutInflater and passes its root to bind, and bind can also be called on a root
 * built elsewhere. bind looks up five required children in a fixed order and stores them in final
 * fields. If one is not found, it throws a NullPointerException naming the first absent id, so a
 * returned instance never holds a null field. The root itself is cast to LinearLayout and returned
 * by getRoot.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLcLayerGroupListBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox cbSelectAll;
    @NonNull
    public final ImageView imIcon;
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final TextView tvAddTip;
    @NonNull
    public final TextView tvName;

    private ItemLcLayerGroupListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelectAll,
            @NonNull ImageView imIcon, @NonNull LinearLayout llItem, @NonNull TextView tvAddTip,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelectAll = cbSelectAll;
        this.imIcon = imIcon;
        this.llItem = llItem;
        this.tvAddTip = tvAddTip;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLcLayerGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is returned unattached and the inflater has no container
        // to derive its layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLcLayerGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root rather than the
        // parent, which is what bind must search. The parent is passed only for layout params, and
        // the attach below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_lc_layer_group_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLcLayerGroupListBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            // The lookup order decides the error: with both im_icon and tv_name absent, bind stops
            // at im_icon and names only it.
            id = R.id.cb_select_all;
            CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (cbSelectAll == null) {
                break missingId;
            }

            id = R.id.im_icon;
            ImageView imIcon = ViewBindings.findChildViewById(rootView, id);
            if (imIcon == null) {
                break missingId;
            }

            id = R.id.ll_item;
            LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.tv_add_tip;
            TextView tvAddTip = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTip == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new ItemLcLayerGroupListBinding((LinearLayout) rootView, cbSelectAll, imIcon, llItem, tvAddTip,
                    tvName);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
