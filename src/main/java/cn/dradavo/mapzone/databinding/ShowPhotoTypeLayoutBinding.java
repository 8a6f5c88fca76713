/*
 * Binds show_photo_type_layout: a LinearLayout root with an ImageView button and a Spinner.
 * inflate creates the tree and hands its root to bind, which reuses the root as
 * editlayerDetailLayout and looks up the two children by id. bind throws with the name of the
 * first child absent, so all three public fields are non-null on a constructed binding.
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

public final class ShowPhotoTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editlayerDetailLayout;

  @NonNull
  public final ImageView imLayerTypeSelectLayerButton;

  @NonNull
  public final Spinner spShowPhotoType;

  private ShowPhotoTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editlayerDetailLayout,
      @NonNull ImageView imLayerTypeSelectLayerButton, @NonNull Spinner spShowPhotoType) {
    this.rootView = rootView;
    this.editlayerDetailLayout = editlayerDetailLayout;
    this.imLayerTypeSelectLayerButton = imLayerTypeSelectLayerButton;
    this.spShowPhotoType = spShowPhotoType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowPhotoTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowPhotoTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the manual addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.show_photo_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowPhotoTypeLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      // editlayerDetailLayout is the root itself, cast rather than searched; this precedes any
      // assignment to id, which is still sound because every break follows an assignment.
      LinearLayout editlayerDetailLayout = (LinearLayout) rootView;

      // Checked first, so if both children are missing the button's id is the one reported.
      id = R.id.im_layer_type_select_layer_button;
      ImageView imLayerTypeSelectLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (imLayerTypeSelectLayerButton == null) {
        break missingId;
      }

      id = R.id.sp_show_photo_type;
      Spinner spShowPhotoType = ViewBindings.findChildViewById(rootView, id);
      if (spShowPhotoType == null) {
        break missingId;
      }

      // Reached only with both children found; rootView and editlayerDetailLayout are the same
      // object.
      return new ShowPhotoTypeLayoutBinding((LinearLayout) rootView, editlayerDetailLayout,
          imLayerTypeSelectLayerButton, spShowPhotoType);
    }
    // The root cast cannot lead here; only a missing button or spinner does, named by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
