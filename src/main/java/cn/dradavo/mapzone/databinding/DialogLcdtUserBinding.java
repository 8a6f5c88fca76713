/*
 * Binds the dialog_lcdt_user layout: a ConstraintLayout root holding a close icon and six
 * TextViews (cancel, exit, name, phone, tv_user_fw and user name). inflate builds the view tree
 * and delegates to bind, which resolves each child by id in declaration order. bind either returns
 * a binding whose fields are all non-null or throws naming the first absent id. The fields are
 * final and public, so callers reach the views directly after inflation.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogLcdtUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserFw;

  @NonNull
  public final TextView tvUserName;

  /**
   * Six parameters share the TextView type, so their order is checked only by matching the bind
   * call below, not by the compiler.
   */
  private DialogLcdtUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCancel, @NonNull TextView tvExit, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvUserFw, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvExit = tvExit;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvUserFw = tvUserFw;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLcdtUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLcdtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the root is added by hand below only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lcdt_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLcdtUserBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Each lookup overwrites id before searching, so when the block is left early id still names
    // the view that failed. For example, a layout lacking tv_phone reports tv_phone even though
    // the four earlier views were found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_user_fw;
      TextView tvUserFw = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFw == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the passed view to be the ConstraintLayout root; a view of any other
      // class throws ClassCastException.
      return new DialogLcdtUserBinding((ConstraintLayout) rootView, ivClose, tvCancel, tvExit,
          tvName, tvPhone, tvUserFw, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
