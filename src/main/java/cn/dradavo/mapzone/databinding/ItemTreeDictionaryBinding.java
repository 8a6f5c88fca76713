/*
 * Wraps the views of the item_tree_dictionary layout. inflate builds the layout and passes its
 * root to bind, which finds six required children and stores them, with the LinearLayout root, in
 * final fields. Callers then read the children from those fields instead of looking them up again.
 * If any of the six ids cannot be found, bind throws a NullPointerException that names the first
 * one it could not find, so a missing or renamed id fails on first use.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTreeDictionaryBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, which is declared to return LinearLayout, so
   * callers get the concrete root type without casting.
   */
  private final LinearLayout rootView;

  public final ImageView bussTreeItemIcon;

  public final TextView bussTreeItemValue;

  public final CheckBox cbSelectJb;

  public final FrameLayout flBtnMenuTreeDicItem;

  public final ImageView ivSelected;

  public final TextView tvUsed;

  private ItemTreeDictionaryBinding(LinearLayout rootView, ImageView bussTreeItemIcon,
      TextView bussTreeItemValue, CheckBox cbSelectJb, FrameLayout flBtnMenuTreeDicItem,
      ImageView ivSelected, TextView tvUsed) {
    this.rootView = rootView;
    this.bussTreeItemIcon = bussTreeItemIcon;
    this.bussTreeItemValue = bussTreeItemValue;
    this.cbSelectJb = cbSelectJb;
    this.flBtnMenuTreeDicItem = flBtnMenuTreeDicItem;
    this.ivSelected = ivSelected;
    this.tvUsed = tvUsed;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must contain all six ids and must itself be a LinearLayout. The cast runs only after
   * every lookup succeeds, so a root of the wrong type gives a ClassCastException rather than the
   * missing-id error.
   */
  public static ItemTreeDictionaryBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, if only tv_used is absent, the first five lookups succeed, id is left as
    // R.id.tv_used, and the message names that resource.
    missingId: {
      id = R.id.buss_tree_item_icon;
      ImageView bussTreeItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (bussTreeItemIcon == null) {
        break missingId;
      }

      id = R.id.buss_tree_item_value;
      TextView bussTreeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (bussTreeItemValue == null) {
        break missingId;
      }

      id = R.id.cb_select_jb;
      CheckBox cbSelectJb = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectJb == null) {
        break missingId;
      }

      id = R.id.fl_btn_menu_tree_dic_item;
      FrameLayout flBtnMenuTreeDicItem = ViewBindings.findChildViewById(rootView, id);
      if (flBtnMenuTreeDicItem == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      return new ItemTreeDictionaryBinding((LinearLayout) rootView, bussTreeItemIcon,
          bussTreeItemValue, cbSelectJb, flBtnMenuTreeDicItem, ivSelected, tvUsed);
    }
    // This line is reached only through a break. getResourceName turns the int id into its
    // package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemTreeDictionaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTreeDictionaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build the root's layout
    // params from it. Attaching is done separately below, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_tree_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
