/*
 * Binds the fragment_create_tools view tree, with a LinearLayout root, to final fields for a close
 * button, a layer bar, a horizontal tool strip and layer icons and text. inflate creates the tree
 * and hands it to bind. bind checks ten child ids in field order and throws a NullPointerException
 * naming the first one that is absent. The eleventh field, linearAll, is taken from the root
 * itself, so no lookup for it can fail.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCreateToolsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView btnClose;

  public final LinearLayout btnEditLayer;

  public final FrameLayout flEditTopBar;

  public final HorizontalScrollView hsSelectToolsBar;

  public final AppCompatImageView imLayeMore;

  public final AppCompatImageView imLayerType;

  public final ImageView ivArrow;

  /**
   * The same object as rootView, not a separate child; bind assigns the cast root to it.
   */
  public final LinearLayout linearAll;

  public final LinearLayout llSelectToolsBar;

  public final LinearLayout llSelectToolsBar2;

  public final AppCompatTextView tvLayerName;

  private FragmentCreateToolsBinding(LinearLayout rootView, ImageView btnClose,
      LinearLayout btnEditLayer, FrameLayout flEditTopBar,
      HorizontalScrollView hsSelectToolsBar, AppCompatImageView imLayeMore,
      AppCompatImageView imLayerType, ImageView ivArrow,
      LinearLayout linearAll, LinearLayout llSelectToolsBar,
      LinearLayout llSelectToolsBar2, AppCompatTextView tvLayerName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEditLayer = btnEditLayer;
    this.flEditTopBar = flEditTopBar;
    this.hsSelectToolsBar = hsSelectToolsBar;
    this.imLayeMore = imLayeMore;
    this.imLayerType = imLayerType;
    this.ivArrow = ivArrow;
    this.linearAll = linearAll;
    this.llSelectToolsBar = llSelectToolsBar;
    this.llSelectToolsBar2 = llSelectToolsBar2;
    this.tvLayerName = tvLayerName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentCreateToolsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCreateToolsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that only the addView below attaches the view, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCreateToolsBinding bind(View rootView) {
    int id;
    // Checks run from btn_close to tv_layer_name in the order written, and each sets id first. For
    // example, if hs_select_tools_bar and tv_layer_name are both missing, the break happens at
    // hs_select_tools_bar and the message names only that one.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_edit_layer;
      LinearLayout btnEditLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEditLayer == null) {
        break missingId;
      }

      id = R.id.fl_edit_top_bar;
      FrameLayout flEditTopBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flEditTopBar == null) {
        break missingId;
      }

      id = R.id.hs_select_tools_bar;
      HorizontalScrollView hsSelectToolsBar = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsSelectToolsBar == null) {
        break missingId;
      }

      id = R.id.im_laye_more;
      AppCompatImageView imLayeMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imLayeMore == null) {
        break missingId;
      }

      id = R.id.im_layer_type;
      AppCompatImageView imLayerType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imLayerType == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root view itself is the linear_all layout.
      LinearLayout linearAll = (LinearLayout) rootView;

      // linearAll comes from the root rather than from a lookup, so it cannot be missing and sets
      // no id; the required checks continue with ll_select_tools_bar.
      id = R.id.ll_select_tools_bar;
      LinearLayout llSelectToolsBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectToolsBar == null) {
        break missingId;
      }

      id = R.id.ll_select_tools_bar2;
      LinearLayout llSelectToolsBar2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectToolsBar2 == null) {
        break missingId;
      }

      id = R.id.tv_layer_name;
      AppCompatTextView tvLayerName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLayerName == null) {
        break missingId;
      }

      // The root argument and linearAll are the same LinearLayout, so getRoot and the linearAll
      // field return one instance.
      return new FragmentCreateToolsBinding((LinearLayout) rootView, btnClose, btnEditLayer,
          flEditTopBar, hsSelectToolsBar, imLayeMore, imLayerType, ivArrow, linearAll,
          llSelectToolsBar, llSelectToolsBar2, tvLayerName);
    }
    // id holds the id of the first required view whose lookup returned null, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
