/*
 * Binds the select_increment_list_adapter layout, giving typed access to three LinearLayouts, an
 * ImageView, a CheckBox, two text views and one plain View under a LinearLayout root. Both inflate
 * overloads end in bind, which looks up every child by id in field order and returns an instance
 * only when all eight are found. Otherwise it throws a NullPointerException naming the first id
 * that was missing, so a layout change that drops or renames any of these ids fails at bind time,
 * not later when a field is used.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectIncrementListAdapterBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout, so any other root type
   * fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final LinearLayout linearChildTitle;

  public final LinearLayout linearShowField;

  public final ImageView selectIncrementExpanded;

  /**
   * Typed as CheckBox, so callers can read and set its checked state directly through this field.
   */
  public final CheckBox selectIncrementTitleCheck;

  public final LinearLayout selectIncrementTitleTable;

  public final TextView selectIncrementTitleTv1;

  public final TextView selectIncrementTitleTv10;

  /**
   * Declared as plain View, so bind only requires that some view carry this id, whatever its
   * class.
   */
  public final View viewTitleSplit;

  private SelectIncrementListAdapterBinding(LinearLayout rootView,
      LinearLayout linearChildTitle, LinearLayout linearShowField,
      ImageView selectIncrementExpanded, CheckBox selectIncrementTitleCheck,
      LinearLayout selectIncrementTitleTable, TextView selectIncrementTitleTv1,
      TextView selectIncrementTitleTv10, View viewTitleSplit) {
    this.rootView = rootView;
    this.linearChildTitle = linearChildTitle;
    this.linearShowField = linearShowField;
    this.selectIncrementExpanded = selectIncrementExpanded;
    this.selectIncrementTitleCheck = selectIncrementTitleCheck;
    this.selectIncrementTitleTable = selectIncrementTitleTable;
    this.selectIncrementTitleTv1 = selectIncrementTitleTv1;
    this.selectIncrementTitleTv10 = selectIncrementTitleTv10;
    this.viewTitleSplit = viewTitleSplit;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectIncrementListAdapterBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static SelectIncrementListAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the parent only supplies layout params, and addView below
    // attaches once when asked. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_increment_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectIncrementListAdapterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      LinearLayout linearChildTitle = ViewBindings.findChildViewById(rootView, R.id.linear_child_title);
      if (linearChildTitle == null) {
        id = R.id.linear_child_title;
        break missingId;
      }

      LinearLayout linearShowField = ViewBindings.findChildViewById(rootView, R.id.linear_showField);
      if (linearShowField == null) {
        id = R.id.linear_showField;
        break missingId;
      }

      ImageView selectIncrementExpanded = ViewBindings.findChildViewById(rootView, R.id.select_increment_expanded);
      if (selectIncrementExpanded == null) {
        id = R.id.select_increment_expanded;
        break missingId;
      }

      CheckBox selectIncrementTitleCheck = ViewBindings.findChildViewById(rootView, R.id.select_increment_title_check);
      if (selectIncrementTitleCheck == null) {
        id = R.id.select_increment_title_check;
        break missingId;
      }

      LinearLayout selectIncrementTitleTable = ViewBindings.findChildViewById(rootView, R.id.select_increment_title_table);
      if (selectIncrementTitleTable == null) {
        id = R.id.select_increment_title_table;
        break missingId;
      }

      TextView selectIncrementTitleTv1 = ViewBindings.findChildViewById(rootView, R.id.select_increment_title_tv1);
      if (selectIncrementTitleTv1 == null) {
        id = R.id.select_increment_title_tv1;
        break missingId;
      }

      TextView selectIncrementTitleTv10 = ViewBindings.findChildViewById(rootView, R.id.select_increment_title_tv10);
      if (selectIncrementTitleTv10 == null) {
        id = R.id.select_increment_title_tv10;
        break missingId;
      }

      View viewTitleSplit = ViewBindings.findChildViewById(rootView, R.id.view_title_split);
      if (viewTitleSplit == null) {
        id = R.id.view_title_split;
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, so every public field of the new
      // instance holds a view.
      return new SelectIncrementListAdapterBinding((LinearLayout) rootView, linearChildTitle,
          linearShowField, selectIncrementExpanded, selectIncrementTitleCheck,
          selectIncrementTitleTable, selectIncrementTitleTv1, selectIncrementTitleTv10,
          viewTitleSplit);
    }
    // Turns the recorded id into its resource name for the message; the exception type is
    // NullPointerException even though the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
