/*
 * Binds the fragment_select_plan_zq_dialog layout, exposing a close ImageView, a ListView named
 * treeview and a commit Button under a LinearLayout root. inflate always inflates the root
 * detached, optionally adds it to the parent, and then calls bind. bind resolves the three ids in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentSelectPlanZqDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ListView treeview;

  @NonNull
  public final Button tvCommit;

  private FragmentSelectPlanZqDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ListView treeview, @NonNull Button tvCommit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.treeview = treeview;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPlanZqDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPlanZqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the attach is done by the
    // addView call below rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_select_plan_zq_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPlanZqDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_close, then treeview, then tv_commit. If iv_close is absent, the later two are
    // never looked up and the message names iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.treeview;
      ListView treeview = ViewBindings.findChildViewById(rootView, id);
      if (treeview == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      Button tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // Both casts, of the root to LinearLayout and of each found view to its field type, must
      // hold; otherwise ClassCastException is thrown instead of the missing-view error.
      return new FragmentSelectPlanZqDialogBinding((LinearLayout) rootView, ivClose, treeview,
          tvCommit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
