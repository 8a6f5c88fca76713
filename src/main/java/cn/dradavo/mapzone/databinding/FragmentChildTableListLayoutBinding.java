/*
 * Wraps the fragment_child_table_list_layout view tree in an object whose final fields hold a
 * LinearLayout root, a FrameLayout, a SlideListView and four TextViews. Callers either inflate the
 * layout, which then delegates to bind, or pass an already inflated root straight to bind. bind
 * resolves each required id in a fixed order and builds the holder only once all six are non-null.
 * Nothing changes after construction, and getRoot returns the same root that bind received.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.swipelistview.SlideListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentChildTableListLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout flButtonSidebarAdd;

  public final SlideListView flSidebarListview;

  public final TextView flSidebarListviewTitleV1;

  public final TextView flSidebarListviewTitleV2;

  public final TextView flSidebarListviewTitleV3;

  public final TextView flSidebarListviewTitleV4;

  /**
   * Private, so instances come only from bind, which has already confirmed that every view
   * argument is non-null.
   */
  private FragmentChildTableListLayoutBinding(LinearLayout rootView,
      FrameLayout flButtonSidebarAdd, SlideListView flSidebarListview,
      TextView flSidebarListviewTitleV1, TextView flSidebarListviewTitleV2,
      TextView flSidebarListviewTitleV3, TextView flSidebarListviewTitleV4) {
    this.rootView = rootView;
    this.flButtonSidebarAdd = flButtonSidebarAdd;
    this.flSidebarListview = flSidebarListview;
    this.flSidebarListviewTitleV1 = flSidebarListviewTitleV1;
    this.flSidebarListviewTitleV2 = flSidebarListviewTitleV2;
    this.flSidebarListviewTitleV3 = flSidebarListviewTitleV3;
    this.flSidebarListviewTitleV4 = flSidebarListviewTitleV4;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentChildTableListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentChildTableListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only through the explicit addView
    // below; parent still lets the inflater build layout params for the root. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_child_table_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentChildTableListLayoutBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before testing the result, so a null result breaks out with id
    // naming the first missing view. For example, a missing fl_sidebar_listview skips the four
    // title lookups and reaches the throw with that id.
    missingId: {
      id = R.id.fl_button_sidebar_add;
      FrameLayout flButtonSidebarAdd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flButtonSidebarAdd == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview;
      SlideListView flSidebarListview = (SlideListView) ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListview == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v1;
      TextView flSidebarListviewTitleV1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV1 == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v2;
      TextView flSidebarListviewTitleV2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV2 == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v3;
      TextView flSidebarListviewTitleV3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV3 == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v4;
      TextView flSidebarListviewTitleV4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV4 == null) {
        break missingId;
      }

      return new FragmentChildTableListLayoutBinding((LinearLayout) rootView, flButtonSidebarAdd,
          flSidebarListview, flSidebarListviewTitleV1, flSidebarListviewTitleV2,
          flSidebarListviewTitleV3, flSidebarListviewTitleV4);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // names the missing view, for example ending in id/fl_sidebar_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
