/*
 * Wraps one inflated layout_download_offline_pager view tree in an object whose fields point
 * straight at its children, so callers skip repeated ID lookups. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent if asked, and pass the root to bind. bind
 * resolves each child by ID in a fixed order inside a labeled block. The first required view found
 * absent breaks out of the block with id still holding that view's ID, which becomes the exception
 * message. Some lookups are stored without a check, and one field is simply the root itself, so
 * not every field is a separate resolved child.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class LayoutDownloadOfflinePagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout downloadTitleLl;

    @NonNull
    public final TextView downloadviewLevelTv2;

    @NonNull
    public final FrameLayout flHandleToolBarDownloadOffline;

    @NonNull
    public final FrameLayout flShowPopupWindowDownloadOffline;

    @NonNull
    public final View gvSelectLevelDownloadOfflinePager;

    @NonNull
    public final LinearLayout llBottomBarDownloadOffline;

    @NonNull
    public final LinearLayout llShowPopupWindowDownloadOffline;

    @NonNull
    public final LinearLayout tvCanelClipPager;

    @NonNull
    public final LinearLayout tvClipViewOfflinePager;

    @NonNull
    public final TextView tvDowloadClipPager;

    @NonNull
    public final TextView tvHandPaintedDownloadOffline;

    @NonNull
    public final TextView tvSelectedAdministrativeDivisionDownloadOffline;

    @NonNull
    public final TextView tvSelectedFeatureDownloadOffline;

    @NonNull
    public final TextView tvTitleCountDownloadOfflinePager;

    @NonNull
    public final TextView tvTitleSizeDownloadOfflinePager;

    /**
     * Private, so instances come only from bind after its checks have run; it stores the
     * references as given and checks nothing itself.
     */
    private LayoutDownloadOfflinePagerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout downloadTitleLl, @NonNull TextView downloadviewLevelTv2,
            @NonNull FrameLayout flHandleToolBarDownloadOffline,
            @NonNull FrameLayout flShowPopupWindowDownloadOffline,
            @NonNull View gvSelectLevelDownloadOfflinePager,
            @NonNull LinearLayout llBottomBarDownloadOffline,
            @NonNull LinearLayout llShowPopupWindowDownloadOffline,
            @NonNull LinearLayout tvCanelClipPager, @NonNull LinearLayout tvClipViewOfflinePager,
            @NonNull TextView tvDowloadClipPager, @NonNull TextView tvHandPaintedDownloadOffline,
            @NonNull TextView tvSelectedAdministrativeDivisionDownloadOffline,
            @NonNull TextView tvSelectedFeatureDownloadOffline,
            @NonNull TextView tvTitleCountDownloadOfflinePager,
            @NonNull TextView tvTitleSizeDownloadOfflinePager) {
        this.rootView = rootView;
        this.downloadTitleLl = downloadTitleLl;
        this.downloadviewLevelTv2 = downloadviewLevelTv2;
        this.flHandleToolBarDownloadOffline = flHandleToolBarDownloadOffline;
        this.flShowPopupWindowDownloadOffline = flShowPopupWindowDownloadOffline;
        this.gvSelectLevelDownloadOfflinePager = gvSelectLevelDownloadOfflinePager;
        this.llBottomBarDownloadOffline = llBottomBarDownloadOffline;
        this.llShowPopupWindowDownloadOffline = llShowPopupWindowDownloadOffline;
        this.tvCanelClipPager = tvCanelClipPager;
        this.tvClipViewOfflinePager = tvClipViewOfflinePager;
        this.tvDowloadClipPager = tvDowloadClipPager;
        this.tvHandPaintedDownloadOffline = tvHandPaintedDownloadOffline;
        this.tvSelectedAdministrativeDivisionDownloadOffline =
                tvSelectedAdministrativeDivisionDownloadOffline;
        this.tvSelectedFeatureDownloadOffline = tvSelectedFeatureDownloadOffline;
        this.tvTitleCountDownloadOfflinePager = tvTitleCountDownloadOfflinePager;
        this.tvTitleSizeDownloadOfflinePager = tvTitleSizeDownloadOfflinePager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDownloadOfflinePagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDownloadOfflinePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root rather than the
        // parent; the parent still supplies layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.layout_download_offline_pager, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDownloadOfflinePagerBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it names the view that was missing.
        int id;
        missingId: {
            // Title row, level text, bottom bar and popup container are optional in this layout.
            id = R.id.download_title_ll;
            LinearLayout downloadTitleLl = ViewBindings.findChildViewById(rootView, id);

            id = R.id.downloadview_level_tv2;
            TextView downloadviewLevelTv2 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.fl_handle_tool_bar_download_offline;
            FrameLayout flHandleToolBarDownloadOffline = ViewBindings.findChildViewById(rootView,
                    id);
            // First checked lookup: a null here leaves the block before any later lookup runs, so
            // only the first missing required ID is ever reported.
            if (flHandleToolBarDownloadOffline == null) {
                break missingId;
            }

            id = R.id.fl_show_popup_window_download_offline;
            FrameLayout flShowPopupWindowDownloadOffline = ViewBindings.findChildViewById(rootView,
                    id);
            if (flShowPopupWindowDownloadOffline == null) {
                break missingId;
            }

            id = R.id.gv_select_level_download_offline_pager;
            View gvSelectLevelDownloadOfflinePager = ViewBindings.findChildViewById(rootView, id);
            if (gvSelectLevelDownloadOfflinePager == null) {
                break missingId;
            }

            id = R.id.ll_bottom_bar_download_offline;
            // Stored unchecked like the title row and level text, so this and the popup container
            // below can reach the constructor as null.
            LinearLayout llBottomBarDownloadOffline = ViewBindings.findChildViewById(rootView, id);

            id = R.id.ll_show_popup_window_download_offline;
            LinearLayout llShowPopupWindowDownloadOffline = ViewBindings.findChildViewById(rootView,
                    id);

            id = R.id.tv_canel_clip_pager;
            LinearLayout tvCanelClipPager = ViewBindings.findChildViewById(rootView, id);
            if (tvCanelClipPager == null) {
                break missingId;
            }

            // The root is cast rather than searched for; if the layout's root is not a
            // LinearLayout this throws ClassCastException instead of the missing-view exception.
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

            id = R.id.tv_selected_administrative_division_download_offline;
            TextView tvSelectedAdministrativeDivisionDownloadOffline = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedAdministrativeDivisionDownloadOffline == null) {
                break missingId;
            }

            id = R.id.tv_selected_feature_download_offline;
            TextView tvSelectedFeatureDownloadOffline = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectedFeatureDownloadOffline == null) {
                break missingId;
            }

            id = R.id.tv_title_count_download_offline_pager;
            TextView tvTitleCountDownloadOfflinePager = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleCountDownloadOfflinePager == null) {
                break missingId;
            }

            id = R.id.tv_title_size_download_offline_pager;
            TextView tvTitleSizeDownloadOfflinePager = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleSizeDownloadOfflinePager == null) {
                break missingId;
            }

            // Reached only when every checked lookup succeeded; the unchecked fields may still be
            // null, and the argument order must match the constructor's parameter order.
            return new LayoutDownloadOfflinePagerBinding((LinearLayout) rootView, downloadTitleLl,
                    downloadviewLevelTv2, flHandleToolBarDownloadOffline,
                    flShowPopupWindowDownloadOffline, gvSelectLevelDownloadOfflinePager,
                    llBottomBarDownloadOffline, llShowPopupWindowDownloadOffline, tvCanelClipPager,
                    tvClipViewOfflinePager, tvDowloadClipPager, tvHandPaintedDownloadOffline,
                    tvSelectedAdministrativeDivisionDownloadOffline, tvSelectedFeatureDownloadOffline,
                    tvTitleCountDownloadOfflinePager, tvTitleSizeDownloadOfflinePager);
        }
        // The labeled block is left only by break or return, so this runs only when a required
        // view was absent; getResourceName turns the numeric ID into its package:type/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
