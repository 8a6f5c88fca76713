/*
 * Binds the select-tools layout, whose only bound view is its root LinearLayout. inflate inflates
 * it detached, optionally adds it to the parent, and calls bind. bind does no child lookup: it
 * casts the root and exposes that same object both through getRoot and as llSelectToolsBar.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class FragmentSelectToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectToolsBar;

  private FragmentSelectToolsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectToolsBar) {
    this.rootView = rootView;
    this.llSelectToolsBar = llSelectToolsBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectToolsBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case, and it is reported with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llSelectToolsBar is the root itself, so both fields refer to one view object. A root that is
    // not a LinearLayout throws ClassCastException here.
    LinearLayout llSelectToolsBar = (LinearLayout) rootView;

    return new FragmentSelectToolsBinding((LinearLayout) rootView, llSelectToolsBar);
  }
}
