/*
 * Binds the fragment_query_menu layout, whose binding exposes only its LinearLayout root and no
 * child views. inflate creates the tree and calls bind, which just checks the root for null and
 * casts it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentQueryMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentQueryMenuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_query_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueryMenuBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this explicit check is the only thing that
    // stops a null root from producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a LinearLayout.
    return new FragmentQueryMenuBinding((LinearLayout) rootView);
  }
}
