/*
 * Binds the copy_layer_dialog layout: two CheckBoxes, copyGeometry and copyGeometryProperty, each
 * with a LinearLayout field of the same name plus an Ll suffix. Both inflate overloads end in
 * bind. bind resolves the four ids in order and throws NullPointerException naming the first one
 * missing.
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

public final class CopyLayerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the layout ids in camel case: copy_geometry becomes copyGeometry and
   * copy_geometry_ll becomes copyGeometryLl.
   */
  @NonNull
  public final CheckBox copyGeometry;

  @NonNull
  public final LinearLayout copyGeometryLl;

  @NonNull
  public final CheckBox copyGeometryProperty;

  @NonNull
  public final LinearLayout copyGeometryPropertyLl;

  private CopyLayerDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox copyGeometry,
      @NonNull LinearLayout copyGeometryLl, @NonNull CheckBox copyGeometryProperty,
      @NonNull LinearLayout copyGeometryPropertyLl) {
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
  public static CopyLayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyLayerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to the addView below, which
    // needs parent non-null.
    View root = inflater.inflate(R.layout.copy_layer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyLayerDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If only copy_geometry_property_ll is missing, the three earlier lookups succeed and the
    // message names that id.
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

      // The LinearLayout cast runs last, so a root of another type passes the id checks and then
      // throws ClassCastException.
      return new CopyLayerDialogBinding((LinearLayout) rootView, copyGeometry, copyGeometryLl,
          copyGeometryProperty, copyGeometryPropertyLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
