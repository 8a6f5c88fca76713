/*
 * Wraps the activity_political_division_layout, whose only required child is the frame layout held
 * in flTreeListPoliticalDivisionActivity. inflate creates the view tree and optionally attaches
 * it, then hands it to bind. bind checks for that one frame and either returns a holder with the
 * root cast to LinearLayout or throws naming the missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityPoliticalDivisionLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout flTreeListPoliticalDivisionActivity;

  private ActivityPoliticalDivisionLayoutBinding(LinearLayout rootView,
      FrameLayout flTreeListPoliticalDivisionActivity) {
    this.rootView = rootView;
    this.flTreeListPoliticalDivisionActivity = flTreeListPoliticalDivisionActivity;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPoliticalDivisionLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPoliticalDivisionLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually afterwards keeps the returned view as
    // the inflated layout itself rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.activity_political_division_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPoliticalDivisionLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_tree_list_political_division_activity;
      FrameLayout flTreeListPoliticalDivisionActivity = ViewBindings.findChildViewById(rootView, id);
      if (flTreeListPoliticalDivisionActivity == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityPoliticalDivisionLayoutBinding((LinearLayout) rootView,
          flTreeListPoliticalDivisionActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
