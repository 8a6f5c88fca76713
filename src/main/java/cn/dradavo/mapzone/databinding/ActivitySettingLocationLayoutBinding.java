/*
 * Binds the activity_setting_location_layout, collecting fifteen required children under a
 * LinearLayout root: two check boxes, eight linear containers, an image and four text views. The
 * inflate overloads create the tree and delegate to bind. bind walks the ids in a fixed sequence,
 * reusing one id variable so that the first null lookup leaves its id behind for the error
 * message. Only when all fifteen lookups succeed does bind call the private constructor, so every
 * field in a returned holder is non-null and fixed for its lifetime.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivitySettingLocationLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The two CheckBox fields and the containers linearCheckLocation and linearCheckMapCenter are
   * distinct views, each found by its own id, so a layout must provide all four.
   */
  public final CheckBox checkLocation;

  public final CheckBox checkMapCenter;

  public final LinearLayout linearCheckLocation;

  public final LinearLayout linearCheckMapCenter;

  public final LinearLayout linearLocationCoordinateSystem;

  public final LinearLayout linearLocationFormat;

  public final LinearLayout linearMapCoordinateSystem;

  public final LinearLayout linearMapFormat;

  public final ImageView minTimeArrow;

  /**
   * Because this field and showcurrentcoorstyle are typed LinearLayout, a view of another type
   * under either id fails with ClassCastException when bind assigns it, not with the missing-view
   * error.
   */
  public final LinearLayout showcentercoorstyle;

  public final LinearLayout showcurrentcoorstyle;

  public final TextView tvLocationCoordinateSystem;

  public final TextView tvLocationFormat;

  public final TextView tvMapCoordinateSystem;

  public final TextView tvMapFormat;

  /**
   * The constructor takes the root plus fifteen views by position, several sharing a type, so
   * argument order must match this list exactly. Swapping two LinearLayout arguments would compile
   * and silently cross-wire the fields.
   */
  private ActivitySettingLocationLayoutBinding(LinearLayout rootView,
      CheckBox checkLocation, CheckBox checkMapCenter,
      LinearLayout linearCheckLocation, LinearLayout linearCheckMapCenter,
      LinearLayout linearLocationCoordinateSystem,
      LinearLayout linearLocationFormat,
      LinearLayout linearMapCoordinateSystem, LinearLayout linearMapFormat,
      ImageView minTimeArrow, LinearLayout showcentercoorstyle,
      LinearLayout showcurrentcoorstyle, TextView tvLocationCoordinateSystem,
      TextView tvLocationFormat, TextView tvMapCoordinateSystem,
      TextView tvMapFormat) {
    this.rootView = rootView;
    this.checkLocation = checkLocation;
    this.checkMapCenter = checkMapCenter;
    this.linearCheckLocation = linearCheckLocation;
    this.linearCheckMapCenter = linearCheckMapCenter;
    this.linearLocationCoordinateSystem = linearLocationCoordinateSystem;
    this.linearLocationFormat = linearLocationFormat;
    this.linearMapCoordinateSystem = linearMapCoordinateSystem;
    this.linearMapFormat = linearMapFormat;
    this.minTimeArrow = minTimeArrow;
    this.showcentercoorstyle = showcentercoorstyle;
    this.showcurrentcoorstyle = showcurrentcoorstyle;
    this.tvLocationCoordinateSystem = tvLocationCoordinateSystem;
    this.tvLocationFormat = tvLocationFormat;
    this.tvMapCoordinateSystem = tvMapCoordinateSystem;
    this.tvMapFormat = tvMapFormat;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingLocationLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingLocationLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding keeps the inflated root as the returned view, which
    // bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_setting_location_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingLocationLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks follow the field order, check boxes first and text views last; with several ids
      // missing, only the earliest in this order is reported.
      id = R.id.check_location;
      CheckBox checkLocation = ViewBindings.findChildViewById(rootView, id);
      if (checkLocation == null) {
        break missingId;
      }

      id = R.id.check_map_center;
      CheckBox checkMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (checkMapCenter == null) {
        break missingId;
      }

      id = R.id.linear_check_location;
      LinearLayout linearCheckLocation = ViewBindings.findChildViewById(rootView, id);
      if (linearCheckLocation == null) {
        break missingId;
      }

      id = R.id.linear_check_map_center;
      LinearLayout linearCheckMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (linearCheckMapCenter == null) {
        break missingId;
      }

      id = R.id.linear_location_coordinate_system;
      LinearLayout linearLocationCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (linearLocationCoordinateSystem == null) {
        break missingId;
      }

      id = R.id.linear_location_format;
      LinearLayout linearLocationFormat = ViewBindings.findChildViewById(rootView, id);
      if (linearLocationFormat == null) {
        break missingId;
      }

      id = R.id.linear_map_coordinate_system;
      LinearLayout linearMapCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (linearMapCoordinateSystem == null) {
        break missingId;
      }

      id = R.id.linear_map_format;
      LinearLayout linearMapFormat = ViewBindings.findChildViewById(rootView, id);
      if (linearMapFormat == null) {
        break missingId;
      }

      // Example: if every check box and container is present but min_time_arrow is not, the
      // preceding eight checks pass. id then holds R.id.min_time_arrow at the break, and the
      // thrown message names that resource.
      id = R.id.min_time_arrow;
      ImageView minTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (minTimeArrow == null) {
        break missingId;
      }

      id = R.id.showcentercoorstyle;
      LinearLayout showcentercoorstyle = ViewBindings.findChildViewById(rootView, id);
      if (showcentercoorstyle == null) {
        break missingId;
      }

      id = R.id.showcurrentcoorstyle;
      LinearLayout showcurrentcoorstyle = ViewBindings.findChildViewById(rootView, id);
      if (showcurrentcoorstyle == null) {
        break missingId;
      }

      id = R.id.tv_location_coordinate_system;
      TextView tvLocationCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCoordinateSystem == null) {
        break missingId;
      }

      id = R.id.tv_location_format;
      TextView tvLocationFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationFormat == null) {
        break missingId;
      }

      id = R.id.tv_map_coordinate_system;
      TextView tvMapCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvMapCoordinateSystem == null) {
        break missingId;
      }

      // This is the last required lookup; passing it is the only way to reach the constructor call
      // below.
      id = R.id.tv_map_format;
      TextView tvMapFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvMapFormat == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout, matching getRoot's return type.
      return new ActivitySettingLocationLayoutBinding((LinearLayout) rootView, checkLocation,
          checkMapCenter, linearCheckLocation, linearCheckMapCenter, linearLocationCoordinateSystem,
          linearLocationFormat, linearMapCoordinateSystem, linearMapFormat, minTimeArrow,
          showcentercoorstyle, showcurrentcoorstyle, tvLocationCoordinateSystem, tvLocationFormat,
          tvMapCoordinateSystem, tvMapFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
