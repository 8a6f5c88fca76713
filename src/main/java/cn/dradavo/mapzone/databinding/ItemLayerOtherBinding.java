/*
 * Gives typed access to the item_layer_other layout, a RelativeLayout root with an image, a
 * checkbox and a name text. Callers either use inflate, which ends in bind, or call bind on a root
 * they already have. bind looks up layer_img, layer_map_checkbox and layer_name in order with
 * ViewBindings.findChildViewById and raises a NullPointerException naming the first null one. It uses the same view ids as
 * ItemLayerBinding but inflates a different layout resource.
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

public final class ItemLayerOtherBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up: bind stores the root cast to RelativeLayout, so this field and getRoot return
     * the same view.
     */
    @NonNull
    public final RelativeLayout itemTileLayouts;

    @NonNull
    public final ImageView layerImg;

    @NonNull
    public final CheckBox layerMapCheckbox;

    @NonNull
    public final TextView layerName;

    private ItemLayerOtherBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemTileLayouts,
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
    public static ItemLayerOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayerOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps inflate from attaching and makes it return the layout root; a non-null
        // parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.item_layer_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayerOtherBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            // Casting the root first means a wrong root type fails with ClassCastException before
            // any lookup runs.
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

            // This second cast of the same root cannot fail, since the first one already
            // succeeded.
            return new ItemLayerOtherBinding((RelativeLayout) rootView, itemTileLayouts, layerImg, layerMapCheckbox,
                    layerName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
