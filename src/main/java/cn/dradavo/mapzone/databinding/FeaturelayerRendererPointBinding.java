/*
 * Holds typed references to the thirteen child views of the point renderer layout and its
 * LinearLayout root, so callers reach each widget through a field instead of repeated lookups.
 * Both inflate overloads create the layout from its resource and pass the root to bind. bind looks
 * up every child by ID in a fixed order and builds the instance only when all thirteen are found.
 * The first ID whose lookup returns null is turned into its resource name and reported in a
 * NullPointerException, so a binding is never returned with a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.RenderTestView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code featurelayer_renderer_point.xml}. */
public final class FeaturelayerRendererPointBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the view it was given,
   * so a root that is not a LinearLayout fails with ClassCastException, and only after all child
   * lookups have passed.
   */
  private final LinearLayout rootView;

  public final LinearLayout pointEditStyleLayout;

  public final FrameLayout pointFillColor;

  public final LinearLayout pointFillColorLayout;

  public final TextView pointFillColorText;

  public final Spinner pointInnerRing;

  /**
   * Both pointLineColor and pointRender are RenderTestView instances; if the layout gives either
   * ID another view type, the cast in bind fails.
   */
  public final RenderTestView pointLineColor;

  public final RenderTestView pointRender;

  public final Spinner pointSize;

  public final LinearLayout pointSizeLayout;

  public final Spinner pointStyle;

  public final TextView rendererMessage;

  public final TextView rendererPointBjys;

  public final GridView selectPointStyleGridview;

  /**
   * Private, so instances come only from bind, which passes nothing but non-null views; the
   * constructor stores the references without checking them.
   */
  private FeaturelayerRendererPointBinding(LinearLayout rootView,
      LinearLayout pointEditStyleLayout, FrameLayout pointFillColor,
      LinearLayout pointFillColorLayout, TextView pointFillColorText,
      Spinner pointInnerRing, RenderTestView pointLineColor,
      RenderTestView pointRender, Spinner pointSize,
      LinearLayout pointSizeLayout, Spinner pointStyle,
      TextView rendererMessage, TextView rendererPointBjys,
      GridView selectPointStyleGridview) {
    this.rootView = rootView;
    this.pointEditStyleLayout = pointEditStyleLayout;
    this.pointFillColor = pointFillColor;
    this.pointFillColorLayout = pointFillColorLayout;
    this.pointFillColorText = pointFillColorText;
    this.pointInnerRing = pointInnerRing;
    this.pointLineColor = pointLineColor;
    this.pointRender = pointRender;
    this.pointSize = pointSize;
    this.pointSizeLayout = pointSizeLayout;
    this.pointStyle = pointStyle;
    this.rendererMessage = rendererMessage;
    this.rendererPointBjys = rendererPointBjys;
    this.selectPointStyleGridview = selectPointStyleGridview;
  }

  /**
   * Returns the root stored at construction, which is the view whose descendants are held in the
   * public fields.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container;
   * the caller adds it somewhere later.
   */
  public static FeaturelayerRendererPointBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeaturelayerRendererPointBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still supplies layout
    // params for the root. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.featurelayer_renderer_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID. The lookups run in the order below,
   * so if both point_size and point_style are absent, the message names point_size.
   */
  public static FeaturelayerRendererPointBinding bind(View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID of the view that failed.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor and falling through
    // to the error path. The block ends in a return, so a successful bind never reaches that path.
    missingId: {
      id = R.id.point_edit_style_layout;
      LinearLayout pointEditStyleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointEditStyleLayout == null) {
        break missingId;
      }

      id = R.id.point_fill_color;
      FrameLayout pointFillColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointFillColor == null) {
        break missingId;
      }

      id = R.id.point_fill_color_layout;
      LinearLayout pointFillColorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointFillColorLayout == null) {
        break missingId;
      }

      id = R.id.point_fill_color_text;
      TextView pointFillColorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointFillColorText == null) {
        break missingId;
      }

      id = R.id.point_inner_ring;
      Spinner pointInnerRing = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (pointInnerRing == null) {
        break missingId;
      }

      id = R.id.point_line_color;
      RenderTestView pointLineColor = (RenderTestView) ViewBindings.findChildViewById(rootView, id);
      if (pointLineColor == null) {
        break missingId;
      }

      id = R.id.point_render;
      RenderTestView pointRender = (RenderTestView) ViewBindings.findChildViewById(rootView, id);
      if (pointRender == null) {
        break missingId;
      }

      id = R.id.point_size;
      Spinner pointSize = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (pointSize == null) {
        break missingId;
      }

      id = R.id.point_size_layout;
      LinearLayout pointSizeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointSizeLayout == null) {
        break missingId;
      }

      id = R.id.point_style;
      Spinner pointStyle = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (pointStyle == null) {
        break missingId;
      }

      id = R.id.renderer_message;
      TextView rendererMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rendererMessage == null) {
        break missingId;
      }

      id = R.id.renderer_point_bjys;
      TextView rendererPointBjys = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rendererPointBjys == null) {
        break missingId;
      }

      id = R.id.select_point_style_gridview;
      GridView selectPointStyleGridview = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (selectPointStyleGridview == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, so every public field of the new
      // binding is set.
      return new FeaturelayerRendererPointBinding((LinearLayout) rootView, pointEditStyleLayout,
          pointFillColor, pointFillColorLayout, pointFillColorText, pointInnerRing, pointLineColor,
          pointRender, pointSize, pointSizeLayout, pointStyle, rendererMessage, rendererPointBjys,
          selectPointStyleGridview);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
