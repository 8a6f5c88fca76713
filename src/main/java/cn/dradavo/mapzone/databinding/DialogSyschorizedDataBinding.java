/*
 * Binds the dialog_syschorized_data layout: a LinearLayout root holding title and message text
 * views, four buttons and the LinearLayout that groups some of them. Both inflate overloads funnel
 * into bind, which resolves the seven children in a fixed order. bind returns an instance only if
 * every one is present and otherwise throws, naming the first absent ID.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSyschorizedDataBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It comes from a cast of the view passed to bind, so that view must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogFill;

  @NonNull
  public final TextView dialogMessageTv;

  @NonNull
  public final Button dialogMiddle;

  @NonNull
  public final Button dialogSure;

  @NonNull
  public final LinearLayout dialogSureAndCancelLl;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private DialogSyschorizedDataBinding(@NonNull LinearLayout rootView, @NonNull Button dialogCancel,
      @NonNull Button dialogFill, @NonNull TextView dialogMessageTv, @NonNull Button dialogMiddle,
      @NonNull Button dialogSure, @NonNull LinearLayout dialogSureAndCancelLl,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogFill = dialogFill;
    this.dialogMessageTv = dialogMessageTv;
    this.dialogMiddle = dialogMiddle;
    this.dialogSure = dialogSure;
    this.dialogSureAndCancelLl = dialogSureAndCancelLl;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyschorizedDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyschorizedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to shape the root's layout parameters here; attaching happens solely
    // through addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_syschorized_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyschorizedDataBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first missing one ends the block. Example: if
    // dialog_cancel exists but dialog_fill does not, id still holds R.id.dialog_fill at the break,
    // and the five later lookups never run.
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_fill;
      Button dialogFill = ViewBindings.findChildViewById(rootView, id);
      if (dialogFill == null) {
        break missingId;
      }

      id = R.id.dialog_message_tv;
      TextView dialogMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageTv == null) {
        break missingId;
      }

      id = R.id.dialog_middle;
      Button dialogMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dialogMiddle == null) {
        break missingId;
      }

      id = R.id.dialog_sure;
      Button dialogSure = ViewBindings.findChildViewById(rootView, id);
      if (dialogSure == null) {
        break missingId;
      }

      id = R.id.dialog_sure_and_cancel_ll;
      LinearLayout dialogSureAndCancelLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogSureAndCancelLl == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root cast is the last point that can fail.
      return new DialogSyschorizedDataBinding((LinearLayout) rootView, dialogCancel, dialogFill,
          dialogMessageTv, dialogMiddle, dialogSure, dialogSureAndCancelLl, dialogTitleTv);
    }
    // Converts the recorded ID into its resource name so the exception message is readable rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
