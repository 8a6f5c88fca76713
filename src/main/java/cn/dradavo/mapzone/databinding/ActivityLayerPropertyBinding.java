/*
 * Gives typed, non-null access to the views of the activity_layer_property layout: a clear-cache
 * Button, two LinearLayout views and six TextView fields. Every instance comes from bind. bind can
 * be called directly on an existing view tree, or the inflate overloads can inflate the layout and
 * pass its root to bind. bind looks up each required id below the root in field order and builds
 * the object only when all are present. The first absent id ends the search with an exception
 * naming it, and the root itself must be a RelativeLayout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

/**
 * All fields are final and are set once by the private constructor. Only bind calls that
 * constructor, so none of the references can be null.
 */
public final class ActivityLayerPropertyBinding implements ViewBinding {
  /**
   * getRoot hands this out as a RelativeLayout, narrowing the plain View return type declared by
   * the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClearCacheLayerPropertyActivity;

  @NonNull
  public final LinearLayout llCacheInfoBarLayerPropertyActivity;

  @NonNull
  public final LinearLayout mainContentLayerPropertySetting;

  @NonNull
  public final TextView tvCacheSizeLayerPropertyActivity;

  @NonNull
  public final TextView tvCoordinateSystemLayerPropertyActivity;

  @NonNull
  public final TextView tvLayerPropertyNameLayerPropertyActivity;

  @NonNull
  public final TextView tvLayerPropertyTypeLayerPropertyActivity;

  @NonNull
  public final TextView tvNoCacheViewLayerPropertyActivity;

  @NonNull
  public final TextView tvStorageLocationLayerPropertyActivity;

  private ActivityLayerPropertyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClearCacheLayerPropertyActivity,
      @NonNull LinearLayout llCacheInfoBarLayerPropertyActivity,
      @NonNull LinearLayout mainContentLayerPropertySetting,
      @NonNull TextView tvCacheSizeLayerPropertyActivity,
      @NonNull TextView tvCoordinateSystemLayerPropertyActivity,
      @NonNull TextView tvLayerPropertyNameLayerPropertyActivity,
      @NonNull TextView tvLayerPropertyTypeLayerPropertyActivity,
      @NonNull TextView tvNoCacheViewLayerPropertyActivity,
      @NonNull TextView tvStorageLocationLayerPropertyActivity) {
    this.rootView = rootView;
    this.btnClearCacheLayerPropertyActivity = btnClearCacheLayerPropertyActivity;
    this.llCacheInfoBarLayerPropertyActivity = llCacheInfoBarLayerPropertyActivity;
    this.mainContentLayerPropertySetting = mainContentLayerPropertySetting;
    this.tvCacheSizeLayerPropertyActivity = tvCacheSizeLayerPropertyActivity;
    this.tvCoordinateSystemLayerPropertyActivity = tvCoordinateSystemLayerPropertyActivity;
    this.tvLayerPropertyNameLayerPropertyActivity = tvLayerPropertyNameLayerPropertyActivity;
    this.tvLayerPropertyTypeLayerPropertyActivity = tvLayerPropertyTypeLayerPropertyActivity;
    this.tvNoCacheViewLayerPropertyActivity = tvNoCacheViewLayerPropertyActivity;
    this.tvStorageLocationLayerPropertyActivity = tvStorageLocationLayerPropertyActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout parameters from a container and
   * stays detached.
   */
  @NonNull
  public static ActivityLayerPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while always inflating with attachToRoot false lets the inflater build layout
   * parameters suited to parent without adding the view; attaching is left to the separate step
   * below.
   */
  @NonNull
  public static ActivityLayerPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layer_property, parent, false);
    // attachToParent true requires a non-null parent, since addView runs unchecked. The view is
    // added before bind, so if bind throws the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayerPropertyBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception names the first missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing resource id. The
    // block ends in a return, so control reaches the throw only through a break.
    missingId: {
      id = R.id.btn_clear_cache_layer_property_activity;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when nothing carries the id. Its generic result is cast to Button here, so a view of
      // another class at that id fails with ClassCastException.
      Button btnClearCacheLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCacheLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.ll_cache_info_bar_layer_property_activity;
      LinearLayout llCacheInfoBarLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (llCacheInfoBarLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.main_content_layer_property_setting;
      LinearLayout mainContentLayerPropertySetting = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayerPropertySetting == null) {
        break missingId;
      }

      id = R.id.tv_cache_size_layer_property_activity;
      TextView tvCacheSizeLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSizeLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_system_layer_property_activity;
      TextView tvCoordinateSystemLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateSystemLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.tv_layer_property_name_layer_property_activity;
      TextView tvLayerPropertyNameLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerPropertyNameLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.tv_layer_property_type_layer_property_activity;
      TextView tvLayerPropertyTypeLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerPropertyTypeLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.tv_no_cache_view_layer_property_activity;
      TextView tvNoCacheViewLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCacheViewLayerPropertyActivity == null) {
        break missingId;
      }

      id = R.id.tv_storage_location_layer_property_activity;
      TextView tvStorageLocationLayerPropertyActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageLocationLayerPropertyActivity == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The RelativeLayout cast comes after them, so
      // a wrong root type surfaces as ClassCastException only once every id was found.
      return new ActivityLayerPropertyBinding((RelativeLayout) rootView,
          btnClearCacheLayerPropertyActivity, llCacheInfoBarLayerPropertyActivity,
          mainContentLayerPropertySetting, tvCacheSizeLayerPropertyActivity,
          tvCoordinateSystemLayerPropertyActivity, tvLayerPropertyNameLayerPropertyActivity,
          tvLayerPropertyTypeLayerPropertyActivity, tvNoCacheViewLayerPropertyActivity,
          tvStorageLocationLayerPropertyActivity);
    }
    // getResourceName converts the numeric id into the package:id/entry form. For example, if
    // tv_cache_size_layer_property_activity is absent while the three earlier lookups succeeded,
    // the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
