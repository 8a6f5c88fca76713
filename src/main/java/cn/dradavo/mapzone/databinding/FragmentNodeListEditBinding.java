/*
 * Binds the fragment_node_list_edit layout, whose root LinearLayout is itself the view exposed as
 * llSelectToolsBar. bind looks up no children: it rejects a null view and casts it. As a result,
 * getRoot() and llSelectToolsBar always return the same object.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNodeListEditBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both.
   */
  public final LinearLayout llSelectToolsBar;

  private FragmentNodeListEditBinding(LinearLayout rootView,
      LinearLayout llSelectToolsBar) {
    this.rootView = rootView;
    this.llSelectToolsBar = llSelectToolsBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNodeListEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNodeListEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_node_list_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNodeListEditBinding bind(View rootView) {
    // The only check bind makes, since there are no children to resolve. A null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is used for this field rather than a looked-up child, so no ID check can
    // fail. A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout llSelectToolsBar = (LinearLayout) rootView;

    return new FragmentNodeListEditBinding((LinearLayout) rootView, llSelectToolsBar);
  }
}
