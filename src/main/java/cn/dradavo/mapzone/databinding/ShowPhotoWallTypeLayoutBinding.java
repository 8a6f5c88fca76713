/*
 * Binds show_photo_wall_type_layout: a LinearLayout root with an ImageView button and a Spinner.
 * inflate creates the tree and passes its root to bind, which also takes a root inflated
 * elsewhere. The root is reused as editlayerDetailLayout and the two children are looked up by id,
 * with a NullPointerException naming the first one missing. A constructed binding therefore always
 * holds three non-null views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ShowPhotoWallTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editlayerDetailLayout;

  @NonNull
  public final ImageView imLayerTypeSelectLayerButton;

  @NonNull
  public final Spinner spShowPhotoWallType;

  private ShowPhotoWallTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editlayerDetailLayout,
      @NonNull ImageView imLayerTypeSelectLayerButton, @NonNull Spinner spShowPhotoWallType) {
    this.rootView = rootView;
    this.editlayerDetailLayout = editlayerDetailLayout;
    this.imLayerTypeSelectLayerButton = imLayerTypeSelectLayerButton;
    this.spShowPhotoWallType = spShowPhotoWallType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPhotoWallTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPhotoWallTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching applies its layout params and returns the layout root;
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.show_photo_wall_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPhotoWallTypeLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      // editlayerDetailLayout is the root cast directly, so it needs no lookup or null check; id
      // is first assigned afterwards, before the only possible breaks.
      LinearLayout editlayerDetailLayout = (LinearLayout) rootView;

      // Checked before the spinner, so with both missing the button's id is the one reported.
      id = R.id.im_layer_type_select_layer_button;
      ImageView imLayerTypeSelectLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (imLayerTypeSelectLayerButton == null) {
        break missingId;
      }

      id = R.id.sp_show_photo_wall_type;
      Spinner spShowPhotoWallType = ViewBindings.findChildViewById(rootView, id);
      if (spShowPhotoWallType == null) {
        break missingId;
      }

      // Both children exist here; the root is passed twice, as rootView and as
      // editlayerDetailLayout.
      return new ShowPhotoWallTypeLayoutBinding((LinearLayout) rootView, editlayerDetailLayout,
          imLayerTypeSelectLayerButton, spShowPhotoWallType);
    }
    // Reached only when the button or spinner lookup failed; getResourceName gives the readable
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
