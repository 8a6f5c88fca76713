/*
 * Binds the activity_select_increment layout, exposing an ExpandableListView and a TextView under
 * a LinearLayout root. inflate builds the tree and hands it to bind, which requires both children.
 * If either is absent no holder is made and a NullPointerException names the first missing id,
 * with the list checked before the text.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivitySelectIncrementBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ExpandableListView expandList;

  public final TextView tvCommit;

  private ActivitySelectIncrementBinding(LinearLayout rootView,
      ExpandableListView expandList, TextView tvCommit) {
    this.rootView = rootView;
    this.expandList = expandList;
    this.tvCommit = tvCommit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySelectIncrementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySelectIncrementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated fresh on every call, so each invocation returns a holder over a new,
    // distinct view tree.
    View root = inflater.inflate(R.layout.activity_select_increment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySelectIncrementBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.expand_list;
      ExpandableListView expandList = ViewBindings.findChildViewById(rootView, id);
      if (expandList == null) {
        break missingId;
      }

      // If only tv_commit is missing, id is overwritten with it before the check, which lets the
      // error path report it rather than expand_list.
      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null, so expandList and tvCommit are never
      // null in a returned holder.
      return new ActivitySelectIncrementBinding((LinearLayout) rootView, expandList, tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
