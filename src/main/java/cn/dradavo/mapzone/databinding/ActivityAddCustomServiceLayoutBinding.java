/*
 * Gives typed access to the two required views of activity_add_custom_service_layout, a
 * FrameLayout and a TabLayout under a LinearLayout root, either by inflating the layout or by
 * binding an existing tree. bind checks each view in turn and throws a NullPointerException naming
 * the first one not found, so an instance always holds both.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityAddCustomServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final TabLayout tabhost;

  private ActivityAddCustomServiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull TabLayout tabhost) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCustomServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_custom_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomServiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If fl_fragment is absent the block ends at once and tabhost is never looked up, so the
      // message names fl_fragment even when both are missing.
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.tabhost;
      TabLayout tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      return new ActivityAddCustomServiceLayoutBinding((LinearLayout) rootView, flFragment,
          tabhost);
    }
    // id still holds the last ID set before the break, which is the missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
