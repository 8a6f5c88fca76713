/*
 * Binds the activity_offline_map layout: a LinearLayout root with two TextView tabs, a divider
 * View for each, and a FrameLayout content area. inflate builds the tree and passes its root to
 * bind. bind looks up the five children in order and either builds the holder or throws, naming
 * the first missing id. The class sets no view state of its own; it only holds the references it
 * found.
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

public final class ActivityOfflineMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class the layout declares under this id is accepted without
   * a cast failure.
   */
  @NonNull
  public final View downloadingSpliteLine;

  @NonNull
  public final View finishedSpliteLine;

  /**
   * The only container among the bound views; the tab views and dividers are siblings of it under
   * the same root.
   */
  @NonNull
  public final FrameLayout flContentOfflineManagerActivity;

  @NonNull
  public final TextView tvDownloadingOfflineTab;

  @NonNull
  public final TextView tvFinishedOfflineTab;

  private ActivityOfflineMapBinding(@NonNull LinearLayout rootView,
      @NonNull View downloadingSpliteLine, @NonNull View finishedSpliteLine,
      @NonNull FrameLayout flContentOfflineManagerActivity,
      @NonNull TextView tvDownloadingOfflineTab, @NonNull TextView tvFinishedOfflineTab) {
    this.rootView = rootView;
    this.downloadingSpliteLine = downloadingSpliteLine;
    this.finishedSpliteLine = finishedSpliteLine;
    this.flContentOfflineManagerActivity = flContentOfflineManagerActivity;
    this.tvDownloadingOfflineTab = tvDownloadingOfflineTab;
    this.tvFinishedOfflineTab = tvFinishedOfflineTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so bind always receives the layout root itself; parent, if
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_offline_map, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first lookup: if downloading_splite_line is absent, the search ends here and
      // none of the four remaining ids is tried.
      id = R.id.downloading_splite_line;
      View downloadingSpliteLine = ViewBindings.findChildViewById(rootView, id);
      if (downloadingSpliteLine == null) {
        break missingId;
      }

      id = R.id.finished_splite_line;
      View finishedSpliteLine = ViewBindings.findChildViewById(rootView, id);
      if (finishedSpliteLine == null) {
        break missingId;
      }

      id = R.id.fl_content_offline_manager_activity;
      FrameLayout flContentOfflineManagerActivity = ViewBindings.findChildViewById(rootView, id);
      if (flContentOfflineManagerActivity == null) {
        break missingId;
      }

      id = R.id.tv_downloading_offline_tab;
      TextView tvDownloadingOfflineTab = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadingOfflineTab == null) {
        break missingId;
      }

      id = R.id.tv_finished_offline_tab;
      TextView tvFinishedOfflineTab = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishedOfflineTab == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have passed.
      return new ActivityOfflineMapBinding((LinearLayout) rootView, downloadingSpliteLine,
          finishedSpliteLine, flContentOfflineManagerActivity, tvDownloadingOfflineTab,
          tvFinishedOfflineTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
