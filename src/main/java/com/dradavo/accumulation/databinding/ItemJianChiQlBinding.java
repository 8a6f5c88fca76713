/*
 * Binds the item_jian_chi_ql layout to five typed child views under a RelativeLayout root. inflate
 * creates the view tree and passes the root to bind. bind looks up each child by ID, throws at the
 * first that is absent, and otherwise hands all of them to the private constructor.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class ItemJianChiQlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivJianChi;

  @NonNull
  public final RelativeLayout rlItemContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvZhushuDesc;

  @NonNull
  public final View viewSplit1;

  /**
   * Private because bind is the only caller, so each argument has already been found and is
   * non-null.
   */
  private ItemJianChiQlBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivJianChi,
      @NonNull RelativeLayout rlItemContent, @NonNull TextView tvName,
      @NonNull TextView tvZhushuDesc, @NonNull View viewSplit1) {
    this.rootView = rootView;
    this.ivJianChi = ivJianChi;
    this.rlItemContent = rlItemContent;
    this.tvName = tvName;
    this.tvZhushuDesc = tvZhushuDesc;
    this.viewSplit1 = viewSplit1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJianChiQlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation but is joined only through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemJianChiQlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jian_chi_ql, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJianChiQlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // id is set before each lookup, so after a break it names the missing child and the lookups
    // after it are skipped.
    missingId: {
      id = R.id.iv_jian_chi;
      AppCompatImageView ivJianChi = ViewBindings.findChildViewById(rootView, id);
      if (ivJianChi == null) {
        break missingId;
      }

      id = R.id.rl_item_content;
      RelativeLayout rlItemContent = ViewBindings.findChildViewById(rootView, id);
      if (rlItemContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_zhushu_desc;
      TextView tvZhushuDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvZhushuDesc == null) {
        break missingId;
      }

      // This lookup accepts any View class, since viewSplit1 is declared as View. The earlier
      // lookups fail with ClassCastException on a view of the wrong class.
      id = R.id.view_split_1;
      View viewSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit1 == null) {
        break missingId;
      }

      // All five lookups succeeded. The root is cast to RelativeLayout, which fails if the layout
      // root is another type.
      return new ItemJianChiQlBinding((RelativeLayout) rootView, ivJianChi, rlItemContent, tvName,
          tvZhushuDesc, viewSplit1);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
