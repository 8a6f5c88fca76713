/*
 * Binds the layer_grid_item layout, a LinearLayout root holding the layer_name TextView, to typed
 * fields. inflate inflates without attaching, adds the root to the parent only when asked, and
 * defers to bind, which looks up the one child and throws if it is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayerGridItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView layerName;

    public final LinearLayout layerNameLayout;

    private LayerGridItemBinding(LinearLayout rootView, TextView layerName,
            LinearLayout layerNameLayout) {
        this.rootView = rootView;
        this.layerName = layerName;
        this.layerNameLayout = layerNameLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayerGridItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayerGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layer_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayerGridItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.layer_name;
            TextView layerName = ViewBindings.findChildViewById(rootView, id);
            if (layerName == null) {
                break missingId;
            }

            // layerNameLayout is the root itself rather than a lookup, so it cannot be missing and
            // id stays unchanged; both fields refer to the same view object.
            LinearLayout layerNameLayout = (LinearLayout) rootView;

            return new LayerGridItemBinding((LinearLayout) rootView, layerName, layerNameLayout);
        }
        // Reached only when layer_name is absent, so id always equals R.id.layer_name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
