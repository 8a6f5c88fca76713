/*
 * Gives typed access to the item_jianchi_huizong_parent_head_new layout. It is a LinearLayout root
 * holding the nested childTitle LinearLayout, the imgRight ImageView and eight TextViews. The
 * inflate overloads inflate the layout and pass its root to bind, which can also take a view
 * inflated elsewhere. bind finds all ten children before it builds anything, so no instance ever
 * exists with a child missing. The final fields then keep each instance tied to that one view
 * tree.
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

public final class ItemJianchiHuizongParentHeadNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childTitle;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvCutZhuShu;

  @NonNull
  public final TextView tvLiuZhuShu;

  @NonNull
  public final TextView tvShuhong;

  @NonNull
  public final TextView tvTitleShuzhong;

  @NonNull
  public final TextView tvTitleZhushu;

  @NonNull
  public final TextView tvTotalZhuShu;

  @NonNull
  public final TextView tvXiongjing;

  @NonNull
  public final TextView tvXuji;

  private ItemJianchiHuizongParentHeadNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childTitle, @NonNull ImageView imgRight, @NonNull TextView tvCutZhuShu,
      @NonNull TextView tvLiuZhuShu, @NonNull TextView tvShuhong,
      @NonNull TextView tvTitleShuzhong, @NonNull TextView tvTitleZhushu,
      @NonNull TextView tvTotalZhuShu, @NonNull TextView tvXiongjing, @NonNull TextView tvXuji) {
    this.rootView = rootView;
    this.childTitle = childTitle;
    this.imgRight = imgRight;
    this.tvCutZhuShu = tvCutZhuShu;
    this.tvLiuZhuShu = tvLiuZhuShu;
    this.tvShuhong = tvShuhong;
    this.tvTitleShuzhong = tvTitleShuzhong;
    this.tvTitleZhushu = tvTitleZhushu;
    this.tvTotalZhuShu = tvTotalZhuShu;
    this.tvXiongjing = tvXiongjing;
    this.tvXuji = tvXuji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJianchiHuizongParentHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJianchiHuizongParentHeadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment off gives correct layout params but returns the
    // layout's root rather than the parent. Attaching then happens only through the addView below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_jianchi_huizong_parent_head_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJianchiHuizongParentHeadNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order, from childTitle to tv_xuji, and id is set before each one.
    // When several views are absent, the exception therefore names the earliest of them.
    missingId: {
      id = R.id.childTitle;
      // The found view is assigned to a LinearLayout variable. If the view with this ID is some
      // other type, the assignment throws ClassCastException rather than breaking to the
      // missing-ID path.
      LinearLayout childTitle = ViewBindings.findChildViewById(rootView, id);
      if (childTitle == null) {
        break missingId;
      }

      // This is typed as ImageView, unlike the other children, so the same type rule applies to
      // img_right.
      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.tv_cut_zhuShu;
      TextView tvCutZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvCutZhuShu == null) {
        break missingId;
      }

      id = R.id.tv_liu_zhuShu;
      TextView tvLiuZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvLiuZhuShu == null) {
        break missingId;
      }

      id = R.id.tv_shuhong;
      TextView tvShuhong = ViewBindings.findChildViewById(rootView, id);
      if (tvShuhong == null) {
        break missingId;
      }

      id = R.id.tv_title_shuzhong;
      TextView tvTitleShuzhong = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShuzhong == null) {
        break missingId;
      }

      id = R.id.tv_title_zhushu;
      TextView tvTitleZhushu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleZhushu == null) {
        break missingId;
      }

      id = R.id.tv_total_zhuShu;
      TextView tvTotalZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalZhuShu == null) {
        break missingId;
      }

      id = R.id.tv_xiongjing;
      TextView tvXiongjing = ViewBindings.findChildViewById(rootView, id);
      if (tvXiongjing == null) {
        break missingId;
      }

      id = R.id.tv_xuji;
      TextView tvXuji = ViewBindings.findChildViewById(rootView, id);
      if (tvXuji == null) {
        break missingId;
      }

      // The root must be a LinearLayout. That cast is reached only after every child has been
      // found.
      return new ItemJianchiHuizongParentHeadNewBinding((LinearLayout) rootView, childTitle,
          imgRight, tvCutZhuShu, tvLiuZhuShu, tvShuhong, tvTitleShuzhong, tvTitleZhushu,
          tvTotalZhuShu, tvXiongjing, tvXuji);
    }
    // Example: a layout lacking both img_right and tv_xuji stops at img_right, so
    // getResourceName(R.id.img_right) supplies the reported name and tv_xuji is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
