/*
 * Gives typed access to the item_setting_shuzhong layout. It is a LinearLayout root holding the
 * ivDelete ImageView, the nested shuzhongLl LinearLayout and two TextViews, tvName and
 * tvSpeciesDesc. The inflate overloads inflate the layout and delegate to bind, which also works
 * on a view inflated elsewhere. bind searches for the four children in field order and builds the
 * object only when all are found. From then on the final fields stay tied to that view tree.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class ItemSettingShuzhongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout shuzhongLl;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSpeciesDesc;

  /**
   * Private, so every instance comes from bind with all four views already confirmed non-null.
   */
  private ItemSettingShuzhongBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull LinearLayout shuzhongLl, @NonNull TextView tvName,
      @NonNull TextView tvSpeciesDesc) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.shuzhongLl = shuzhongLl;
    this.tvName = tvName;
    this.tvSpeciesDesc = tvSpeciesDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingShuzhongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingShuzhongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the returned root is the layout's own root. The
    // addView below throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_setting_shuzhong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingShuzhongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go iv_delete, shuzhong_ll, tv_name, tv_species_desc, and id is set before each one.
    // When several views are missing, the earliest in that order is reported.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.shuzhong_ll;
      // The found view must be a LinearLayout here, and any other type throws ClassCastException
      // on assignment.
      LinearLayout shuzhongLl = ViewBindings.findChildViewById(rootView, id);
      if (shuzhongLl == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_species_desc;
      TextView tvSpeciesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeciesDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children are found, so a wrong root
      // type fails here.
      return new ItemSettingShuzhongBinding((LinearLayout) rootView, ivDelete, shuzhongLl, tvName,
          tvSpeciesDesc);
    }
    // Example: a layout without tv_species_desc passes the first three lookups and breaks on the
    // last. The message then names tv_species_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
