/*
 * Gives typed access to the item_list_layer_editable_adapter layout. inflate builds the layout and
 * passes its root to bind. bind finds three required children, pop_item_selectedidentify, pop_iv
 * and pop_text, in that order and stores them in final fields. A missing child makes bind throw a
 * NullPointerException naming the first absent id, so a returned instance has no null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListLayerEditableAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Held as a plain View, so any view type carrying this id satisfies bind; callers need a cast
     * for type-specific methods.
     */
    @NonNull
    public final View popItemSelectedidentify;
    @NonNull
    public final ImageView popIv;
    @NonNull
    public final TextView popText;

    private ItemListLayerEditableAdapterBinding(@NonNull LinearLayout rootView,
            @NonNull View popItemSelectedidentify, @NonNull ImageView popIv, @NonNull TextView popText) {
        this.rootView = rootView;
        this.popItemSelectedidentify = popItemSelectedidentify;
        this.popIv = popIv;
        this.popText = popText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListLayerEditableAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListLayerEditableAdapterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects. The
        // attach happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_list_layer_editable_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListLayerEditableAdapterBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            // Checked before pop_iv and pop_text, so its id is the one reported when all three are
            // missing.
            id = R.id.pop_item_selectedidentify;
            View popItemSelectedidentify = ViewBindings.findChildViewById(rootView, id);
            if (popItemSelectedidentify == null) {
                break missingId;
            }

            id = R.id.pop_iv;
            ImageView popIv = ViewBindings.findChildViewById(rootView, id);
            if (popIv == null) {
                break missingId;
            }

            id = R.id.pop_text;
            TextView popText = ViewBindings.findChildViewById(rootView, id);
            if (popText == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new ItemListLayerEditableAdapterBinding((LinearLayout) rootView, popItemSelectedidentify, popIv,
                    popText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
