/*
 * Binds the download_data_mission_fragment layout, a LinearLayout root around one RecyclerView.
 * inflate optionally attaches the root and then calls bind. bind resolves the RecyclerView by ID
 * and either builds the binding or throws, naming the ID it could not find. The caller gets a
 * non-null missionRecyclerview or no binding at all.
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

public final class DownloadDataMissionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView missionRecyclerview;

  private DownloadDataMissionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView missionRecyclerview) {
    this.rootView = rootView;
    this.missionRecyclerview = missionRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDataMissionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDataMissionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout root. The later addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.download_data_mission_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDataMissionFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being searched so the failure path can name it.
    int id;
    // Breaking out of this block skips the return and leads straight to the throw.
    missingId: {
      id = R.id.mission_recyclerview;
      RecyclerView missionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (missionRecyclerview == null) {
        break missingId;
      }

      // Constructed only after the RecyclerView lookup returned non-null; the cast requires a
      // LinearLayout root.
      return new DownloadDataMissionFragmentBinding((LinearLayout) rootView, missionRecyclerview);
    }
    // Uses the resource name so the message identifies mission_recyclerview rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
