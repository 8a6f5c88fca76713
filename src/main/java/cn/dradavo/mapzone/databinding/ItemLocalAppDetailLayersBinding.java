/*
 * Binds one entry of the item_local_app_detail_layers layout, whose root is a ConstraintLayout
 * holding one AppCompatImageView and four AppCompatTextView children. Both inflate overloads
 * create the root detached and pass it to bind, which is also the entry point for a view that is
 * already inflated. bind resolves the five children in a fixed nested order and builds the binding
 * only when every one exists. The public fields are therefore never null once an instance is
 * returned.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemLocalAppDetailLayersBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the ConstraintLayout type so
     * callers need no cast.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imLayerTypeLayerItem;
    @NonNull
    public final AppCompatTextView tvLayerCountLayerItem;
    @NonNull
    public final AppCompatTextView tvLayerCreateTimeLayerItem;
    @NonNull
    public final AppCompatTextView tvShortLayerCoordinateSystem;
    @NonNull
    public final AppCompatTextView tvShortLayerNameLayerItem;

    private ItemLocalAppDetailLayersBinding(ConstraintLayout rootView, @NonNull AppCompatImageView imLayerTypeLayerItem, @NonNull AppCompatTextView tvLayerCountLayerItem,
                                            @NonNull AppCompatTextView tvLayerCreateTimeLayerItem, @NonNull AppCompatTextView tvShortLayerCoordinateSystem,
                                            @NonNull AppCompatTextView tvShortLayerNameLayerItem) {
        this.rootView = rootView;
        this.imLayerTypeLayerItem = imLayerTypeLayerItem;
        this.tvLayerCountLayerItem = tvLayerCountLayerItem;
        this.tvLayerCreateTimeLayerItem = tvLayerCreateTimeLayerItem;
        this.tvShortLayerCoordinateSystem = tvShortLayerCoordinateSystem;
        this.tvShortLayerNameLayerItem = tvShortLayerNameLayerItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemLocalAppDetailLayersBinding bind(View view) {
        // Updated before every lookup, so when the chain stops it holds the id of the first child
        // not found. For example, if the image and count views are found but the creation-time
        // view is not, it holds R.id.tv_layer_create_time_layer_item.
        int id;
        id = R.id.im_layer_type_layer_item;
        AppCompatImageView imLayerTypeLayerItem = ViewBindings.findChildViewById(view, id);
        if (imLayerTypeLayerItem != null) {
            id = R.id.tv_layer_count_layer_item;
            AppCompatTextView tvLayerCountLayerItem = ViewBindings.findChildViewById(view, id);
            if (tvLayerCountLayerItem != null) {
                id = R.id.tv_layer_create_time_layer_item;
                AppCompatTextView tvLayerCreateTimeLayerItem = ViewBindings.findChildViewById(view, id);
                if (tvLayerCreateTimeLayerItem != null) {
                    id = R.id.tv_short_layer_coordinate_system;
                    AppCompatTextView tvShortLayerCoordinateSystem = ViewBindings.findChildViewById(view, id);
                    if (tvShortLayerCoordinateSystem != null) {
                        id = R.id.tv_short_layer_name_layer_item;
                        AppCompatTextView tvShortLayerNameLayerItem = ViewBindings.findChildViewById(view, id);
                        if (tvShortLayerNameLayerItem != null) {
                            // All five lookups have succeeded at this point. The cast is
                            // unchecked, so a root that is not a ConstraintLayout throws
                            // ClassCastException here instead of the NullPointerException below.
                            return new ItemLocalAppDetailLayersBinding((ConstraintLayout) view, imLayerTypeLayerItem, tvLayerCountLayerItem, tvLayerCreateTimeLayerItem, tvShortLayerCoordinateSystem, tvShortLayerNameLayerItem);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemLocalAppDetailLayersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLocalAppDetailLayersBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_local_app_detail_layers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
