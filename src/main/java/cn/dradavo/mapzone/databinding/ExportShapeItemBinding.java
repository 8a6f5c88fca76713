/*
 * Wraps one inflated export_shape_item row, whose root is a RelativeLayout, and exposes its image
 * button, text label and image as final fields. Both inflate overloads end in bind, and callers
 * holding an already inflated row can call bind directly. bind resolves every child once, so later
 * reads of the fields need no view lookups.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ExportShapeItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton layerItemCbshow;

    @NonNull
    public final TextView layerName;

    @NonNull
    public final ImageView layerType;

    private ExportShapeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton layerItemCbshow, @NonNull TextView layerName, @NonNull ImageView layerType) {
        this.rootView = rootView;
        this.layerItemCbshow = layerItemCbshow;
        this.layerName = layerName;
        this.layerType = layerType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExportShapeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout attributes are not applied and the row stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportShapeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so layout params come from it without
        // adding the row; any attaching is done on the next step.
        View root = inflater.inflate(R.layout.export_shape_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportShapeItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // Children are tried in a fixed order and id always holds the last one tried, so the error
        // names the first missing child; if layer_name is absent, the message ends in
        // id/layer_name and layer_type is never looked up.
        missingId: {
            id = R.id.layer_item_cbshow;
            ImageButton layerItemCbshow = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (layerItemCbshow == null) {
                break missingId;
            }

            id = R.id.layer_name;
            TextView layerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layerName == null) {
                break missingId;
            }

            id = R.id.layer_type;
            ImageView layerType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (layerType == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here rather than the
            // missing-view error.
            return new ExportShapeItemBinding((RelativeLayout) rootView, layerItemCbshow, layerName, layerType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
