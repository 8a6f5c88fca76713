/*
 * Binds the dialog_rule_name_select layout's search field, tree-name list, buttons and dividers to
 * typed final fields, and instances are created only through bind. The inflate overloads inflate
 * the layout and delegate to bind. bind looks up each id under the root and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class DialogRuleNameSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind assigns rootView here rather than looking up an id.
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

  /**
   * Only the RecyclerView reference is held. No adapter or layout manager is set here, so the
   * caller must supply them before any items show.
   */
  @NonNull
  public final RecyclerView rcvTreeName;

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
   * Private; stores each argument unchecked, since bind has already rejected nulls. The argument
   * order must match the call in bind.
   */
  private DialogRuleNameSelectBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogRuleNameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so root is always the layout's
    // own root, which bind requires to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_rule_name_select, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleNameSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs first, before id is assigned. A wrong root type throws
      // ClassCastException here rather than the missing-view error, so no id is needed.
      ConstraintLayout clTreeNameContainer = (ConstraintLayout) rootView;

      // Every break comes after an id assignment, which keeps id definitely assigned for the throw
      // below.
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

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      id = R.id.rcv_tree_name;
      RecyclerView rcvTreeName = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcvTreeName == null) {
        break missingId;
      }

      id = R.id.title_split_line;
      View titleSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSplitLine == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = R.id.v_divider_one;
      View vDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (vDividerOne == null) {
        break missingId;
      }

      return new DialogRuleNameSelectBinding((ConstraintLayout) rootView, clTreeNameContainer,
          etSearch, ivClose, ivSearch, linearSearch, rcvTreeName, titleSplitLine, tvClear,
          tvConfirm, tvTitleText, vDividerOne);
    }
    // id still holds the lookup that returned null; for example, if only tv_confirm is absent, it
    // holds R.id.tv_confirm, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
