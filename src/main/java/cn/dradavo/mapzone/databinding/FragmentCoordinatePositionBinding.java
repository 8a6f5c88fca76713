/*
 * Holds the root of fragment_coordinate_position, a LinearLayout with no child views bound by id.
 * inflate builds the tree and passes it to bind, which only checks it for null and casts it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentCoordinatePositionBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FragmentCoordinatePositionBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCoordinatePositionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCoordinatePositionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coordinate_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCoordinatePositionBinding bind(View rootView) {
    // With no ids to look up, a null root is the only failure bind reports, as a
    // NullPointerException carrying the text rootView. A root that is not a LinearLayout fails the
    // cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCoordinatePositionBinding((LinearLayout) rootView);
  }
}
