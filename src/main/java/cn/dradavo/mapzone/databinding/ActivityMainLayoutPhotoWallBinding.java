/*
 * Binds the activity_main_layout_photo_wall layout, rooted in a LinearLayout, to its
 * close_photo_wall text view and to a nested binding for the show_photo_wall_type_layout child.
 * Both views are required. bind checks close_photo_wall first, then builds the nested binding
 * through ShowPhotoWallTypeLayoutBinding.bind. It throws a NullPointerException naming whichever
 * id is found missing first.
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

public final class ActivityMainLayoutPhotoWallBinding implements ViewBinding {
    public final TextView closePhotoWall;
    private final LinearLayout rootView;
    public final ShowPhotoWallTypeLayoutBinding showPhotoWallTypeLayout;

    private ActivityMainLayoutPhotoWallBinding(LinearLayout rootView, TextView closePhotoWall, ShowPhotoWallTypeLayoutBinding showPhotoWallTypeLayout) {
        this.rootView = rootView;
        this.closePhotoWall = closePhotoWall;
        this.showPhotoWallTypeLayout = showPhotoWallTypeLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainLayoutPhotoWallBinding bind(View root) {
        // Resource id of the first missing view, read only by the throw. If both views are absent
        // it holds close_photo_wall, because that check comes first.
        int show_photo_wall_type_layout;
        TextView close_photo_wall = (TextView) ViewBindings.findChildViewById(root, R.id.close_photo_wall);
        if (close_photo_wall != null) {
            View show_photo_wall_type_layout2 = ViewBindings.findChildViewById(root, R.id.show_photo_wall_type_layout);
            if (show_photo_wall_type_layout2 != null) {
                // If a required view is missing inside the nested layout, this call throws with
                // that inner id before the outer binding is created.
                ShowPhotoWallTypeLayoutBinding binding_showPhotoWallTypeLayout = ShowPhotoWallTypeLayoutBinding.bind(show_photo_wall_type_layout2);
                return new ActivityMainLayoutPhotoWallBinding((LinearLayout) root, close_photo_wall, binding_showPhotoWallTypeLayout);
            }
            // Reached only when the type-layout child is missing, since the success branch
            // returns.
            show_photo_wall_type_layout = R.id.show_photo_wall_type_layout;
        } else {
            show_photo_wall_type_layout = R.id.close_photo_wall;
        }
        String missingId = root.getResources().getResourceName(show_photo_wall_type_layout);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityMainLayoutPhotoWallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainLayoutPhotoWallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // next.
        View root = inflater.inflate(R.layout.activity_main_layout_photo_wall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
