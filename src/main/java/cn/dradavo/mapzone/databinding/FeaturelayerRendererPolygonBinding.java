/*
 * Gives typed field access to the seven child views of the polygon renderer layout under a
 * LinearLayout root: a CheckBox, a LinearLayout, a FrameLayout, two RenderTestView instances, a
 * Spinner and a TextView. inflate creates the layout and passes its root to bind, which finds each
 * child by ID. bind stops at the first lookup that returns null and reports that ID by resource
 * name in a NullPointerException, so a returned instance always has every field set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.RenderTestView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code featurelayer_renderer_polygon.xml}. */
public final class FeaturelayerRendererPolygonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckBox isfillCb;

  public final LinearLayout isfillLl;

  public final FrameLayout polygonFillColor;

  public final RenderTestView polygonLineColor;

  public final Spinner polygonLineSize;

  public final RenderTestView polygonRender;

  public final TextView rendererMessage;

  /**
   * Private and unchecked; bind calls it only once all seven views are known to be non-null.
   */
  private FeaturelayerRendererPolygonBinding(LinearLayout rootView,
      CheckBox isfillCb, LinearLayout isfillLl,
      FrameLayout polygonFillColor, RenderTestView polygonLineColor,
      Spinner polygonLineSize, RenderTestView polygonRender,
      TextView rendererMessage) {
    this.rootView = rootView;
    this.isfillCb = isfillCb;
    this.isfillLl = isfillLl;
    this.polygonFillColor = polygonFillColor;
    this.polygonLineColor = polygonLineColor;
    this.polygonLineSize = polygonLineSize;
    this.polygonRender = polygonRender;
    this.rendererMessage = rendererMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching.
   */
  public static FeaturelayerRendererPolygonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeaturelayerRendererPolygonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. When it is true, addView below does the
    // attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.featurelayer_renderer_polygon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from isfill_cb to renderer_message. If both polygon_line_color and polygon_render
   * are absent, polygon_line_color is the ID named in the exception.
   */
  public static FeaturelayerRendererPolygonBinding bind(View rootView) {
    // Updated before every lookup so the error path below can name the exact ID that failed.
    int id;
    missingId: {
      id = R.id.isfill_cb;
      CheckBox isfillCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (isfillCb == null) {
        break missingId;
      }

      id = R.id.isfill_ll;
      LinearLayout isfillLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (isfillLl == null) {
        break missingId;
      }

      id = R.id.polygon_fill_color;
      FrameLayout polygonFillColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (polygonFillColor == null) {
        break missingId;
      }

      id = R.id.polygon_line_color;
      RenderTestView polygonLineColor = (RenderTestView) ViewBindings.findChildViewById(rootView, id);
      if (polygonLineColor == null) {
        break missingId;
      }

      id = R.id.polygon_line_size;
      Spinner polygonLineSize = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (polygonLineSize == null) {
        break missingId;
      }

      id = R.id.polygon_render;
      RenderTestView polygonRender = (RenderTestView) ViewBindings.findChildViewById(rootView, id);
      if (polygonRender == null) {
        break missingId;
      }

      id = R.id.renderer_message;
      TextView rendererMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rendererMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven children are found, so a root
      // of another type throws ClassCastException rather than the missing-view error.
      return new FeaturelayerRendererPolygonBinding((LinearLayout) rootView, isfillCb, isfillLl,
          polygonFillColor, polygonLineColor, polygonLineSize, polygonRender, rendererMessage);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
