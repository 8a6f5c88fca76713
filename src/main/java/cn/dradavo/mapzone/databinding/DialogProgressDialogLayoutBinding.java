/*
 * Binds the dialog_progress_dialog_layout layout, a LinearLayout root with one TextView,
 * tv_show_text_progress_dialog. inflate creates the view tree and calls bind, which finds that
 * TextView and throws if it is absent. Otherwise bind wraps both views in a new binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogProgressDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child view the binding exposes; getRoot gives the surrounding LinearLayout.
   */
  @NonNull
  public final TextView tvShowTextProgressDialog;

  private DialogProgressDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvShowTextProgressDialog) {
    this.rootView = rootView;
    this.tvShowTextProgressDialog = tvShowTextProgressDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_show_text_progress_dialog;
      TextView tvShowTextProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTextProgressDialog == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a view of another class throws
      // ClassCastException.
      return new DialogProgressDialogLayoutBinding((LinearLayout) rootView,
          tvShowTextProgressDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
