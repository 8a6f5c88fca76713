/*
 * Binds the local layer list layout: a search field with its search button, close and sort icons,
 * and an MzListView for the entries. Either inflate overload ends in bind, which fails fast with
 * the resource name of the first absent child, so an instance always holds five non-null views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.list.MzListView;

public final class FragmentLocalLayerLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText etSearch;

  public final ImageView ivClose;

  public final ImageView ivSort;

  /**
   * Typed as MzListView, the type bind requests for the recycler_view id, not as a RecyclerView. A
   * view of another class under that id fails with a cast error at lookup.
   */
  public final MzListView recyclerView;

  public final TextView tvSearchBt;

  private FragmentLocalLayerLayoutBinding(LinearLayout rootView, EditText etSearch, ImageView ivClose,
      ImageView ivSort, MzListView recyclerView, TextView tvSearchBt) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivSort = ivSort;
    this.recyclerView = recyclerView;
    this.tvSearchBt = tvSearchBt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLocalLayerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocalLayerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_layer_layout, parent, false);
    // parent must be non-null whenever attachToParent is true; the one-argument inflate never sets
    // the flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same fixed-order lookup as the other bindings: et_search, iv_close, iv_sort, recycler_view,
   * then tv_search_bt, stopping at the first one that is absent.
   */
  public static FragmentLocalLayerLayoutBinding bind(View rootView) {
    int id;
    missingId: {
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

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MzListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_search_bt;
      TextView tvSearchBt = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBt == null) {
        break missingId;
      }

      return new FragmentLocalLayerLayoutBinding((LinearLayout) rootView, etSearch, ivClose, ivSort,
          recyclerView, tvSearchBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
