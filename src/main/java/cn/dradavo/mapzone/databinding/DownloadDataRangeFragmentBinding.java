/*
 * Binds the download_data_range_fragment layout, a LinearLayout root holding one ListView named
 * treeview. Both inflate forms end in bind, which looks the ListView up by ID. It returns the
 * binding when the view is found and otherwise throws an exception naming the absent ID.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadDataRangeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView treeview;

  private DownloadDataRangeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView treeview) {
    this.rootView = rootView;
    this.treeview = treeview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDataRangeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDataRangeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, is passed to bind. Attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.download_data_range_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDataRangeFragmentBinding bind(@NonNull View rootView) {
    // Records the ID under lookup for use in the failure message.
    int id;
    // A missing treeview exits this block and falls through to the throw.
    missingId: {
      id = R.id.treeview;
      ListView treeview = ViewBindings.findChildViewById(rootView, id);
      if (treeview == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new DownloadDataRangeFragmentBinding((LinearLayout) rootView, treeview);
    }
    // Reports the resource name so a layout lacking treeview fails with a clear message instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
