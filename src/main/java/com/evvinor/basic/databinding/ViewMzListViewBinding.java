/*
 * Binds view_mz_list_view, which is inflated straight into a caller's container. Its views are a
 * pull-to-refresh list, a floating back-up button, and a manager bar with a select-all checkbox
 * and its frame. inflate adds these views to parent and binds parent, so getRoot returns the
 * container itself. bind needs all six views and reports the first absent one by resource name.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evvinor.basic.R;
import com.evvinor.basic.view.MzFloatingButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class ViewMzListViewBinding implements ViewBinding {
  /**
   * Plain View because it is the caller's container, not a root from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MzFloatingButton btnBackUp;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final RelativeLayout llManager;

  @NonNull
  public final LinearLayout llManagerActionBar;

  @NonNull
  public final FrameLayout llSelectAll;

  @NonNull
  public final PullToRefreshListView pullRefreshList;

  private ViewMzListViewBinding(@NonNull View rootView, @NonNull MzFloatingButton btnBackUp,
      @NonNull CheckBox cbSelectAll, @NonNull RelativeLayout llManager,
      @NonNull LinearLayout llManagerActionBar, @NonNull FrameLayout llSelectAll,
      @NonNull PullToRefreshListView pullRefreshList) {
    this.rootView = rootView;
    this.btnBackUp = btnBackUp;
    this.cbSelectAll = cbSelectAll;
    this.llManager = llManager;
    this.llManagerActionBar = llManagerActionBar;
    this.llSelectAll = llSelectAll;
    this.pullRefreshList = pullRefreshList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMzListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent", since the views must be inflated into an existing
    // container.
    Objects.requireNonNull(parent, "parent");
    // A non-null root makes the inflater attach the views to parent, and each call adds the views
    // again.
    inflater.inflate(R.layout.view_mz_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMzListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow field order from btn_back_up to pull_refresh_list. If only ll_manager is
    // missing, the break leaves id at R.id.ll_manager, after the button and checkbox were found.
    missingId: {
      id = R.id.btn_back_up;
      MzFloatingButton btnBackUp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackUp == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_manager;
      RelativeLayout llManager = ViewBindings.findChildViewById(rootView, id);
      if (llManager == null) {
        break missingId;
      }

      id = R.id.ll_manager_action_bar;
      LinearLayout llManagerActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llManagerActionBar == null) {
        break missingId;
      }

      id = R.id.ll_select_all;
      FrameLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.pull_refresh_list;
      PullToRefreshListView pullRefreshList = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshList == null) {
        break missingId;
      }

      // No cast is applied to rootView, so the container may be any View type.
      return new ViewMzListViewBinding(rootView, btnBackUp, cbSelectAll, llManager,
          llManagerActionBar, llSelectAll, pullRefreshList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
