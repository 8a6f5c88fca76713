/*
 * Binds the satellite_view_layout layout, giving typed access to eight text views and one
 * SatellitesView widget under a LinearLayout root. Callers either inflate it, optionally attaching
 * it to a parent, or bind a view that is already inflated; both routes end in bind, which requires
 * all nine children. If any child is absent, bind throws and reports the first id in field order
 * that was not found. Adding a child therefore means adding a field, a constructor parameter and a
 * lookup together.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.SatellitesView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SatelliteViewLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout, so another root type
   * fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView accText;

  public final TextView altitudeText;

  public final TextView gpsTimeText;

  public final TextView latText;

  public final TextView lonText;

  public final TextView satelliteDate;

  public final TextView satelliteSizeText;

  /**
   * The only child typed as the app's own SatellitesView class; bind finds it by id like the text
   * views and does nothing more with it.
   */
  public final SatellitesView satellitesView;

  public final TextView tvGpsState;

  private SatelliteViewLayoutBinding(LinearLayout rootView, TextView accText,
      TextView altitudeText, TextView gpsTimeText, TextView latText,
      TextView lonText, TextView satelliteDate,
      TextView satelliteSizeText, SatellitesView satellitesView,
      TextView tvGpsState) {
    this.rootView = rootView;
    this.accText = accText;
    this.altitudeText = altitudeText;
    this.gpsTimeText = gpsTimeText;
    this.latText = latText;
    this.lonText = lonText;
    this.satelliteDate = satelliteDate;
    this.satelliteSizeText = satelliteSizeText;
    this.satellitesView = satellitesView;
    this.tvGpsState = tvGpsState;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SatelliteViewLayoutBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the result has no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static SatelliteViewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view is added to the parent at most once, below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.satellite_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SatelliteViewLayoutBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      TextView accText = ViewBindings.findChildViewById(rootView, R.id.acc_text);
      if (accText == null) {
        id = R.id.acc_text;
        break missingId;
      }

      TextView altitudeText = ViewBindings.findChildViewById(rootView, R.id.altitude_text);
      if (altitudeText == null) {
        id = R.id.altitude_text;
        break missingId;
      }

      TextView gpsTimeText = ViewBindings.findChildViewById(rootView, R.id.gps_time_text);
      if (gpsTimeText == null) {
        id = R.id.gps_time_text;
        break missingId;
      }

      TextView latText = ViewBindings.findChildViewById(rootView, R.id.lat_text);
      if (latText == null) {
        id = R.id.lat_text;
        break missingId;
      }

      TextView lonText = ViewBindings.findChildViewById(rootView, R.id.lon_text);
      if (lonText == null) {
        id = R.id.lon_text;
        break missingId;
      }

      TextView satelliteDate = ViewBindings.findChildViewById(rootView, R.id.satellite_date);
      if (satelliteDate == null) {
        id = R.id.satellite_date;
        break missingId;
      }

      TextView satelliteSizeText = ViewBindings.findChildViewById(rootView, R.id.satellite_size_text);
      if (satelliteSizeText == null) {
        id = R.id.satellite_size_text;
        break missingId;
      }

      SatellitesView satellitesView = ViewBindings.findChildViewById(rootView, R.id.satellites_view);
      if (satellitesView == null) {
        id = R.id.satellites_view;
        break missingId;
      }

      TextView tvGpsState = ViewBindings.findChildViewById(rootView, R.id.tv_gps_state);
      if (tvGpsState == null) {
        id = R.id.tv_gps_state;
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, so each public field of the result
      // holds a view.
      return new SatelliteViewLayoutBinding((LinearLayout) rootView, accText, altitudeText,
          gpsTimeText, latText, lonText, satelliteDate, satelliteSizeText, satellitesView,
          tvGpsState);
    }
    // Builds the message from the resource name of the id recorded at the break, then throws a
    // NullPointerException instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
