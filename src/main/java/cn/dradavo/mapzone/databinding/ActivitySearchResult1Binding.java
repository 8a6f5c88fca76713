/*
 * Binds the activity_search_result1 layout: a RelativeLayout root holding the frame exposed as
 * fragmentQueryResultActivity. The inflate overloads build the tree and pass it to bind. bind
 * either wraps root and frame in a new holder or throws when the frame's id cannot be found under
 * the root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivitySearchResult1Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FrameLayout fragmentQueryResultActivity;

  private ActivitySearchResult1Binding(RelativeLayout rootView,
      FrameLayout fragmentQueryResultActivity) {
    this.rootView = rootView;
    this.fragmentQueryResultActivity = fragmentQueryResultActivity;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchResult1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since the view is added
   * to it directly.
   */
  public static ActivitySearchResult1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_result1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchResult1Binding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_query_result_activity;
      FrameLayout fragmentQueryResultActivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQueryResultActivity == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so binding a view of another type
      // throws ClassCastException instead of the missing-view error.
      return new ActivitySearchResult1Binding((RelativeLayout) rootView,
          fragmentQueryResultActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
