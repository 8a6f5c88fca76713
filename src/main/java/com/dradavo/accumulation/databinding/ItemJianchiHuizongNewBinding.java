/*
 * Gives typed access to the item_jianchi_huizong_new layout, a LinearLayout root with five
 * TextViews that callers fill in directly. Both inflate overloads inflate the layout and hand its
 * root to bind, and bind also accepts a view inflated elsewhere. Only bind creates instances, and
 * only after it has found every child, so the final fields keep each instance tied to one complete
 * view tree.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class ItemJianchiHuizongNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChildJingjie;

  @NonNull
  public final TextView tvChildSaveZhuShu;

  @NonNull
  public final TextView tvChildTotalZhuShu;

  @NonNull
  public final TextView tvChildXuji;

  @NonNull
  public final TextView tvChildZhuShu;

  /**
   * Private, so instances come only from bind, which passes in views it has already found to be
   * non-null.
   */
  private ItemJianchiHuizongNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChildJingjie, @NonNull TextView tvChildSaveZhuShu,
      @NonNull TextView tvChildTotalZhuShu, @NonNull TextView tvChildXuji,
      @NonNull TextView tvChildZhuShu) {
    this.rootView = rootView;
    this.tvChildJingjie = tvChildJingjie;
    this.tvChildSaveZhuShu = tvChildSaveZhuShu;
    this.tvChildTotalZhuShu = tvChildTotalZhuShu;
    this.tvChildXuji = tvChildXuji;
    this.tvChildZhuShu = tvChildZhuShu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJianchiHuizongNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJianchiHuizongNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand below, so root is always the layout's own root. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_jianchi_huizong_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJianchiHuizongNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before the lookup. If a lookup fails, the break leaves id
    // naming that first missing view, and the later views are not searched.
    missingId: {
      id = R.id.tv_child_jingjie;
      TextView tvChildJingjie = ViewBindings.findChildViewById(rootView, id);
      if (tvChildJingjie == null) {
        break missingId;
      }

      id = R.id.tv_child_save_zhuShu;
      TextView tvChildSaveZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvChildSaveZhuShu == null) {
        break missingId;
      }

      id = R.id.tv_child_total_zhuShu;
      TextView tvChildTotalZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvChildTotalZhuShu == null) {
        break missingId;
      }

      id = R.id.tv_child_xuji;
      TextView tvChildXuji = ViewBindings.findChildViewById(rootView, id);
      if (tvChildXuji == null) {
        break missingId;
      }

      id = R.id.tv_child_zhuShu;
      TextView tvChildZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvChildZhuShu == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, and another type throws ClassCastException.
      return new ItemJianchiHuizongNewBinding((LinearLayout) rootView, tvChildJingjie,
          tvChildSaveZhuShu, tvChildTotalZhuShu, tvChildXuji, tvChildZhuShu);
    }
    // Example: if tv_child_xuji is absent, id still holds R.id.tv_child_xuji, and the message ends
    // with its full resource name, in the form package:id/tv_child_xuji.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
