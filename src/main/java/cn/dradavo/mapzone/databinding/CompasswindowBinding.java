/*
 * Wraps the compasswindow resource in a typed holder of four child views under a LinearLayout
 * root. inflate creates the tree and hands it to bind, which calls the private constructor only
 * when all four ids are found and throws otherwise. Fields are final and set once.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.CompassView;

public final class CompasswindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompassView compassView;

  @NonNull
  public final TextView compasswindowTuichu;

  @NonNull
  public final TextView tvCompassparam;

  @NonNull
  public final TextView tvFangweijiao;

  private CompasswindowBinding(@NonNull LinearLayout rootView, @NonNull CompassView compassView,
      @NonNull TextView compasswindowTuichu, @NonNull TextView tvCompassparam,
      @NonNull TextView tvFangweijiao) {
    this.rootView = rootView;
    this.compassView = compassView;
    this.compasswindowTuichu = compasswindowTuichu;
    this.tvCompassparam = tvCompassparam;
    this.tvFangweijiao = tvFangweijiao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompasswindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompasswindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent is used only for layout params; any attaching
    // happens in the next step.
    View root = inflater.inflate(R.layout.compasswindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompasswindowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; stops at the first one that is missing.
    int id;
    missingId: {
      // The CompassView lookup comes first, so a layout lacking it is reported under this id even
      // if the text views are missing too.
      id = R.id.compassView;
      CompassView compassView = ViewBindings.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.compasswindow_tuichu;
      TextView compasswindowTuichu = ViewBindings.findChildViewById(rootView, id);
      if (compasswindowTuichu == null) {
        break missingId;
      }

      id = R.id.tv_compassparam;
      TextView tvCompassparam = ViewBindings.findChildViewById(rootView, id);
      if (tvCompassparam == null) {
        break missingId;
      }

      id = R.id.tv_fangweijiao;
      TextView tvFangweijiao = ViewBindings.findChildViewById(rootView, id);
      if (tvFangweijiao == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another class makes this cast throw ClassCastException.
      return new CompasswindowBinding((LinearLayout) rootView, compassView, compasswindowTuichu,
          tvCompassparam, tvFangweijiao);
    }
    // id still holds the failed lookup's id, and resolving it gives a readable message, such as
    // one ending in id/tv_compassparam when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
