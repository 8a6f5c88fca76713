/*
 * Binds the fragment_cross_layer_auto_fill_field view tree, with a LinearLayout root, to a list,
 * two radio buttons, their radio group and a spinner. inflate creates the tree and hands it to
 * bind. bind requires all five views and throws on the first one missing, so any binding that is
 * constructed has only non-null fields.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCrossLayerAutoFillFieldBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView lvFieldListAutoFillFieldValue;

  public final RadioButton rbContainFillFieldRules;

  public final RadioButton rbIntersectMaxFillFieldRules;

  /**
   * The group and the two buttons are bound as separate fields; bind checks that each is present
   * but not how they are nested.
   */
  public final RadioGroup rgFillFieldRules;

  public final Spinner spTableListAutoFillField;

  private FragmentCrossLayerAutoFillFieldBinding(LinearLayout rootView,
      ListView lvFieldListAutoFillFieldValue,
      RadioButton rbContainFillFieldRules,
      RadioButton rbIntersectMaxFillFieldRules, RadioGroup rgFillFieldRules,
      Spinner spTableListAutoFillField) {
    this.rootView = rootView;
    this.lvFieldListAutoFillFieldValue = lvFieldListAutoFillFieldValue;
    this.rbContainFillFieldRules = rbContainFillFieldRules;
    this.rbIntersectMaxFillFieldRules = rbIntersectMaxFillFieldRules;
    this.rgFillFieldRules = rgFillFieldRules;
    this.spTableListAutoFillField = spTableListAutoFillField;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCrossLayerAutoFillFieldBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCrossLayerAutoFillFieldBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens only through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cross_layer_auto_fill_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCrossLayerAutoFillFieldBinding bind(View rootView) {
    int id;
    // The order is list, contain button, intersect-max button, group, then spinner. Each step sets
    // id before testing, so a missing spinner is reported only after the first four lookups
    // succeed.
    missingId: {
      id = R.id.lv_field_list_auto_fill_field_value;
      ListView lvFieldListAutoFillFieldValue = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvFieldListAutoFillFieldValue == null) {
        break missingId;
      }

      id = R.id.rb_contain_fill_field_rules;
      RadioButton rbContainFillFieldRules = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbContainFillFieldRules == null) {
        break missingId;
      }

      id = R.id.rb_intersect_max_fill_field_rules;
      RadioButton rbIntersectMaxFillFieldRules = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbIntersectMaxFillFieldRules == null) {
        break missingId;
      }

      id = R.id.rg_fill_field_rules;
      RadioGroup rgFillFieldRules = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgFillFieldRules == null) {
        break missingId;
      }

      id = R.id.sp_table_list_auto_fill_field;
      Spinner spTableListAutoFillField = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spTableListAutoFillField == null) {
        break missingId;
      }

      return new FragmentCrossLayerAutoFillFieldBinding((LinearLayout) rootView,
          lvFieldListAutoFillFieldValue, rbContainFillFieldRules, rbIntersectMaxFillFieldRules,
          rgFillFieldRules, spTableListAutoFillField);
    }
    // The message reports only the first missing id, even if later required views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
