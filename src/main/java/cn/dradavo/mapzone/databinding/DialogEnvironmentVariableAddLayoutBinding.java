/*
 * Binds layout dialog_environment_variable_add_layout, a LinearLayout root holding one EditText
 * and one Spinner. The inflate overloads produce the view tree, and bind looks up both children by
 * id and throws if either is absent. Only then does the private constructor store them, and
 * callers use the two public fields directly.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogEnvironmentVariableAddLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etVarNameEnvironmentAddDialog;

  public final Spinner spinnerSelectTypeEnvironmentAddDialog;

  private DialogEnvironmentVariableAddLayoutBinding(LinearLayout rootView,
      EditText etVarNameEnvironmentAddDialog, Spinner spinnerSelectTypeEnvironmentAddDialog) {
    this.rootView = rootView;
    this.etVarNameEnvironmentAddDialog = etVarNameEnvironmentAddDialog;
    this.spinnerSelectTypeEnvironmentAddDialog = spinnerSelectTypeEnvironmentAddDialog;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogEnvironmentVariableAddLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Both lookups share one labelled block, so a single throw site reports whichever of the two
    // ids failed first.
    missingId: {
      id = R.id.et_var_name_environment_add_dialog;
      EditText etVarNameEnvironmentAddDialog = ViewBindings.findChildViewById(rootView, id);
      if (etVarNameEnvironmentAddDialog == null) {
        break missingId;
      }

      id = R.id.spinner_select_type_environment_add_dialog;
      Spinner spinnerSelectTypeEnvironmentAddDialog = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSelectTypeEnvironmentAddDialog == null) {
        break missingId;
      }

      return new DialogEnvironmentVariableAddLayoutBinding((LinearLayout) rootView,
          etVarNameEnvironmentAddDialog, spinnerSelectTypeEnvironmentAddDialog);
    }
    // If et_var_name_environment_add_dialog is missing, the spinner is never looked up and the
    // message names the EditText's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogEnvironmentVariableAddLayoutBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static DialogEnvironmentVariableAddLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_environment_variable_add_layout, parent, false);
    // Adding the view here rather than through inflate keeps the return value of inflate as the
    // layout root. A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
