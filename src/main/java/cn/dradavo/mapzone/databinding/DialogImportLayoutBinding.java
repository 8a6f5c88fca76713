/*
 * Holds the LinearLayout root of layout dialog_import_layout together with three child
 * LinearLayouts and one TextView. bind resolves the four children by id and builds the object only
 * if every one is found, while the inflate overloads inflate the layout and delegate to bind.
 * References are fixed at construction.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogImportLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * linearImportKml, linearImportShape and linearImportZdb are separate LinearLayout children
   * found by id, not the root.
   */
  public final LinearLayout linearImportKml;

  public final LinearLayout linearImportShape;

  public final LinearLayout linearImportZdb;

  public final TextView tvTitleSelectQh;

  private DialogImportLayoutBinding(LinearLayout rootView, LinearLayout linearImportKml,
      LinearLayout linearImportShape, LinearLayout linearImportZdb, TextView tvTitleSelectQh) {
    this.rootView = rootView;
    this.linearImportKml = linearImportKml;
    this.linearImportShape = linearImportShape;
    this.linearImportZdb = linearImportZdb;
    this.tvTitleSelectQh = tvTitleSelectQh;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogImportLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in the order linear_import_kml, linear_import_shape, linear_import_zdb,
    // tv_title_select_qh.
    missingId: {
      id = R.id.linear_import_kml;
      LinearLayout linearImportKml = ViewBindings.findChildViewById(rootView, id);
      if (linearImportKml == null) {
        break missingId;
      }

      id = R.id.linear_import_shape;
      LinearLayout linearImportShape = ViewBindings.findChildViewById(rootView, id);
      if (linearImportShape == null) {
        break missingId;
      }

      id = R.id.linear_import_zdb;
      LinearLayout linearImportZdb = ViewBindings.findChildViewById(rootView, id);
      if (linearImportZdb == null) {
        break missingId;
      }

      id = R.id.tv_title_select_qh;
      TextView tvTitleSelectQh = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelectQh == null) {
        break missingId;
      }

      return new DialogImportLayoutBinding((LinearLayout) rootView, linearImportKml,
          linearImportShape, linearImportZdb, tvTitleSelectQh);
    }
    // id still holds the value set just before the failing lookup, so the exception names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogImportLayoutBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static DialogImportLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_import_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; adding the view here keeps the inflate call returning the
      // layout root for bind.
      parent.addView(root);
    }
    return bind(root);
  }
}
