/*
 * Gives typed access to the auto-get-coordinate layout, a LinearLayout root with fifteen child
 * views: TextViews, ImageButtons, LinearLayouts, a ListView and a Spinner. inflate creates the
 * view tree and passes its root to bind, which resolves each child by id and hands all fifteen,
 * plus the root, to the private constructor in one call. The X, Y and haiba entries each come as a
 * LinearLayout, an ImageButton and a TextView. Adding a view therefore needs a field, a
 * constructor parameter and a lookup added together.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAutoGetCoordinateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, it is final and non-null once bind returns. It refers to the view found
   * at bind time, so a fresh inflation needs a new binding.
   */
  @NonNull
  public final TextView arealenFieldLabel;

  @NonNull
  public final TextView augoGetCoordinateFieldHaiba;

  @NonNull
  public final TextView augoGetCoordinateFieldX;

  @NonNull
  public final TextView augoGetCoordinateFieldY;

  @NonNull
  public final ImageButton fieldHaibaCleanvalue;

  @NonNull
  public final LinearLayout fieldHaibaLl;

  @NonNull
  public final ListView fieldLv;

  @NonNull
  public final ImageButton fieldXCleanvalue;

  @NonNull
  public final LinearLayout fieldXLl;

  @NonNull
  public final ImageButton fieldYCleanvalue;

  @NonNull
  public final LinearLayout fieldYLl;

  /**
   * Declared as TextView, so the view under get_coordinate_btn may be a TextView or any subclass.
   * A view of another type makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView getCoordinateBtn;

  @NonNull
  public final ImageButton getCoordinateImgbtn;

  @NonNull
  public final Spinner getProjectionMethodSpinner;

  @NonNull
  public final LinearLayout layerProjectionCoorSystem;

  /**
   * Parameters follow the field order. Many share a type (five TextViews, four ImageButtons, four
   * LinearLayouts), so an argument swapped in bind would still compile and would bind the wrong
   * view.
   */
  private ActivityAutoGetCoordinateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arealenFieldLabel, @NonNull TextView augoGetCoordinateFieldHaiba,
      @NonNull TextView augoGetCoordinateFieldX, @NonNull TextView augoGetCoordinateFieldY,
      @NonNull ImageButton fieldHaibaCleanvalue, @NonNull LinearLayout fieldHaibaLl,
      @NonNull ListView fieldLv, @NonNull ImageButton fieldXCleanvalue,
      @NonNull LinearLayout fieldXLl, @NonNull ImageButton fieldYCleanvalue,
      @NonNull LinearLayout fieldYLl, @NonNull TextView getCoordinateBtn,
      @NonNull ImageButton getCoordinateImgbtn, @NonNull Spinner getProjectionMethodSpinner,
      @NonNull LinearLayout layerProjectionCoorSystem) {
    this.rootView = rootView;
    this.arealenFieldLabel = arealenFieldLabel;
    this.augoGetCoordinateFieldHaiba = augoGetCoordinateFieldHaiba;
    this.augoGetCoordinateFieldX = augoGetCoordinateFieldX;
    this.augoGetCoordinateFieldY = augoGetCoordinateFieldY;
    this.fieldHaibaCleanvalue = fieldHaibaCleanvalue;
    this.fieldHaibaLl = fieldHaibaLl;
    this.fieldLv = fieldLv;
    this.fieldXCleanvalue = fieldXCleanvalue;
    this.fieldXLl = fieldXLl;
    this.fieldYCleanvalue = fieldYCleanvalue;
    this.fieldYLl = fieldYLl;
    this.getCoordinateBtn = getCoordinateBtn;
    this.getCoordinateImgbtn = getCoordinateImgbtn;
    this.getProjectionMethodSpinner = getProjectionMethodSpinner;
    this.layerProjectionCoorSystem = layerProjectionCoorSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoGetCoordinateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not applied, so the caller has to give
    // the root layout params when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoGetCoordinateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. A non-null parent only shapes the root's layout params,
    // and attaching happens below so that bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_auto_get_coordinate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoGetCoordinateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    // The fifteen lookups run in alphabetical order of their ids, and the first absent view ends
    // the search. For example, if only field_lv is absent, the first six lookups succeed, the
    // seventh breaks out with id equal to R.id.field_lv, and the eight after it are never tried.
    missingId: {
      id = R.id.arealen_field_label;
      TextView arealenFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (arealenFieldLabel == null) {
        break missingId;
      }

      id = R.id.augo_get_coordinate_field_haiba;
      TextView augoGetCoordinateFieldHaiba = ViewBindings.findChildViewById(rootView, id);
      if (augoGetCoordinateFieldHaiba == null) {
        break missingId;
      }

      id = R.id.augo_get_coordinate_field_x;
      TextView augoGetCoordinateFieldX = ViewBindings.findChildViewById(rootView, id);
      if (augoGetCoordinateFieldX == null) {
        break missingId;
      }

      id = R.id.augo_get_coordinate_field_y;
      TextView augoGetCoordinateFieldY = ViewBindings.findChildViewById(rootView, id);
      if (augoGetCoordinateFieldY == null) {
        break missingId;
      }

      id = R.id.field_haiba_cleanvalue;
      ImageButton fieldHaibaCleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (fieldHaibaCleanvalue == null) {
        break missingId;
      }

      id = R.id.field_haiba_ll;
      LinearLayout fieldHaibaLl = ViewBindings.findChildViewById(rootView, id);
      if (fieldHaibaLl == null) {
        break missingId;
      }

      id = R.id.field_lv;
      ListView fieldLv = ViewBindings.findChildViewById(rootView, id);
      if (fieldLv == null) {
        break missingId;
      }

      id = R.id.field_x_cleanvalue;
      ImageButton fieldXCleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (fieldXCleanvalue == null) {
        break missingId;
      }

      id = R.id.field_x_ll;
      LinearLayout fieldXLl = ViewBindings.findChildViewById(rootView, id);
      if (fieldXLl == null) {
        break missingId;
      }

      id = R.id.field_y_cleanvalue;
      ImageButton fieldYCleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (fieldYCleanvalue == null) {
        break missingId;
      }

      id = R.id.field_y_ll;
      LinearLayout fieldYLl = ViewBindings.findChildViewById(rootView, id);
      if (fieldYLl == null) {
        break missingId;
      }

      id = R.id.get_coordinate_btn;
      TextView getCoordinateBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCoordinateBtn == null) {
        break missingId;
      }

      id = R.id.get_coordinate_imgbtn;
      ImageButton getCoordinateImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (getCoordinateImgbtn == null) {
        break missingId;
      }

      id = R.id.get_projection_method_spinner;
      Spinner getProjectionMethodSpinner = ViewBindings.findChildViewById(rootView, id);
      if (getProjectionMethodSpinner == null) {
        break missingId;
      }

      id = R.id.layer_projection_coor_system;
      LinearLayout layerProjectionCoorSystem = ViewBindings.findChildViewById(rootView, id);
      if (layerProjectionCoorSystem == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views. The cast of rootView throws
      // ClassCastException if bind was handed a view that is not a LinearLayout.
      return new ActivityAutoGetCoordinateBinding((LinearLayout) rootView, arealenFieldLabel,
          augoGetCoordinateFieldHaiba, augoGetCoordinateFieldX, augoGetCoordinateFieldY,
          fieldHaibaCleanvalue, fieldHaibaLl, fieldLv, fieldXCleanvalue, fieldXLl,
          fieldYCleanvalue, fieldYLl, getCoordinateBtn, getCoordinateImgbtn,
          getProjectionMethodSpinner, layerProjectionCoorSystem);
    }
    // The message names only the first missing id, so after one absent view is restored, a second
    // run may report another.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
