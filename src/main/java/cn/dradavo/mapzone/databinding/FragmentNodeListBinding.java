/*
 * Binds the fragment_node_list layout to a FrameLayout root and one required ExpandableListView,
 * lvListNodeList. inflate creates the tree, adds it to parent if asked, and passes the root to
 * bind. bind fails with a NullPointerException naming lv_list_node_list if that child resolves to
 * null, and otherwise builds the binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNodeListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ExpandableListView lvListNodeList;

  private FragmentNodeListBinding(FrameLayout rootView,
      ExpandableListView lvListNodeList) {
    this.rootView = rootView;
    this.lvListNodeList = lvListNodeList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNodeListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNodeListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent gives only layout parameters. Attaching is done by hand below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_node_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNodeListBinding bind(View rootView) {
    int id = R.id.lv_list_node_list;
    ExpandableListView lvListNodeList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
    // A null result stops binding before the constructor runs, so callers never receive a binding
    // with an empty list field.
    if (lvListNodeList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child check, and a root that is not a FrameLayout throws
    // ClassCastException.
    return new FragmentNodeListBinding((FrameLayout) rootView, lvListNodeList);
  }
}
