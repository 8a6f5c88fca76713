/*
 * Binds the fragmet_cloud_platformapp layout, whose root must be a LinearLayout, to a binding that
 * holds one required FrameLayout child. inflate always inflates without attaching, then adds the
 * root to parent itself when asked. bind looks up download_data_framelayout and throws if it is
 * absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmetCloudPlatformappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout downloadDataFramelayout;

  private FragmetCloudPlatformappBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout downloadDataFramelayout) {
    this.rootView = rootView;
    this.downloadDataFramelayout = downloadDataFramelayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmetCloudPlatformappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmetCloudPlatformappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragmet_cloud_platformapp, parent, false);
    // An attachToParent of true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmetCloudPlatformappBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download_data_framelayout; 
      // The cast throws a ClassCastException if the view with this ID is not a FrameLayout.
      FrameLayout downloadDataFramelayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id); 
      if (downloadDataFramelayout == null) {
        break missingId;
      }

      return new FragmetCloudPlatformappBinding((LinearLayout) rootView, downloadDataFramelayout);
    }
    // Reached only when the FrameLayout lookup returned null, so id still holds
    // download_data_framelayout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
