/*
 * Holds the FrameLayout root of item_tree_list_layout, which exposes no child views. inflate
 * builds the layout, adds it to a parent only on request, and wraps it through bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTreeListLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ItemTreeListLayoutBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only null is rejected here. A non-null root that is not a FrameLayout fails with a
   * ClassCastException at the cast below.
   */
  public static ItemTreeListLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTreeListLayoutBinding((FrameLayout) rootView);
  }

  public static ItemTreeListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTreeListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached. It is added to the parent by hand only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tree_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
