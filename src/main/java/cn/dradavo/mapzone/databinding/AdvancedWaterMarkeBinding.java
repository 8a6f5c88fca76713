/*
 * Binds the advanced_water_marke layout the same way AdvancedSettingItemNewBinding does: inflate
 * builds the tree, bind finds thirty-three required child views by id, and only a complete set
 * reaches the private constructor. Besides the ids shared with that binding (adjunct_preview,
 * cleanvalue, the custom_ buttons, fieldlistview, sv_preview, valuetext), it adds LinearLayout
 * containers, a CheckBox, a Spinner, a SeekBar with a TextView, and views of the MyListView and
 * LongClickButton classes from cn.dradavo.mapzone.view. The first missing id ends bind with a
 * NullPointerException naming it, and the root must be a LinearLayout. Fields are final and set
 * once, so they always refer to views of the tree passed to bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.LongClickButton;
import cn.dradavo.mapzone.view.MyListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one view reference per required id and keeps no listeners or state of its own, so whoever
 * holds the instance attaches all behavior to these views.
 */
public final class AdvancedWaterMarkeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adjunctPreview;

  /**
   * baseSetting, baseSettingValue, constantSetting and databaseSetting are LinearLayout
   * containers, and ibBaseSetting, ibConstantSetting and ibDatabaseSetting are ImageButtons; they
   * are paired by name only, and nothing here links a button to a container.
   */
  @NonNull
  public final LinearLayout baseSetting;

  @NonNull
  public final LinearLayout baseSettingValue;

  /**
   * Its checked state is neither read nor set here, so its starting value comes from the layout.
   */
  @NonNull
  public final CheckBox ckIshowwm;

  @NonNull
  public final Button cleanvalue;

  @NonNull
  public final LinearLayout constantSetting;

  @NonNull
  public final ImageButton customBlank;

  @NonNull
  public final Button customBracketLeft;

  @NonNull
  public final Button customBracketRight;

  @NonNull
  public final Button customMaohao;

  @NonNull
  public final ImageButton customMedian;

  @NonNull
  public final ImageButton customNewline;

  @NonNull
  public final Button customSemicolon;

  @NonNull
  public final Button customTab;

  @NonNull
  public final Button customVirgule;

  @NonNull
  public final LinearLayout databaseSetting;

  /**
   * Typed as TextView, so any TextView subclass with this id, an EditText included, satisfies
   * bind, but callers see only TextView methods without a further cast.
   */
  @NonNull
  public final TextView etWmColor;

  @NonNull
  public final EditText etWmTextsize;

  /**
   * Declared as MyListView rather than ListView, so the view with this id must be a MyListView or
   * a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final MyListView fieldlistview;

  @NonNull
  public final ImageButton ibBaseSetting;

  @NonNull
  public final ImageButton ibConstantSetting;

  @NonNull
  public final ImageButton ibDatabaseSetting;

  @NonNull
  public final ImageView ivSelectecolor;

  @NonNull
  public final LinearLayout llIshowwm;

  @NonNull
  public final MyListView lvConstants;

  /**
   * Both LongClickButton fields follow the same rule: a plain Button under these ids would fail
   * the cast in bind.
   */
  @NonNull
  public final LongClickButton ptWmBtnAlphyJia;

  @NonNull
  public final LongClickButton ptWmBtnAlphyJian;

  /**
   * The SeekBar and ptWmTvAlphyValue are separate fields, and nothing here keeps the text in step
   * with the bar's progress.
   */
  @NonNull
  public final SeekBar ptWmSeekbarAlphy;

  @NonNull
  public final TextView ptWmTvAlphyValue;

  /**
   * No adapter is set here, so the Spinner holds whatever the layout gives it until a caller sets
   * one.
   */
  @NonNull
  public final Spinner spinnerWmlocation;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final TextView tvSlWmlocation;

  @NonNull
  public final EditText valuetext;

  /**
   * Arguments are positional and many share a type, so adding or removing a view means changing
   * the parameter list, the assignments and the call in bind at the same position; swapping
   * customBracketLeft and customBracketRight in that call would still compile but bind each field
   * to the other's view.
   */
  private AdvancedWaterMarkeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adjunctPreview, @NonNull LinearLayout baseSetting,
      @NonNull LinearLayout baseSettingValue, @NonNull CheckBox ckIshowwm,
      @NonNull Button cleanvalue, @NonNull LinearLayout constantSetting,
      @NonNull ImageButton customBlank, @NonNull Button customBracketLeft,
      @NonNull Button customBracketRight, @NonNull Button customMaohao,
      @NonNull ImageButton customMedian, @NonNull ImageButton customNewline,
      @NonNull Button customSemicolon, @NonNull Button customTab, @NonNull Button customVirgule,
      @NonNull LinearLayout databaseSetting, @NonNull TextView etWmColor,
      @NonNull EditText etWmTextsize, @NonNull MyListView fieldlistview,
      @NonNull ImageButton ibBaseSetting, @NonNull ImageButton ibConstantSetting,
      @NonNull ImageButton ibDatabaseSetting, @NonNull ImageView ivSelectecolor,
      @NonNull LinearLayout llIshowwm, @NonNull MyListView lvConstants,
      @NonNull LongClickButton ptWmBtnAlphyJia, @NonNull LongClickButton ptWmBtnAlphyJian,
      @NonNull SeekBar ptWmSeekbarAlphy, @NonNull TextView ptWmTvAlphyValue,
      @NonNull Spinner spinnerWmlocation, @NonNull ScrollView svPreview,
      @NonNull TextView tvSlWmlocation, @NonNull EditText valuetext) {
    this.rootView = rootView;
    this.adjunctPreview = adjunctPreview;
    this.baseSetting = baseSetting;
    this.baseSettingValue = baseSettingValue;
    this.ckIshowwm = ckIshowwm;
    this.cleanvalue = cleanvalue;
    this.constantSetting = constantSetting;
    this.customBlank = customBlank;
    this.customBracketLeft = customBracketLeft;
    this.customBracketRight = customBracketRight;
    this.customMaohao = customMaohao;
    this.customMedian = customMedian;
    this.customNewline = customNewline;
    this.customSemicolon = customSemicolon;
    this.customTab = customTab;
    this.customVirgule = customVirgule;
    this.databaseSetting = databaseSetting;
    this.etWmColor = etWmColor;
    this.etWmTextsize = etWmTextsize;
    this.fieldlistview = fieldlistview;
    this.ibBaseSetting = ibBaseSetting;
    this.ibConstantSetting = ibConstantSetting;
    this.ibDatabaseSetting = ibDatabaseSetting;
    this.ivSelectecolor = ivSelectecolor;
    this.llIshowwm = llIshowwm;
    this.lvConstants = lvConstants;
    this.ptWmBtnAlphyJia = ptWmBtnAlphyJia;
    this.ptWmBtnAlphyJian = ptWmBtnAlphyJian;
    this.ptWmSeekbarAlphy = ptWmSeekbarAlphy;
    this.ptWmTvAlphyValue = ptWmTvAlphyValue;
    this.spinnerWmlocation = spinnerWmlocation;
    this.svPreview = svPreview;
    this.tvSlWmlocation = tvSlWmlocation;
    this.valuetext = valuetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Acts like the three-argument overload with a null parent and false, leaving the root
   * unattached.
   */
  @NonNull
  public static AdvancedWaterMarkeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is passed to its addView.
   */
  @NonNull
  public static AdvancedWaterMarkeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own root, which bind
    // casts to LinearLayout; returning the parent instead would make that cast and the lookups act
    // on the wrong view.
    View root = inflater.inflate(R.layout.advanced_water_marke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirty-three ids in alphabetical order and gives up at the first absent one; for
   * example, with both base_setting and valuetext missing, base_setting is the one named and
   * valuetext is never looked up.
   */
  @NonNull
  public static AdvancedWaterMarkeBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the code after the labeled block can name whichever id
    // caused the break.
    int id;
    missingId: {
      id = R.id.adjunct_preview;
      TextView adjunctPreview = ViewBindings.findChildViewById(rootView, id);
      if (adjunctPreview == null) {
        break missingId;
      }

      id = R.id.base_setting;
      LinearLayout baseSetting = ViewBindings.findChildViewById(rootView, id);
      if (baseSetting == null) {
        break missingId;
      }

      id = R.id.base_setting_value;
      LinearLayout baseSettingValue = ViewBindings.findChildViewById(rootView, id);
      if (baseSettingValue == null) {
        break missingId;
      }

      id = R.id.ck_ishowwm;
      CheckBox ckIshowwm = ViewBindings.findChildViewById(rootView, id);
      if (ckIshowwm == null) {
        break missingId;
      }

      id = R.id.cleanvalue;
      Button cleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (cleanvalue == null) {
        break missingId;
      }

      id = R.id.constant_setting;
      LinearLayout constantSetting = ViewBindings.findChildViewById(rootView, id);
      if (constantSetting == null) {
        break missingId;
      }

      id = R.id.custom_blank;
      ImageButton customBlank = ViewBindings.findChildViewById(rootView, id);
      if (customBlank == null) {
        break missingId;
      }

      id = R.id.custom_bracket_left;
      Button customBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (customBracketLeft == null) {
        break missingId;
      }

      id = R.id.custom_bracket_right;
      Button customBracketRight = ViewBindings.findChildViewById(rootView, id);
      if (customBracketRight == null) {
        break missingId;
      }

      id = R.id.custom_maohao;
      Button customMaohao = ViewBindings.findChildViewById(rootView, id);
      if (customMaohao == null) {
        break missingId;
      }

      id = R.id.custom_median;
      ImageButton customMedian = ViewBindings.findChildViewById(rootView, id);
      if (customMedian == null) {
        break missingId;
      }

      id = R.id.custom_newline;
      ImageButton customNewline = ViewBindings.findChildViewById(rootView, id);
      if (customNewline == null) {
        break missingId;
      }

      id = R.id.custom_semicolon;
      Button customSemicolon = ViewBindings.findChildViewById(rootView, id);
      if (customSemicolon == null) {
        break missingId;
      }

      id = R.id.custom_tab;
      Button customTab = ViewBindings.findChildViewById(rootView, id);
      if (customTab == null) {
        break missingId;
      }

      id = R.id.custom_virgule;
      Button customVirgule = ViewBindings.findChildViewById(rootView, id);
      if (customVirgule == null) {
        break missingId;
      }

      id = R.id.database_setting;
      LinearLayout databaseSetting = ViewBindings.findChildViewById(rootView, id);
      if (databaseSetting == null) {
        break missingId;
      }

      id = R.id.et_wm_color;
      TextView etWmColor = ViewBindings.findChildViewById(rootView, id);
      if (etWmColor == null) {
        break missingId;
      }

      id = R.id.et_wm_textsize;
      EditText etWmTextsize = ViewBindings.findChildViewById(rootView, id);
      if (etWmTextsize == null) {
        break missingId;
      }

      id = R.id.fieldlistview;
      // As with every lookup here, a view found under this id but of another class throws
      // ClassCastException at this assignment rather than breaking out as missing.
      MyListView fieldlistview = ViewBindings.findChildViewById(rootView, id);
      if (fieldlistview == null) {
        break missingId;
      }

      id = R.id.ib_base_setting;
      ImageButton ibBaseSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibBaseSetting == null) {
        break missingId;
      }

      id = R.id.ib_constant_setting;
      ImageButton ibConstantSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibConstantSetting == null) {
        break missingId;
      }

      id = R.id.ib_database_setting;
      ImageButton ibDatabaseSetting = ViewBindings.findChildViewById(rootView, id);
      if (ibDatabaseSetting == null) {
        break missingId;
      }

      id = R.id.iv_selectecolor;
      ImageView ivSelectecolor = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectecolor == null) {
        break missingId;
      }

      id = R.id.ll_ishowwm;
      LinearLayout llIshowwm = ViewBindings.findChildViewById(rootView, id);
      if (llIshowwm == null) {
        break missingId;
      }

      id = R.id.lv_constants;
      MyListView lvConstants = ViewBindings.findChildViewById(rootView, id);
      if (lvConstants == null) {
        break missingId;
      }

      id = R.id.pt_wm_btn_alphy_jia;
      LongClickButton ptWmBtnAlphyJia = ViewBindings.findChildViewById(rootView, id);
      if (ptWmBtnAlphyJia == null) {
        break missingId;
      }

      id = R.id.pt_wm_btn_alphy_jian;
      LongClickButton ptWmBtnAlphyJian = ViewBindings.findChildViewById(rootView, id);
      if (ptWmBtnAlphyJian == null) {
        break missingId;
      }

      id = R.id.pt_wm_seekbar_alphy;
      SeekBar ptWmSeekbarAlphy = ViewBindings.findChildViewById(rootView, id);
      if (ptWmSeekbarAlphy == null) {
        break missingId;
      }

      id = R.id.pt_wm_tv_alphy_value;
      TextView ptWmTvAlphyValue = ViewBindings.findChildViewById(rootView, id);
      if (ptWmTvAlphyValue == null) {
        break missingId;
      }

      id = R.id.spinner_wmlocation;
      Spinner spinnerWmlocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWmlocation == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_sl_wmlocation;
      TextView tvSlWmlocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSlWmlocation == null) {
        break missingId;
      }

      id = R.id.valuetext;
      EditText valuetext = ViewBindings.findChildViewById(rootView, id);
      if (valuetext == null) {
        break missingId;
      }

      // This is reached only after all thirty-three lookups returned a view; the cast of rootView
      // to LinearLayout is the last check, and an instance exists only if it passes.
      return new AdvancedWaterMarkeBinding((LinearLayout) rootView, adjunctPreview, baseSetting,
          baseSettingValue, ckIshowwm, cleanvalue, constantSetting, customBlank,
          customBracketLeft, customBracketRight, customMaohao, customMedian, customNewline,
          customSemicolon, customTab, customVirgule, databaseSetting, etWmColor, etWmTextsize,
          fieldlistview, ibBaseSetting, ibConstantSetting, ibDatabaseSetting, ivSelectecolor,
          llIshowwm, lvConstants, ptWmBtnAlphyJia, ptWmBtnAlphyJian, ptWmSeekbarAlphy,
          ptWmTvAlphyValue, spinnerWmlocation, svPreview, tvSlWmlocation, valuetext);
    }
    // Runs only after a break, with id naming the first absent view; getResourceName turns it into
    // a package:id/entry string, which for the last lookup would end in id/valuetext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
