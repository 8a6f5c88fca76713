/*
 * Gives typed access to the auto-fill-field-value layout: a LinearLayout root containing a
 * FrameLayout and two Spinners. Callers obtain an instance only through inflate or bind. bind
 * looks the three children up by id in a fixed order and fails on the first one it cannot find, so
 * a returned binding always has all three fields set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAutoFillFieldValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContentAutoFillFieldValue;

  @NonNull
  public final Spinner spFieldListAutoFillField;

  @NonNull
  public final Spinner spFillTypeAutoFillField;

  /**
   * Only bind calls this, after each lookup has succeeded. The two Spinner parameters share a
   * type, so swapping them at the call would still compile.
   */
  private ActivityAutoFillFieldValueBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContentAutoFillFieldValue,
      @NonNull Spinner spFieldListAutoFillField,
      @NonNull Spinner spFillTypeAutoFillField) {
    this.rootView = rootView;
    this.flContentAutoFillFieldValue = flContentAutoFillFieldValue;
    this.spFieldListAutoFillField = spFieldListAutoFillField;
    this.spFillTypeAutoFillField = spFillTypeAutoFillField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoFillFieldValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoFillFieldValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auto_fill_field_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoFillFieldValueBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.fl_content_auto_fill_field_value;
      // findChildViewById searches only beneath rootView, so the root's own id never matches, and
      // a root that is not a ViewGroup yields null here. Assigning to a FrameLayout variable
      // throws ClassCastException if a view of another type carries this id.
      FrameLayout flContentAutoFillFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (flContentAutoFillFieldValue == null) {
        break missingId;
      }

      id = R.id.sp_field_list_auto_fill_field;
      Spinner spFieldListAutoFillField = ViewBindings.findChildViewById(rootView, id);
      if (spFieldListAutoFillField == null) {
        break missingId;
      }

      id = R.id.sp_fill_type_auto_fill_field;
      Spinner spFillTypeAutoFillField = ViewBindings.findChildViewById(rootView, id);
      if (spFillTypeAutoFillField == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new ActivityAutoFillFieldValueBinding((LinearLayout) rootView,
          flContentAutoFillFieldValue, spFieldListAutoFillField, spFillTypeAutoFillField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
