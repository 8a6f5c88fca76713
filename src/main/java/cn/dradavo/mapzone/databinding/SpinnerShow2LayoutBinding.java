/*
 * Wraps the spinner_show2_layout layout, which consists of a single TextView root and has no other
 * views to find. inflate creates it detached, adds it to parent only on request, and then calls
 * bind, which checks for null and casts.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class SpinnerShow2LayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerShow2LayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerShow2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerShow2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated TextView rather than parent; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_show2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerShow2LayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new SpinnerShow2LayoutBinding((TextView) rootView);
  }
}
