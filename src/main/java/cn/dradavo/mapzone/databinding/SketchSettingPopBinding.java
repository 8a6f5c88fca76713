/*
 * Holds typed references to the views of the sketch_setting_pop layout so callers can use them
 * without doing their own id lookups. inflate builds the view tree from the layout and passes it
 * to bind, and bind can also be called on a tree that already exists. bind finds twelve required
 * descendants in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. Otherwise it passes all of them, with the root, to the private
 * constructor, so every public field is set once and is non-null from then on.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class SketchSettingPopBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view that bind received, after
   * the cast to LinearLayout.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView minDistanceArrow;

  @NonNull public final RelativeLayout minDistanceLabel;

  @NonNull public final ImageView minTimeArrow;

  @NonNull public final RelativeLayout minTimeLabel;

  @NonNull public final RelativeLayout sketchOtherAutoin;

  @NonNull public final CheckBox sketchOtherAutoinCb;

  @NonNull public final RelativeLayout sketchSnapRoute;

  @NonNull public final CheckBox sketchSnapRouteCb;

  @NonNull public final RelativeLayout sketchSnapUnable;

  @NonNull public final CheckBox sketchSnapUnableCb;

  @NonNull public final RelativeLayout sketchSnapVertex;

  @NonNull public final CheckBox sketchSnapVertexCb;

  /**
   * Private, so instances come only from bind, which has already checked every view for null; the
   * constructor just stores them and validates nothing.
   */
  private SketchSettingPopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView minDistanceArrow, @NonNull RelativeLayout minDistanceLabel,
      @NonNull ImageView minTimeArrow, @NonNull RelativeLayout minTimeLabel,
      @NonNull RelativeLayout sketchOtherAutoin, @NonNull CheckBox sketchOtherAutoinCb,
      @NonNull RelativeLayout sketchSnapRoute, @NonNull CheckBox sketchSnapRouteCb,
      @NonNull RelativeLayout sketchSnapUnable, @NonNull CheckBox sketchSnapUnableCb,
      @NonNull RelativeLayout sketchSnapVertex, @NonNull CheckBox sketchSnapVertexCb) {
    this.rootView = rootView;
    this.minDistanceArrow = minDistanceArrow;
    this.minDistanceLabel = minDistanceLabel;
    this.minTimeArrow = minTimeArrow;
    this.minTimeLabel = minTimeLabel;
    this.sketchOtherAutoin = sketchOtherAutoin;
    this.sketchOtherAutoinCb = sketchOtherAutoinCb;
    this.sketchSnapRoute = sketchSnapRoute;
    this.sketchSnapRouteCb = sketchSnapRouteCb;
    this.sketchSnapUnable = sketchSnapUnable;
    this.sketchSnapUnableCb = sketchSnapUnableCb;
    this.sketchSnapVertex = sketchSnapVertex;
    this.sketchSnapVertexCb = sketchSnapVertexCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SketchSettingPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SketchSettingPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns parent instead
    // of the layout root, and bind needs the layout root. Attaching happens in the next step
    // instead, and parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.sketch_setting_pop, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SketchSettingPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so after any break id holds exactly the view that was
    // not found. Lookups after the first miss are never made, so the order of the steps decides
    // which id is reported.
    missingId: {
      id = R.id.min_distance_arrow;
      // findChildViewById searches under rootView; a null result means no view with this id was
      // found there, and it jumps to the throw after the block.
      ImageView minDistanceArrow = ViewBindings.findChildViewById(rootView, id);
      if (minDistanceArrow == null) {
        break missingId;
      }

      id = R.id.min_distance_label;
      RelativeLayout minDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (minDistanceLabel == null) {
        break missingId;
      }

      id = R.id.min_time_arrow;
      ImageView minTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (minTimeArrow == null) {
        break missingId;
      }

      id = R.id.min_time_label;
      RelativeLayout minTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (minTimeLabel == null) {
        break missingId;
      }

      id = R.id.sketch_other_autoin;
      RelativeLayout sketchOtherAutoin = ViewBindings.findChildViewById(rootView, id);
      if (sketchOtherAutoin == null) {
        break missingId;
      }

      id = R.id.sketch_other_autoin_cb;
      CheckBox sketchOtherAutoinCb = ViewBindings.findChildViewById(rootView, id);
      if (sketchOtherAutoinCb == null) {
        break missingId;
      }

      id = R.id.sketch_snap_route;
      RelativeLayout sketchSnapRoute = ViewBindings.findChildViewById(rootView, id);
      if (sketchSnapRoute == null) {
        break missingId;
      }

      id = R.id.sketch_snap_route_cb;
      CheckBox sketchSnapRouteCb = ViewBindings.findChildViewById(rootView, id);
      if (sketchSnapRouteCb == null) {
        break missingId;
      }

      id = R.id.sketch_snap_unable;
      RelativeLayout sketchSnapUnable = ViewBindings.findChildViewById(rootView, id);
      if (sketchSnapUnable == null) {
        break missingId;
      }

      id = R.id.sketch_snap_unable_cb;
      CheckBox sketchSnapUnableCb = ViewBindings.findChildViewById(rootView, id);
      if (sketchSnapUnableCb == null) {
        break missingId;
      }

      id = R.id.sketch_snap_vertex;
      RelativeLayout sketchSnapVertex = ViewBindings.findChildViewById(rootView, id);
      if (sketchSnapVertex == null) {
        break missingId;
      }

      id = R.id.sketch_snap_vertex_cb;
      CheckBox sketchSnapVertexCb = ViewBindings.findChildViewById(rootView, id);
      if (sketchSnapVertexCb == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires a LinearLayout root; any
      // other root type throws ClassCastException here, even though every child was found.
      return new SketchSettingPopBinding((LinearLayout) rootView, minDistanceArrow,
          minDistanceLabel, minTimeArrow, minTimeLabel, sketchOtherAutoin, sketchOtherAutoinCb,
          sketchSnapRoute, sketchSnapRouteCb, sketchSnapUnable, sketchSnapUnableCb,
          sketchSnapVertex, sketchSnapVertexCb);
    }
    // Converts the numeric id into its resource name. For example, a missing min_time_arrow gives
    // a name ending in id/min_time_arrow, so the exception names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
