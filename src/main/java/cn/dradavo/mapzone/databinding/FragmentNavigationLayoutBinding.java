/*
 * Holds the ten required child views of the fragment_navigation_layout tree under a LinearLayout
 * root. inflate builds the tree and passes its root to bind. bind resolves the children in field
 * order and records the ID of each attempt. At the first null it leaves a labeled block, so a
 * single error path can name the missing resource. The private constructor runs only when all ten
 * resolve, and ivQidian and ivZhongdian are declared and cast as TextView.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNavigationLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView ivQidian;

  public final TextView ivZhongdian;

  /**
   * The only ImageButton here. bind casts its lookup result to that type, so a view of another
   * class with this ID fails with ClassCastException.
   */
  public final ImageButton navigationClosepop;

  public final LinearLayout navigationEndContainer;

  public final TextView navigationEndpoint;

  public final TextView navigationStartpoint;

  public final LinearLayout startBaiduNav;

  public final LinearLayout startGaodeNav;

  public final LinearLayout startNav;

  public final LinearLayout stopNav;

  /**
   * Reachable only from bind, which has already confirmed that every argument is non-null.
   */
  private FragmentNavigationLayoutBinding(LinearLayout rootView,
      TextView ivQidian, TextView ivZhongdian,
      ImageButton navigationClosepop, LinearLayout navigationEndContainer,
      TextView navigationEndpoint, TextView navigationStartpoint,
      LinearLayout startBaiduNav, LinearLayout startGaodeNav,
      LinearLayout startNav, LinearLayout stopNav) {
    this.rootView = rootView;
    this.ivQidian = ivQidian;
    this.ivZhongdian = ivZhongdian;
    this.navigationClosepop = navigationClosepop;
    this.navigationEndContainer = navigationEndContainer;
    this.navigationEndpoint = navigationEndpoint;
    this.navigationStartpoint = navigationStartpoint;
    this.startBaiduNav = startBaiduNav;
    this.startGaodeNav = startGaodeNav;
    this.startNav = startNav;
    this.stopNav = stopNav;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNavigationLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNavigationLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than parent. The manual addView below then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example of the error path: if the first four lookups succeed but navigation_endpoint gives
   * null, id equals R.id.navigation_endpoint at the break. The exception message then ends with
   * that entry's full resource name, and the remaining five IDs are never looked up.
   */
  public static FragmentNavigationLayoutBinding bind(View rootView) {
    // Holds the ID of the first child view that is missing.
    int id;
    // Each break leaves this block and skips its return, so the code after the block runs only for
    // a missing child.
    missingId: {
      id = R.id.iv_qidian;
      TextView ivQidian = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivQidian == null) {
        break missingId;
      }

      id = R.id.iv_zhongdian;
      TextView ivZhongdian = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivZhongdian == null) {
        break missingId;
      }

      id = R.id.navigation_closepop;
      ImageButton navigationClosepop = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (navigationClosepop == null) {
        break missingId;
      }

      id = R.id.navigation_end_container;
      LinearLayout navigationEndContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationEndContainer == null) {
        break missingId;
      }

      id = R.id.navigation_endpoint;
      TextView navigationEndpoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationEndpoint == null) {
        break missingId;
      }

      id = R.id.navigation_startpoint;
      TextView navigationStartpoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationStartpoint == null) {
        break missingId;
      }

      id = R.id.start_baidu_nav;
      LinearLayout startBaiduNav = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startBaiduNav == null) {
        break missingId;
      }

      id = R.id.start_gaode_nav;
      LinearLayout startGaodeNav = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startGaodeNav == null) {
        break missingId;
      }

      id = R.id.start_nav;
      LinearLayout startNav = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startNav == null) {
        break missingId;
      }

      id = R.id.stop_nav;
      LinearLayout stopNav = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stopNav == null) {
        break missingId;
      }

      // All ten children are non-null here, and the root is cast last.
      return new FragmentNavigationLayoutBinding((LinearLayout) rootView, ivQidian, ivZhongdian,
          navigationClosepop, navigationEndContainer, navigationEndpoint, navigationStartpoint,
          startBaiduNav, startGaodeNav, startNav, stopNav);
    }
    // getResourceName maps the ID left in id to its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
