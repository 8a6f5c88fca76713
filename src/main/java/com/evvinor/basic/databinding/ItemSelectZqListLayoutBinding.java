/*
 * Wraps the item_select_zq_list_layout row as typed fields: a LinearLayout root holding an
 * ImageView and a TextView. Both inflate overloads end in bind, which looks up each child by id
 * and stops at the first one that is absent, so a returned binding always holds non-null views.
 */
package com.evvinor.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvinor.basic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSelectZqListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemSelectState;

  @NonNull
  public final TextView tvTitleNameSelectZqLayout;

  private ItemSelectZqListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemSelectState, @NonNull TextView tvTitleNameSelectZqLayout) {
    this.rootView = rootView;
    this.ivItemSelectState = ivItemSelectState;
    this.tvTitleNameSelectZqLayout = tvTitleNameSelectZqLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectZqListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectZqListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_select_zq_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectZqListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so on break it names the absent view. With the image present
    // and the title missing, it ends as R.id.tv_title_name_select_zq_layout.
    missingId: {
      id = R.id.iv_item_select_state;
      ImageView ivItemSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelectState == null) {
        break missingId;
      }

      id = R.id.tv_title_name_select_zq_layout;
      TextView tvTitleNameSelectZqLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNameSelectZqLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemSelectZqListLayoutBinding((LinearLayout) rootView, ivItemSelectState,
          tvTitleNameSelectZqLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
