/*
 * Exposes the four child LinearLayouts and the TextView of layout dialog_filter_layout, under a
 * LinearLayout root, as public final fields. inflate creates the tree, and bind resolves the five
 * ids in a fixed order; only a full match reaches the private constructor. The object keeps
 * references only: it registers no listeners and changes no view state.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogFilterLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Each of these four is a child looked up by its own id, and none of them is the root.
   */
  public final LinearLayout linearAll;

  public final LinearLayout linearLine;

  public final LinearLayout linearPoint;

  public final LinearLayout linearPolygon;

  public final TextView tvTitleSelectQh;

  private DialogFilterLayoutBinding(LinearLayout rootView, LinearLayout linearAll,
      LinearLayout linearLine, LinearLayout linearPoint, LinearLayout linearPolygon,
      TextView tvTitleSelectQh) {
    this.rootView = rootView;
    this.linearAll = linearAll;
    this.linearLine = linearLine;
    this.linearPoint = linearPoint;
    this.linearPolygon = linearPolygon;
    this.tvTitleSelectQh = tvTitleSelectQh;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogFilterLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order linear_all, linear_line, linear_point, linear_polygon,
    // tv_title_select_qh.
    missingId: {
      id = R.id.linear_all;
      LinearLayout linearAll = ViewBindings.findChildViewById(rootView, id);
      if (linearAll == null) {
        break missingId;
      }

      id = R.id.linear_line;
      LinearLayout linearLine = ViewBindings.findChildViewById(rootView, id);
      if (linearLine == null) {
        break missingId;
      }

      id = R.id.linear_point;
      LinearLayout linearPoint = ViewBindings.findChildViewById(rootView, id);
      if (linearPoint == null) {
        break missingId;
      }

      id = R.id.linear_polygon;
      LinearLayout linearPolygon = ViewBindings.findChildViewById(rootView, id);
      if (linearPolygon == null) {
        break missingId;
      }

      id = R.id.tv_title_select_qh;
      TextView tvTitleSelectQh = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectQh == null) {
        break missingId;
      }

      // The root cast is the last step and fails with ClassCastException if the view passed to
      // bind is not a LinearLayout.
      return new DialogFilterLayoutBinding((LinearLayout) rootView, linearAll, linearLine,
          linearPoint, linearPolygon, tvTitleSelectQh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogFilterLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFilterLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_layout, parent, false);
    // The view is attached before bind runs, so if bind throws, parent keeps the new child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
