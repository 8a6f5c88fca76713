/*
 * Binds the fragment_copy_fields_layout view tree, with a FrameLayout root, to final fields for
 * its buttons, check boxes, list and text views. inflate creates the tree and hands it to bind,
 * which checks eight views in declaration order and throws on the first one that is absent. Five
 * other views are looked up without a check and may be stored as null. Code that uses ckAllSelect,
 * ivClose, linearSelectInfo, llBottom or tvSelectedCount must therefore handle null, while the
 * other fields are non-null for any binding that exists.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCopyFieldsLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout btnBackSelectCopyFieldsFragment;

  /**
   * Declared as plain View, so the binding puts no type constraint on this control; callers that
   * need a narrower type must cast it themselves.
   */
  public final View btnCheckAllSelectCopyFieldsFragment;

  public final TextView btnInvertSelectCopyFieldsFragment;

  public final TextView btnPasteSelectCopyFieldsFragment;

  public final CheckBox cbSelectSelectCopyFieldsList;

  /**
   * Can be null, like ivClose, linearSelectInfo, llBottom and tvSelectedCount, because bind stores
   * those lookups without checking them.
   */
  public final CheckBox ckAllSelect;

  public final ImageView ivClose;

  public final LinearLayout linearSelectInfo;

  public final LinearLayout llBottom;

  public final ListView lvListSelectCopyFieldsFragment;

  public final TextView tvFieldNameSelectCopyFieldsList;

  public final TextView tvFieldValueSelectCopyFieldsList;

  public final TextView tvSelectedCount;

  private FragmentCopyFieldsLayoutBinding(FrameLayout rootView,
      FrameLayout btnBackSelectCopyFieldsFragment,
      View btnCheckAllSelectCopyFieldsFragment,
      TextView btnInvertSelectCopyFieldsFragment,
      TextView btnPasteSelectCopyFieldsFragment,
      CheckBox cbSelectSelectCopyFieldsList, CheckBox ckAllSelect,
      ImageView ivClose, LinearLayout linearSelectInfo,
      LinearLayout llBottom, ListView lvListSelectCopyFieldsFragment,
      TextView tvFieldNameSelectCopyFieldsList,
      TextView tvFieldValueSelectCopyFieldsList, TextView tvSelectedCount) {
    this.rootView = rootView;
    this.btnBackSelectCopyFieldsFragment = btnBackSelectCopyFieldsFragment;
    this.btnCheckAllSelectCopyFieldsFragment = btnCheckAllSelectCopyFieldsFragment;
    this.btnInvertSelectCopyFieldsFragment = btnInvertSelectCopyFieldsFragment;
    this.btnPasteSelectCopyFieldsFragment = btnPasteSelectCopyFieldsFragment;
    this.cbSelectSelectCopyFieldsList = cbSelectSelectCopyFieldsList;
    this.ckAllSelect = ckAllSelect;
    this.ivClose = ivClose;
    this.linearSelectInfo = linearSelectInfo;
    this.llBottom = llBottom;
    this.lvListSelectCopyFieldsFragment = lvListSelectCopyFieldsFragment;
    this.tvFieldNameSelectCopyFieldsList = tvFieldNameSelectCopyFieldsList;
    this.tvFieldValueSelectCopyFieldsList = tvFieldValueSelectCopyFieldsList;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCopyFieldsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCopyFieldsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done only by the addView below; parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_copy_fields_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCopyFieldsLayoutBinding bind(View rootView) {
    int id;
    // Required lookups set id first and break on null, so the thrown message names the first
    // missing required view. The unchecked lookups in between pass their ids inline and leave id
    // untouched, so they never appear in the message.
    missingId: {
      id = R.id.btn_back_select_copy_fields_fragment;
      FrameLayout btnBackSelectCopyFieldsFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBackSelectCopyFieldsFragment == null) {
        break missingId;
      }

      id = R.id.btn_check_all_select_copy_fields_fragment;
      // No cast here, which matches the View type of the field.
      View btnCheckAllSelectCopyFieldsFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAllSelectCopyFieldsFragment == null) {
        break missingId;
      }

      id = R.id.btn_invert_select_copy_fields_fragment;
      TextView btnInvertSelectCopyFieldsFragment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnInvertSelectCopyFieldsFragment == null) {
        break missingId;
      }

      id = R.id.btn_paste_select_copy_fields_fragment;
      TextView btnPasteSelectCopyFieldsFragment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPasteSelectCopyFieldsFragment == null) {
        break missingId;
      }

      id = R.id.cb_select_select_copy_fields_list;
      CheckBox cbSelectSelectCopyFieldsList = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectSelectCopyFieldsList == null) {
        break missingId;
      }

      // These views are optional and may be null.
      CheckBox ckAllSelect = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.ck_all_select);

      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);

      LinearLayout linearSelectInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_select_info);

      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_bottom);

      // The required checks resume here. id is reassigned before the lookup, so if the list is
      // missing the error names lv_list_select_copy_fields_fragment, even though unchecked lookups
      // ran just before it.
      id = R.id.lv_list_select_copy_fields_fragment;
      ListView lvListSelectCopyFieldsFragment = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvListSelectCopyFieldsFragment == null) {
        break missingId;
      }

      id = R.id.tv_field_name_select_copy_fields_list;
      TextView tvFieldNameSelectCopyFieldsList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFieldNameSelectCopyFieldsList == null) {
        break missingId;
      }

      id = R.id.tv_field_value_select_copy_fields_list;
      TextView tvFieldValueSelectCopyFieldsList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValueSelectCopyFieldsList == null) {
        break missingId;
      }

      // If tv_selected_count is absent, the null is passed to the constructor as it is.
      TextView tvSelectedCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_selected_count);

      // Reached only when all eight required views are non-null. The root cast to FrameLayout must
      // match the layout's top element, or a ClassCastException is thrown.
      return new FragmentCopyFieldsLayoutBinding((FrameLayout) rootView,
          btnBackSelectCopyFieldsFragment, btnCheckAllSelectCopyFieldsFragment,
          btnInvertSelectCopyFieldsFragment, btnPasteSelectCopyFieldsFragment,
          cbSelectSelectCopyFieldsList, ckAllSelect, ivClose, linearSelectInfo, llBottom,
          lvListSelectCopyFieldsFragment, tvFieldNameSelectCopyFieldsList,
          tvFieldValueSelectCopyFieldsList, tvSelectedCount);
    }
    // id still holds the last required id that was tried, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
