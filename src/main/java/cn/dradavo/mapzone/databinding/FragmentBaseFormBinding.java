/*
 * Binds the base form layout: a ConstraintLayout root holding an MzFormView, a TabLayout, a
 * FrameLayout, three LinearLayouts, a TextView and two plain Views. inflate creates the tree and
 * bind resolves the nine children by ID in a fixed order. The binding is built only when every
 * lookup returns non-null. The first ID that fails is named through its resource name in a
 * NullPointerException, so callers can rely on all public fields being set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import com.google.android.material.tabs.TabLayout;
import com.lorvetec.common.formview.view.MzFormView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code fragment_base_form.xml}. */
public final class FragmentBaseFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared as LinearLayout, not Button, so the layout must use a LinearLayout for btn_go_to_accu
   * or the cast in bind fails.
   */
  public final LinearLayout btnGoToAccu;

  public final FrameLayout flBottomLayoutBaseFormFragment;

  public final MzFormView fvFormViewBaseFormFragment;

  public final LinearLayout linearBackFillSetting;

  public final LinearLayout linearBottom;

  /**
   * Typed only as View, so any widget class may carry this ID without breaking bind.
   */
  public final View splitLine;

  public final TabLayout tlTabLayoutDcFormActivity;

  public final TextView tvBottomButtonBaseFormActivity;

  /**
   * Also a plain View, so no cast is involved; only its absence can fail bind.
   */
  public final View vSplitLineCommonFormActivity;

  private FragmentBaseFormBinding(ConstraintLayout rootView,
      LinearLayout btnGoToAccu, FrameLayout flBottomLayoutBaseFormFragment,
      MzFormView fvFormViewBaseFormFragment,
      LinearLayout linearBackFillSetting, LinearLayout linearBottom,
      View splitLine, TabLayout tlTabLayoutDcFormActivity,
      TextView tvBottomButtonBaseFormActivity,
      View vSplitLineCommonFormActivity) {
    this.rootView = rootView;
    this.btnGoToAccu = btnGoToAccu;
    this.flBottomLayoutBaseFormFragment = flBottomLayoutBaseFormFragment;
    this.fvFormViewBaseFormFragment = fvFormViewBaseFormFragment;
    this.linearBackFillSetting = linearBackFillSetting;
    this.linearBottom = linearBottom;
    this.splitLine = splitLine;
    this.tlTabLayoutDcFormActivity = tlTabLayoutDcFormActivity;
    this.tvBottomButtonBaseFormActivity = tvBottomButtonBaseFormActivity;
    this.vSplitLineCommonFormActivity = vSplitLineCommonFormActivity;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBaseFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBaseFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_form, parent, false);
    // Precondition: parent is non-null when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order runs from btn_go_to_accu to v_split_line_common_form_activity. If
   * fv_form_view_base_form_fragment and tl_tab_layout_dc_form_activity are both absent, the
   * exception names the form view ID.
   */
  public static FragmentBaseFormBinding bind(View rootView) {
    int id;
    // Any null lookup breaks out to the exception below; the return at the end of the block is the
    // only successful exit.
    missingId: {
      id = R.id.btn_go_to_accu;
      LinearLayout btnGoToAccu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnGoToAccu == null) {
        break missingId;
      }

      id = R.id.fl_bottom_layout_base_form_fragment;
      FrameLayout flBottomLayoutBaseFormFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBottomLayoutBaseFormFragment == null) {
        break missingId;
      }

      id = R.id.fv_form_view_base_form_fragment;
      MzFormView fvFormViewBaseFormFragment = (MzFormView) ViewBindings.findChildViewById(rootView, id);
      if (fvFormViewBaseFormFragment == null) {
        break missingId;
      }

      id = R.id.linear_back_fill_setting;
      LinearLayout linearBackFillSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearBackFillSetting == null) {
        break missingId;
      }

      id = R.id.linear_bottom;
      LinearLayout linearBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = R.id.split_line;
      // No cast is applied here, so only a null result can make this step fail.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tl_tab_layout_dc_form_activity;
      TabLayout tlTabLayoutDcFormActivity = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlTabLayoutDcFormActivity == null) {
        break missingId;
      }

      id = R.id.tv_bottom_button_base_form_activity;
      TextView tvBottomButtonBaseFormActivity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBottomButtonBaseFormActivity == null) {
        break missingId;
      }

      id = R.id.v_split_line_common_form_activity;
      // This is the last check; passing it means all nine children were found.
      View vSplitLineCommonFormActivity = ViewBindings.findChildViewById(rootView, id);
      if (vSplitLineCommonFormActivity == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root comes after all lookups, so a wrong root type throws
      // ClassCastException instead of the missing-view NullPointerException.
      return new FragmentBaseFormBinding((ConstraintLayout) rootView, btnGoToAccu,
          flBottomLayoutBaseFormFragment, fvFormViewBaseFormFragment, linearBackFillSetting,
          linearBottom, splitLine, tlTabLayoutDcFormActivity, tvBottomButtonBaseFormActivity,
          vSplitLineCommonFormActivity);
    }
    // Reached only through a break, where id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
