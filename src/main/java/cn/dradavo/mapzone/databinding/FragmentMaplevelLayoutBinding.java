/*
 * Binds the fragment_maplevel_layout layout, exposing its ListView as lvMaplevelList and its
 * LinearLayout root through getRoot. inflate creates the tree without letting the inflater attach
 * it, adds it to parent if asked, and passes the root to bind. bind fails with a
 * NullPointerException naming lv_maplevel_list if that child cannot be resolved.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMaplevelLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView lvMaplevelList;

  private FragmentMaplevelLayoutBinding(LinearLayout rootView,
      ListView lvMaplevelList) {
    this.rootView = rootView;
    this.lvMaplevelList = lvMaplevelList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentMaplevelLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMaplevelLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attaching happens below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_maplevel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMaplevelLayoutBinding bind(View rootView) {
    // The ID is held in a local so the error message can name the resource rather than a number.
    int id = R.id.lv_maplevel_list;
    ListView lvMaplevelList = (ListView) ViewBindings.findChildViewById(rootView, id);
    if (lvMaplevelList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the child is found, and a root that is not a LinearLayout throws
    // ClassCastException.
    return new FragmentMaplevelLayoutBinding((LinearLayout) rootView, lvMaplevelList);
  }
}
