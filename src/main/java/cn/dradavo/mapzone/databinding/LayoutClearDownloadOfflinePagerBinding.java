/*
 * Binds the layout_clear_download_offline_pager layout to typed fields: a LinearLayout root
 * holding a FrameLayout, two LinearLayouts and four TextViews. Callers get an instance from
 * inflate, which inflates without attaching, adds the root to the parent only when asked and then
 * calls bind. They can also call bind directly on a view that is already inflated. bind resolves
 * the children one by one in a fixed order, records each id before its lookup, and throws on the
 * first one it cannot find. One field, tvClipViewOfflinePager, is not looked up at all; it is the
 * root view itself.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutClearDownloadOfflinePagerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout flHandleToolBarDownloadOffline;

    public final LinearLayout llBottomBarDownloadOffline;

    public final LinearLayout tvCanelClipPager;

    /**
     * Same object as rootView: bind assigns it from the root without any id lookup, so it is
     * always present in a constructed binding.
     */
    public final LinearLayout tvClipViewOfflinePager;

    public final TextView tvDowloadClipPager;

    public final TextView tvHandPaintedDownloadOffline;

    public final TextView tvRefreshDowloadClipPager;

    public final TextView tvSelectedFeatureDownloadOffline;

    private LayoutClearDownloadOfflinePagerBinding(LinearLayout rootView,
            FrameLayout flHandleToolBarDownloadOffline,
            LinearLayout llBottomBarDownloadOffline,
            LinearLayout tvCanelClipPager,
            LinearLayout tvClipViewOfflinePager,
            TextView tvDowloadClipPager,
            TextView tvHandPaintedDownloadOffline,
            TextView tvRefreshDowloadClipPager,
            TextView tvSelectedFeatureDownloadOffline) {
        this.rootView = rootView;
        this.flHandleToolBarDownloadOffline = flHandleToolBarDownloadOffline;
        this.llBottomBarDownloadOffline = llBottomBarDownloadOffline;
        this.tvCanelClipPager = tvCanelClipPager;
        this.tvClipViewOfflinePager = tvClipViewOfflinePager;
        this.tvDowloadClipPager = tvDowloadClipPager;
        this.tvHandPaintedDownloadOffline = tvHandPaintedDownloadOffline;
        this.tvRefreshDowloadClipPager = tvRefreshDowloadClipPager;
        this.tvSelectedFeatureDownloadOffline = tvSelectedFeatureDownloadOffline;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutClearDownloadOfflinePagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since addView is called
     * on it.
     */
    public static LayoutClearDownloadOfflinePagerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_clear_download_offline_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutClearDownloadOfflinePagerBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Example: if tv_dowload_clip_pager is missing, the three lookups before it succeed and
        // the root is taken as tvClipViewOfflinePager without touching id. Then id is set to
        // R.id.tv_dowload_clip_pager, and the break leaves the block with that value.
        missingId: {
            id = R.id.fl_handle_tool_bar_download_offline;
            FrameLayout flHandleToolBarDownloadOffline = ViewBindings.findChildViewById(rootView, id);
            if (flHandleToolBarDownloadOffline == null) {
                break missingId;
            }

            id = R.id.ll_bottom_bar_download_offline;
            LinearLayout llBottomBarDownloadOffline = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBarDownloadOffline == null) {
                break missingId;
            }

            id = R.id.tv_canel_clip_pager;
            LinearLayout tvCanelClipPager = ViewBindings.findChildViewById(rootView, id);
            if (tvCanelClipPager == null) {
                break missingId;
            }

            // No id is assigned here, so a failure in a later lookup still reports that lookup's
            // own id. The cast throws ClassCastException if the root is not a LinearLayout, before
            // any of the remaining lookups run.
            LinearLayout tvClipViewOfflinePager = (LinearLayout) rootView;

            id = R.id.tv_dowload_clip_pager;
            TextView tvDowloadClipPager = ViewBindings.findChildViewById(rootView, id);
            if (tvDowloadClipPager == null) {
                break missingId;
            }

            id = R.id.tv_hand_painted_download_offline;
            TextView tvHandPaintedDownloadOffline = ViewBindings.findChildViewById(rootView, id);
            if (tvHandPaintedDownloadOffline == null) {
                break missingId;
            }

            id = R.id.tv_refresh_dowload_clip_pager;
            TextView tvRefreshDowloadClipPager = ViewBindings.findChildViewById(rootView, id);
            if (tvRefreshDowloadClipPager == null) {
                break missingId;
            }

            id = R.id.tv_selected_feature_download_offline;
            TextView tvSelectedFeatureDownloadOffline = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedFeatureDownloadOffline == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as tvClipViewOfflinePager, so
            // getRoot and that field return the same view.
            return new LayoutClearDownloadOfflinePagerBinding((LinearLayout) rootView,
                    flHandleToolBarDownloadOffline, llBottomBarDownloadOffline, tvCanelClipPager,
                    tvClipViewOfflinePager, tvDowloadClipPager, tvHandPaintedDownloadOffline,
                    tvRefreshDowloadClipPager, tvSelectedFeatureDownloadOffline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
