/*
 * Gives typed access to the setting_activity_view layout: a LinearLayout root and the FrameLayout
 * with id setting_fragment_portrait. The inflate overloads create the hierarchy and delegate to
 * bind; bind can also wrap a root inflated elsewhere. It throws with the resource name when the
 * frame is missing, so a constructed binding always holds both views.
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

public final class SettingActivityViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout settingFragmentPortrait;

  private SettingActivityViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout settingFragmentPortrait) {
    this.rootView = rootView;
    this.settingFragmentPortrait = settingFragmentPortrait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here, so bind receives the layout
    // root; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityViewBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      id = R.id.setting_fragment_portrait;
      FrameLayout settingFragmentPortrait = ViewBindings.findChildViewById(rootView, id);
      if (settingFragmentPortrait == null) {
        break missingId;
      }

      // Reached only once the frame is found; the root must be a LinearLayout or the cast throws.
      return new SettingActivityViewBinding((LinearLayout) rootView, settingFragmentPortrait);
    }
    // The exception is raised outside the labelled block, so it runs only after a break, with the
    // message built from the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
