/*
 * Collects typed references to forty-nine views of the fragment_plot_record layout, whose root is
 * a NestedScrollView, so callers reach edit fields, labels, rows and divider views through final
 * fields instead of repeated id lookups. Instances come only from bind, called either directly on
 * an already inflated tree or through the inflate overloads, which inflate first and then delegate
 * to bind. bind walks the required ids one after another and either builds a complete instance or
 * throws on the first missing id, so a returned binding never holds a null view. The class keeps
 * no other state and adds no behaviour beyond getRoot.
 */
package com.dradavo.accumulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.accumulation.R;

@SuppressWarnings("all")
public final class FragmentPlotRecordBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. The same object is also exposed through fmPlotRecord,
   * because bind passes the one root view into both constructor parameters.
   */
  private final NestedScrollView rootView;

  /**
   * The field types below must match the classes declared in the layout. findChildViewById returns
   * a generic type, so a mismatch surfaces as a ClassCastException inside bind rather than as the
   * missing-view error.
   */
  public final EditText edtTotal;

  public final FrameLayout flSettings;

  /**
   * This field has no lookup of its own and aliases the root, so fmPlotRecord == getRoot() holds
   * for every instance.
   */
  public final NestedScrollView fmPlotRecord;

  public final AppCompatImageView imgSettings;

  public final ImageView ivTotalMap;

  public final LinearLayoutCompat llLayoutName;

  public final LinearLayoutCompat llLayoutTotalArea;

  public final LinearLayout llTotalAreaMap;

  public final LinearLayoutCompat llUser;

  public final LinearLayoutCompat rlLayoutCalModel;

  public final LinearLayoutCompat rlLayoutJcMethod;

  public final RelativeLayout rlLayoutLocation;

  public final LinearLayoutCompat rlLayoutMeasureMethod;

  public final RelativeLayout rlRemark;

  public final LinearLayoutCompat rlTime;

  /**
   * The eight divider views are typed as plain View, so any widget class carrying these ids
   * satisfies bind. Only their presence is checked.
   */
  public final View splitView1;

  public final View splitView2;

  public final View splitView3;

  public final View splitView4;

  public final View splitView5;

  public final View splitView6;

  public final View splitView7;

  public final View splitView8;

  public final AppCompatTextView totalAreaTitleTv;

  public final AppCompatTextView tvCalModelTitle;

  public final AppCompatTextView tvCalModelTitleRequired;

  /**
   * Several fields with a tv prefix hold editable fields (EditText or AppCompatEditText). Check
   * the declared type rather than the prefix before calling text-editing methods.
   */
  public final EditText tvCalResultLocationInfoContent;

  public final AppCompatEditText tvCalResultLocationInfoName;

  public final TextView tvCalResultLocationInfoTitle;

  public final TextView tvCalResultName;

  public final TextView tvCalResultRegain;

  public final EditText tvCalResultRemark;

  public final TextView tvCalResultRemarkName;

  public final AppCompatTextView tvCalResultTime;

  public final AppCompatTextView tvCalResultTimeName;

  public final AppCompatEditText tvCalResultUser;

  public final AppCompatTextView tvCalResultUserName;

  public final AppCompatTextView tvJcMethodModel;

  public final AppCompatTextView tvJcMethodTitle;

  public final AppCompatTextView tvJcMethodTitleRequired;

  public final AppCompatTextView tvMeasureMethodModel;

  public final AppCompatTextView tvMeasureMethodTitle;

  public final AppCompatTextView tvMeasureMethodTitleRequired;

  public final TextView tvPlotLocationModify;

  public final AppCompatTextView tvRequired;

  public final AppCompatTextView tvSelectCalModel;

  public final AppCompatTextView tvTotalAreTitleRequired;

  public final TextView tvTotalMap;

  public final TextView tvTotalUnits;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument for null. Its parameter order must match the call in bind argument by argument,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentPlotRecordBinding(NestedScrollView rootView, EditText edtTotal,
      FrameLayout flSettings, NestedScrollView fmPlotRecord, AppCompatImageView imgSettings,
      ImageView ivTotalMap, LinearLayoutCompat llLayoutName, LinearLayoutCompat llLayoutTotalArea,
      LinearLayout llTotalAreaMap, LinearLayoutCompat llUser, LinearLayoutCompat rlLayoutCalModel,
      LinearLayoutCompat rlLayoutJcMethod, RelativeLayout rlLayoutLocation,
      LinearLayoutCompat rlLayoutMeasureMethod, RelativeLayout rlRemark,
      LinearLayoutCompat rlTime, View splitView1, View splitView2, View splitView3,
      View splitView4, View splitView5, View splitView6, View splitView7, View splitView8,
      AppCompatTextView totalAreaTitleTv, AppCompatTextView tvCalModelTitle,
      AppCompatTextView tvCalModelTitleRequired, EditText tvCalResultLocationInfoContent,
      AppCompatEditText tvCalResultLocationInfoName, TextView tvCalResultLocationInfoTitle,
      TextView tvCalResultName, TextView tvCalResultRegain, EditText tvCalResultRemark,
      TextView tvCalResultRemarkName, AppCompatTextView tvCalResultTime,
      AppCompatTextView tvCalResultTimeName, AppCompatEditText tvCalResultUser,
      AppCompatTextView tvCalResultUserName, AppCompatTextView tvJcMethodModel,
      AppCompatTextView tvJcMethodTitle, AppCompatTextView tvJcMethodTitleRequired,
      AppCompatTextView tvMeasureMethodModel, AppCompatTextView tvMeasureMethodTitle,
      AppCompatTextView tvMeasureMethodTitleRequired, TextView tvPlotLocationModify,
      AppCompatTextView tvRequired, AppCompatTextView tvSelectCalModel,
      AppCompatTextView tvTotalAreTitleRequired, TextView tvTotalMap, TextView tvTotalUnits) {
    // The constructor only stores references. It modifies no view, adds no listener and reads no
    // state, so building a binding has no side effect on the tree.
    this.rootView = rootView;
    this.edtTotal = edtTotal;
    this.flSettings = flSettings;
    this.fmPlotRecord = fmPlotRecord;
    this.imgSettings = imgSettings;
    this.ivTotalMap = ivTotalMap;
    this.llLayoutName = llLayoutName;
    this.llLayoutTotalArea = llLayoutTotalArea;
    this.llTotalAreaMap = llTotalAreaMap;
    this.llUser = llUser;
    this.rlLayoutCalModel = rlLayoutCalModel;
    this.rlLayoutJcMethod = rlLayoutJcMethod;
    this.rlLayoutLocation = rlLayoutLocation;
    this.rlLayoutMeasureMethod = rlLayoutMeasureMethod;
    this.rlRemark = rlRemark;
    this.rlTime = rlTime;
    this.splitView1 = splitView1;
    this.splitView2 = splitView2;
    this.splitView3 = splitView3;
    this.splitView4 = splitView4;
    this.splitView5 = splitView5;
    this.splitView6 = splitView6;
    this.splitView7 = splitView7;
    this.splitView8 = splitView8;
    this.totalAreaTitleTv = totalAreaTitleTv;
    this.tvCalModelTitle = tvCalModelTitle;
    this.tvCalModelTitleRequired = tvCalModelTitleRequired;
    this.tvCalResultLocationInfoContent = tvCalResultLocationInfoContent;
    this.tvCalResultLocationInfoName = tvCalResultLocationInfoName;
    this.tvCalResultLocationInfoTitle = tvCalResultLocationInfoTitle;
    this.tvCalResultName = tvCalResultName;
    this.tvCalResultRegain = tvCalResultRegain;
    this.tvCalResultRemark = tvCalResultRemark;
    this.tvCalResultRemarkName = tvCalResultRemarkName;
    this.tvCalResultTime = tvCalResultTime;
    this.tvCalResultTimeName = tvCalResultTimeName;
    this.tvCalResultUser = tvCalResultUser;
    this.tvCalResultUserName = tvCalResultUserName;
    this.tvJcMethodModel = tvJcMethodModel;
    this.tvJcMethodTitle = tvJcMethodTitle;
    this.tvJcMethodTitleRequired = tvJcMethodTitleRequired;
    this.tvMeasureMethodModel = tvMeasureMethodModel;
    this.tvMeasureMethodTitle = tvMeasureMethodTitle;
    this.tvMeasureMethodTitleRequired = tvMeasureMethodTitleRequired;
    this.tvPlotLocationModify = tvPlotLocationModify;
    this.tvRequired = tvRequired;
    this.tvSelectCalModel = tvSelectCalModel;
    this.tvTotalAreTitleRequired = tvTotalAreTitleRequired;
    this.tvTotalMap = tvTotalMap;
    this.tvTotalUnits = tvTotalUnits;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout parameters against,
   * so those parameters are dropped until the view is attached elsewhere.
   */
  public static FragmentPlotRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPlotRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root, which bind
    // needs. The optional addView afterwards does the attaching, and a null parent with
    // attachToParent true would throw NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_plot_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlotRecordBinding bind(View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    // Order matters only for error reporting. If, for example, both rl_time and tv_total_units are
    // absent, id is rl_time when the block breaks, so the message names rl_time and the remaining
    // lookups never run.
    missingId: {
      id = R.id.edt_total;
      EditText edtTotal = ViewBindings.findChildViewById(rootView, id);
      if (edtTotal == null) {
        break missingId;
      }

      id = R.id.fl_settings;
      FrameLayout flSettings = ViewBindings.findChildViewById(rootView, id);
      if (flSettings == null) {
        break missingId;
      }

      // The root is cast here, after edt_total and fl_settings have been found, so a root of
      // another class fails at this step with ClassCastException instead of reaching the
      // missing-view message. The later cast in the constructor call is the same conversion and
      // cannot fail once this one passes.
      NestedScrollView fmPlotRecord = (NestedScrollView) rootView;

      id = R.id.img_settings;
      AppCompatImageView imgSettings = ViewBindings.findChildViewById(rootView, id);
      if (imgSettings == null) {
        break missingId;
      }

      id = R.id.iv_total_map;
      ImageView ivTotalMap = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalMap == null) {
        break missingId;
      }

      id = R.id.ll_layout_name;
      LinearLayoutCompat llLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutName == null) {
        break missingId;
      }

      id = R.id.ll_layout_total_area;
      LinearLayoutCompat llLayoutTotalArea = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutTotalArea == null) {
        break missingId;
      }

      id = R.id.ll_total_area_map;
      LinearLayout llTotalAreaMap = ViewBindings.findChildViewById(rootView, id);
      if (llTotalAreaMap == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayoutCompat llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rl_layout_cal_model;
      LinearLayoutCompat rlLayoutCalModel = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutCalModel == null) {
        break missingId;
      }

      id = R.id.rl_layout_jc_method;
      LinearLayoutCompat rlLayoutJcMethod = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutJcMethod == null) {
        break missingId;
      }

      id = R.id.rl_layout_location;
      RelativeLayout rlLayoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutLocation == null) {
        break missingId;
      }

      id = R.id.rl_layout_measure_method;
      LinearLayoutCompat rlLayoutMeasureMethod = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutMeasureMethod == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      RelativeLayout rlRemark = ViewBindings.findChildViewById(rootView, id);
      if (rlRemark == null) {
        break missingId;
      }

      id = R.id.rl_time;
      LinearLayoutCompat rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      // Each divider is required like any other child. Removing one from the layout makes every
      // bind of this layout throw, even though this class only stores them.
      id = R.id.split_view_1;
      View splitView1 = ViewBindings.findChildViewById(rootView, id);
      if (splitView1 == null) {
        break missingId;
      }

      id = R.id.split_view_2;
      View splitView2 = ViewBindings.findChildViewById(rootView, id);
      if (splitView2 == null) {
        break missingId;
      }

      id = R.id.split_view_3;
      View splitView3 = ViewBindings.findChildViewById(rootView, id);
      if (splitView3 == null) {
        break missingId;
      }

      id = R.id.split_view_4;
      View splitView4 = ViewBindings.findChildViewById(rootView, id);
      if (splitView4 == null) {
        break missingId;
      }

      id = R.id.split_view_5;
      View splitView5 = ViewBindings.findChildViewById(rootView, id);
      if (splitView5 == null) {
        break missingId;
      }

      id = R.id.split_view_6;
      View splitView6 = ViewBindings.findChildViewById(rootView, id);
      if (splitView6 == null) {
        break missingId;
      }

      id = R.id.split_view_7;
      View splitView7 = ViewBindings.findChildViewById(rootView, id);
      if (splitView7 == null) {
        break missingId;
      }

      id = R.id.split_view_8;
      View splitView8 = ViewBindings.findChildViewById(rootView, id);
      if (splitView8 == null) {
        break missingId;
      }

      id = R.id.total_area_title_tv;
      AppCompatTextView totalAreaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (totalAreaTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_cal_model_title;
      AppCompatTextView tvCalModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalModelTitle == null) {
        break missingId;
      }

      id = R.id.tv_cal_model_title_required;
      AppCompatTextView tvCalModelTitleRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvCalModelTitleRequired == null) {
        break missingId;
      }

      // This id and the next two share a prefix but resolve to three types: EditText,
      // AppCompatEditText and TextView. Changing any of them in the layout requires changing the
      // matching field, constructor parameter and local type together.
      id = R.id.tv_cal_result_location_info_content;
      EditText tvCalResultLocationInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultLocationInfoContent == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_location_info_name;
      AppCompatEditText tvCalResultLocationInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultLocationInfoName == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_location_info_title;
      TextView tvCalResultLocationInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultLocationInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_name;
      TextView tvCalResultName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultName == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_regain;
      TextView tvCalResultRegain = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultRegain == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_remark;
      EditText tvCalResultRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultRemark == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_remark_name;
      TextView tvCalResultRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultRemarkName == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_time;
      AppCompatTextView tvCalResultTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultTime == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_time_name;
      AppCompatTextView tvCalResultTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultTimeName == null) {
        break missingId;
      }

      // tv_cal_result_user resolves to an editable field, while tv_cal_result_user_name resolves
      // to a label. The two lookups are independent, so either can be absent on its own and
      // produce its own error.
      id = R.id.tv_cal_result_user;
      AppCompatEditText tvCalResultUser = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultUser == null) {
        break missingId;
      }

      id = R.id.tv_cal_result_user_name;
      AppCompatTextView tvCalResultUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalResultUserName == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_model;
      AppCompatTextView tvJcMethodModel = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodModel == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_title;
      AppCompatTextView tvJcMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_jc_method_title_required;
      AppCompatTextView tvJcMethodTitleRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvJcMethodTitleRequired == null) {
        break missingId;
      }

      id = R.id.tv_measure_method_model;
      AppCompatTextView tvMeasureMethodModel = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureMethodModel == null) {
        break missingId;
      }

      id = R.id.tv_measure_method_title;
      AppCompatTextView tvMeasureMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureMethodTitle == null) {
        break missingId;
      }

      // Each title for cal model, jc method, measure method and total area has its own
      // required-marker view, and each marker is checked here like any other child.
      id = R.id.tv_measure_method_title_required;
      AppCompatTextView tvMeasureMethodTitleRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureMethodTitleRequired == null) {
        break missingId;
      }

      id = R.id.tv_plot_location_modify;
      TextView tvPlotLocationModify = ViewBindings.findChildViewById(rootView, id);
      if (tvPlotLocationModify == null) {
        break missingId;
      }

      id = R.id.tv_required;
      AppCompatTextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tv_select_cal_model;
      AppCompatTextView tvSelectCalModel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCalModel == null) {
        break missingId;
      }

      // The id is spelled tv_total_are_title_required and maps to the field
      // tvTotalAreTitleRequired. An R.Ids constant with exactly this spelling must exist for this
      // line to compile.
      id = R.id.tv_total_are_title_required;
      AppCompatTextView tvTotalAreTitleRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAreTitleRequired == null) {
        break missingId;
      }

      id = R.id.tv_total_map;
      TextView tvTotalMap = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMap == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor below means all forty-eight looked-up
      // children were found, and with the root alias this gives forty-nine fields.
      id = R.id.tv_total_units;
      TextView tvTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUnits == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once through fmPlotRecord, so
      // both fields refer to one object.
      return new FragmentPlotRecordBinding((NestedScrollView) rootView, edtTotal, flSettings,
          fmPlotRecord, imgSettings, ivTotalMap, llLayoutName, llLayoutTotalArea, llTotalAreaMap,
          llUser, rlLayoutCalModel, rlLayoutJcMethod, rlLayoutLocation, rlLayoutMeasureMethod,
          rlRemark, rlTime, splitView1, splitView2, splitView3, splitView4, splitView5, splitView6,
          splitView7, splitView8, totalAreaTitleTv, tvCalModelTitle, tvCalModelTitleRequired,
          tvCalResultLocationInfoContent, tvCalResultLocationInfoName, tvCalResultLocationInfoTitle,
          tvCalResultName, tvCalResultRegain, tvCalResultRemark, tvCalResultRemarkName, tvCalResultTime,
          tvCalResultTimeName, tvCalResultUser, tvCalResultUserName, tvJcMethodModel, tvJcMethodTitle,
          tvJcMethodTitleRequired, tvMeasureMethodModel, tvMeasureMethodTitle, tvMeasureMethodTitleRequired,
          tvPlotLocationModify, tvRequired, tvSelectCalModel, tvTotalAreTitleRequired, tvTotalMap,
          tvTotalUnits);
    }
    // id still holds the value from the step that broke out, so the message names exactly one
    // missing view in package-qualified form. Later ids are never checked, so fixing it may reveal
    // the next absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
