/*
 * Binds the local layer data screen, whose root is a ConstraintLayout, and exposes sixteen child
 * views. These are a search field and button, a select-all checkbox with its row and label, a
 * show-selected icon and text, a count label, top, bottom and expand rows, a finish label, a split
 * view and an MzListView. inflate produces the root and passes it to bind, which requires every
 * one of the sixteen ids to resolve before the private constructor stores them, so no field is
 * ever null on a built instance. Unlike the sibling bindings, the root here is typed
 * ConstraintLayout, and getRoot returns it as that type.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

public final class FragmentLocallayerDataLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view object that was passed to
   * bind.
   */
  private final ConstraintLayout rootView;

  public final CheckBox cbSelect;

  public final EditText etSearch;

  public final ImageView ivClose;

  public final ImageView ivShowselect;

  public final ImageView ivTucengguanli;

  public final LinearLayout linearSelectAll;

  public final LinearLayout llBottom;

  public final LinearLayout llExpand;

  public final LinearLayout llTopview;

  public final MzListView recyclerView;

  public final TextView tvFinish;

  public final TextView tvLocallayerNum;

  public final TextView tvSearchBt;

  public final TextView tvSelectAll;

  public final TextView tvShowselect;

  public final View viewSplit;

  /**
   * Stores the views exactly as bind found them. Argument order must match the order bind passes
   * them, since several parameters share a type and a swap would still compile.
   */
  private FragmentLocallayerDataLayoutBinding(ConstraintLayout rootView, CheckBox cbSelect,
      EditText etSearch, ImageView ivClose, ImageView ivShowselect, ImageView ivTucengguanli,
      LinearLayout linearSelectAll, LinearLayout llBottom, LinearLayout llExpand,
      LinearLayout llTopview, MzListView recyclerView, TextView tvFinish, TextView tvLocallayerNum,
      TextView tvSearchBt, TextView tvSelectAll, TextView tvShowselect, View viewSplit) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivShowselect = ivShowselect;
    this.ivTucengguanli = ivTucengguanli;
    this.linearSelectAll = linearSelectAll;
    this.llBottom = llBottom;
    this.llExpand = llExpand;
    this.llTopview = llTopview;
    this.recyclerView = recyclerView;
    this.tvFinish = tvFinish;
    this.tvLocallayerNum = tvLocallayerNum;
    this.tvSearchBt = tvSearchBt;
    this.tvSelectAll = tvSelectAll;
    this.tvShowselect = tvShowselect;
    this.viewSplit = viewSplit;
  }

  /**
   * Returns ConstraintLayout instead of View, matching the cast bind applies to the root.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentLocallayerDataLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_locallayer_data_layout without attaching, then adds the root to parent only
   * when asked. A true flag with a null parent fails at addView.
   */
  public static FragmentLocallayerDataLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_locallayer_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sixteen lookups run top to bottom. For example, if cb_select is found but et_search is not,
   * the break leaves id at et_search and none of the remaining fourteen ids are searched.
   */
  public static FragmentLocallayerDataLayoutBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed check jump straight to the error path, with id naming
    // the view that was missing.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_showselect;
      ImageView ivShowselect = ViewBindings.findChildViewById(rootView, id);
      if (ivShowselect == null) {
        break missingId;
      }

      id = R.id.iv_tucengguanli;
      ImageView ivTucengguanli = ViewBindings.findChildViewById(rootView, id);
      if (ivTucengguanli == null) {
        break missingId;
      }

      id = R.id.linear_select_all;
      LinearLayout linearSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (linearSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.ll_topview;
      LinearLayout llTopview = ViewBindings.findChildViewById(rootView, id);
      if (llTopview == null) {
        break missingId;
      }

      // Requested as MzListView under recycler_view, the same id name the local layer list binding
      // uses. Each binding searches only within its own root, so the shared id does not clash.
      id = R.id.recycler_view;
      MzListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_locallayer_num;
      TextView tvLocallayerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLocallayerNum == null) {
        break missingId;
      }

      id = R.id.tv_search_bt;
      TextView tvSearchBt = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBt == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_showselect;
      TextView tvShowselect = ViewBindings.findChildViewById(rootView, id);
      if (tvShowselect == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentLocallayerDataLayoutBinding((ConstraintLayout) rootView, cbSelect, etSearch,
          ivClose, ivShowselect, ivTucengguanli, linearSelectAll, llBottom, llExpand, llTopview,
          recyclerView, tvFinish, tvLocallayerNum, tvSearchBt, tvSelectAll, tvShowselect, viewSplit);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // identifies the view by name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
