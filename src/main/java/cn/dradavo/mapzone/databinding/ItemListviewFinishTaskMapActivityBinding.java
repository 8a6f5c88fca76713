/*
 * Gives typed access to the item_listview_finish_task_map_activity layout: an image and five text
 * views whose ids name a delete action, last time, location, name and size. inflate builds the
 * layout and passes its root to bind. bind finds the six children in a fixed order, stores them in
 * final fields and throws a NullPointerException naming the first absent id. Two ids,
 * im_item_offline and tv_name_item_offline_map, are shared with
 * ItemListviewDownloadTaskMapActivityBinding, but each binding searches only the root it is given.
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

public final class ItemListviewFinishTaskMapActivityBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned by getRoot and searched by bind for all six children.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imItemOffline;
    @NonNull
    public final TextView tvDeleteOfflineItemOfflineMap;
    @NonNull
    public final TextView tvLastTimeOfflineActivity;
    @NonNull
    public final TextView tvLocationOfflineItemOfflineMap;
    @NonNull
    public final TextView tvNameItemOfflineMap;
    @NonNull
    public final TextView tvSizeOfflineActivity;

    private ItemListviewFinishTaskMapActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imItemOffline, @NonNull TextView tvDeleteOfflineItemOfflineMap,
            @NonNull TextView tvLastTimeOfflineActivity, @NonNull TextView tvLocationOfflineItemOfflineMap,
            @NonNull TextView tvNameItemOfflineMap, @NonNull TextView tvSizeOfflineActivity) {
        // Only bind calls this private constructor, after every lookup has succeeded.
        this.rootView = rootView;
        this.imItemOffline = imItemOffline;
        this.tvDeleteOfflineItemOfflineMap = tvDeleteOfflineItemOfflineMap;
        this.tvLastTimeOfflineActivity = tvLastTimeOfflineActivity;
        this.tvLocationOfflineItemOfflineMap = tvLocationOfflineItemOfflineMap;
        this.tvNameItemOfflineMap = tvNameItemOfflineMap;
        this.tvSizeOfflineActivity = tvSizeOfflineActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListviewFinishTaskMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListviewFinishTaskMapActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout root that bind searches. The attach
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_listview_finish_task_map_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListviewFinishTaskMapActivityBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            // Lookup order sets which id is reported: with tv_size_offline_activity and
            // im_item_offline both missing, only im_item_offline is named.
            id = R.id.im_item_offline;
            ImageView imItemOffline = ViewBindings.findChildViewById(rootView, id);
            if (imItemOffline == null) {
                break missingId;
            }

            id = R.id.tv_delete_offline_item_offline_map;
            TextView tvDeleteOfflineItemOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteOfflineItemOfflineMap == null) {
                break missingId;
            }

            id = R.id.tv_last_time_offline_activity;
            TextView tvLastTimeOfflineActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvLastTimeOfflineActivity == null) {
                break missingId;
            }

            id = R.id.tv_location_offline_item_offline_map;
            TextView tvLocationOfflineItemOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationOfflineItemOfflineMap == null) {
                break missingId;
            }

            id = R.id.tv_name_item_offline_map;
            TextView tvNameItemOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvNameItemOfflineMap == null) {
                break missingId;
            }

            // Final lookup; passing it means all six fields are non-null.
            id = R.id.tv_size_offline_activity;
            TextView tvSizeOfflineActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeOfflineActivity == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new ItemListviewFinishTaskMapActivityBinding((LinearLayout) rootView, imItemOffline,
                    tvDeleteOfflineItemOfflineMap, tvLastTimeOfflineActivity, tvLocationOfflineItemOfflineMap,
                    tvNameItemOfflineMap, tvSizeOfflineActivity);
        }
        // getResourceName maps the numeric id to its full resource name, so the message shows the
        // id as declared in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
