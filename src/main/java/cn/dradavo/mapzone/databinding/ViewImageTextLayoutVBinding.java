/*
 * Binds the view_image_text_layout_v layout, exposing an icon, a text view and the root
 * LinearLayout as typed fields. Inflation always ends in bind, which checks the icon and then the
 * text view and throws on the first missing one, so a returned binding has every field set.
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

public final class ViewImageTextLayoutVBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imIconImageTextView;

    /**
     * Refers to the same object as rootView; it is filled from the root rather than found among
     * its children.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView tvTextImageTextView;

    private ViewImageTextLayoutVBinding(@NonNull LinearLayout rootView, @NonNull ImageView imIconImageTextView, @NonNull LinearLayout linearLayout, @NonNull TextView tvTextImageTextView) {
        this.rootView = rootView;
        this.imIconImageTextView = imIconImageTextView;
        this.linearLayout = linearLayout;
        this.tvTextImageTextView = tvTextImageTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewImageTextLayoutVBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewImageTextLayoutVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater size the root for that parent;
        // the explicit addView below then attaches it, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.view_image_text_layout_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewImageTextLayoutVBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.im_icon_image_text_view;
            ImageView imIconImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (imIconImageTextView == null) {
                break missingId;
            }

            // findChildViewById searches only beneath the root, so the root's own view is obtained
            // by cast; a root of another type throws ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.tv_text_image_text_view;
            TextView tvTextImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (tvTextImageTextView == null) {
                break missingId;
            }

            return new ViewImageTextLayoutVBinding((LinearLayout) rootView, imIconImageTextView, linearLayout, tvTextImageTextView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
