/*
 * Wraps the color_picker_dialog resource in a typed holder of seven child views under a
 * FrameLayout root. inflate builds the tree and passes it to bind, which resolves each id in order
 * and only then calls the private constructor, so a returned binding always has every field set.
 * The fields are final, and the class keeps no other state.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ColorPickerView;

public final class ColorPickerDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView colorPickerCursor;

  @NonNull
  public final ImageView colorPickerTarget;

  @NonNull
  public final RelativeLayout colorPickerViewContainer;

  @NonNull
  public final ImageView colorPickerViewHue;

  /**
   * Typed as the app's ColorPickerView, so the view with this id must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ColorPickerView colorPickerViewSatBri;

  /**
   * This field and the next are plain View, so bind accepts any view class for their ids and
   * checks only that they are present.
   */
  @NonNull
  public final View colorPickerWarnaBaru;

  @NonNull
  public final View colorPickerWarnaLama;

  private ColorPickerDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView colorPickerCursor, @NonNull ImageView colorPickerTarget,
      @NonNull RelativeLayout colorPickerViewContainer, @NonNull ImageView colorPickerViewHue,
      @NonNull ColorPickerView colorPickerViewSatBri, @NonNull View colorPickerWarnaBaru,
      @NonNull View colorPickerWarnaLama) {
    this.rootView = rootView;
    this.colorPickerCursor = colorPickerCursor;
    this.colorPickerTarget = colorPickerTarget;
    this.colorPickerViewContainer = colorPickerViewContainer;
    this.colorPickerViewHue = colorPickerViewHue;
    this.colorPickerViewSatBri = colorPickerViewSatBri;
    this.colorPickerWarnaBaru = colorPickerWarnaBaru;
    this.colorPickerWarnaLama = colorPickerWarnaLama;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is decided by attachToParent below,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.color_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    // break jumps past the return to the error code, with id still set to the id whose lookup
    // failed.
    missingId: {
      id = R.id.color_picker_cursor;
      ImageView colorPickerCursor = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerCursor == null) {
        break missingId;
      }

      id = R.id.color_picker_target;
      ImageView colorPickerTarget = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerTarget == null) {
        break missingId;
      }

      id = R.id.color_picker_viewContainer;
      RelativeLayout colorPickerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerViewContainer == null) {
        break missingId;
      }

      id = R.id.color_picker_viewHue;
      ImageView colorPickerViewHue = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerViewHue == null) {
        break missingId;
      }

      id = R.id.color_picker_viewSatBri;
      ColorPickerView colorPickerViewSatBri = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerViewSatBri == null) {
        break missingId;
      }

      id = R.id.color_picker_warnaBaru;
      View colorPickerWarnaBaru = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerWarnaBaru == null) {
        break missingId;
      }

      id = R.id.color_picker_warnaLama;
      View colorPickerWarnaLama = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerWarnaLama == null) {
        break missingId;
      }

      // All seven views are non-null here; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new ColorPickerDialogBinding((FrameLayout) rootView, colorPickerCursor,
          colorPickerTarget, colorPickerViewContainer, colorPickerViewHue, colorPickerViewSatBri,
          colorPickerWarnaBaru, colorPickerWarnaLama);
    }
    // Example: if color_picker_viewHue is missing, the first three lookups succeed, the fourth
    // breaks out, and the message ends with id/color_picker_viewHue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
