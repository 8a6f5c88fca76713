/*
 * Binds the download_data_activity layout, a LinearLayout root that holds one FrameLayout. Both
 * inflate overloads end in bind, which looks the FrameLayout up by ID and returns the binding or
 * throws. The single lookup keeps the same labeled-block structure as multi-view bindings, so
 * missing views are reported the same way.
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

public final class DownloadDataActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout downloadDataFramelayout;

  private DownloadDataActivityBinding(@NonNull LinearLayout rootView,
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
  public static DownloadDataActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.download_data_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDataActivityBinding bind(@NonNull View rootView) {
    // Set before the lookup so the failure path can name the ID that was being searched for.
    int id;
    // A null lookup jumps past the return to the throw below.
    missingId: {
      id = R.id.download_data_framelayout;
      FrameLayout downloadDataFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadDataFramelayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DownloadDataActivityBinding((LinearLayout) rootView, downloadDataFramelayout);
    }
    // Reports the FrameLayout's resource name when it is absent from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
