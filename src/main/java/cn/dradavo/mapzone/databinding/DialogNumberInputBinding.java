/*
 * Binds the dialog_number_input layout: a FrameLayout root holding cancel and confirm Buttons, a
 * TextInputEditText inside a TextInputLayout, and a pop_name TextView. inflate builds the views
 * and delegates to bind, which is the only route to the private constructor. bind makes sure every
 * field is non-null by throwing on the first absent id. Reading the entered text and wiring the
 * buttons are not done in this class.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogNumberInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSure;

  /**
   * Typed as TextInputEditText, so the view under et_dir_name must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputEditText etDirName;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView popName;

  private DialogNumberInputBinding(@NonNull FrameLayout rootView, @NonNull Button btCancel,
      @NonNull Button btSure, @NonNull TextInputEditText etDirName,
      @NonNull TextInputLayout inputLayout, @NonNull TextView popName) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.etDirName = etDirName;
    this.inputLayout = inputLayout;
    this.popName = popName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attaching happens only below, when
    // attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_number_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberInputBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_sure;
      Button btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      // The edit text is looked up before its TextInputLayout wrapper, so if both are missing the
      // message names et_dir_name.
      id = R.id.et_dir_name;
      TextInputEditText etDirName = ViewBindings.findChildViewById(rootView, id);
      if (etDirName == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.pop_name;
      TextView popName = ViewBindings.findChildViewById(rootView, id);
      if (popName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogNumberInputBinding((FrameLayout) rootView, btCancel, btSure, etDirName,
          inputLayout, popName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
