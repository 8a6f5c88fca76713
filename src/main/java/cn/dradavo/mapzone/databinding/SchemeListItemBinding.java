/*
 * Binds the scheme_list_item layout, exposing two LinearLayouts and five text views as typed final
 * fields. Both inflate overloads feed bind, which looks up six of the fields by id and throws,
 * naming the first missing id, unless every one is found. The seventh field, linearListItem, is
 * not looked up at all: bind fills it with the root view itself, so it and getRoot always hold the
 * same object.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SchemeListItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object is stored again in linearListItem.
   */
  private final LinearLayout rootView;

  public final LinearLayout linearItem;

  /**
   * Not a separate child: bind assigns the root view here, so changing this field's id in the
   * layout has no effect on binding.
   */
  public final LinearLayout linearListItem;

  public final TextView schemeName;

  public final TextView tvAppId;

  public final TextView tvIconItemListAppCenterActivity;

  public final TextView tvWorkRangeItemListAppCenterActivity;

  public final TextView tvWorkRangeTitleItemListAppCenterActivity;

  private SchemeListItemBinding(LinearLayout rootView, LinearLayout linearItem,
      LinearLayout linearListItem, TextView schemeName,
      TextView tvAppId, TextView tvIconItemListAppCenterActivity,
      TextView tvWorkRangeItemListAppCenterActivity,
      TextView tvWorkRangeTitleItemListAppCenterActivity) {
    this.rootView = rootView;
    this.linearItem = linearItem;
    this.linearListItem = linearListItem;
    this.schemeName = schemeName;
    this.tvAppId = tvAppId;
    this.tvIconItemListAppCenterActivity = tvIconItemListAppCenterActivity;
    this.tvWorkRangeItemListAppCenterActivity = tvWorkRangeItemListAppCenterActivity;
    this.tvWorkRangeTitleItemListAppCenterActivity = tvWorkRangeTitleItemListAppCenterActivity;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SchemeListItemBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so the new view gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  public static SchemeListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent only supplies layout params and is added to once
    // below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scheme_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SchemeListItemBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      LinearLayout linearItem = ViewBindings.findChildViewById(rootView, R.id.linear_item);
      if (linearItem == null) {
        id = R.id.linear_item;
        break missingId;
      }

      // Needs no null check because it is the root view passed in; the only way this step fails is
      // the cast, if the root is not a LinearLayout.
      LinearLayout linearListItem = (LinearLayout) rootView;

      TextView schemeName = ViewBindings.findChildViewById(rootView, R.id.scheme_name);
      if (schemeName == null) {
        id = R.id.scheme_name;
        break missingId;
      }

      TextView tvAppId = ViewBindings.findChildViewById(rootView, R.id.tv_app_id);
      if (tvAppId == null) {
        id = R.id.tv_app_id;
        break missingId;
      }

      TextView tvIconItemListAppCenterActivity = ViewBindings.findChildViewById(rootView, R.id.tv_icon_item_list_app_center_activity);
      if (tvIconItemListAppCenterActivity == null) {
        id = R.id.tv_icon_item_list_app_center_activity;
        break missingId;
      }

      TextView tvWorkRangeItemListAppCenterActivity = ViewBindings.findChildViewById(rootView, R.id.tv_work_range_item_list_app_center_activity);
      if (tvWorkRangeItemListAppCenterActivity == null) {
        id = R.id.tv_work_range_item_list_app_center_activity;
        break missingId;
      }

      TextView tvWorkRangeTitleItemListAppCenterActivity = ViewBindings.findChildViewById(rootView, R.id.tv_work_range_title_item_list_app_center_activity);
      if (tvWorkRangeTitleItemListAppCenterActivity == null) {
        id = R.id.tv_work_range_title_item_list_app_center_activity;
        break missingId;
      }

      // Reached only when all six lookups succeeded; rootView is passed twice in effect, once as
      // the root and once through linearListItem.
      return new SchemeListItemBinding((LinearLayout) rootView, linearItem, linearListItem,
          schemeName, tvAppId, tvIconItemListAppCenterActivity, tvWorkRangeItemListAppCenterActivity,
          tvWorkRangeTitleItemListAppCenterActivity);
    }
    // Converts the recorded id to its resource name for the message and throws a
    // NullPointerException, so no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
