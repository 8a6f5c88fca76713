/*
 * Wraps the views of item_vector_data_layout. bind finds seven required children under a
 * LinearLayout root and keeps them in public final fields, and inflate builds the layout and then
 * routes it through bind. Lookups run in a fixed order and stop at the first id that yields null.
 * That id's resource name goes into a NullPointerException, so any later ids that are also missing
 * are never reported.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVectorDataLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivAttributeTable;

  public final ImageView ivType;

  public final TextView tvAdjNum;

  public final TextView tvSize;

  public final TextView tvTime;

  public final TextView tvTypeName;

  /**
   * Typed only as View, so callers get no subtype methods through it without a cast.
   */
  public final View viewSlPlaceholder;

  private ItemVectorDataLayoutBinding(LinearLayout rootView, ImageView ivAttributeTable,
      ImageView ivType, TextView tvAdjNum, TextView tvSize, TextView tvTime, TextView tvTypeName,
      View viewSlPlaceholder) {
    this.rootView = rootView;
    this.ivAttributeTable = ivAttributeTable;
    this.ivType = ivType;
    this.tvAdjNum = tvAdjNum;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTypeName = tvTypeName;
    this.viewSlPlaceholder = viewSlPlaceholder;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must hold all seven ids and must be a LinearLayout. That cast is attempted only once
   * every child has been found.
   */
  public static ItemVectorDataLayoutBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup jumps past the return to the throw, leaving id at the failing resource. For
    // example, if iv_attribute_table exists but iv_type does not, id ends as R.id.iv_type and
    // tv_adj_num is never searched for.
    missingId: {
      id = R.id.iv_attribute_table;
      ImageView ivAttributeTable = ViewBindings.findChildViewById(rootView, id);
      if (ivAttributeTable == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_adj_num;
      TextView tvAdjNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjNum == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.view_sl_placeholder;
      View viewSlPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewSlPlaceholder == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every field of the new binding
      // is set.
      return new ItemVectorDataLayoutBinding((LinearLayout) rootView, ivAttributeTable, ivType,
          tvAdjNum, tvSize, tvTime, tvTypeName, viewSlPlaceholder);
    }
    // Runs only after a break. It converts the last attempted id into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemVectorDataLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVectorDataLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that, when a parent is given, only its layout params are used.
    // addView below attaches the root, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_vector_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
