/*
 * Binds view_show_offline_task_info_layout, whose root is a FrameLayout and whose required
 * descendants are a ConstraintLayout, an image view and three text views, all exposed as typed
 * final fields. Callers inflate with or without a parent, or hand an existing root to bind. Every
 * path ends in bind, which finds the five children in a fixed order and throws a
 * NullPointerException naming the first missing ID. The constructor is private, so bind is the
 * only way to obtain an instance, and every returned binding has all fields set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ViewShowOfflineTaskInfoLayoutBinding implements ViewBinding {
    /**
     * Declared as FrameLayout so getRoot hands back the concrete container type; bind casts the
     * given root accordingly.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imCloseButtonShowTaskInfo;

    @NonNull
    public final ConstraintLayout layoutShowOfflineTaskLayout;

    @NonNull
    public final TextView tvDownloadLevelsTaskInfo;

    @NonNull
    public final TextView tvOfflineSourceNameTaskInfo;

    @NonNull
    public final TextView tvTileNameTaskInfo;

    private ViewShowOfflineTaskInfoLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imCloseButtonShowTaskInfo, @NonNull ConstraintLayout layoutShowOfflineTaskLayout, @NonNull TextView tvDownloadLevelsTaskInfo, @NonNull TextView tvOfflineSourceNameTaskInfo, @NonNull TextView tvTileNameTaskInfo) {
        this.rootView = rootView;
        this.imCloseButtonShowTaskInfo = imCloseButtonShowTaskInfo;
        this.layoutShowOfflineTaskLayout = layoutShowOfflineTaskLayout;
        this.tvDownloadLevelsTaskInfo = tvDownloadLevelsTaskInfo;
        this.tvOfflineSourceNameTaskInfo = tvOfflineSourceNameTaskInfo;
        this.tvTileNameTaskInfo = tvTileNameTaskInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewShowOfflineTaskInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to take layout params from and the root is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewShowOfflineTaskInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attachment happens through addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_show_offline_task_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewShowOfflineTaskInfoLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.im_close_button_show_task_info;
            ImageView imCloseButtonShowTaskInfo = ViewBindings.findChildViewById(rootView, id);
            if (imCloseButtonShowTaskInfo == null) {
                break missingId;
            }
            // The ConstraintLayout is searched like any other child, because findChildViewById
            // covers all descendants under the root, not only direct children.
            id = R.id.layout_show_offline_task_layout;
            ConstraintLayout layoutShowOfflineTaskLayout = ViewBindings.findChildViewById(rootView, id);
            if (layoutShowOfflineTaskLayout == null) {
                break missingId;
            }
            id = R.id.tv_download_levels_task_info;
            TextView tvDownloadLevelsTaskInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadLevelsTaskInfo == null) {
                break missingId;
            }
            id = R.id.tv_offline_source_name_task_info;
            TextView tvOfflineSourceNameTaskInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvOfflineSourceNameTaskInfo == null) {
                break missingId;
            }
            id = R.id.tv_tile_name_task_info;
            TextView tvTileNameTaskInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTileNameTaskInfo == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; a root that is not a FrameLayout throws
            // ClassCastException here rather than a missing-ID error.
            return new ViewShowOfflineTaskInfoLayoutBinding((FrameLayout) rootView, imCloseButtonShowTaskInfo,
                    layoutShowOfflineTaskLayout, tvDownloadLevelsTaskInfo, tvOfflineSourceNameTaskInfo,
                    tvTileNameTaskInfo);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
