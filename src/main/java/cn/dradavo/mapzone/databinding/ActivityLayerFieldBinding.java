/*
 * Binds the activity_layer_field layout, whose root is a LinearLayout, to nine typed view fields.
 * Both inflate methods go through bind, which resolves each view by id in a fixed order and builds
 * the instance only when all were found. That makes every public field non-null after
 * construction, and the project's own ButtonBar and DragDropListView views are held under their
 * concrete types. A missing view ends binding with a NullPointerException carrying the resource
 * name of the first id that failed.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;
import cn.dradavo.mapzone.wiget.DragDropListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLayerFieldBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; the view given to bind must be one or the cast in
   * bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bulkorderCancel;

  @NonNull
  public final TextView bulkorderSave;

  @NonNull
  public final TextView bulkorderZhidi;

  @NonNull
  public final TextView bulkorderZhiding;

  @NonNull
  public final ButtonBar layerFieldDeleteBar;

  @NonNull
  public final LinearLayout llBulkorder;

  @NonNull
  public final LinearLayout llFeatureName;

  @NonNull
  public final DragDropListView lvLayerField;

  @NonNull
  public final TextView tvLayerName;

  /**
   * Five of the parameters are TextViews, so their order here must match the argument order in
   * bind exactly; a mix-up compiles and silently binds the wrong text view to a field.
   */
  private ActivityLayerFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bulkorderCancel, @NonNull TextView bulkorderSave,
      @NonNull TextView bulkorderZhidi, @NonNull TextView bulkorderZhiding,
      @NonNull ButtonBar layerFieldDeleteBar, @NonNull LinearLayout llBulkorder,
      @NonNull LinearLayout llFeatureName, @NonNull DragDropListView lvLayerField,
      @NonNull TextView tvLayerName) {
    this.rootView = rootView;
    this.bulkorderCancel = bulkorderCancel;
    this.bulkorderSave = bulkorderSave;
    this.bulkorderZhidi = bulkorderZhidi;
    this.bulkorderZhiding = bulkorderZhiding;
    this.layerFieldDeleteBar = layerFieldDeleteBar;
    this.llBulkorder = llBulkorder;
    this.llFeatureName = llFeatureName;
    this.lvLayerField = lvLayerField;
    this.tvLayerName = tvLayerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayerFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayerFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself; when
    // attachToParent is true the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.activity_layer_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayerFieldBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id, so when several views are missing the one reported
    // is the earliest in this order.
    missingId: {
      id = R.id.bulkorder_cancel;
      TextView bulkorderCancel = ViewBindings.findChildViewById(rootView, id);
      if (bulkorderCancel == null) {
        break missingId;
      }

      id = R.id.bulkorder_save;
      TextView bulkorderSave = ViewBindings.findChildViewById(rootView, id);
      if (bulkorderSave == null) {
        break missingId;
      }

      id = R.id.bulkorder_zhidi;
      TextView bulkorderZhidi = ViewBindings.findChildViewById(rootView, id);
      if (bulkorderZhidi == null) {
        break missingId;
      }

      id = R.id.bulkorder_zhiding;
      TextView bulkorderZhiding = ViewBindings.findChildViewById(rootView, id);
      if (bulkorderZhiding == null) {
        break missingId;
      }

      id = R.id.layer_field_delete_bar;
      ButtonBar layerFieldDeleteBar = ViewBindings.findChildViewById(rootView, id);
      if (layerFieldDeleteBar == null) {
        break missingId;
      }

      id = R.id.ll_bulkorder;
      LinearLayout llBulkorder = ViewBindings.findChildViewById(rootView, id);
      if (llBulkorder == null) {
        break missingId;
      }

      id = R.id.ll_feature_name;
      LinearLayout llFeatureName = ViewBindings.findChildViewById(rootView, id);
      if (llFeatureName == null) {
        break missingId;
      }

      id = R.id.lv_layer_field;
      DragDropListView lvLayerField = ViewBindings.findChildViewById(rootView, id);
      if (lvLayerField == null) {
        break missingId;
      }

      id = R.id.tv_layer_name;
      TextView tvLayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerName == null) {
        break missingId;
      }

      // All nine lookups passed, so every argument is non-null; the cast requires rootView to be a
      // LinearLayout.
      return new ActivityLayerFieldBinding((LinearLayout) rootView, bulkorderCancel, bulkorderSave,
          bulkorderZhidi, bulkorderZhiding, layerFieldDeleteBar, llBulkorder, llFeatureName,
          lvLayerField, tvLayerName);
    }
    // The id variable was left at the failed lookup, so for a missing lv_layer_field the message
    // ends with the resource name of R.id.lv_layer_field, not that of tv_layer_name, which was
    // never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
