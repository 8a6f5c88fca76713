/*
 * Binds the import_shape_item layout: a RelativeLayout root with an ImageButton, a TextView and an
 * ImageView. inflate produces the tree and bind resolves the three children by ID. The binding is
 * constructed only when all three are present; otherwise bind throws with the name of the first
 * missing ID.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * item绑定类
 */
public final class ImportShapeItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Uses the same layer_item_cbshow ID as ImportShapeItem1Binding; each binding resolves it only
     * within the view it was given.
     */
    public final ImageButton layerItemCbshow;

    public final TextView layerName;

    public final ImageView layerType;

    private ImportShapeItemBinding(RelativeLayout rootView, ImageButton layerItemCbshow, TextView layerName,
            ImageView layerType) {
        this.rootView = rootView;
        this.layerItemCbshow = layerItemCbshow;
        this.layerName = layerName;
        this.layerType = layerType;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ImportShapeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns a fresh binding on every call with nothing cached, so inflating once per list row
     * creates a new view tree each time.
     */
    public static ImportShapeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.import_shape_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImportShapeItemBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.layer_item_cbshow;
            ImageButton layerItemCbshow = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (layerItemCbshow != null) {
                id = R.id.layer_name;
                TextView layerName = (TextView) ViewBindings.findChildViewById(view, id);
                if (layerName != null) {
                    id = R.id.layer_type;
                    ImageView layerType = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (layerType != null) {
                        // All three lookups succeeded; the root must be a RelativeLayout or this
                        // cast throws.
                        return new ImportShapeItemBinding((RelativeLayout) view, layerItemCbshow, layerName,
                                layerType);
                    }
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
