/*
 * Wraps the item_layer layout, whose RelativeLayout root carries an image, a checkbox and a name
 * text. inflate turns the layout resource into a root and hands it to bind. bind resolves
 * layer_img, layer_map_checkbox and layer_name in that order via ViewBindings.findChildViewById and throws a
 * NullPointerException for the first one that is null. The root is stored twice, as the private
 * rootView behind getRoot and as the public itemTileLayouts.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, because bind casts the root itself instead of looking it up by id.
     */
    @NonNull
    public final RelativeLayout itemTileLayouts;

    @NonNull
    public final ImageView layerImg;

    @NonNull
    public final CheckBox layerMapCheckbox;

    @NonNull
    public final TextView layerName;

    private ItemLayerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemTileLayouts,
            @NonNull ImageView layerImg, @NonNull CheckBox layerMapCheckbox, @NonNull TextView layerName) {
        this.rootView = rootView;
        this.itemTileLayouts = itemTileLayouts;
        this.layerImg = layerImg;
        this.layerMapCheckbox = layerMapCheckbox;
        this.layerName = layerName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached returns item_layer's own root; when attachToParent is true, that
        // root is added to parent afterwards, so parent must not be null.
        View root = inflater.inflate(R.layout.item_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException before any id is checked.
            RelativeLayout itemTileLayouts = (RelativeLayout) rootView;

            id = R.id.layer_img;
            ImageView layerImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (layerImg == null) {
                break missingId;
            }

            id = R.id.layer_map_checkbox;
            CheckBox layerMapCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (layerMapCheckbox == null) {
                break missingId;
            }

            id = R.id.layer_name;
            TextView layerName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layerName == null) {
                break missingId;
            }

            return new ItemLayerBinding((RelativeLayout) rootView, itemTileLayouts, layerImg, layerMapCheckbox,
                    layerName);
        }
        // Reached only by a break. id then holds the failed lookup, for example
        // R.id.layer_name when only the name text is absent, and getResourceName turns it
        // into its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
