/*
 * Binds the fragment_model layout, whose root is a ConstraintLayout, to typed fields for its
 * search view, list, over-scroll container and floating action button. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks the four children up by id and either
 * returns a complete instance or throws, naming the first absent id.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.view.MyFloatingActionButton;
import com.dradavo.accumulation.base.view.OverScrollLayout;

@SuppressWarnings("all")
public final class FragmentModelBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a layout whose root has another class fails with
   * ClassCastException instead of reaching the missing-view message.
   */
  private final ConstraintLayout rootView;

  public final SearchView modelSearchView;

  public final RecyclerView rvModelList;

  public final OverScrollLayout scrollModel;

  public final MyFloatingActionButton tvSureAreaModel;

  private FragmentModelBinding(ConstraintLayout rootView, SearchView modelSearchView,
      RecyclerView rvModelList, OverScrollLayout scrollModel,
      MyFloatingActionButton tvSureAreaModel) {
    this.rootView = rootView;
    this.modelSearchView = modelSearchView;
    this.rvModelList = rvModelList;
    this.scrollModel = scrollModel;
    this.tvSureAreaModel = tvSureAreaModel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentModelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentModelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root itself, which bind needs. The
    // optional addView then attaches it, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentModelBinding bind(View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // The checks run in this order and id holds the last one tried. If both rv_model_list and
    // scroll_model are absent, the message names rv_model_list and scroll_model is never looked
    // up.
    missingId: {
      id = R.id.model_search_view;
      SearchView modelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (modelSearchView == null) {
        break missingId;
      }

      id = R.id.rv_model_list;
      RecyclerView rvModelList = ViewBindings.findChildViewById(rootView, id);
      if (rvModelList == null) {
        break missingId;
      }

      id = R.id.scroll_model;
      OverScrollLayout scrollModel = ViewBindings.findChildViewById(rootView, id);
      if (scrollModel == null) {
        break missingId;
      }

      id = R.id.tv_sure_area_model;
      MyFloatingActionButton tvSureAreaModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSureAreaModel == null) {
        break missingId;
      }

      return new FragmentModelBinding((ConstraintLayout) rootView, modelSearchView, rvModelList,
          scrollModel, tvSureAreaModel);
    }
    // getResourceName turns the integer id left by the failed step into its package-qualified
    // entry name, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
