/*
 * Gives typed access to the item_jianchi_huizong_parent_new layout. It is a LinearLayout root
 * holding the nested childTitle LinearLayout, the imgRight ImageView and seven TextViews, among
 * them tvHeadTitle and tvZhuShu. Either inflate overload inflates the layout and delegates to
 * bind, and bind also works on a view inflated elsewhere. bind looks up all nine children in a
 * fixed order and constructs the object only when every one is present, so callers can use any
 * field without a null check.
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

public final class ItemJianchiHuizongParentNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childTitle;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvHeadTitle;

  @NonNull
  public final TextView tvLiuZhuShu;

  @NonNull
  public final TextView tvTitleShuzhong;

  @NonNull
  public final TextView tvTitleZhushu;

  @NonNull
  public final TextView tvTotalZhuShu;

  @NonNull
  public final TextView tvXuji;

  @NonNull
  public final TextView tvZhuShu;

  /**
   * Private, so the only way in is bind, which calls this only once all nine views have been
   * found.
   */
  private ItemJianchiHuizongParentNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childTitle, @NonNull ImageView imgRight, @NonNull TextView tvHeadTitle,
      @NonNull TextView tvLiuZhuShu, @NonNull TextView tvTitleShuzhong,
      @NonNull TextView tvTitleZhushu, @NonNull TextView tvTotalZhuShu, @NonNull TextView tvXuji,
      @NonNull TextView tvZhuShu) {
    this.rootView = rootView;
    this.childTitle = childTitle;
    this.imgRight = imgRight;
    this.tvHeadTitle = tvHeadTitle;
    this.tvLiuZhuShu = tvLiuZhuShu;
    this.tvTitleShuzhong = tvTitleShuzhong;
    this.tvTitleZhushu = tvTitleZhushu;
    this.tvTotalZhuShu = tvTotalZhuShu;
    this.tvXuji = tvXuji;
    this.tvZhuShu = tvZhuShu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJianchiHuizongParentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so the root comes back unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJianchiHuizongParentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The root is added to it afterwards only when
    // attachToParent is true, and a null parent in that case makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_jianchi_huizong_parent_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJianchiHuizongParentNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so at any break it names the view that failed. Views
    // after that one in this sequence are never searched.
    missingId: {
      id = R.id.childTitle;
      // If the view with this ID is not a LinearLayout, the assignment throws ClassCastException
      // instead of reporting a missing ID.
      LinearLayout childTitle = ViewBindings.findChildViewById(rootView, id);
      if (childTitle == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      TextView tvHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_liu_zhuShu;
      TextView tvLiuZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvLiuZhuShu == null) {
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

      id = R.id.tv_xuji;
      TextView tvXuji = ViewBindings.findChildViewById(rootView, id);
      if (tvXuji == null) {
        break missingId;
      }

      id = R.id.tv_zhuShu;
      TextView tvZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuShu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last. A root of another type fails here even though every
      // child was found.
      return new ItemJianchiHuizongParentNewBinding((LinearLayout) rootView, childTitle, imgRight,
          tvHeadTitle, tvLiuZhuShu, tvTitleShuzhong, tvTitleZhushu, tvTotalZhuShu, tvXuji,
          tvZhuShu);
    }
    // Example: if only tv_head_title is absent, the first two lookups succeed and the third
    // breaks. id still holds R.id.tv_head_title, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
