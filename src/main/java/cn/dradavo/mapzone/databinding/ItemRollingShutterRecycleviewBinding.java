/*
 * Binds the item_rolling_shutter_recycleview layout to typed final fields: a LinearLayout root
 * with a select icon, a layer name label and an inner layer item row. inflate builds the tree and
 * calls bind. bind finds the three children by ID and constructs the binding only when all are
 * present.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemRollingShutterRecycleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView layerName;

  @NonNull
  public final LinearLayout llLayerItem;

  private ItemRollingShutterRecycleviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelect, @NonNull TextView layerName,
      @NonNull LinearLayout llLayerItem) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.layerName = layerName;
    this.llLayerItem = llLayerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRollingShutterRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRollingShutterRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attachment, if requested, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rolling_shutter_recycleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRollingShutterRecycleviewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    // id is set before each lookup, so on a null result it still names the missing child, for
    // example layer_name when iv_select was found but the label was not.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layer_name;
      TextView layerName = ViewBindings.findChildViewById(rootView, id);
      if (layerName == null) {
        break missingId;
      }

      id = R.id.ll_layer_item;
      LinearLayout llLayerItem = ViewBindings.findChildViewById(rootView, id);
      if (llLayerItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemRollingShutterRecycleviewBinding((LinearLayout) rootView, ivSelect, layerName,
          llLayerItem);
    }
    // Reached only through break; the resource name of id is used in the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
