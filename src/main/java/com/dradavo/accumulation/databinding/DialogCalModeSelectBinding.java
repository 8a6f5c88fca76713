/*
 * Binds the views of the dialog_cal_mode_select layout to typed final fields. inflate builds the
 * tree and hands its root to bind. bind looks up fifteen child ids in a fixed order and fails on
 * the first one missing. Otherwise it passes all of them, with the ConstraintLayout root, to the
 * private constructor. The object only holds these references, set once, so it always reflects the
 * single tree it was bound to.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

public final class DialogCalModeSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Declared as AppCompatImageView, so bind's generic lookup is typed to that class. If the layout
   * put another view type at this id, bind would fail with ClassCastException at the assignment,
   * not with the missing-id exception.
   */
  @NonNull
  public final AppCompatImageView btnSelectBzd;

  @NonNull
  public final AppCompatImageView btnSelectQuanLi;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlJcModelBzd;

  @NonNull
  public final RelativeLayout rlJcModelQuanLin;

  @NonNull
  public final RelativeLayout rlLayoutJcMethod;

  @NonNull
  public final TextView tvJcMethodBzd;

  @NonNull
  public final TextView tvJcMethodQuanLin;

  @NonNull
  public final TextView tvJcMethodTitle;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider3;

  @NonNull
  public final View vDividerTwo;

  private DialogCalModeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull AppCompatImageView btnSelectBzd,
      @NonNull AppCompatImageView btnSelectQuanLi, @NonNull Button btnSure,
      @NonNull FrameLayout flClose, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlJcModelBzd, @NonNull RelativeLayout rlJcModelQuanLin,
      @NonNull RelativeLayout rlLayoutJcMethod, @NonNull TextView tvJcMethodBzd,
      @NonNull TextView tvJcMethodQuanLin, @NonNull TextView tvJcMethodTitle,
      @NonNull View vDivider1, @NonNull View vDivider3, @NonNull View vDividerTwo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelectBzd = btnSelectBzd;
    this.btnSelectQuanLi = btnSelectQuanLi;
    this.btnSure = btnSure;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.rlJcModelBzd = rlJcModelBzd;
    this.rlJcModelQuanLin = rlJcModelQuanLin;
    this.rlLayoutJcMethod = rlLayoutJcMethod;
    this.tvJcMethodBzd = tvJcMethodBzd;
    this.tvJcMethodQuanLin = tvJcMethodQuanLin;
    this.tvJcMethodTitle = tvJcMethodTitle;
    this.vDivider1 = vDivider1;
    this.vDivider3 = vDivider3;
    this.vDividerTwo = vDividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is never attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind must search and cast; attaching, if asked, happens separately just below.
    View root = inflater.inflate(R.layout.dialog_cal_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by field name, and id is updated before each one. After any
    // break, id holds the first absent view; if all fifteen are found, the block returns and the
    // throw is never reached.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_select_bzd;
      AppCompatImageView btnSelectBzd = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBzd == null) {
        break missingId;
      }

      id = R.id.btn_select_quan_li;
      AppCompatImageView btnSelectQuanLi = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectQuanLi == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_jc_model_bzd;
      RelativeLayout rlJcModelBzd = ViewBindings.findChildViewById(rootView, id);
      if (rlJcModelBzd == null) {
        break missingId;
      }

      id = R.id.rl_jc_model_quan_lin;
      RelativeLayout rlJcModelQuanLin = ViewBindings.findChildViewById(rootView, id);
      if (rlJcModelQuanLin == null) {
        break missingId;
      }

      id = R.id.rl_layout_jc_method;
      RelativeLayout rlLayoutJcMethod = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutJcMethod == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_bzd;
      TextView tvJcMethodBzd = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodBzd == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_quan_lin;
      TextView tvJcMethodQuanLin = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodQuanLin == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_title;
      TextView tvJcMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodTitle == null) {
        break missingId;
      }

      // The dividers are plain View but are just as required: if any one is absent, the whole bind
      // fails.
      id = R.id.v_divider_1;
      View vDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_3;
      View vDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider3 == null) {
        break missingId;
      }

      id = R.id.v_divider_two;
      View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type ends in
      // ClassCastException even after every lookup succeeded.
      return new DialogCalModeSelectBinding((ConstraintLayout) rootView, btnCancel, btnSelectBzd,
          btnSelectQuanLi, btnSure, flClose, ivClose, rlJcModelBzd, rlJcModelQuanLin,
          rlLayoutJcMethod, tvJcMethodBzd, tvJcMethodQuanLin, tvJcMethodTitle, vDivider1, vDivider3,
          vDividerTwo);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name; only
    // that first missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
