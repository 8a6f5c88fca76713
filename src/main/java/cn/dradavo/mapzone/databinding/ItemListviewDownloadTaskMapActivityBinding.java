/*
 * Gives typed access to the item_listview_download_task_map_activity layout: an image, a
 * ProgressBar and four text views whose ids name a download progress, name, state and time.
 * inflate builds the layout and passes its root to bind. bind finds the six children in a fixed
 * order, stores them in final fields and throws a NullPointerException naming the first absent id.
 * A returned instance therefore has every field set, and getRoot returns the LinearLayout root
 * under which they were found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListviewDownloadTaskMapActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Its id, im_item_offline, is also bound by ItemListviewFinishTaskMapActivityBinding; each
     * binding searches only the root it is given.
     */
    @NonNull
    public final ImageView imItemOffline;
    /**
     * Found as a ProgressBar, so progress can be set on it without a cast.
     */
    @NonNull
    public final ProgressBar pbDownloadListenOfflineMap;
    @NonNull
    public final TextView tvDownloadProgressOfflineMap;
    @NonNull
    public final TextView tvNameItemOfflineMap;
    @NonNull
    public final TextView tvStateItemOfflineMap;
    @NonNull
    public final TextView tvTimeOfflineActivity;

    private ItemListviewDownloadTaskMapActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imItemOffline, @NonNull ProgressBar pbDownloadListenOfflineMap,
            @NonNull TextView tvDownloadProgressOfflineMap, @NonNull TextView tvNameItemOfflineMap,
            @NonNull TextView tvStateItemOfflineMap, @NonNull TextView tvTimeOfflineActivity) {
        this.rootView = rootView;
        this.imItemOffline = imItemOffline;
        this.pbDownloadListenOfflineMap = pbDownloadListenOfflineMap;
        this.tvDownloadProgressOfflineMap = tvDownloadProgressOfflineMap;
        this.tvNameItemOfflineMap = tvNameItemOfflineMap;
        this.tvStateItemOfflineMap = tvStateItemOfflineMap;
        this.tvTimeOfflineActivity = tvTimeOfflineActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListviewDownloadTaskMapActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListviewDownloadTaskMapActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root for bind. The parent, if given,
        // only supplies layout params, and the attach below needs it non-null.
        View root = inflater.inflate(R.layout.item_listview_download_task_map_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListviewDownloadTaskMapActivityBinding bind(@NonNull View rootView) {
        // On a break, id holds the first required view that was not found.
        int id;
        missingId:
        {
            // Checked in this order, so with both im_item_offline and tv_time_offline_activity
            // missing, the message names only im_item_offline.
            id = R.id.im_item_offline;
            ImageView imItemOffline = ViewBindings.findChildViewById(rootView, id);
            if (imItemOffline == null) {
                break missingId;
            }

            id = R.id.pb_download_listen_offline_map;
            ProgressBar pbDownloadListenOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (pbDownloadListenOfflineMap == null) {
                break missingId;
            }

            id = R.id.tv_download_progress_offline_map;
            TextView tvDownloadProgressOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadProgressOfflineMap == null) {
                break missingId;
            }

            id = R.id.tv_name_item_offline_map;
            TextView tvNameItemOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvNameItemOfflineMap == null) {
                break missingId;
            }

            id = R.id.tv_state_item_offline_map;
            TextView tvStateItemOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (tvStateItemOfflineMap == null) {
                break missingId;
            }

            // Last of six lookups; reaching the return below means none was null.
            id = R.id.tv_time_offline_activity;
            TextView tvTimeOfflineActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeOfflineActivity == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemListviewDownloadTaskMapActivityBinding((LinearLayout) rootView, imItemOffline,
                    pbDownloadListenOfflineMap, tvDownloadProgressOfflineMap, tvNameItemOfflineMap,
                    tvStateItemOfflineMap, tvTimeOfflineActivity);
        }
        // getResourceName turns the stored numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
