/*
 * Wraps the coordinate_list_item resource in a binding that holds a TextView and an ImageView
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which resolves both
 * ids and throws if either is absent, so a binding never has null fields.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class CoordinateListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coordinateName;

  @NonNull
  public final ImageView coordinateSelect;

  private CoordinateListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coordinateName, @NonNull ImageView coordinateSelect) {
    this.rootView = rootView;
    this.coordinateName = coordinateName;
    this.coordinateSelect = coordinateSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; the parent, when given, only supplies layout params,
    // and addView below needs it non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.coordinate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinateListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    missingId: {
      id = R.id.coordinate_name;
      TextView coordinateName = ViewBindings.findChildViewById(rootView, id);
      if (coordinateName == null) {
        break missingId;
      }

      // Reached only once coordinate_name was found, so a layout missing both views reports
      // coordinate_name.
      id = R.id.coordinate_select;
      ImageView coordinateSelect = ViewBindings.findChildViewById(rootView, id);
      if (coordinateSelect == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class makes this cast throw ClassCastException.
      return new CoordinateListItemBinding((LinearLayout) rootView, coordinateName,
          coordinateSelect);
    }
    // id holds the failing lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
