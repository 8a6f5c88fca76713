/*
 * Binds the activity_main_layout layout to typed fields: a FrameLayout root holding a MapControl,
 * a GPSLocationView and three FrameLayouts. Three views are required: the top frame, the map
 * control and the location view. The two title-bar frames are looked up without a check and may be
 * null. Either inflate overload inflates the layout and passes the root to bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.GPSLocationView;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public final class ActivityMainLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout flAppTopLayoutMainActivity;

  /**
   * Null when the layout has no view with this ID; callers must check before use.
   */
  public final FrameLayout flImgBackRightFragmentTitleBar;

  /**
   * Null under the same condition as the back frame above.
   */
  public final FrameLayout flImgCloseRightFragmentTitleBar;

  public final MapControl localOSMMapView;

  public final GPSLocationView vLocationMapControl;

  private ActivityMainLayoutBinding(FrameLayout rootView,
      FrameLayout flAppTopLayoutMainActivity,
      FrameLayout flImgBackRightFragmentTitleBar,
      FrameLayout flImgCloseRightFragmentTitleBar, MapControl localOSMMapView,
      GPSLocationView vLocationMapControl) {
    this.rootView = rootView;
    this.flAppTopLayoutMainActivity = flAppTopLayoutMainActivity;
    this.flImgBackRightFragmentTitleBar = flImgBackRightFragmentTitleBar;
    this.flImgCloseRightFragmentTitleBar = flImgCloseRightFragmentTitleBar;
    this.localOSMMapView = localOSMMapView;
    this.vLocationMapControl = vLocationMapControl;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainLayoutBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityMainLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainLayoutBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    // The title bar frames are optional and may be null.
    int id;
    missingId: {
      id = R.id.fl_app_top_layout_main_activity;
      FrameLayout flAppTopLayoutMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (flAppTopLayoutMainActivity == null) {
        break missingId;
      }

      // The optional lookups never assign id, so a missing frame neither breaks out nor changes
      // which ID a later error reports.
      FrameLayout flImgBackRightFragmentTitleBar = ViewBindings.findChildViewById(rootView,
          R.id.fl_img_back_right_fragment_title_bar);

      FrameLayout flImgCloseRightFragmentTitleBar = ViewBindings.findChildViewById(rootView,
          R.id.fl_img_close_right_fragment_title_bar);

      // id is set again here. A failure on the map control therefore reports localOSMMapView, not
      // an optional frame looked up before it.
      id = R.id.localOSMMapView;
      MapControl localOSMMapView = ViewBindings.findChildViewById(rootView, id);
      if (localOSMMapView == null) {
        break missingId;
      }

      id = R.id.v_location_map_control;
      GPSLocationView vLocationMapControl = ViewBindings.findChildViewById(rootView, id);
      if (vLocationMapControl == null) {
        break missingId;
      }

      // Both optional frames are passed as found, null or not; the cast requires the root to be a
      // FrameLayout.
      return new ActivityMainLayoutBinding((FrameLayout) rootView, flAppTopLayoutMainActivity,
          flImgBackRightFragmentTitleBar, flImgCloseRightFragmentTitleBar, localOSMMapView,
          vLocationMapControl);
    }
    // Only the three checked IDs can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
