/*
 * Binds a layout made of a single TextView and no children. bind performs no lookups: it checks
 * the root for null, casts it and stores it twice, once as the root and once as text1.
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

public final class AdapterMytopactionbarSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; the layout has no other view to expose.
   */
  @NonNull
  public final TextView text1;

  private AdapterMytopactionbarSpinnerBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMytopactionbarSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMytopactionbarSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; attaching, when requested, happens on the next line
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_mytopactionbar_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMytopactionbarSpinnerBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this null check is the only guard, so a null root fails with a
    // NullPointerException whose message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException.
    TextView text1 = (TextView) rootView;

    return new AdapterMytopactionbarSpinnerBinding((TextView) rootView, text1);
  }
}
