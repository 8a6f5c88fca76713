/*
 * Holds typed references to six TextViews inside the item_jianchi_huizong_head_new layout, whose
 * root is a LinearLayout. inflate builds the view tree and passes the root to bind. bind finds
 * each TextView by ID in a fixed order, throws naming the first that is absent, and otherwise
 * passes them all to the private constructor. The fields are final, so one binding always refers
 * to the same views.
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

public final class ItemJianchiHuizongHeadNewBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot. bind casts it to LinearLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChildCaiZhuShu;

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
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private ItemJianchiHuizongHeadNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChildCaiZhuShu, @NonNull TextView tvChildJingjie,
      @NonNull TextView tvChildSaveZhuShu, @NonNull TextView tvChildTotalZhuShu,
      @NonNull TextView tvChildXuji, @NonNull TextView tvChildZhuShu) {
    this.rootView = rootView;
    this.tvChildCaiZhuShu = tvChildCaiZhuShu;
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
  public static ItemJianchiHuizongHeadNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives LayoutInflater the context for layout params, while attaching is done by addView,
   * so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemJianchiHuizongHeadNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jianchi_huizong_head_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJianchiHuizongHeadNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    // After a break, id holds the ID of the absent view. Example: if tv_child_xuji is missing, the
    // first four lookups succeed, the fifth breaks out, and tv_child_zhuShu is never searched.
    missingId: {
      // Every field here is a TextView, so a view with this ID but of another class fails the
      // implied cast rather than breaking out.
      id = R.id.tv_child_cai_zhuShu;
      TextView tvChildCaiZhuShu = ViewBindings.findChildViewById(rootView, id);
      if (tvChildCaiZhuShu == null) {
        break missingId;
      }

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

      return new ItemJianchiHuizongHeadNewBinding((LinearLayout) rootView, tvChildCaiZhuShu,
          tvChildJingjie, tvChildSaveZhuShu, tvChildTotalZhuShu, tvChildXuji, tvChildZhuShu);
    }
    // The missing ID is converted to its resource name for the message; no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
