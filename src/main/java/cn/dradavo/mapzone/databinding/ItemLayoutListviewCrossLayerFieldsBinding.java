/*
 * Binds the single TextView of item_layout_listview_cross_layer_fields, whose root is a
 * LinearLayout. With only one view to resolve, bind needs no labeled block. It looks up
 * tv_field_name_cross_layer through ViewBindings.findChildViewById and throws a NullPointerException naming that id if the
 * result is null. Otherwise it wraps the root and the text.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLayoutListviewCrossLayerFieldsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFieldNameCrossLayer;

    private ItemLayoutListviewCrossLayerFieldsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvFieldNameCrossLayer) {
        this.rootView = rootView;
        this.tvFieldNameCrossLayer = tvFieldNameCrossLayer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutListviewCrossLayerFieldsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayoutListviewCrossLayerFieldsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's own root even when a parent is given; a requested attach then
        // calls addView on parent, which must be non-null.
        View root = inflater.inflate(R.layout.item_layout_listview_cross_layer_fields, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayoutListviewCrossLayerFieldsBinding bind(@NonNull View rootView) {
        int id = R.id.tv_field_name_cross_layer;
        TextView tvFieldNameCrossLayer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvFieldNameCrossLayer == null) {
            // The message uses the full package:id/entry name that getResourceName returns for
            // tv_field_name_cross_layer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemLayoutListviewCrossLayerFieldsBinding((LinearLayout) rootView, tvFieldNameCrossLayer);
    }
}
