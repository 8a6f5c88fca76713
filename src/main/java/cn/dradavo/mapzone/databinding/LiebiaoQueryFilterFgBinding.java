/*
 * Binds layout liebiao_query__filter_fg to six required children, held as final fields beside the
 * LinearLayout root: three LinearLayouts, two TextViews and a ListView. inflate produces the tree,
 * and bind checks every child by id before constructing, so a binding exists only when all six
 * were found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQueryFilterFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout queryFragmentButtonsLl;

  @NonNull
  public final LinearLayout queryFragmentHistoryLl;

  @NonNull
  public final TextView queryFragmentReset;

  @NonNull
  public final TextView queryFragmentSure;

  @NonNull
  public final LinearLayout toolQueryAllLl;

  @NonNull
  public final ListView toolQueryLv;

  private LiebiaoQueryFilterFgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout queryFragmentButtonsLl, @NonNull LinearLayout queryFragmentHistoryLl,
      @NonNull TextView queryFragmentReset, @NonNull TextView queryFragmentSure,
      @NonNull LinearLayout toolQueryAllLl, @NonNull ListView toolQueryLv) {
    this.rootView = rootView;
    this.queryFragmentButtonsLl = queryFragmentButtonsLl;
    this.queryFragmentHistoryLl = queryFragmentHistoryLl;
    this.queryFragmentReset = queryFragmentReset;
    this.queryFragmentSure = queryFragmentSure;
    this.toolQueryAllLl = toolQueryAllLl;
    this.toolQueryLv = toolQueryLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryFilterFgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no parent layout params, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQueryFilterFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.liebiao_query__filter_fg, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQueryFilterFgBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so a break from any of the six checks leaves id pointing
    // at the view that was not found.
    missingId: {
      id = R.id.query_fragment_buttons_ll;
      LinearLayout queryFragmentButtonsLl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentButtonsLl == null) {
        break missingId;
      }

      id = R.id.query_fragment_history_ll;
      LinearLayout queryFragmentHistoryLl = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentHistoryLl == null) {
        break missingId;
      }

      id = R.id.query_fragment_reset;
      TextView queryFragmentReset = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentReset == null) {
        break missingId;
      }

      id = R.id.query_fragment_sure;
      TextView queryFragmentSure = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentSure == null) {
        break missingId;
      }

      id = R.id.tool_query_all_ll;
      LinearLayout toolQueryAllLl = ViewBindings.findChildViewById(rootView, id);
      if (toolQueryAllLl == null) {
        break missingId;
      }

      id = R.id.tool_query_lv;
      ListView toolQueryLv = ViewBindings.findChildViewById(rootView, id);
      if (toolQueryLv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new LiebiaoQueryFilterFgBinding((LinearLayout) rootView, queryFragmentButtonsLl,
          queryFragmentHistoryLl, queryFragmentReset, queryFragmentSure, toolQueryAllLl,
          toolQueryLv);
    }
    // Example: if query_fragment_reset is missing, the two lookups before it succeed, the three
    // after it never run, and the message names query_fragment_reset.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException with the resource name appended, so nothing is
    // returned for a layout that is missing a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
