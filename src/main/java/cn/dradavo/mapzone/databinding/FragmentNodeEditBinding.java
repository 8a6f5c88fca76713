/*
 * Binds the fragment_node_edit layout: a FrameLayout root and one ExpandableListView,
 * lvListNodeList, found under R.id.lv_list_node_list. inflate builds the tree and calls bind. bind
 * throws a NullPointerException with the resource name if the list is absent, so a returned
 * binding always has a non-null lvListNodeList.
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

public final class FragmentNodeEditBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ExpandableListView lvListNodeList;

  private FragmentNodeEditBinding(FrameLayout rootView,
      ExpandableListView lvListNodeList) {
    this.rootView = rootView;
    this.lvListNodeList = lvListNodeList;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNodeEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNodeEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so the returned view is the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.fragment_node_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNodeEditBinding bind(View rootView) {
    // The ID is kept in a local so the error message can name it.
    int id = R.id.lv_list_node_list;
    ExpandableListView lvListNodeList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
    if (lvListNodeList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a FrameLayout throws ClassCastException at this cast, which runs only
    // after the child check passes.
    return new FragmentNodeEditBinding((FrameLayout) rootView, lvListNodeList);
  }
}
