/*
 * Binds a layout whose root is a single FrameLayout, exposed both through getRoot and as
 * flMainContentProjectManagerActivity. inflate loads the layout and passes the root to bind, which
 * makes no child lookups.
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

public final class ActivityMapPropertyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMainContentProjectManagerActivity;

  private ActivityMapPropertyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMainContentProjectManagerActivity) {
    this.rootView = rootView;
    this.flMainContentProjectManagerActivity = flMainContentProjectManagerActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapPropertyBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, rather than yielding a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The content view is the root itself, so both fields hold the same FrameLayout. A root of
    // another class throws ClassCastException.
    FrameLayout flMainContentProjectManagerActivity = (FrameLayout) rootView;

    return new ActivityMapPropertyBinding((FrameLayout) rootView,
         flMainContentProjectManagerActivity);
  }
}
