/*
 * Binds layout dialog_diactionary_select_jb, a ConstraintLayout root with a LinearLayout, a
 * RecyclerView, a Switch, an ImageView and a TextView, each kept in a public final field. Control
 * runs from either inflate overload into bind, which checks the five ids in order. It builds the
 * object only when all of them are present, and an instance belongs to exactly one inflated view
 * tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogDiactionarySelectJbBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout llTitle;

  public final RecyclerView rvJbs;

  public final Switch swShowLcdt;

  public final ImageView tvClose;

  public final TextView tvSelectAll;

  private DialogDiactionarySelectJbBinding(ConstraintLayout rootView, LinearLayout llTitle,
      RecyclerView rvJbs, Switch swShowLcdt, ImageView tvClose, TextView tvSelectAll) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.rvJbs = rvJbs;
    this.swShowLcdt = swShowLcdt;
    this.tvClose = tvClose;
    this.tvSelectAll = tvSelectAll;
  }

  /**
   * Returns the narrower ConstraintLayout type, so callers can use constraint-specific APIs on the
   * root without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogDiactionarySelectJbBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_jbs;
      // The result is assigned without a cast because the generic return type of findChildViewById
      // takes RecyclerView from the variable. A view of another class under this id would
      // therefore fail here with ClassCastException.
      RecyclerView rvJbs = ViewBindings.findChildViewById(rootView, id);
      if (rvJbs == null) {
        break missingId;
      }

      id = R.id.sw_show_lcdt;
      Switch swShowLcdt = ViewBindings.findChildViewById(rootView, id);
      if (swShowLcdt == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new DialogDiactionarySelectJbBinding((ConstraintLayout) rootView, llTitle, rvJbs,
          swShowLcdt, tvClose, tvSelectAll);
    }
    // Only reached by a break, and id then names the first of the five views not found; for
    // example, it is sw_show_lcdt when ll_title and rv_jbs were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogDiactionarySelectJbBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDiactionarySelectJbBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diactionary_select_jb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
