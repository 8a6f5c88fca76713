/*
 * Binds the local tile screen: a RecyclerView of tiles and a coordinate system label under a
 * LinearLayout root, created through inflate or bind like the other bindings.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentLocaltileBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView localTileList;

  public final TextView tvCoordinateSystem;

  private FragmentLocaltileBinding(LinearLayout rootView, RecyclerView localTileList,
      TextView tvCoordinateSystem) {
    this.rootView = rootView;
    this.localTileList = localTileList;
    this.tvCoordinateSystem = tvCoordinateSystem;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLocaltileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocaltileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_localtile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks local_tile_list, then tv_coordinateSystem. A missing list stops the search at once, so
   * the label is never looked up and the error names the list.
   */
  public static FragmentLocaltileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.local_tile_list;
      RecyclerView localTileList = ViewBindings.findChildViewById(rootView, id);
      if (localTileList == null) {
        break missingId;
      }

      // The id keeps its mixed-case form tv_coordinateSystem, and the R field must match the id as
      // the layout declares it.
      id = R.id.tv_coordinateSystem;
      TextView tvCoordinateSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateSystem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new FragmentLocaltileBinding((LinearLayout) rootView, localTileList,
          tvCoordinateSystem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
