/*
 * Holds typed references to every view in the dialog_jian_chi layout, so callers reach each widget
 * through a field instead of repeated id lookups. Instances are made only by bind, which both
 * inflate overloads call after inflating the layout. bind looks up each id under the root in a
 * fixed order and hands all results to the private constructor. Any id that is not found stops
 * binding with a NullPointerException naming that resource, so a binding either has every field
 * set or is never created. All fields are final and point into the one view tree returned by
 * getRoot.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradavo.accumulation.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogJianChiBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnGetLocation;

  /**
   * Not found by id: bind assigns the root itself here, so this field and getRoot() always return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout clQuickcreatemarker;

  @NonNull
  public final LinearLayout clUnitContainer;

  @NonNull
  public final FrameLayout flSettings;

  @NonNull
  public final AppCompatImageView imgSettings;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearBzdh;

  @NonNull
  public final LinearLayout linearMj;

  @NonNull
  public final LinearLayout linearXz;

  @NonNull
  public final ConstraintLayout llChangContainer;

  @NonNull
  public final ConstraintLayout llKuanContainer;

  /**
   * rbChang, rbFang and rbYuan are each looked up under the root on their own; bind does not check
   * that they sit inside rgShape.
   */
  @NonNull
  public final RadioButton rbChang;

  @NonNull
  public final RadioButton rbFang;

  @NonNull
  public final RadioButton rbYuan;

  @NonNull
  public final RadioGroup rgShape;

  @NonNull
  public final ConstraintLayout rlLayoutChang;

  @NonNull
  public final LinearLayout rlLayoutFang;

  @NonNull
  public final LinearLayout rlLayoutLocationModel;

  @NonNull
  public final LinearLayout rlLayoutYuan;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast; the same holds for
   * titleSplitLine2, vDividerAreaDesc and vDividerChangDesc.
   */
  @NonNull
  public final View titleSplitLine;

  @NonNull
  public final View titleSplitLine2;

  /**
   * Despite the tv prefix, this field is an EditText, as are tvCalChang, tvCalFang, tvCalYuan,
   * tvKuan, tvLocation and tvTitle, so they accept input; the remaining tv fields are plain
   * TextView.
   */
  @NonNull
  public final EditText tvArea;

  @NonNull
  public final TextView tvAreaDesc;

  @NonNull
  public final TextView tvAreaUnit;

  @NonNull
  public final EditText tvCalChang;

  @NonNull
  public final TextView tvCalChangTitle;

  @NonNull
  public final EditText tvCalFang;

  @NonNull
  public final TextView tvCalFangTitle;

  @NonNull
  public final TextView tvCalKuanTitle;

  @NonNull
  public final TextView tvCalModelTitle;

  @NonNull
  public final EditText tvCalYuan;

  @NonNull
  public final TextView tvCalYuanTitle;

  @NonNull
  public final TextView tvChangDw;

  @NonNull
  public final EditText tvKuan;

  @NonNull
  public final EditText tvLocation;

  @NonNull
  public final EditText tvTitle;

  @NonNull
  public final TextView tvTitleText;

  @NonNull
  public final TextView tvTreeName;

  @NonNull
  public final TextView tvXiongJingDesc;

  @NonNull
  public final View vDividerAreaDesc;

  @NonNull
  public final View vDividerChangDesc;

  /**
   * Private, so bind is the only way to build an instance; it stores every argument as given, with
   * no checks, because bind has already rejected nulls. The argument order must match the call in
   * bind exactly, since many neighbouring parameters share a type and a swap would still compile.
   */
  private DialogJianChiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnGetLocation,
      @NonNull ConstraintLayout clQuickcreatemarker, @NonNull LinearLayout clUnitContainer,
      @NonNull FrameLayout flSettings, @NonNull AppCompatImageView imgSettings,
      @NonNull ImageView ivClose, @NonNull LinearLayout linearBzdh, @NonNull LinearLayout linearMj,
      @NonNull LinearLayout linearXz, @NonNull ConstraintLayout llChangContainer,
      @NonNull ConstraintLayout llKuanContainer, @NonNull RadioButton rbChang,
      @NonNull RadioButton rbFang, @NonNull RadioButton rbYuan, @NonNull RadioGroup rgShape,
      @NonNull ConstraintLayout rlLayoutChang, @NonNull LinearLayout rlLayoutFang,
      @NonNull LinearLayout rlLayoutLocationModel, @NonNull LinearLayout rlLayoutYuan,
      @NonNull View titleSplitLine, @NonNull View titleSplitLine2, @NonNull EditText tvArea,
      @NonNull TextView tvAreaDesc, @NonNull TextView tvAreaUnit, @NonNull EditText tvCalChang,
      @NonNull TextView tvCalChangTitle, @NonNull EditText tvCalFang,
      @NonNull TextView tvCalFangTitle, @NonNull TextView tvCalKuanTitle,
      @NonNull TextView tvCalModelTitle, @NonNull EditText tvCalYuan,
      @NonNull TextView tvCalYuanTitle, @NonNull TextView tvChangDw, @NonNull EditText tvKuan,
      @NonNull EditText tvLocation, @NonNull EditText tvTitle, @NonNull TextView tvTitleText,
      @NonNull TextView tvTreeName, @NonNull TextView tvXiongJingDesc,
      @NonNull View vDividerAreaDesc, @NonNull View vDividerChangDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnGetLocation = btnGetLocation;
    this.clQuickcreatemarker = clQuickcreatemarker;
    this.clUnitContainer = clUnitContainer;
    this.flSettings = flSettings;
    this.imgSettings = imgSettings;
    this.ivClose = ivClose;
    this.linearBzdh = linearBzdh;
    this.linearMj = linearMj;
    this.linearXz = linearXz;
    this.llChangContainer = llChangContainer;
    this.llKuanContainer = llKuanContainer;
    this.rbChang = rbChang;
    this.rbFang = rbFang;
    this.rbYuan = rbYuan;
    this.rgShape = rgShape;
    this.rlLayoutChang = rlLayoutChang;
    this.rlLayoutFang = rlLayoutFang;
    this.rlLayoutLocationModel = rlLayoutLocationModel;
    this.rlLayoutYuan = rlLayoutYuan;
    this.titleSplitLine = titleSplitLine;
    this.titleSplitLine2 = titleSplitLine2;
    this.tvArea = tvArea;
    this.tvAreaDesc = tvAreaDesc;
    this.tvAreaUnit = tvAreaUnit;
    this.tvCalChang = tvCalChang;
    this.tvCalChangTitle = tvCalChangTitle;
    this.tvCalFang = tvCalFang;
    this.tvCalFangTitle = tvCalFangTitle;
    this.tvCalKuanTitle = tvCalKuanTitle;
    this.tvCalModelTitle = tvCalModelTitle;
    this.tvCalYuan = tvCalYuan;
    this.tvCalYuanTitle = tvCalYuanTitle;
    this.tvChangDw = tvChangDw;
    this.tvKuan = tvKuan;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
    this.tvTitleText = tvTitleText;
    this.tvTreeName = tvTreeName;
    this.tvXiongJingDesc = tvXiongJingDesc;
    this.vDividerAreaDesc = vDividerAreaDesc;
    this.vDividerChangDesc = vDividerChangDesc;
  }

  /**
   * Returns the root passed to bind, which is the same object as clQuickcreatemarker.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller gets a detached root and must add it to a
   * window or view itself.
   */
  @NonNull
  public static DialogJianChiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; if attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static DialogJianChiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies the layout params that LayoutInflater generates for
    // that root.
    View root = inflater.inflate(R.layout.dialog_jian_chi, parent, false);
    // Attaching by hand after inflation gives the same attached result while keeping root pointed
    // at the inflated view that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in turn and builds the binding only if all of them
   * are found. rootView must be a ConstraintLayout, or the cast at clQuickcreatemarker throws
   * ClassCastException.
   */
  @NonNull
  public static DialogJianChiBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still in scope after a
    // break. Each step assigns id before its lookup, which is what makes the error message name
    // the right view.
    int id;
    // Each break missingId skips the return and lands on the throw below. A view that exists but
    // is of the wrong class fails its cast with ClassCastException before the null check runs.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_get_location;
      TextView btnGetLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGetLocation == null) {
        break missingId;
      }

      // The root fills this field with no lookup and no null check, so no id is set for it. A root
      // that is not a ConstraintLayout throws here, before the remaining lookups run.
      ConstraintLayout clQuickcreatemarker = (ConstraintLayout) rootView;

      id = R.id.cl_unit_container;
      LinearLayout clUnitContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clUnitContainer == null) {
        break missingId;
      }

      id = R.id.fl_settings;
      FrameLayout flSettings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flSettings == null) {
        break missingId;
      }

      id = R.id.img_settings;
      AppCompatImageView imgSettings = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linear_bzdh;
      LinearLayout linearBzdh = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearBzdh == null) {
        break missingId;
      }

      id = R.id.linear_mj;
      LinearLayout linearMj = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearMj == null) {
        break missingId;
      }

      id = R.id.linear_xz;
      LinearLayout linearXz = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearXz == null) {
        break missingId;
      }

      id = R.id.ll_chang_container;
      ConstraintLayout llChangContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChangContainer == null) {
        break missingId;
      }

      id = R.id.ll_kuan_container;
      ConstraintLayout llKuanContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llKuanContainer == null) {
        break missingId;
      }

      id = R.id.rb_chang;
      RadioButton rbChang = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbChang == null) {
        break missingId;
      }

      id = R.id.rb_fang;
      RadioButton rbFang = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFang == null) {
        break missingId;
      }

      id = R.id.rb_yuan;
      RadioButton rbYuan = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbYuan == null) {
        break missingId;
      }

      id = R.id.rg_shape;
      RadioGroup rgShape = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgShape == null) {
        break missingId;
      }

      id = R.id.rl_layout_chang;
      ConstraintLayout rlLayoutChang = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutChang == null) {
        break missingId;
      }

      id = R.id.rl_layout_fang;
      LinearLayout rlLayoutFang = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutFang == null) {
        break missingId;
      }

      id = R.id.rl_layout_location_model;
      LinearLayout rlLayoutLocationModel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutLocationModel == null) {
        break missingId;
      }

      id = R.id.rl_layout_yuan;
      LinearLayout rlLayoutYuan = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutYuan == null) {
        break missingId;
      }

      id = R.id.title_split_line;
      // No cast is needed because the field is declared as View, so any view found under this id
      // is accepted.
      View titleSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (titleSplitLine == null) {
        break missingId;
      }

      id = R.id.title_split_line2;
      View titleSplitLine2 = ViewBindings.findChildViewById(rootView, id);
      if (titleSplitLine2 == null) {
        break missingId;
      }

      id = R.id.tv_area;
      EditText tvArea = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_area_desc;
      TextView tvAreaDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAreaDesc == null) {
        break missingId;
      }

      id = R.id.tv_area_unit;
      TextView tvAreaUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAreaUnit == null) {
        break missingId;
      }

      id = R.id.tv_cal_chang;
      EditText tvCalChang = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvCalChang == null) {
        break missingId;
      }

      id = R.id.tv_cal_chang_title;
      TextView tvCalChangTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalChangTitle == null) {
        break missingId;
      }

      id = R.id.tv_cal_fang;
      EditText tvCalFang = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvCalFang == null) {
        break missingId;
      }

      id = R.id.tv_cal_fang_title;
      TextView tvCalFangTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalFangTitle == null) {
        break missingId;
      }

      id = R.id.tv_cal_kuan_title;
      TextView tvCalKuanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalKuanTitle == null) {
        break missingId;
      }

      id = R.id.tv_cal_model_title;
      TextView tvCalModelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_cal_yuan;
      EditText tvCalYuan = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvCalYuan == null) {
        break missingId;
      }

      id = R.id.tv_cal_yuan_title;
      TextView tvCalYuanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCalYuanTitle == null) {
        break missingId;
      }

      id = R.id.tv_chang_dw;
      TextView tvChangDw = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangDw == null) {
        break missingId;
      }

      id = R.id.tv_kuan;
      EditText tvKuan = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvKuan == null) {
        break missingId;
      }

      id = R.id.tv_location;
      EditText tvLocation = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EditText tvTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_text;
      TextView tvTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = R.id.tv_tree_name;
      TextView tvTreeName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTreeName == null) {
        break missingId;
      }

      id = R.id.tv_xiong_jing_desc;
      TextView tvXiongJingDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvXiongJingDesc == null) {
        break missingId;
      }

      id = R.id.v_divider_area_desc;
      View vDividerAreaDesc = ViewBindings.findChildViewById(rootView, id);
      if (vDividerAreaDesc == null) {
        break missingId;
      }

      id = R.id.v_divider_chang_desc;
      View vDividerChangDesc = ViewBindings.findChildViewById(rootView, id);
      if (vDividerChangDesc == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast again for the
      // private root field; it is the same object already held in clQuickcreatemarker.
      return new DialogJianChiBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          btnGetLocation, clQuickcreatemarker, clUnitContainer, flSettings, imgSettings, ivClose,
          linearBzdh, linearMj, linearXz, llChangContainer, llKuanContainer, rbChang, rbFang,
          rbYuan, rgShape, rlLayoutChang, rlLayoutFang, rlLayoutLocationModel, rlLayoutYuan,
          titleSplitLine, titleSplitLine2, tvArea, tvAreaDesc, tvAreaUnit, tvCalChang,
          tvCalChangTitle, tvCalFang, tvCalFangTitle, tvCalKuanTitle, tvCalModelTitle, tvCalYuan,
          tvCalYuanTitle, tvChangDw, tvKuan, tvLocation, tvTitle, tvTitleText, tvTreeName,
          tvXiongJingDesc, vDividerAreaDesc, vDividerChangDesc);
    }
    // For example, if tv_kuan is absent, id still holds R.id.tv_kuan from its step.
    // getResourceName turns it into the full resource name, and the message becomes "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing partial is returned: a missing view surfaces here, at bind time, rather than as a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
