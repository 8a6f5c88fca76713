/*
 * Binds the download_data_scheme_fragment layout, a LinearLayout root around one RecyclerView.
 * inflate optionally attaches the root and then hands it to bind. bind finds the RecyclerView by
 * ID and returns the binding, or throws with that ID's resource name. So schemeRecyclerview is
 * never null on a returned instance.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadDataSchemeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView schemeRecyclerview;

  private DownloadDataSchemeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView schemeRecyclerview) {
    this.rootView = rootView;
    this.schemeRecyclerview = schemeRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDataSchemeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDataSchemeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout parameters without attaching it; addView attaches it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.download_data_scheme_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDataSchemeFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below can still read it after a break.
    int id;
    // The only exit other than the return is a missing scheme_recyclerview.
    missingId: {
      id = R.id.scheme_recyclerview;
      RecyclerView schemeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (schemeRecyclerview == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the root must be a LinearLayout.
      return new DownloadDataSchemeFragmentBinding((LinearLayout) rootView, schemeRecyclerview);
    }
    // Names the missing RecyclerView by resource name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
