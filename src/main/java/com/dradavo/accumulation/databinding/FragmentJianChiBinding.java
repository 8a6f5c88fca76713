/*
 * Wraps the fragment_jian_chi layout with a ConstraintLayout root and exposes two
 * AppCompatTextViews, an inner ConstraintLayout, three LinearLayouts and a RecyclerView. Both
 * inflate overloads end in bind, which resolves the seven children by ID in a fixed order. The
 * binding is constructed only when all seven are present; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentJianChiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnSure;

  @NonNull
  public final AppCompatTextView btnSureTree;

  /**
   * Found by ID beneath the root, so it is a different view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llItemAddJianChi;

  @NonNull
  public final LinearLayout llItemAddTreeHeight;

  @NonNull
  public final RecyclerView rcvData;

  /**
   * Private; bind is the only caller and passes only views it has checked to be non-null.
   */
  private FragmentJianChiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnSure, @NonNull AppCompatTextView btnSureTree,
      @NonNull ConstraintLayout clContainer, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llItemAddJianChi, @NonNull LinearLayout llItemAddTreeHeight,
      @NonNull RecyclerView rcvData) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.btnSureTree = btnSureTree;
    this.clContainer = clContainer;
    this.llEmpty = llEmpty;
    this.llItemAddJianChi = llItemAddJianChi;
    this.llItemAddTreeHeight = llItemAddTreeHeight;
    this.rcvData = rcvData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJianChiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root has no parent-derived layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJianChiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.fragment_jian_chi, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJianChiBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // Each break leaves the block and skips the return; id keeps the value set just before the
    // failed lookup.
    missingId: {
      id = R.id.btn_sure;
      AppCompatTextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.btn_sure_tree;
      AppCompatTextView btnSureTree = ViewBindings.findChildViewById(rootView, id);
      if (btnSureTree == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_item_add_jian_chi;
      LinearLayout llItemAddJianChi = ViewBindings.findChildViewById(rootView, id);
      if (llItemAddJianChi == null) {
        break missingId;
      }

      id = R.id.ll_item_add_tree_height;
      LinearLayout llItemAddTreeHeight = ViewBindings.findChildViewById(rootView, id);
      if (llItemAddTreeHeight == null) {
        break missingId;
      }

      id = R.id.rcv_data;
      RecyclerView rcvData = ViewBindings.findChildViewById(rootView, id);
      if (rcvData == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException here, and only after all
      // seven lookups have succeeded.
      return new FragmentJianChiBinding((ConstraintLayout) rootView, btnSure, btnSureTree,
          clContainer, llEmpty, llItemAddJianChi, llItemAddTreeHeight, rcvData);
    }
    // Example: with btn_sure and btn_sure_tree found but cl_container absent, id is
    // R.id.cl_container and the message ends in id/cl_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
