/*
 * Binds the view_image_text_layout_attr layout, giving typed fields for an icon, two text views
 * and the root LinearLayout itself. bind looks up the three children in a fixed order and throws,
 * naming the first missing ID, before any object is built. inflate always passes through bind, so
 * callers get either a complete binding or an exception.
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

public final class ViewImageTextLayoutAttrBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imIconImageTextView;

    /**
     * Holds the same object as rootView, so getRoot() and this field can be used interchangeably.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView tvSelectCountSelectToolbar;

    @NonNull
    public final TextView tvTextImageTextView;

    private ViewImageTextLayoutAttrBinding(@NonNull LinearLayout rootView, @NonNull ImageView imIconImageTextView, @NonNull LinearLayout linearLayout, @NonNull TextView tvSelectCountSelectToolbar, @NonNull TextView tvTextImageTextView) {
        this.rootView = rootView;
        this.imIconImageTextView = imIconImageTextView;
        this.linearLayout = linearLayout;
        this.tvSelectCountSelectToolbar = tvSelectCountSelectToolbar;
        this.tvTextImageTextView = tvTextImageTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewImageTextLayoutAttrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewImageTextLayoutAttrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_image_text_layout_attr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewImageTextLayoutAttrBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.im_icon_image_text_view;
            ImageView imIconImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (imIconImageTextView == null) {
                break missingId;
            }

            // The root is taken by cast rather than lookup because findChildViewById only searches
            // beneath the root; if the root is not a LinearLayout, this cast throws
            // ClassCastException before the remaining text views are checked.
            LinearLayout linearLayout = (LinearLayout) rootView;

            // id is reassigned before each search, so when the icon exists but this text view does
            // not, the exception reports tv_select_count_select_toolbar.
            id = R.id.tv_select_count_select_toolbar;
            TextView tvSelectCountSelectToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCountSelectToolbar == null) {
                break missingId;
            }
            id = R.id.tv_text_image_text_view;
            TextView tvTextImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (tvTextImageTextView == null) {
                break missingId;
            }

            return new ViewImageTextLayoutAttrBinding((LinearLayout) rootView, imIconImageTextView, linearLayout, tvSelectCountSelectToolbar, tvTextImageTextView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
