/*
 * Exposes the five TextViews of the location-data layout as typed fields. Both inflate overloads
 * end in bind, which looks up every required child and builds the holder. A layout that lacks one
 * of them fails at bind time with a NullPointerException naming that ID, not later when the field
 * is used.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ViewTextviewLocationDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; like every field it is set once in the constructor.
   */
  private final LinearLayout rootView;

  public final TextView tvAreaGraphicsLocationData;

  public final TextView tvCustomBottom;

  public final TextView tvCustomTop;

  public final TextView tvLengthGraphicsLocationData;

  public final TextView tvLocationDataQueryItemFragment;

  private ViewTextviewLocationDataBinding(LinearLayout rootView,
      TextView tvAreaGraphicsLocationData, TextView tvCustomBottom,
      TextView tvCustomTop, TextView tvLengthGraphicsLocationData,
      TextView tvLocationDataQueryItemFragment) {
    this.rootView = rootView;
    this.tvAreaGraphicsLocationData = tvAreaGraphicsLocationData;
    this.tvCustomBottom = tvCustomBottom;
    this.tvCustomTop = tvCustomTop;
    this.tvLengthGraphicsLocationData = tvLengthGraphicsLocationData;
    this.tvLocationDataQueryItemFragment = tvLocationDataQueryItemFragment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no parent layout params and stays detached.
   */
  public static ViewTextviewLocationDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the parent only supplies layout params. Attaching is
   * done here instead, which means a true flag needs a non-null parent.
   */
  public static ViewTextviewLocationDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_textview_location_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order inside a labeled block, and id always holds the ID
   * last tried. On the first null the block is left, so that ID is the one reported and later
   * children are not checked.
   */
  public static ViewTextviewLocationDataBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_area_graphics_location_data;
      TextView tvAreaGraphicsLocationData = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaGraphicsLocationData == null) {
        break missingId;
      }

      id = R.id.tv_custom_bottom;
      TextView tvCustomBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomBottom == null) {
        break missingId;
      }

      id = R.id.tv_custom_top;
      TextView tvCustomTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTop == null) {
        break missingId;
      }

      id = R.id.tv_length_graphics_location_data;
      TextView tvLengthGraphicsLocationData = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthGraphicsLocationData == null) {
        break missingId;
      }

      id = R.id.tv_location_data_query_item_fragment;
      TextView tvLocationDataQueryItemFragment = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDataQueryItemFragment == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewTextviewLocationDataBinding((LinearLayout) rootView, tvAreaGraphicsLocationData,
          tvCustomBottom, tvCustomTop, tvLengthGraphicsLocationData,
          tvLocationDataQueryItemFragment);
    }
    // Reached only through a break. It turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
