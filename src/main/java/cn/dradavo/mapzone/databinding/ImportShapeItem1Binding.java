/*
 * Binds the import_shape_item1 layout, whose RelativeLayout root holds a TextView and an
 * ImageButton. Callers inflate through the static factories or pass an existing tree to bind. Both
 * paths end in the same ID checks, and the resulting object only hands out the views it resolved.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 导入图层列表item绑定类
 */
public final class ImportShapeItem1Binding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView createLayerName;

    public final ImageButton layerItemCbshow;

    private ImportShapeItem1Binding(RelativeLayout rootView, TextView createLayerName, ImageButton layerItemCbshow) {
        this.rootView = rootView;
        this.createLayerName = createLayerName;
        this.layerItemCbshow = layerItemCbshow;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ImportShapeItem1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent here without attaching lets its layout parameters be generated for the root,
     * while addView is left to the explicit branch below.
     */
    public static ImportShapeItem1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.import_shape_item1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImportShapeItem1Binding bind(View view) {
        int id;
        missingId:
        {
            // create_layer_name is checked before layer_item_cbshow, so if both are missing only
            // create_layer_name appears in the exception.
            id = R.id.create_layer_name;
            TextView createLayerName = (TextView) ViewBindings.findChildViewById(view, id);
            if (createLayerName != null) {
                id = R.id.layer_item_cbshow;
                ImageButton layerItemCbshow = (ImageButton) ViewBindings.findChildViewById(view, id);
                if (layerItemCbshow != null) {
                    return new ImportShapeItem1Binding((RelativeLayout) view, createLayerName, layerItemCbshow);
                }
            }
            break missingId;
        }
        // Reached with id set to the ID whose lookup failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
