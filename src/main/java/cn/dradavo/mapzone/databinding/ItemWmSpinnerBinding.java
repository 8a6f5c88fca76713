/*
 * Holds item_wm_spinner, whose root is a single TextView with no children to find. inflate builds
 * it, attaches it on request, and wraps it through bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class ItemWmSpinnerBinding implements ViewBinding {
  private final TextView rootView;

  private ItemWmSpinnerBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null is rejected explicitly. Any non-null view that is not a TextView fails with a
   * ClassCastException when cast.
   */
  public static ItemWmSpinnerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemWmSpinnerBinding((TextView) rootView);
  }

  public static ItemWmSpinnerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemWmSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached. The manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_wm_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
