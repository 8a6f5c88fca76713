/*
 * Binds one row of the layer_abbreviation_dialog_item layout: an EditText and two TextViews under
 * a LinearLayout root. inflate produces the row and hands its root to bind. bind looks up the
 * three children in field order and constructs the binding only when all are found. A missing
 * child ends binding with a NullPointerException naming its resource, so a returned binding holds
 * no null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class LayerAbbreviationDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable field; callers read and write its text, and this binding installs no watcher
   * on it.
   */
  @NonNull
  public final EditText layerItemAbbreviation;

  @NonNull
  public final TextView layerItemName;

  @NonNull
  public final TextView tvLayerNameLayerActivity;

  private LayerAbbreviationDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText layerItemAbbreviation, @NonNull TextView layerItemName,
      @NonNull TextView tvLayerNameLayerActivity) {
    this.rootView = rootView;
    this.layerItemAbbreviation = layerItemAbbreviation;
    this.layerItemName = layerItemName;
    this.tvLayerNameLayerActivity = tvLayerNameLayerActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerAbbreviationDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given and attachToParent is false, the root only takes layout parameters from
   * it; the caller or container adds the row later.
   */
  @NonNull
  public static LayerAbbreviationDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_abbreviation_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerAbbreviationDialogItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // If both layer_item_abbreviation and layer_item_name are missing, this first lookup breaks
      // out and only layer_item_abbreviation is named.
      id = R.id.layer_item_abbreviation;
      EditText layerItemAbbreviation = ViewBindings.findChildViewById(rootView, id);
      if (layerItemAbbreviation == null) {
        break missingId;
      }

      id = R.id.layer_item_name;
      TextView layerItemName = ViewBindings.findChildViewById(rootView, id);
      if (layerItemName == null) {
        break missingId;
      }

      id = R.id.tv_layer_name_layer_activity;
      TextView tvLayerNameLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerNameLayerActivity == null) {
        break missingId;
      }

      return new LayerAbbreviationDialogItemBinding((LinearLayout) rootView, layerItemAbbreviation,
          layerItemName, tvLayerNameLayerActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
