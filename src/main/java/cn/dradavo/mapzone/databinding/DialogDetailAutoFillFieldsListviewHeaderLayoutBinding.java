/*
 * Wraps one inflated copy of layout dialog_detail_auto_fill_fields_listview_header_layout, a
 * RelativeLayout root with a CheckBox and four TextViews, in typed fields. Both inflate overloads
 * end in bind, which resolves every child by id before the private constructor runs, so an
 * instance never holds a null field. The fields are set once and stay tied to that one view tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogDetailAutoFillFieldsListviewHeaderLayoutBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so any other root type fails with
   * ClassCastException, and only after all five lookups have passed.
   */
  private final RelativeLayout rootView;

  public final CheckBox checkbox;

  public final TextView tvFieldName;

  public final TextView tvFieldNewValue;

  public final TextView tvFieldOldValue;

  public final TextView tvFieldSign;

  private DialogDetailAutoFillFieldsListviewHeaderLayoutBinding(RelativeLayout rootView,
      CheckBox checkbox, TextView tvFieldName, TextView tvFieldNewValue, TextView tvFieldOldValue,
      TextView tvFieldSign) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvFieldName = tvFieldName;
    this.tvFieldNewValue = tvFieldNewValue;
    this.tvFieldOldValue = tvFieldOldValue;
    this.tvFieldSign = tvFieldSign;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogDetailAutoFillFieldsListviewHeaderLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_field_new_value;
      TextView tvFieldNewValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldNewValue == null) {
        break missingId;
      }

      id = R.id.tv_field_old_value;
      TextView tvFieldOldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldOldValue == null) {
        break missingId;
      }

      id = R.id.tv_field_sign;
      TextView tvFieldSign = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldSign == null) {
        break missingId;
      }

      return new DialogDetailAutoFillFieldsListviewHeaderLayoutBinding((RelativeLayout) rootView,
          checkbox, tvFieldName, tvFieldNewValue, tvFieldOldValue, tvFieldSign);
    }
    // getResourceName turns the numeric id into its resource name. If both tv_field_new_value and
    // tv_field_sign were missing, only tv_field_new_value is named, since the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogDetailAutoFillFieldsListviewHeaderLayoutBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogDetailAutoFillFieldsListviewHeaderLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root rather than parent, which
    // is what bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_detail_auto_fill_fields_listview_header_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here. The view is added before bind runs, so a failed lookup
      // leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }
}
