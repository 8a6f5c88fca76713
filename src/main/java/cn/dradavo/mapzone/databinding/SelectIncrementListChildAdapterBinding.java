/*
 * Binds the select_increment_list_child_adapter layout, exposing two LinearLayouts, a CheckBox and
 * a text view as typed final fields. Callers either inflate it through one of the inflate
 * overloads or bind a view they already have; both ways reach bind, which checks the four children
 * in field order. bind returns only when all four are present and otherwise throws naming the
 * first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectIncrementListChildAdapterBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout, so another root type
   * fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final LinearLayout linearChildField;

  public final CheckBox selectIncrementChildCheck;

  public final LinearLayout selectIncrementChildTable;

  public final TextView selectIncrementModifyType;

  private SelectIncrementListChildAdapterBinding(LinearLayout rootView,
      LinearLayout linearChildField, CheckBox selectIncrementChildCheck,
      LinearLayout selectIncrementChildTable,
      TextView selectIncrementModifyType) {
    this.rootView = rootView;
    this.linearChildField = linearChildField;
    this.selectIncrementChildCheck = selectIncrementChildCheck;
    this.selectIncrementChildTable = selectIncrementChildTable;
    this.selectIncrementModifyType = selectIncrementModifyType;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectIncrementListChildAdapterBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the view has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static SelectIncrementListChildAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent gives layout params and is added to once below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_increment_list_child_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectIncrementListChildAdapterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      LinearLayout linearChildField = ViewBindings.findChildViewById(rootView, R.id.linear_childField);
      if (linearChildField == null) {
        id = R.id.linear_childField;
        break missingId;
      }

      CheckBox selectIncrementChildCheck = ViewBindings.findChildViewById(rootView, R.id.select_increment_child_check);
      if (selectIncrementChildCheck == null) {
        id = R.id.select_increment_child_check;
        break missingId;
      }

      LinearLayout selectIncrementChildTable = ViewBindings.findChildViewById(rootView, R.id.select_increment_child_table);
      if (selectIncrementChildTable == null) {
        id = R.id.select_increment_child_table;
        break missingId;
      }

      TextView selectIncrementModifyType = ViewBindings.findChildViewById(rootView, R.id.select_increment_modify_type);
      if (selectIncrementModifyType == null) {
        id = R.id.select_increment_modify_type;
        break missingId;
      }

      // Reached only when all four lookups succeeded, so none of the constructor arguments is
      // null.
      return new SelectIncrementListChildAdapterBinding((LinearLayout) rootView, linearChildField,
          selectIncrementChildCheck, selectIncrementChildTable, selectIncrementModifyType);
    }
    // Reports the resource name of the first missing id and throws instead of returning a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
