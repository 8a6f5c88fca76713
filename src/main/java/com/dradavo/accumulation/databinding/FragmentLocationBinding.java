/*
 * Wraps the fragment_location layout: a ConstraintLayout root holding two ConstraintLayouts, an
 * AppCompatImageView, an appcompat SearchView, a RelativeLayout, a RecyclerView, an
 * OverScrollLayout, four AppCompatTextViews and a MyFloatingActionButton. Inflation always goes
 * through bind, which resolves these twelve children by ID in declaration order and builds the
 * binding only if every one is found. The first missing ID stops the lookups and becomes part of a
 * NullPointerException message, so later IDs are never checked.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.view.MyFloatingActionButton;
import com.dradavo.accumulation.base.view.OverScrollLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyLocation;

  @NonNull
  public final ConstraintLayout clLocationContent;

  @NonNull
  public final AppCompatImageView imgEmptyLocation;

  /**
   * The type is androidx.appcompat.widget.SearchView, so the view under model_search_view must be
   * that class for bind to succeed.
   */
  @NonNull
  public final SearchView modelSearchView;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RecyclerView rvModelList;

  /**
   * OverScrollLayout and MyFloatingActionButton are app view classes; the binding only stores them
   * and calls nothing on them.
   */
  @NonNull
  public final OverScrollLayout scrollModel;

  @NonNull
  public final AppCompatTextView tvCurrentLocation;

  @NonNull
  public final AppCompatTextView tvEmptyLocationWarn1;

  @NonNull
  public final AppCompatTextView tvEmptyLocationWarn2;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final MyFloatingActionButton tvSureAreaModel;

  /**
   * Takes all thirteen references in the same order bind collects them and does no checks of its
   * own.
   */
  private FragmentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyLocation, @NonNull ConstraintLayout clLocationContent,
      @NonNull AppCompatImageView imgEmptyLocation, @NonNull SearchView modelSearchView,
      @NonNull RelativeLayout rlLocation, @NonNull RecyclerView rvModelList,
      @NonNull OverScrollLayout scrollModel, @NonNull AppCompatTextView tvCurrentLocation,
      @NonNull AppCompatTextView tvEmptyLocationWarn1,
      @NonNull AppCompatTextView tvEmptyLocationWarn2, @NonNull AppCompatTextView tvLocation,
      @NonNull MyFloatingActionButton tvSureAreaModel) {
    this.rootView = rootView;
    this.clEmptyLocation = clEmptyLocation;
    this.clLocationContent = clLocationContent;
    this.imgEmptyLocation = imgEmptyLocation;
    this.modelSearchView = modelSearchView;
    this.rlLocation = rlLocation;
    this.rvModelList = rvModelList;
    this.scrollModel = scrollModel;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvEmptyLocationWarn1 = tvEmptyLocationWarn1;
    this.tvEmptyLocationWarn2 = tvEmptyLocationWarn2;
    this.tvLocation = tvLocation;
    this.tvSureAreaModel = tvSureAreaModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less inflate: the root is not attached and gets layout params only when it is later
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a given parent still supplies layout params for the root before the
    // optional manual attach.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // break exits the labeled block and bypasses the return, leaving id at the ID of the lookup
    // that returned null.
    missingId: {
      id = R.id.cl_empty_location;
      ConstraintLayout clEmptyLocation = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyLocation == null) {
        break missingId;
      }

      id = R.id.cl_location_content;
      ConstraintLayout clLocationContent = ViewBindings.findChildViewById(rootView, id);
      if (clLocationContent == null) {
        break missingId;
      }

      id = R.id.img_empty_location;
      AppCompatImageView imgEmptyLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyLocation == null) {
        break missingId;
      }

      id = R.id.model_search_view;
      // The generic lookup casts to the declared type, so a view of another class under this ID
      // throws ClassCastException instead of taking the missing-view path.
      SearchView modelSearchView = ViewBindings.findChildViewById(rootView, id);
      if (modelSearchView == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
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

      id = R.id.tv_current_location;
      AppCompatTextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_empty_location_warn1;
      AppCompatTextView tvEmptyLocationWarn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLocationWarn1 == null) {
        break missingId;
      }

      id = R.id.tv_empty_location_warn2;
      AppCompatTextView tvEmptyLocationWarn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLocationWarn2 == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_sure_area_model;
      // Last of the twelve lookups; reaching the return below means every ID resolved.
      MyFloatingActionButton tvSureAreaModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSureAreaModel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; getRoot returns this same object.
      return new FragmentLocationBinding((ConstraintLayout) rootView, clEmptyLocation,
          clLocationContent, imgEmptyLocation, modelSearchView, rlLocation, rvModelList,
          scrollModel, tvCurrentLocation, tvEmptyLocationWarn1, tvEmptyLocationWarn2, tvLocation,
          tvSureAreaModel);
    }
    // Example: if the layout lacks rv_model_list, the five earlier lookups succeed, id is
    // R.id.rv_model_list, and the message ends in id/rv_model_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
