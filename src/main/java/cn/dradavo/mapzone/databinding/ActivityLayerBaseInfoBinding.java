/*
 * Holds typed references to the views of the activity_layer_base_info layout, whose root is a
 * ScrollView. Both inflate methods end in bind, and callers holding an already inflated view can
 * call bind directly. bind looks up all nine required views by id and calls the private
 * constructor only after every lookup has returned a view, so the public fields are never null on
 * a constructed instance. The first view found missing stops binding with a NullPointerException
 * that names its resource id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ForcedTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLayerBaseInfoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ScrollView so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout coordinateMessageLv;

  @NonNull
  public final EditText etLayerNameLayerActivity;

  @NonNull
  public final ImageView layerNameEditCancel;

  @NonNull
  public final ImageView layerNameEditImage;

  @NonNull
  public final ImageView layerNameEditSet;

  @NonNull
  public final LinearLayout mainContentLayerSetting;

  @NonNull
  public final ForcedTextView tvCoordinateSystemLayerActivity;

  @NonNull
  public final TextView tvLayerTypeLayerActivity;

  @NonNull
  public final TextView tvRecordSizeLayerActivity;

  /**
   * Private so that instances come only from bind, once every lookup has succeeded; several
   * parameters share a type (three ImageViews, two TextViews), so swapping two of them at the call
   * in bind would still compile but wire the wrong view to a field.
   */
  private ActivityLayerBaseInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout coordinateMessageLv, @NonNull EditText etLayerNameLayerActivity,
      @NonNull ImageView layerNameEditCancel, @NonNull ImageView layerNameEditImage,
      @NonNull ImageView layerNameEditSet, @NonNull LinearLayout mainContentLayerSetting,
      @NonNull ForcedTextView tvCoordinateSystemLayerActivity,
      @NonNull TextView tvLayerTypeLayerActivity, @NonNull TextView tvRecordSizeLayerActivity) {
    this.rootView = rootView;
    this.coordinateMessageLv = coordinateMessageLv;
    this.etLayerNameLayerActivity = etLayerNameLayerActivity;
    this.layerNameEditCancel = layerNameEditCancel;
    this.layerNameEditImage = layerNameEditImage;
    this.layerNameEditSet = layerNameEditSet;
    this.mainContentLayerSetting = mainContentLayerSetting;
    this.tvCoordinateSystemLayerActivity = tvCoordinateSystemLayerActivity;
    this.tvLayerTypeLayerActivity = tvLayerTypeLayerActivity;
    this.tvRecordSizeLayerActivity = tvRecordSizeLayerActivity;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayerBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayerBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params for it; attaching is then done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_layer_base_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayerBaseInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each break jumps past the return to the error path, so lookups after the first missing view
    // are skipped.
    missingId: {
      id = R.id.coordinate_message_lv;
      LinearLayout coordinateMessageLv = ViewBindings.findChildViewById(rootView, id);
      if (coordinateMessageLv == null) {
        break missingId;
      }

      id = R.id.et_layer_name_layer_activity;
      EditText etLayerNameLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (etLayerNameLayerActivity == null) {
        break missingId;
      }

      id = R.id.layer_name_edit_cancel;
      ImageView layerNameEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (layerNameEditCancel == null) {
        break missingId;
      }

      id = R.id.layer_name_edit_image;
      ImageView layerNameEditImage = ViewBindings.findChildViewById(rootView, id);
      if (layerNameEditImage == null) {
        break missingId;
      }

      id = R.id.layer_name_edit_set;
      ImageView layerNameEditSet = ViewBindings.findChildViewById(rootView, id);
      if (layerNameEditSet == null) {
        break missingId;
      }

      id = R.id.main_content_layer_setting;
      LinearLayout mainContentLayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayerSetting == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_system_layer_activity;
      ForcedTextView tvCoordinateSystemLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateSystemLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_layer_type_layer_activity;
      TextView tvLayerTypeLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerTypeLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_record_size_layer_activity;
      TextView tvRecordSizeLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSizeLayerActivity == null) {
        break missingId;
      }

      // The view passed to bind must itself be a ScrollView, or this cast throws
      // ClassCastException even when every child was found.
      return new ActivityLayerBaseInfoBinding((ScrollView) rootView, coordinateMessageLv,
          etLayerNameLayerActivity, layerNameEditCancel, layerNameEditImage, layerNameEditSet,
          mainContentLayerSetting, tvCoordinateSystemLayerActivity, tvLayerTypeLayerActivity,
          tvRecordSizeLayerActivity);
    }
    // Example: if coordinate_message_lv is found but et_layer_name_layer_activity is not, id was
    // last set to the latter, and the message reads "Missing required view with ID: " followed by
    // its full name in package:id/et_layer_name_layer_activity form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
