/*
 * Binds the activity_select_plan layout, where one child frame is required and a second is looked
 * up but allowed to be absent. inflate creates the tree and forwards it to bind. bind throws only
 * when downloadDataFramelayout is missing; otherwise it builds the holder, passing along whatever
 * the second lookup returned.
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

public final class ActivitySelectPlanBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Always non-null in a constructed holder, since bind throws before construction when this view
   * is missing.
   */
  public final FrameLayout downloadDataFramelayout;

  // May be null: the view is optional in this layout.
  public final FrameLayout fragmentDataListPlan;

  private ActivitySelectPlanBinding(LinearLayout rootView,
      FrameLayout downloadDataFramelayout, FrameLayout fragmentDataListPlan) {
    this.rootView = rootView;
    this.downloadDataFramelayout = downloadDataFramelayout;
    this.fragmentDataListPlan = fragmentDataListPlan;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySelectPlanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySelectPlanBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySelectPlanBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.download_data_framelayout;
      FrameLayout downloadDataFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadDataFramelayout == null) {
        break missingId;
      }

      // This lookup does not update id and is never checked, so its absence cannot reach the error
      // path; code reading fragmentDataListPlan must handle null.
      FrameLayout fragmentDataListPlan = ViewBindings.findChildViewById(rootView, R.id.fragment_data_list_plan);

      return new ActivitySelectPlanBinding((LinearLayout) rootView, downloadDataFramelayout,
          fragmentDataListPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
