/*
 * Binds layout dialog_environment_variable_delete_layout, whose LinearLayout root holds one
 * required EditText. bind finds that view by id and stores it along with the root, and both
 * inflate overloads end in bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogEnvironmentVariableDeleteLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Non-null in every instance, since bind throws before construction when the view is missing.
   */
  public final EditText etVarNameEnvironmentAddLayout;

  private DialogEnvironmentVariableDeleteLayoutBinding(LinearLayout rootView,
      EditText etVarNameEnvironmentAddLayout) {
    this.rootView = rootView;
    this.etVarNameEnvironmentAddLayout = etVarNameEnvironmentAddLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEnvironmentVariableDeleteLayoutBinding bind(View rootView) {
    // With only one view there is no labelled block; the single lookup is checked and the
    // exception is thrown directly.
    int id = R.id.et_var_name_environment_add_layout;
    EditText etVarNameEnvironmentAddLayout = ViewBindings.findChildViewById(rootView, id);
    if (etVarNameEnvironmentAddLayout == null) {
      // The message uses the view's resource name rather than the raw integer id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new DialogEnvironmentVariableDeleteLayoutBinding((LinearLayout) rootView,
        etVarNameEnvironmentAddLayout);
  }

  public static DialogEnvironmentVariableDeleteLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEnvironmentVariableDeleteLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_environment_variable_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
