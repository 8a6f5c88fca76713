/*
 * Wraps the child-table list-data layout, whose root is a single FrameLayout with no child
 * lookups. bind does not search by id: the root itself is stored twice, as rootView and as
 * flLayoutChildTableActivity, so getRoot() and that field always return the same object.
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

public final class ActivityChildTableListDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLayoutChildTableActivity;

  private ActivityChildTableListDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLayoutChildTableActivity) {
    this.rootView = rootView;
    this.flLayoutChildTableActivity = flLayoutChildTableActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildTableListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildTableListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_child_table_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildTableListDataBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is rejected here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if bind is given a root that is not a FrameLayout.
    FrameLayout flLayoutChildTableActivity = (FrameLayout) rootView;

    return new ActivityChildTableListDataBinding((FrameLayout) rootView,
        flLayoutChildTableActivity);
  }
}
