/*
 * Wraps the view tree of fragment_sidebar_list_layout: a FrameLayout root plus eight required
 * children, which are a SlideListView, four numbered title TextViews, a title TextView and two
 * FrameLayouts. Callers obtain an instance by inflating the layout or by passing an existing root
 * to bind. Only bind calls the private constructor, and only after all eight lookups succeed, so
 * no field of a returned instance is null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.swipelistview.SlideListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSidebarListLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flButtonBackSidebarForm;

  public final FrameLayout flButtonSidebarAdd;

  public final SlideListView flSidebarListview;

  public final TextView flSidebarListviewTitleV1;

  public final TextView flSidebarListviewTitleV2;

  public final TextView flSidebarListviewTitleV3;

  public final TextView flSidebarListviewTitleV4;

  public final TextView tvTitleSidebarList;

  /**
   * Stores each view as given with no checks; reachable only from bind, which has already rejected
   * every null lookup.
   */
  private FragmentSidebarListLayoutBinding(FrameLayout rootView,
      FrameLayout flButtonBackSidebarForm, FrameLayout flButtonSidebarAdd,
      SlideListView flSidebarListview, TextView flSidebarListviewTitleV1,
      TextView flSidebarListviewTitleV2, TextView flSidebarListviewTitleV3,
      TextView flSidebarListviewTitleV4, TextView tvTitleSidebarList) {
    this.rootView = rootView;
    this.flButtonBackSidebarForm = flButtonBackSidebarForm;
    this.flButtonSidebarAdd = flButtonSidebarAdd;
    this.flSidebarListview = flSidebarListview;
    this.flSidebarListviewTitleV1 = flSidebarListviewTitleV1;
    this.flSidebarListviewTitleV2 = flSidebarListviewTitleV2;
    this.flSidebarListviewTitleV3 = flSidebarListviewTitleV3;
    this.flSidebarListviewTitleV4 = flSidebarListviewTitleV4;
    this.tvTitleSidebarList = tvTitleSidebarList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentSidebarListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater is never told to attach, so
   * the parent only supplies layout params and the explicit addView runs before bind.
   */
  public static FragmentSidebarListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sidebar_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. For example, if v1 and v2 are found but
   * fl_sidebar_listview_title_v3 is not, the break leaves id at that view, the exception names it,
   * and title_v4 and tv_title_sidebar_list are never searched for.
   */
  public static FragmentSidebarListLayoutBinding bind(View rootView) {
    // id always holds the view being looked up, so a failure can report which one is missing.
    int id;
    missingId: {
      id = R.id.fl_button_back_sidebar_form;
      FrameLayout flButtonBackSidebarForm = ViewBindings.findChildViewById(rootView, id);
      if (flButtonBackSidebarForm == null) {
        break missingId;
      }

      id = R.id.fl_button_sidebar_add;
      FrameLayout flButtonSidebarAdd = ViewBindings.findChildViewById(rootView, id);
      if (flButtonSidebarAdd == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview;
      SlideListView flSidebarListview = ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListview == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v1;
      TextView flSidebarListviewTitleV1 = ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV1 == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v2;
      TextView flSidebarListviewTitleV2 = ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV2 == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v3;
      TextView flSidebarListviewTitleV3 = ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV3 == null) {
        break missingId;
      }

      id = R.id.fl_sidebar_listview_title_v4;
      TextView flSidebarListviewTitleV4 = ViewBindings.findChildViewById(rootView, id);
      if (flSidebarListviewTitleV4 == null) {
        break missingId;
      }

      id = R.id.tv_title_sidebar_list;
      TextView tvTitleSidebarList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSidebarList == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root class fails this cast with
      // ClassCastException after all children were found.
      return new FragmentSidebarListLayoutBinding((FrameLayout) rootView, flButtonBackSidebarForm,
          flButtonSidebarAdd, flSidebarListview, flSidebarListviewTitleV1, flSidebarListviewTitleV2,
          flSidebarListviewTitleV3, flSidebarListviewTitleV4, tvTitleSidebarList);
    }
    // The numeric id is resolved to its full resource name so the message identifies the missing
    // view; no binding is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
