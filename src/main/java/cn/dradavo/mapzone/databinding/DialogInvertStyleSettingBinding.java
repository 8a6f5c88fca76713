/*
 * Wraps the inflated dialog_invert_style_setting layout, holding its LinearLayout root and the
 * GridView with id gv_invert_style so callers reach that view without their own lookups. Both
 * inflate overloads inflate the layout and hand the root to bind, which is the only path to the
 * private constructor. bind looks the GridView up once and throws if it is absent, so every
 * instance holds non-null views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogInvertStyleSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvInvertStyle;

  private DialogInvertStyleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvInvertStyle) {
    this.rootView = rootView;
    this.gvInvertStyle = gvInvertStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvertStyleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvertStyleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters and attaching
    // is done by hand below. attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_invert_style_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvertStyleSettingBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.gv_invert_style;
      GridView gvInvertStyle = ViewBindings.findChildViewById(rootView, id);
      if (gvInvertStyle == null) {
        break missingId;
      }

      return new DialogInvertStyleSettingBinding((LinearLayout) rootView, gvInvertStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
