/*
 * Binds the activity_local_vdata_dialog layout to typed fields: a ConstraintLayout root, a close
 * icon, a bottom LinearLayout, an MzListView and three TextViews. Either inflate overload inflates
 * the layout and hands the root to bind. bind requires all six children, so an instance never
 * holds a null view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLocalVdataDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout rather than a plain View.
   */
  private final ConstraintLayout rootView;

  public final ImageView ivClose;

  public final LinearLayout llBottom;

  public final MzListView recyclerBottom;

  public final TextView tvFinish;

  public final TextView tvServiceBottomnum;

  public final TextView tvTitle;

  private ActivityLocalVdataDialogBinding(ConstraintLayout rootView,
      ImageView ivClose, LinearLayout llBottom,
      MzListView recyclerBottom, TextView tvFinish,
      TextView tvServiceBottomnum, TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBottom = llBottom;
    this.recyclerBottom = recyclerBottom;
    this.tvFinish = tvFinish;
    this.tvServiceBottomnum = tvServiceBottomnum;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLocalVdataDialogBinding inflate(LayoutInflater inflater) {
    // This overload passes no parent, so the inflated root takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityLocalVdataDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added manually afterwards. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_local_vdata_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocalVdataDialogBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.recycler_bottom;
      MzListView recyclerBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBottom == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_service_bottomnum;
      TextView tvServiceBottomnum = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceBottomnum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityLocalVdataDialogBinding((ConstraintLayout) rootView, ivClose, llBottom,
          recyclerBottom, tvFinish, tvServiceBottomnum, tvTitle);
    }
    // Example: if iv_close through tv_service_bottomnum are found but tv_title is not, id is
    // R.id.tv_title, and getResourceName turns it into the package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
