/*
 * Binds the delete-confirmation dialog layout and exposes its cancel and confirm buttons and the
 * message text. inflate and bind work as in the other binding classes, with bind checking each
 * child before the constructor stores it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentLocalDataDeleteDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnSure;

  public final TextView tvMessage;

  private FragmentLocalDataDeleteDialogBinding(LinearLayout rootView, Button btnCancel,
      Button btnSure, TextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.tvMessage = tvMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLocalDataDeleteDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocalDataDeleteDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached: the parent only shapes the layout params and is added to on the next
    // lines when asked.
    View root = inflater.inflate(R.layout.fragment_local_data_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_cancel, then btn_sure, then tv_message. If btn_cancel exists but btn_sure does not,
   * the break leaves id set to btn_sure, the exception names that view, and tv_message is never
   * looked up.
   */
  public static FragmentLocalDataDeleteDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Only reached with all three views found, and the root must be a LinearLayout for this cast
      // to succeed.
      return new FragmentLocalDataDeleteDialogBinding((LinearLayout) rootView, btnCancel, btnSure,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
