/*
 * Binds an inflated liebiao_analyze_content_fg tree to typed fields. The tree has a LinearLayout
 * root and nineteen children: text views, two RecyclerViews, several LinearLayouts, image views
 * and two views typed only as View. The inflate overloads inflate the layout and hand the root to
 * bind, which checks eighteen required ids in declaration order. bind also reads one optional id,
 * iv_right_arrow, that is allowed to be absent. If every required child is found, the private
 * constructor stores them all; otherwise bind throws. The result is that only ivRightArrow can
 * ever be null on a finished instance.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class LiebiaoAnalyzeContentFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analyzeContentNumber;

  @NonNull
  public final RecyclerView analyzeContentRv;

  @NonNull
  public final LinearLayout analyzeContentSfields;

  @NonNull
  public final TextView analyzeContentSfieldsTv;

  @NonNull
  public final LinearLayout analyzeContentSfilterSelect;

  @NonNull
  public final TextView analyzeContentSfilterTv;

  @NonNull
  public final TextView analyzeFilterNumber;

  @NonNull
  public final RecyclerView analyzeFilterRv;

  /**
   * Typed as plain View, so bind accepts any class of view carrying this id and callers must cast
   * before using subtype methods.
   */
  @NonNull
  public final View analyzeFragmentHistoryTv;

  @NonNull
  public final View analyzeFragmentStatisticalTv;

  @NonNull
  public final LinearLayout analyzeTableNameArrowLl;

  @NonNull
  public final ImageView analyzeTableNameArrows;

  @NonNull
  public final LinearLayout analyzeTableNameLl;

  @NonNull
  public final TextView analyzeTableNameTv;

  /**
   * The only reference that may be null; code using it must check for null first, since bind never
   * fails when it is missing.
   */
  @Nullable
  public final ImageView ivRightArrow;

  @NonNull
  public final LinearLayout llAnalyzeResultIsShowSum;

  @NonNull
  public final ImageView querySettingQformLvItemIv;

  @NonNull
  public final LinearLayout querySettingQformLvItemIvLl;

  @NonNull
  public final TextView querySettingQformLvItemTv;

  /**
   * Parameter order must match the call in bind exactly; many neighbours share a type (TextView,
   * LinearLayout, the two plain Views), so a swapped pair would still compile and point fields at
   * the wrong views.
   */
  private LiebiaoAnalyzeContentFgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView analyzeContentNumber, @NonNull RecyclerView analyzeContentRv,
      @NonNull LinearLayout analyzeContentSfields, @NonNull TextView analyzeContentSfieldsTv,
      @NonNull LinearLayout analyzeContentSfilterSelect, @NonNull TextView analyzeContentSfilterTv,
      @NonNull TextView analyzeFilterNumber, @NonNull RecyclerView analyzeFilterRv,
      @NonNull View analyzeFragmentHistoryTv, @NonNull View analyzeFragmentStatisticalTv,
      @NonNull LinearLayout analyzeTableNameArrowLl, @NonNull ImageView analyzeTableNameArrows,
      @NonNull LinearLayout analyzeTableNameLl, @NonNull TextView analyzeTableNameTv,
      @Nullable ImageView ivRightArrow, @NonNull LinearLayout llAnalyzeResultIsShowSum,
      @NonNull ImageView querySettingQformLvItemIv,
      @NonNull LinearLayout querySettingQformLvItemIvLl, @NonNull TextView querySettingQformLvItemTv) {
    this.rootView = rootView;
    this.analyzeContentNumber = analyzeContentNumber;
    this.analyzeContentRv = analyzeContentRv;
    this.analyzeContentSfields = analyzeContentSfields;
    this.analyzeContentSfieldsTv = analyzeContentSfieldsTv;
    this.analyzeContentSfilterSelect = analyzeContentSfilterSelect;
    this.analyzeContentSfilterTv = analyzeContentSfilterTv;
    this.analyzeFilterNumber = analyzeFilterNumber;
    this.analyzeFilterRv = analyzeFilterRv;
    this.analyzeFragmentHistoryTv = analyzeFragmentHistoryTv;
    this.analyzeFragmentStatisticalTv = analyzeFragmentStatisticalTv;
    this.analyzeTableNameArrowLl = analyzeTableNameArrowLl;
    this.analyzeTableNameArrows = analyzeTableNameArrows;
    this.analyzeTableNameLl = analyzeTableNameLl;
    this.analyzeTableNameTv = analyzeTableNameTv;
    this.ivRightArrow = ivRightArrow;
    this.llAnalyzeResultIsShowSum = llAnalyzeResultIsShowSum;
    this.querySettingQformLvItemIv = querySettingQformLvItemIv;
    this.querySettingQformLvItemIvLl = querySettingQformLvItemIvLl;
    this.querySettingQformLvItemTv = querySettingQformLvItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoAnalyzeContentFgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoAnalyzeContentFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive layout params here; attachment happens separately below.
    View root = inflater.inflate(R.layout.liebiao_analyze_content_fg, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws a
      // NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoAnalyzeContentFgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Required lookups run top to bottom and stop at the first miss; if analyze_filter_rv and
    // query_setting_qform_lv_item_tv are both absent, only analyze_filter_rv appears in the
    // exception.
    missingId: {
      id = R.id.analyze_content_number;
      // Assignment casts the found view to TextView, so an id attached to a view of another class
      // throws ClassCastException rather than reaching the missing-id path.
      TextView analyzeContentNumber = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContentNumber == null) {
        break missingId;
      }

      id = R.id.analyze_content_rv;
      RecyclerView analyzeContentRv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContentRv == null) {
        break missingId;
      }

      id = R.id.analyze_content_sfields;
      LinearLayout analyzeContentSfields = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContentSfields == null) {
        break missingId;
      }

      id = R.id.analyze_content_sfields_tv;
      TextView analyzeContentSfieldsTv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContentSfieldsTv == null) {
        break missingId;
      }

      id = R.id.analyze_content_sfilter_select;
      LinearLayout analyzeContentSfilterSelect = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContentSfilterSelect == null) {
        break missingId;
      }

      id = R.id.analyze_content_sfilter_tv;
      TextView analyzeContentSfilterTv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeContentSfilterTv == null) {
        break missingId;
      }

      id = R.id.analyze_filter_number;
      TextView analyzeFilterNumber = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFilterNumber == null) {
        break missingId;
      }

      id = R.id.analyze_filter_rv;
      RecyclerView analyzeFilterRv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFilterRv == null) {
        break missingId;
      }

      id = R.id.analyze_fragment_history_tv;
      // No type is enforced for this lookup beyond View; only absence stops the bind.
      View analyzeFragmentHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFragmentHistoryTv == null) {
        break missingId;
      }

      id = R.id.analyze_fragment_statistical_tv;
      View analyzeFragmentStatisticalTv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFragmentStatisticalTv == null) {
        break missingId;
      }

      id = R.id.analyze_table_name_arrow_ll;
      LinearLayout analyzeTableNameArrowLl = ViewBindings.findChildViewById(rootView, id);
      if (analyzeTableNameArrowLl == null) {
        break missingId;
      }

      id = R.id.analyze_table_name_arrows;
      ImageView analyzeTableNameArrows = ViewBindings.findChildViewById(rootView, id);
      if (analyzeTableNameArrows == null) {
        break missingId;
      }

      id = R.id.analyze_table_name_ll;
      LinearLayout analyzeTableNameLl = ViewBindings.findChildViewById(rootView, id);
      if (analyzeTableNameLl == null) {
        break missingId;
      }

      id = R.id.analyze_table_name_tv;
      TextView analyzeTableNameTv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeTableNameTv == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, R.id.iv_right_arrow);

      // The optional lookup above neither assigns id nor breaks, so a missing iv_right_arrow never
      // triggers the exception; id is reassigned here before the next required check.
      id = R.id.ll_analyze_result_is_show_sum;
      LinearLayout llAnalyzeResultIsShowSum = ViewBindings.findChildViewById(rootView, id);
      if (llAnalyzeResultIsShowSum == null) {
        break missingId;
      }

      id = R.id.query_setting_qform_lv_item_iv;
      ImageView querySettingQformLvItemIv = ViewBindings.findChildViewById(rootView, id);
      if (querySettingQformLvItemIv == null) {
        break missingId;
      }

      id = R.id.query_setting_qform_lv_item_iv_ll;
      LinearLayout querySettingQformLvItemIvLl = ViewBindings.findChildViewById(rootView, id);
      if (querySettingQformLvItemIvLl == null) {
        break missingId;
      }

      id = R.id.query_setting_qform_lv_item_tv;
      TextView querySettingQformLvItemTv = ViewBindings.findChildViewById(rootView, id);
      if (querySettingQformLvItemTv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type, even
      // after all children resolved.
      return new LiebiaoAnalyzeContentFgBinding((LinearLayout) rootView, analyzeContentNumber,
          analyzeContentRv, analyzeContentSfields, analyzeContentSfieldsTv,
          analyzeContentSfilterSelect, analyzeContentSfilterTv, analyzeFilterNumber, analyzeFilterRv,
          analyzeFragmentHistoryTv, analyzeFragmentStatisticalTv, analyzeTableNameArrowLl,
          analyzeTableNameArrows, analyzeTableNameLl, analyzeTableNameTv, ivRightArrow,
          llAnalyzeResultIsShowSum, querySettingQformLvItemIv, querySettingQformLvItemIvLl,
          querySettingQformLvItemTv);
    }
    // Reached only by a break, with id holding the last required id tried, which is the one found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
