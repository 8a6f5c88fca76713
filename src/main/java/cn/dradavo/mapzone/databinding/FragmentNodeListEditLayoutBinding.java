/*
 * Binds the fragment_node_list_edit_layout layout, exposing an ImageView, btnBackNodeListFragment,
 * and an ExpandableListView, lvListNodeList, under a LinearLayout root. bind resolves the two
 * children in that order inside a labeled block, so the first missing one is the one named in the
 * NullPointerException. The binding is built only when both resolve, and inflate feeds bind the
 * root of a newly inflated tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNodeListEditLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnBackNodeListFragment;

  public final ExpandableListView lvListNodeList;

  private FragmentNodeListEditLayoutBinding(LinearLayout rootView,
      ImageView btnBackNodeListFragment, ExpandableListView lvListNodeList) {
    this.rootView = rootView;
    this.btnBackNodeListFragment = btnBackNodeListFragment;
    this.lvListNodeList = lvListNodeList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNodeListEditLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNodeListEditLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root. addView below attaches it when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_node_list_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btn_back_node_list_fragment resolves but lv_list_node_list does not, id holds
   * R.id.lv_list_node_list at the break, and the message names that entry.
   */
  public static FragmentNodeListEditLayoutBinding bind(View rootView) {
    // Holds the ID of the first child view that is missing.
    int id;
    missingId: {
      // Assigned before the lookup, so a break below leaves id holding this ID.
      id = R.id.btn_back_node_list_fragment;
      ImageView btnBackNodeListFragment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBackNodeListFragment == null) {
        break missingId;
      }

      id = R.id.lv_list_node_list;
      ExpandableListView lvListNodeList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (lvListNodeList == null) {
        break missingId;
      }

      // Both children are non-null at this point. The root cast can still throw ClassCastException
      // if the root is not a LinearLayout.
      return new FragmentNodeListEditLayoutBinding((LinearLayout) rootView, btnBackNodeListFragment,
          lvListNodeList);
    }
    // Reached only through a break. getResourceName turns the failed ID into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
