/*
 * Binds the take-picture layout under a FrameLayout root: a CameraView, a GestureLayout, image
 * buttons for album, light, close and shutter, an album row and a type label. inflate produces the
 * view tree and delegates to bind. bind searches for each child by id in a fixed order and throws
 * on the first absent one, so a returned instance never holds a null field. The camera screen's
 * binding calls bind on its take_picture_container view, so these lookups stay inside that
 * container.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.camera.view.CameraView;

import com.lorvetec.camera.view.GestureLayout;

public final class BdOcrTakePictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final GestureLayout glGestureLayoutCameraLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView lightButton;

  @NonNull
  public final LinearLayout linearAlbum;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final TextView tvType;

  /**
   * Private; bind is the only caller, and only after all eight lookups have succeeded.
   */
  private BdOcrTakePictureBinding(@NonNull FrameLayout rootView, @NonNull ImageView albumButton,
      @NonNull CameraView cameraView, @NonNull GestureLayout glGestureLayoutCameraLayout,
      @NonNull ImageView ivClose, @NonNull ImageView lightButton, @NonNull LinearLayout linearAlbum,
      @NonNull ImageView takePhotoButton, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.cameraView = cameraView;
    this.glGestureLayoutCameraLayout = glGestureLayoutCameraLayout;
    this.ivClose = ivClose;
    this.lightButton = lightButton;
    this.linearAlbum = linearAlbum;
    this.takePhotoButton = takePhotoButton;
    this.tvType = tvType;
  }

  /**
   * Returns the FrameLayout root typed as such, narrowing the ViewBinding return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters; attaching happens in
    // the next step when asked.
    View root = inflater.inflate(R.layout.bd_ocr_take_picture, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrTakePictureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The order fixes which id is reported; with album_button present but camera_view and
      // tv_type both missing, the search stops at camera_view.
      id = R.id.album_button;
      ImageView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera_view;
      // A view under camera_view that is not a CameraView throws ClassCastException at this
      // assignment instead of taking the missing-id path.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.gl_gesture_layout_camera_layout;
      // GestureLayout is only located here; the same type rule applies, and the binding attaches
      // no gesture handling of its own.
      GestureLayout glGestureLayoutCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (glGestureLayoutCameraLayout == null) {
        break missingId;
      }

      // iv_close and tv_type also appear in the confirm-result layout; since the search starts
      // from this root, each binding receives its own view for these ids.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.light_button;
      ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.linear_album;
      LinearLayout linearAlbum = ViewBindings.findChildViewById(rootView, id);
      if (linearAlbum == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new BdOcrTakePictureBinding((FrameLayout) rootView, albumButton, cameraView,
          glGestureLayoutCameraLayout, ivClose, lightButton, linearAlbum, takePhotoButton, tvType);
    }
    // id still holds the step that broke out, so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
