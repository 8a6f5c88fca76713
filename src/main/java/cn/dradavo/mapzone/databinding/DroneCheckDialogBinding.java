/*
 * Binds the drone_check_dialog layout to typed fields: a ConstraintLayout holding two buttons, a
 * progress bar, a RecyclerView and a title text. The one-argument inflate delegates to the
 * three-argument form, which inflates the layout and passes the root to bind. bind looks up every
 * required child by ID and either builds the binding or throws. Callers keep the returned object
 * and reach the views through its public final fields and getRoot.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DroneCheckDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLeft;

  @NonNull
  public final Button btRight;

  @NonNull
  public final ProgressBar pbGetDroneInfo;

  @NonNull
  public final RecyclerView rvDroneInfo;

  @NonNull
  public final TextView tvTitle;

  private DroneCheckDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLeft,
      @NonNull Button btRight, @NonNull ProgressBar pbGetDroneInfo, @NonNull RecyclerView rvDroneInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btLeft = btLeft;
    this.btRight = btRight;
    this.pbGetDroneInfo = pbGetDroneInfo;
    this.rvDroneInfo = rvDroneInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DroneCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DroneCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than the
    // parent, and parent only supplies layout parameters. Attaching is done by hand below, and a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.drone_check_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DroneCheckDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null the break
    // leaves id holding the first missing ID. With bt_left and tv_title both absent, the message
    // names bt_left.
    missingId: {
      id = R.id.bt_left;
      Button btLeft = ViewBindings.findChildViewById(rootView, id);
      if (btLeft == null) {
        break missingId;
      }

      id = R.id.bt_right;
      Button btRight = ViewBindings.findChildViewById(rootView, id);
      if (btRight == null) {
        break missingId;
      }

      id = R.id.pb_get_drone_info;
      ProgressBar pbGetDroneInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbGetDroneInfo == null) {
        break missingId;
      }

      id = R.id.rv_drone_info;
      RecyclerView rvDroneInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvDroneInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DroneCheckDialogBinding((ConstraintLayout) rootView, btLeft, btRight,
          pbGetDroneInfo, rvDroneInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
