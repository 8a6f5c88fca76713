/*
 * Binds the create_by_select_dialog layout, which uses the same four ids and field names as
 * CopyLayerDialogBinding. Code written against one of the two bindings can read the same fields
 * from the other. Each inflate still loads its own layout resource, so the two bindings differ
 * only in which layout they inflate.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class CreateBySelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox copyGeometry;

  @NonNull
  public final LinearLayout copyGeometryLl;

  @NonNull
  public final CheckBox copyGeometryProperty;

  @NonNull
  public final LinearLayout copyGeometryPropertyLl;

  private CreateBySelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox copyGeometry, @NonNull LinearLayout copyGeometryLl,
      @NonNull CheckBox copyGeometryProperty, @NonNull LinearLayout copyGeometryPropertyLl) {
    this.rootView = rootView;
    this.copyGeometry = copyGeometry;
    this.copyGeometryLl = copyGeometryLl;
    this.copyGeometryProperty = copyGeometryProperty;
    this.copyGeometryPropertyLl = copyGeometryPropertyLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBySelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBySelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads create_by_select_dialog, not copy_layer_dialog; this layout resource is the only
    // difference from CopyLayerDialogBinding.inflate.
    View root = inflater.inflate(R.layout.create_by_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks only the four ids and the root type, so it accepts any root that
   * CopyLayerDialogBinding.bind accepts, and the reverse also holds.
   */
  @NonNull
  public static CreateBySelectDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.copy_geometry;
      CheckBox copyGeometry = ViewBindings.findChildViewById(rootView, id);
      if (copyGeometry == null) {
        break missingId;
      }

      id = R.id.copy_geometry_ll;
      LinearLayout copyGeometryLl = ViewBindings.findChildViewById(rootView, id);
      if (copyGeometryLl == null) {
        break missingId;
      }

      id = R.id.copy_geometry_property;
      CheckBox copyGeometryProperty = ViewBindings.findChildViewById(rootView, id);
      if (copyGeometryProperty == null) {
        break missingId;
      }

      id = R.id.copy_geometry_property_ll;
      LinearLayout copyGeometryPropertyLl = ViewBindings.findChildViewById(rootView, id);
      if (copyGeometryPropertyLl == null) {
        break missingId;
      }

      // As in the other bindings, the cast to LinearLayout runs only after all four lookups
      // succeed.
      return new CreateBySelectDialogBinding((LinearLayout) rootView, copyGeometry, copyGeometryLl,
          copyGeometryProperty, copyGeometryPropertyLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
