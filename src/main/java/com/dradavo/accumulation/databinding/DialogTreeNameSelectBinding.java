/*
 * Wraps the dialog_tree_name_select layout, whose root is a ConstraintLayout, and exposes a search
 * EditText, two ImageViews, a LinearLayout, a RecyclerView, two plain Views and three TextViews.
 * inflate builds the view tree and passes it to bind, which checks nine children in order and
 * creates the binding only when all of them are present. clTreeNameContainer is never looked up:
 * it is the root itself, so it and getRoot always refer to the same view.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTreeNameSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is set from the root cast in bind, not from a child search.
   */
  @NonNull
  public final ConstraintLayout clTreeNameContainer;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout linearSearch;

  @NonNull
  public final RecyclerView rcvTreeName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleSplitLine;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitleText;

  @NonNull
  public final View vDividerOne;

  /**
   * Receives the root twice, once as rootView and once as clTreeNameContainer; it only stores the
   * references.
   */
  private DialogTreeNameSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTreeNameContainer, @NonNull EditText etSearch,
      @NonNull ImageView ivClose, @NonNull ImageView ivSearch, @NonNull LinearLayout linearSearch,
      @NonNull RecyclerView rcvTreeName, @NonNull View titleSplitLine, @NonNull TextView tvClear,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitleText, @NonNull View vDividerOne) {
    this.rootView = rootView;
    this.clTreeNameContainer = clTreeNameContainer;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.linearSearch = linearSearch;
    this.rcvTreeName = rcvTreeName;
    this.titleSplitLine = titleSplitLine;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvTitleText = tvTitleText;
    this.vDividerOne = vDividerOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTreeNameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTreeNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and then attached by hand below, so bind receives the same root whether
    // or not a parent is involved.
    View root = inflater.inflate(R.layout.dialog_tree_name_select, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTreeNameSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout clTreeNameContainer = (ConstraintLayout) rootView;

      // From here on, each lookup overwrites id before searching, which keeps id in step with the
      // view a break reports.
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

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.rcv_tree_name;
      RecyclerView rcvTreeName = ViewBindings.findChildViewById(rootView, id);
      if (rcvTreeName == null) {
        break missingId;
      }

      id = R.id.title_split_line;
      View titleSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSplitLine == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = R.id.v_divider_one;
      View vDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (vDividerOne == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so both root arguments are the same
      // instance.
      return new DialogTreeNameSelectBinding((ConstraintLayout) rootView, clTreeNameContainer,
          etSearch, ivClose, ivSearch, linearSearch, rcvTreeName, titleSplitLine, tvClear,
          tvConfirm, tvTitleText, vDividerOne);
    }
    // Example: if every view through tv_clear exists but tv_confirm does not, id still equals
    // R.id.tv_confirm and the message ends in id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
