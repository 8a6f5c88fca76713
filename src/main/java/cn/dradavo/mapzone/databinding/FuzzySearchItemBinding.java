/*
 * Binds the fuzzy_search_item layout, which has no required child views: the root LinearLayout
 * itself is exposed as fuzzySearchLl. bind therefore does no ID lookup and never reports a missing
 * view.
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

public final class FuzzySearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so getRoot() and this field return one LinearLayout.
   */
  @NonNull
  public final LinearLayout fuzzySearchLl;

  private FuzzySearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fuzzySearchLl) {
    this.rootView = rootView;
    this.fuzzySearchLl = fuzzySearchLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuzzySearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuzzySearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fuzzy_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuzzySearchItemBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass both casts, since casting null succeeds, and
    // be stored in both fields. Here it throws a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout fuzzySearchLl = (LinearLayout) rootView;

    return new FuzzySearchItemBinding((LinearLayout) rootView, fuzzySearchLl);
  }
}
