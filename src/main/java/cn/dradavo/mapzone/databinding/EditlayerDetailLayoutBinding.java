/*
 * Binds the editlayer_detail_layout LinearLayout together with its layer-type ImageView and
 * layer-name TextView. The root itself doubles as the editlayerDetailLayout field, so that field
 * and getRoot return the same object. inflate creates the tree and defers to bind, which casts the
 * root first and then looks up the two children by ID.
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

public final class EditlayerDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editlayerDetailLayout;

  @NonNull
  public final ImageView imLayerTypeSelectLayerButton;

  @NonNull
  public final TextView tvLayerNameSelectLayerButton;

  private EditlayerDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editlayerDetailLayout,
      @NonNull ImageView imLayerTypeSelectLayerButton,
      @NonNull TextView tvLayerNameSelectLayerButton) {
    this.rootView = rootView;
    this.editlayerDetailLayout = editlayerDetailLayout;
    this.imLayerTypeSelectLayerButton = imLayerTypeSelectLayerButton;
    this.tvLayerNameSelectLayerButton = tvLayerNameSelectLayerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditlayerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditlayerDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editlayer_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditlayerDetailLayoutBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when both child IDs would be missing.
    LinearLayout editlayerDetailLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // id is assigned before each search so the shared error path below can name whichever child
      // was not found first.
      id = R.id.im_layer_type_select_layer_button;
      ImageView imLayerTypeSelectLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (imLayerTypeSelectLayerButton == null) {
        break missingId;
      }

      id = R.id.tv_layer_name_select_layer_button;
      TextView tvLayerNameSelectLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerNameSelectLayerButton == null) {
        break missingId;
      }

      return new EditlayerDetailLayoutBinding((LinearLayout) rootView, editlayerDetailLayout,
          imLayerTypeSelectLayerButton, tvLayerNameSelectLayerButton);
    }
    // Reached only when a lookup breaks out; the message combines the fixed prefix with the
    // resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
