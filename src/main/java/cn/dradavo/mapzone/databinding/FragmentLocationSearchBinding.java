/*
 * Binds the fragment_location_search layout, whose one required child is a RecyclerView exposed as
 * clLocationList. inflate builds the tree and hands its root to bind. bind checks that child
 * before creating the binding and throws a NullPointerException naming the resource if the child
 * is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLocationSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView clLocationList;

  private FragmentLocationSearchBinding(ConstraintLayout rootView,
      RecyclerView clLocationList) {
    this.rootView = rootView;
    this.clLocationList = clLocationList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentLocationSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocationSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. Attaching, when asked for, happens on the
    // next line, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLocationSearchBinding bind(View rootView) {
    // With a single child there is no labeled block. The ID is kept in a local only so the error
    // can name it.
    int id = R.id.cl_location_list;
    RecyclerView clLocationList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (clLocationList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only once the child is found. The root must be a ConstraintLayout, or this cast
    // throws ClassCastException.
    return new FragmentLocationSearchBinding((ConstraintLayout) rootView, clLocationList);
  }
}
