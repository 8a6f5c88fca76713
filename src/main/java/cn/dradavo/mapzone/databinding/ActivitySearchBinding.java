/*
 * Gives typed access to the activity_search layout: a RecyclerView, a ClearEditText input and an
 * AppCompatTextView, under a ConstraintLayout root. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated view to bind. Every path ends in bind,
 * which requires all three children and throws a NullPointerException for the first one that is
 * absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ClearEditText;

public final class ActivitySearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView clLocationList;

  public final ClearEditText tvSearch;

  public final AppCompatTextView tvStartSearch;

  private ActivitySearchBinding(ConstraintLayout rootView,
      RecyclerView clLocationList, ClearEditText tvSearch,
      AppCompatTextView tvStartSearch) {
    this.rootView = rootView;
    this.clLocationList = clLocationList;
    this.tvSearch = tvSearch;
    this.tvStartSearch = tvStartSearch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout
    // attributes from the XML are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the earliest one,
      // cl_location_list first, is reported.
      id = R.id.cl_location_list;
      RecyclerView clLocationList = ViewBindings.findChildViewById(rootView, id);
      if (clLocationList == null) {
        break missingId;
      }

      id = R.id.tv_search;
      ClearEditText tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_start_search;
      AppCompatTextView tvStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSearch == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, clLocationList, tvSearch,
          tvStartSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
