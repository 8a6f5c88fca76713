/*
 * Wraps the common form layout, a lone FrameLayout that is both root and content container.
 * inflate creates it and passes it to bind, which performs no id lookup and so cannot report a
 * missing view. The only failures are a null root and a root of another type.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class ActivityCommonFormLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView, so views added to it become direct children of the root.
   */
  @NonNull
  public final FrameLayout flContentViewBaseActivity;

  private ActivityCommonFormLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContentViewBaseActivity) {
    this.rootView = rootView;
    this.flContentViewBaseActivity = flContentViewBaseActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build this FrameLayout's layout params. The FrameLayout is
    // attached only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonFormLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flContentViewBaseActivity = (FrameLayout) rootView;

    return new ActivityCommonFormLayoutBinding((FrameLayout) rootView, flContentViewBaseActivity);
  }
}
