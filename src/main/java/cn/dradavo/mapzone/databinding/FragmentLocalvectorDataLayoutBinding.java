/*
 * Wraps the fragment_localvector_data_layout view tree in one object whose public final fields
 * hold its eighteen required child views, so callers can reach each widget without further
 * lookups. Instances come only from inflate or bind. inflate builds the tree from the layout
 * resource and hands its root to bind. bind resolves every child by ID, in a fixed order, before
 * it calls the private constructor. If any ID yields null, no binding is created, and a
 * NullPointerException names the missing resource.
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

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLocalvectorDataLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed view to ConstraintLayout, so a layout whose
   * root is another type fails with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final CheckBox cbSelect;

  public final EditText etSearch;

  public final ImageView ivClose;

  public final ImageView ivPaixu;

  public final ImageView ivShaixuan;

  public final ImageView ivShowselect;

  public final ImageView ivTucengguanli;

  public final LinearLayout linearSelectAll;

  public final LinearLayout llBottom;

  public final LinearLayout llExpand;

  public final LinearLayout llTopview;

  public final MzListView recyclerView;

  public final TextView tvFinish;

  public final TextView tvLocaldataNum;

  public final TextView tvSearch;

  public final TextView tvSelectAll;

  public final TextView tvShowselect;

  /**
   * Kept as a plain View because bind stores this lookup result without a cast, so a view of any
   * class with this ID is accepted.
   */
  public final View viewSplit;

  /**
   * Private, so instances come only from bind after every child has been checked as non-null. The
   * arguments are stored as given, in the order bind found them.
   */
  private FragmentLocalvectorDataLayoutBinding(ConstraintLayout rootView,
      CheckBox cbSelect, EditText etSearch, ImageView ivClose,
      ImageView ivPaixu, ImageView ivShaixuan, ImageView ivShowselect,
      ImageView ivTucengguanli, LinearLayout linearSelectAll,
      LinearLayout llBottom, LinearLayout llExpand,
      LinearLayout llTopview, MzListView recyclerView, TextView tvFinish,
      TextView tvLocaldataNum, TextView tvSearch, TextView tvSelectAll,
      TextView tvShowselect, View viewSplit) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivPaixu = ivPaixu;
    this.ivShaixuan = ivShaixuan;
    this.ivShowselect = ivShowselect;
    this.ivTucengguanli = ivTucengguanli;
    this.linearSelectAll = linearSelectAll;
    this.llBottom = llBottom;
    this.llExpand = llExpand;
    this.llTopview = llTopview;
    this.recyclerView = recyclerView;
    this.tvFinish = tvFinish;
    this.tvLocaldataNum = tvLocaldataNum;
    this.tvSearch = tvSearch;
    this.tvSelectAll = tvSelectAll;
    this.tvShowselect = tvShowselect;
    this.viewSplit = viewSplit;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container, and the caller must add getRoot() to a parent itself.
   */
  public static FragmentLocalvectorDataLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  public static FragmentLocalvectorDataLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate would otherwise return
    // parent instead of the layout's own root, and bind needs that root. parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_localvector_data_layout, parent, false);
    // Attaching by hand after inflating keeps the returned view the layout root while still
    // placing it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each ViewBindings.findChildViewById result in field order, and the first null stops the search. Example: if
   * cb_select and et_search resolve but iv_close does not, id holds R.id.iv_close when the block
   * is left, the message names that resource, and the later fifteen IDs are never tried.
   */
  public static FragmentLocalvectorDataLayoutBinding bind(View rootView) {
    // Holds the ID of the first child view that is missing.
    int id;
    // The labeled block lets every null check jump straight to the error code below with one
    // break, which skips the return. That return runs only when all eighteen lookups succeed.
    missingId: {
      // id is reassigned before each lookup, so at a break it still holds the ID that failed.
      id = R.id.cb_select;
      CheckBox cbSelect = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_paixu;
      ImageView ivPaixu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaixu == null) {
        break missingId;
      }

      id = R.id.iv_shaixuan;
      ImageView ivShaixuan = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShaixuan == null) {
        break missingId;
      }

      id = R.id.iv_showselect;
      ImageView ivShowselect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShowselect == null) {
        break missingId;
      }

      id = R.id.iv_tucengguanli;
      ImageView ivTucengguanli = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTucengguanli == null) {
        break missingId;
      }

      id = R.id.linear_select_all;
      LinearLayout linearSelectAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.ll_topview;
      LinearLayout llTopview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTopview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MzListView recyclerView = (MzListView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_localdata_num;
      TextView tvLocaldataNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLocaldataNum == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_showselect;
      TextView tvShowselect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowselect == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has passed, so a missing child is reported
      // before any type mismatch of the root.
      return new FragmentLocalvectorDataLayoutBinding((ConstraintLayout) rootView, cbSelect,
          etSearch, ivClose, ivPaixu, ivShaixuan, ivShowselect, ivTucengguanli, linearSelectAll,
          llBottom, llExpand, llTopview, recyclerView, tvFinish, tvLocaldataNum, tvSearch,
          tvSelectAll, tvShowselect, viewSplit);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name, so the
    // message shows which layout entry is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
