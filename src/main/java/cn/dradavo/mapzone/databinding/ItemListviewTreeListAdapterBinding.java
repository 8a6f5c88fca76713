/*
 * Binds one row of the item_listview_tree_list_adapter layout: a root LinearLayout holding an
 * MzIconButton, an ImageView and a TextView. Either inflate overload creates the root view and
 * hands it to bind. bind resolves the three children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The fields are final and non-null, so
 * a binding instance can be kept per row and reused.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.MzIconButton;

public final class ItemListviewTreeListAdapterBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final MzIconButton btnLocationTreeListItemPolitical;
    @NonNull
    public final ImageView ivIconExpansionItemTreeAdapter;
    @NonNull
    public final TextView tvNameExpansionItemTreeAdapter;

    private ItemListviewTreeListAdapterBinding(LinearLayout rootView, @NonNull MzIconButton btnLocationTreeListItemPolitical, @NonNull ImageView ivIconExpansionItemTreeAdapter, @NonNull TextView tvNameExpansionItemTreeAdapter) {
        this.rootView = rootView;
        this.btnLocationTreeListItemPolitical = btnLocationTreeListItemPolitical;
        this.ivIconExpansionItemTreeAdapter = ivIconExpansionItemTreeAdapter;
        this.tvNameExpansionItemTreeAdapter = tvNameExpansionItemTreeAdapter;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemListviewTreeListAdapterBinding bind(View view) {
        // Reassigned before each lookup so that, on failure, it names the view just searched for
        // rather than an earlier one that was found.
        int id;
        id = R.id.btn_location_tree_list_item_political;
        // findChildViewById searches only the root's descendants, so the root view itself never
        // matches any of these ids.
        MzIconButton btnLocationTreeListItemPolitical = ViewBindings.findChildViewById(view, id);
        if (btnLocationTreeListItemPolitical != null) {
            id = R.id.iv_icon_expansion_item_tree_adapter;
            ImageView ivIconExpansionItemTreeAdapter = ViewBindings.findChildViewById(view, id);
            if (ivIconExpansionItemTreeAdapter != null) {
                id = R.id.tv_name_expansion_item_tree_adapter;
                TextView tvNameExpansionItemTreeAdapter = ViewBindings.findChildViewById(view, id);
                if (tvNameExpansionItemTreeAdapter != null) {
                    // The root is cast without a check, so a root that is not a LinearLayout
                    // throws ClassCastException here, after all three children have been found.
                    return new ItemListviewTreeListAdapterBinding((LinearLayout) view, btnLocationTreeListItemPolitical, ivIconExpansionItemTreeAdapter, tvNameExpansionItemTreeAdapter);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemListviewTreeListAdapterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemListviewTreeListAdapterBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_listview_tree_list_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
