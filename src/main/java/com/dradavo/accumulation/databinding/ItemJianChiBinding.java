/*
 * Binds the item_jian_chi layout, whose root is a RelativeLayout, to typed fields for an image,
 * four text views, an inner RelativeLayout and a plain View. inflate creates the views and calls
 * bind. bind looks up seven children by ID in a fixed order, throws naming the first one that is
 * missing, and otherwise builds the binding through the private constructor.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class ItemJianChiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivJianChi;

  /**
   * Found by ID beneath the root, so it is a separate view from rootView even though both are
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlItemContent;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as AppCompatTextView, so the view with ID tv_detail must be that class or a subclass, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvDetail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvZhushuDesc;

  /**
   * Declared as plain View, so any view class carrying that ID is accepted.
   */
  @NonNull
  public final View viewSplit1;

  private ItemJianChiBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivJianChi, @NonNull RelativeLayout rlItemContent,
      @NonNull TextView tvDesc, @NonNull AppCompatTextView tvDetail, @NonNull TextView tvName,
      @NonNull TextView tvZhushuDesc, @NonNull View viewSplit1) {
    this.rootView = rootView;
    this.ivJianChi = ivJianChi;
    this.rlItemContent = rlItemContent;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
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
  public static ItemJianChiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so with attachToParent true the parent must be
   * non-null.
   */
  @NonNull
  public static ItemJianChiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jian_chi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJianChiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // On a failed lookup, control jumps past the return and id still holds that child's ID.
    // Example: if only tv_name is absent, iv_jian_chi through tv_detail are found, then the block
    // is left and tv_name is reported.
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      AppCompatTextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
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

      id = R.id.view_split_1;
      View viewSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit1 == null) {
        break missingId;
      }

      // Only reached when all seven children were found; the root is cast to RelativeLayout here.
      return new ItemJianChiBinding((RelativeLayout) rootView, ivJianChi, rlItemContent, tvDesc,
          tvDetail, tvName, tvZhushuDesc, viewSplit1);
    }
    // The resource name, not the bare integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
