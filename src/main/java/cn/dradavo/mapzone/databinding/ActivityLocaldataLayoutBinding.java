/*
 * Binds the activity_localdata_layout layout to typed fields: a LinearLayout root and seven
 * children, including a TabLayout, a ViewPager, a toolbar RelativeLayout and its title and cancel
 * views. Callers get an instance from inflate, which always routes through bind, or call bind
 * directly on a root they already inflated. bind checks the seven IDs in field order and stops at
 * the first one it cannot find. A returned instance therefore has every field set. This class only
 * holds references; it does not connect the tab layout to the pager or attach any listeners.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.dradavo.mapzone.R;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLocaldataLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; all other fields are descendants found under this view.
   */
  private final LinearLayout rootView;

  public final ImageView btnTitleBaseActivity;

  public final TabLayout tabLayout;

  public final FrameLayout toolBarBack;

  public final RelativeLayout toolbarActivityBase;

  public final TextView tvCancel;

  public final TextView tvTitleBaseActivity;

  public final ViewPager viewPager;

  private ActivityLocaldataLayoutBinding(LinearLayout rootView,
      ImageView btnTitleBaseActivity, TabLayout tabLayout,
      FrameLayout toolBarBack, RelativeLayout toolbarActivityBase,
      TextView tvCancel, TextView tvTitleBaseActivity,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.btnTitleBaseActivity = btnTitleBaseActivity;
    this.tabLayout = tabLayout;
    this.toolBarBack = toolBarBack;
    this.toolbarActivityBase = toolbarActivityBase;
    this.tvCancel = tvCancel;
    this.tvTitleBaseActivity = tvTitleBaseActivity;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLocaldataLayoutBinding inflate(LayoutInflater inflater) {
    // This overload uses a null parent and no attachment, so the root has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityLocaldataLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_localdata_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocaldataLayoutBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Leaving this block early means a lookup failed; id still holds that lookup's ID for the
    // error message.
    missingId: {
      id = R.id.btn_title_base_activity;
      ImageView btnTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBaseActivity == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar_back;
      FrameLayout toolBarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_activity_base;
      RelativeLayout toolbarActivityBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActivityBase == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title_base_activity;
      TextView tvTitleBaseActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBaseActivity == null) {
        break missingId;
      }

      // This is the last check. If view_pager is the only absent view, the six earlier lookups
      // succeed and the error names view_pager.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
      // instead of the missing-view error.
      return new ActivityLocaldataLayoutBinding((LinearLayout) rootView, btnTitleBaseActivity,
          tabLayout, toolBarBack, toolbarActivityBase, tvCancel, tvTitleBaseActivity, viewPager);
    }
    // Runs only after a break, so id has always been assigned by this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
