/*
 * Wraps the view tree of the fragment_sidebar_form_layout resource and exposes its twenty-two
 * required child views as final fields, alongside the FrameLayout root. A caller either inflates
 * the layout through one of the inflate overloads or hands an already inflated root to bind. Both
 * paths end in bind, which looks each child up by id in a fixed order and fails fast on the first
 * one it cannot find. The only constructor is private and is reached solely from bind after every
 * lookup has returned non-null, so every field of a returned instance refers to a view. The
 * instance holds these references and no other state.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.mzform.view.ScrollFormView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSidebarFormLayoutBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; kept private and reached through getRoot, which is
   * also how code that only knows the ViewBinding interface gets at it.
   */
  private final FrameLayout rootView;

  public final ScrollFormView autoFromView;

  public final FrameLayout flButtonBackSidebarForm;

  public final TextView flButtonChildTableName;

  public final LinearLayout flButtonChildTableSidebarForm;

  public final FrameLayout flButtonFullScreenSidebarForm;

  public final LinearLayout flButtonToolsSidebarFormMore;

  public final LinearLayout flButtonToolsSidebarFormOne;

  public final ImageView flButtonToolsSidebarFormOneImg;

  public final TextView flButtonToolsSidebarFormOneText;

  public final LinearLayout flButtonToolsSidebarFormThree;

  public final ImageView flButtonToolsSidebarFormThreeImg;

  public final TextView flButtonToolsSidebarFormThreeText;

  public final LinearLayout flButtonToolsSidebarFormTwo;

  public final ImageView flButtonToolsSidebarFormTwoImg;

  public final TextView flButtonToolsSidebarFormTwoText;

  public final LinearLayout llListTools;

  public final LinearLayout llToolsSidebarFormTools;

  public final TextView tvListToolsAddRecord;

  public final FrameLayout tvListToolsAddRecordLayout;

  public final TextView tvListToolsNextRecord;

  public final TextView tvListToolsPreviousRecord;

  public final TextView tvTitleSidebarForm;

  /**
   * Private, so instances come only from bind; it stores each argument as given and performs no
   * checks of its own, relying on bind having already rejected every null lookup.
   */
  private FragmentSidebarFormLayoutBinding(FrameLayout rootView,
      ScrollFormView autoFromView, FrameLayout flButtonBackSidebarForm,
      TextView flButtonChildTableName, LinearLayout flButtonChildTableSidebarForm,
      FrameLayout flButtonFullScreenSidebarForm,
      LinearLayout flButtonToolsSidebarFormMore,
      LinearLayout flButtonToolsSidebarFormOne,
      ImageView flButtonToolsSidebarFormOneImg,
      TextView flButtonToolsSidebarFormOneText,
      LinearLayout flButtonToolsSidebarFormThree,
      ImageView flButtonToolsSidebarFormThreeImg,
      TextView flButtonToolsSidebarFormThreeText,
      LinearLayout flButtonToolsSidebarFormTwo,
      ImageView flButtonToolsSidebarFormTwoImg,
      TextView flButtonToolsSidebarFormTwoText, LinearLayout llListTools,
      LinearLayout llToolsSidebarFormTools, TextView tvListToolsAddRecord,
      FrameLayout tvListToolsAddRecordLayout, TextView tvListToolsNextRecord,
      TextView tvListToolsPreviousRecord, TextView tvTitleSidebarForm) {
    this.rootView = rootView;
    this.autoFromView = autoFromView;
    this.flButtonBackSidebarForm = flButtonBackSidebarForm;
    this.flButtonChildTableName = flButtonChildTableName;
    this.flButtonChildTableSidebarForm = flButtonChildTableSidebarForm;
    this.flButtonFullScreenSidebarForm = flButtonFullScreenSidebarForm;
    this.flButtonToolsSidebarFormMore = flButtonToolsSidebarFormMore;
    this.flButtonToolsSidebarFormOne = flButtonToolsSidebarFormOne;
    this.flButtonToolsSidebarFormOneImg = flButtonToolsSidebarFormOneImg;
    this.flButtonToolsSidebarFormOneText = flButtonToolsSidebarFormOneText;
    this.flButtonToolsSidebarFormThree = flButtonToolsSidebarFormThree;
    this.flButtonToolsSidebarFormThreeImg = flButtonToolsSidebarFormThreeImg;
    this.flButtonToolsSidebarFormThreeText = flButtonToolsSidebarFormThreeText;
    this.flButtonToolsSidebarFormTwo = flButtonToolsSidebarFormTwo;
    this.flButtonToolsSidebarFormTwoImg = flButtonToolsSidebarFormTwoImg;
    this.flButtonToolsSidebarFormTwoText = flButtonToolsSidebarFormTwoText;
    this.llListTools = llListTools;
    this.llToolsSidebarFormTools = llToolsSidebarFormTools;
    this.tvListToolsAddRecord = tvListToolsAddRecord;
    this.tvListToolsAddRecordLayout = tvListToolsAddRecordLayout;
    this.tvListToolsNextRecord = tvListToolsNextRecord;
    this.tvListToolsPreviousRecord = tvListToolsPreviousRecord;
    this.tvTitleSidebarForm = tvTitleSidebarForm;
  }

  /**
   * Narrows the interface's return type to FrameLayout, so callers get the root's concrete layout
   * type without a cast; the same object is returned on every call.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place getRoot() into a
   * container; with a null parent the inflater has no parent from which to build layout params for
   * the root.
   */
  public static FragmentSidebarFormLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the root is
   * then added through parent.addView.
   */
  public static FragmentSidebarFormLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // only supplies the root's layout params and the add happens in the next step; if bind then
    // throws, the root has already been added to the parent.
    View root = inflater.inflate(R.layout.fragment_sidebar_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, including one inflated elsewhere, and resolves each required
   * child with ViewBindings.findChildViewById; the first lookup that yields null ends the search,
   * so later ids are never examined and the exception names only that first missing view.
   */
  public static FragmentSidebarFormLayoutBinding bind(View rootView) {
    // id always holds the view being looked up, so a failure can report which one is missing.
    int id;
    // Labeled block used as a forward jump: any break missingId skips the return at the end of the
    // block and lands on the exception path, while a pass in which every lookup succeeds leaves
    // the method by returning inside the block.
    missingId: {
      id = R.id.auto_from_view;
      ScrollFormView autoFromView = ViewBindings.findChildViewById(rootView, id);
      if (autoFromView == null) {
        break missingId;
      }

      // Worked case: if auto_from_view is found but fl_button_back_sidebar_form is not, the break
      // just below leaves id equal to R.id.fl_button_back_sidebar_form, and that is the name
      // the exception reports.
      id = R.id.fl_button_back_sidebar_form;
      FrameLayout flButtonBackSidebarForm = ViewBindings.findChildViewById(rootView, id);
      if (flButtonBackSidebarForm == null) {
        break missingId;
      }

      id = R.id.fl_button_child_table_name;
      TextView flButtonChildTableName = ViewBindings.findChildViewById(rootView, id);
      if (flButtonChildTableName == null) {
        break missingId;
      }

      id = R.id.fl_button_child_table_sidebar_form;
      LinearLayout flButtonChildTableSidebarForm = ViewBindings.findChildViewById(rootView, id);
      if (flButtonChildTableSidebarForm == null) {
        break missingId;
      }

      id = R.id.fl_button_full_screen_sidebar_form;
      FrameLayout flButtonFullScreenSidebarForm = ViewBindings.findChildViewById(rootView, id);
      if (flButtonFullScreenSidebarForm == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_more;
      LinearLayout flButtonToolsSidebarFormMore = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormMore == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_one;
      LinearLayout flButtonToolsSidebarFormOne = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormOne == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_one_img;
      ImageView flButtonToolsSidebarFormOneImg = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormOneImg == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_one_text;
      TextView flButtonToolsSidebarFormOneText = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormOneText == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_three;
      LinearLayout flButtonToolsSidebarFormThree = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormThree == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_three_img;
      ImageView flButtonToolsSidebarFormThreeImg = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormThreeImg == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_three_text;
      TextView flButtonToolsSidebarFormThreeText = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormThreeText == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_two;
      LinearLayout flButtonToolsSidebarFormTwo = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormTwo == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_two_img;
      ImageView flButtonToolsSidebarFormTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormTwoImg == null) {
        break missingId;
      }

      id = R.id.fl_button_tools_sidebar_form_two_text;
      TextView flButtonToolsSidebarFormTwoText = ViewBindings.findChildViewById(rootView, id);
      if (flButtonToolsSidebarFormTwoText == null) {
        break missingId;
      }

      // The lookups follow the alphabetical order of the field names, so when several views are
      // absent this sequence decides which one is reported.
      id = R.id.ll_list_tools;
      LinearLayout llListTools = ViewBindings.findChildViewById(rootView, id);
      if (llListTools == null) {
        break missingId;
      }

      id = R.id.ll_tools_sidebar_form_tools;
      LinearLayout llToolsSidebarFormTools = ViewBindings.findChildViewById(rootView, id);
      if (llToolsSidebarFormTools == null) {
        break missingId;
      }

      id = R.id.tv_list_tools_add_record;
      TextView tvListToolsAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvListToolsAddRecord == null) {
        break missingId;
      }

      id = R.id.tv_list_tools_add_record_layout;
      FrameLayout tvListToolsAddRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvListToolsAddRecordLayout == null) {
        break missingId;
      }

      id = R.id.tv_list_tools_next_record;
      TextView tvListToolsNextRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvListToolsNextRecord == null) {
        break missingId;
      }

      id = R.id.tv_list_tools_previous_record;
      TextView tvListToolsPreviousRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvListToolsPreviousRecord == null) {
        break missingId;
      }

      id = R.id.tv_title_sidebar_form;
      TextView tvTitleSidebarForm = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSidebarForm == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; a root of another class
      // would raise ClassCastException here even after every child was found.
      return new FragmentSidebarFormLayoutBinding((FrameLayout) rootView, autoFromView,
          flButtonBackSidebarForm, flButtonChildTableName, flButtonChildTableSidebarForm,
          flButtonFullScreenSidebarForm, flButtonToolsSidebarFormMore, flButtonToolsSidebarFormOne,
          flButtonToolsSidebarFormOneImg, flButtonToolsSidebarFormOneText,
          flButtonToolsSidebarFormThree, flButtonToolsSidebarFormThreeImg,
          flButtonToolsSidebarFormThreeText, flButtonToolsSidebarFormTwo,
          flButtonToolsSidebarFormTwoImg, flButtonToolsSidebarFormTwoText, llListTools,
          llToolsSidebarFormTools, tvListToolsAddRecord, tvListToolsAddRecordLayout,
          tvListToolsNextRecord, tvListToolsPreviousRecord, tvTitleSidebarForm);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message; for an id with no resource entry it would itself throw Resources.NotFoundException
    // before the exception below is built.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on this path, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
