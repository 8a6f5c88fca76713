/*
 * Binds the views of the dialog_height_cal_mode_select layout. It follows the same
 * inflate-then-bind path as DialogCalModeSelectBinding, but the layout carries a third option
 * group, the Line views plus an extra divider, for nineteen required ids. bind checks them in a
 * fixed order, stops at the first one not found and reports its resource name. Only when all are
 * present does it build the object around the ConstraintLayout root. Every field is final and set
 * once in the constructor.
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

/**
 * 高度计算方式选择
 */
public final class DialogHeightCalModeSelectBinding implements ViewBinding {
  /**
   * Every public field below was found by searching inside this root, so all of them belong to the
   * tree getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatImageView btnSelectBzd;

  /**
   * btnSelectLine, rlJcModelLine, tvJcMethodLine and vDividerFour are the views this binding has
   * beyond DialogCalModeSelectBinding; the remaining fields use the same ids as that class.
   */
  @NonNull
  public final AppCompatImageView btnSelectLine;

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
  public final RelativeLayout rlJcModelLine;

  @NonNull
  public final RelativeLayout rlJcModelQuanLin;

  @NonNull
  public final RelativeLayout rlLayoutJcMethod;

  @NonNull
  public final TextView tvJcMethodBzd;

  @NonNull
  public final TextView tvJcMethodLine;

  @NonNull
  public final TextView tvJcMethodQuanLin;

  @NonNull
  public final TextView tvJcMethodTitle;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider3;

  @NonNull
  public final View vDividerFour;

  @NonNull
  public final View vDividerTwo;

  /**
   * Parameters follow field order, and bind passes them by position. Reordering them here must be
   * matched in the call below. Otherwise views that share a type, such as the three
   * AppCompatImageView buttons, would silently land in the wrong fields.
   */
  private DialogHeightCalModeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull AppCompatImageView btnSelectBzd,
      @NonNull AppCompatImageView btnSelectLine, @NonNull AppCompatImageView btnSelectQuanLi,
      @NonNull Button btnSure, @NonNull FrameLayout flClose, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlJcModelBzd, @NonNull RelativeLayout rlJcModelLine,
      @NonNull RelativeLayout rlJcModelQuanLin, @NonNull RelativeLayout rlLayoutJcMethod,
      @NonNull TextView tvJcMethodBzd, @NonNull TextView tvJcMethodLine,
      @NonNull TextView tvJcMethodQuanLin, @NonNull TextView tvJcMethodTitle,
      @NonNull View vDivider1, @NonNull View vDivider3, @NonNull View vDividerFour,
      @NonNull View vDividerTwo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelectBzd = btnSelectBzd;
    this.btnSelectLine = btnSelectLine;
    this.btnSelectQuanLi = btnSelectQuanLi;
    this.btnSure = btnSure;
    this.flClose = flClose;
    this.ivClose = ivClose;
    this.rlJcModelBzd = rlJcModelBzd;
    this.rlJcModelLine = rlJcModelLine;
    this.rlJcModelQuanLin = rlJcModelQuanLin;
    this.rlLayoutJcMethod = rlLayoutJcMethod;
    this.tvJcMethodBzd = tvJcMethodBzd;
    this.tvJcMethodLine = tvJcMethodLine;
    this.tvJcMethodQuanLin = tvJcMethodQuanLin;
    this.tvJcMethodTitle = tvJcMethodTitle;
    this.vDivider1 = vDivider1;
    this.vDivider3 = vDivider3;
    this.vDividerFour = vDividerFour;
    this.vDividerTwo = vDividerTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightCalModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the one combination in which the
    // parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightCalModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false because with true the inflater would return the parent,
    // not this layout's root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_height_cal_mode_select, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightCalModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // If btn_cancel, btn_select_bzd and btn_select_line are found but btn_select_quan_li is not,
    // id still equals R.id.btn_select_quan_li at the break. That is the id named in the exception
    // below.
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

      id = R.id.btn_select_line;
      AppCompatImageView btnSelectLine = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectLine == null) {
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

      id = R.id.rl_jc_model_line;
      RelativeLayout rlJcModelLine = ViewBindings.findChildViewById(rootView, id);
      if (rlJcModelLine == null) {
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

      id = R.id.tv_jc_method_line;
      TextView tvJcMethodLine = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodLine == null) {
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

      // v_divider_four comes before v_divider_two because the order is alphabetical by field name,
      // not numeric. This matters only for which id is reported when several are missing.
      id = R.id.v_divider_four;
      View vDividerFour = ViewBindings.findChildViewById(rootView, id);
      if (vDividerFour == null) {
        break missingId;
      }

      id = R.id.v_divider_two;
      View vDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (vDividerTwo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type raises
      // ClassCastException here, after all nineteen lookups passed.
      return new DialogHeightCalModeSelectBinding((ConstraintLayout) rootView, btnCancel,
          btnSelectBzd, btnSelectLine, btnSelectQuanLi, btnSure, flClose, ivClose, rlJcModelBzd,
          rlJcModelLine, rlJcModelQuanLin, rlLayoutJcMethod, tvJcMethodBzd, tvJcMethodLine,
          tvJcMethodQuanLin, tvJcMethodTitle, vDivider1, vDivider3, vDividerFour, vDividerTwo);
    }
    // Throwing instead of returning null makes a layout missing any required view fail as soon as
    // bind runs, rather than at the first later use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
