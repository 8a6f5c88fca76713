/*
 * Wraps the fragment_map_position layout, which exposes no child views, so the binding holds only
 * its LinearLayout root. bind does no ID lookups: it rejects a null view and casts anything else.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMapPositionBinding implements ViewBinding {
  private final LinearLayout rootView;

  private FragmentMapPositionBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMapPositionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMapPositionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_map_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMapPositionBinding bind(View rootView) {
    // With no children to look up, this is the only validation, so a null root fails here with the
    // message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new FragmentMapPositionBinding((LinearLayout) rootView);
  }
}
