/*
 * Gives typed access to the item_left_pic_adapter layout. inflate builds the layout and hands its
 * root to bind, which looks up the icon and text children and throws a NullPointerException naming
 * the first one absent. llPicName is not looked up: it is the root cast to LinearLayout, so it and
 * getRoot return the same view.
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

public final class ItemLeftPicAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIconImageTextView;
    /**
     * Same object as rootView; it is set from the cast root in bind rather than found as a child.
     */
    @NonNull
    public final LinearLayout llPicName;
    @NonNull
    public final TextView tvTextImageTextView;

    private ItemLeftPicAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconImageTextView,
            @NonNull LinearLayout llPicName, @NonNull TextView tvTextImageTextView) {
        this.rootView = rootView;
        this.ivIconImageTextView = ivIconImageTextView;
        this.llPicName = llPicName;
        this.tvTextImageTextView = tvTextImageTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLeftPicAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLeftPicAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of the parent. The parent
        // only supplies layout params, and the attach below needs it non-null.
        View root = inflater.inflate(R.layout.item_left_pic_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLeftPicAdapterBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            // The icon is checked first, so if both children are absent the error names
            // iv_icon_image_text_view.
            id = R.id.iv_icon_image_text_view;
            ImageView ivIconImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (ivIconImageTextView == null) {
                break missingId;
            }

            // No lookup or null check is needed because rootView is already non-null; a root of
            // another type throws ClassCastException here.
            LinearLayout llPicName = (LinearLayout) rootView;

            id = R.id.tv_text_image_text_view;
            TextView tvTextImageTextView = ViewBindings.findChildViewById(rootView, id);
            if (tvTextImageTextView == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as llPicName.
            return new ItemLeftPicAdapterBinding((LinearLayout) rootView, ivIconImageTextView, llPicName,
                    tvTextImageTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
