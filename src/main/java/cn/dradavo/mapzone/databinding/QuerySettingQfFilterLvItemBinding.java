/*
 * Wraps the query_setting_qf_filter_lv_item layout so callers reach its image view, inner row and
 * text view through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, which finds each required child by id and builds the instance only when all three are
 * present. The lookups use the same id constants as QuerySettingQformLvItemBinding, so each of the
 * two item layouts must define all three ids.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuerySettingQfFilterLvItemBinding implements ViewBinding {
  /**
   * Root of the inflated item, returned by getRoot; bind casts whatever view it is given to
   * LinearLayout, so a layout with a different root type fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final ImageView querySettingQformLvItemIv;

  public final LinearLayout querySettingQformLvItemIvLl;

  public final TextView querySettingQformLvItemTv;

  private QuerySettingQfFilterLvItemBinding(LinearLayout rootView,
      ImageView querySettingQformLvItemIv,
      LinearLayout querySettingQformLvItemIvLl,
      TextView querySettingQformLvItemTv) {
    this.rootView = rootView;
    this.querySettingQformLvItemIv = querySettingQformLvItemIv;
    this.querySettingQformLvItemIvLl = querySettingQformLvItemIvLl;
    this.querySettingQformLvItemTv = querySettingQformLvItemTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static QuerySettingQfFilterLvItemBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and the new view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static QuerySettingQfFilterLvItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and attaching
    // happens once below when asked. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.query_setting_qf_filter_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuerySettingQfFilterLvItemBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      ImageView querySettingQformLvItemIv = ViewBindings.findChildViewById(rootView, R.id.query_setting_qform_lv_item_iv);
      if (querySettingQformLvItemIv == null) {
        id = R.id.query_setting_qform_lv_item_iv;
        break missingId;
      }

      LinearLayout querySettingQformLvItemIvLl = ViewBindings.findChildViewById(rootView, R.id.query_setting_qform_lv_item_iv_ll);
      if (querySettingQformLvItemIvLl == null) {
        id = R.id.query_setting_qform_lv_item_iv_ll;
        break missingId;
      }

      TextView querySettingQformLvItemTv = ViewBindings.findChildViewById(rootView, R.id.query_setting_qform_lv_item_tv);
      if (querySettingQformLvItemTv == null) {
        id = R.id.query_setting_qform_lv_item_tv;
        break missingId;
      }

      return new QuerySettingQfFilterLvItemBinding((LinearLayout) rootView, querySettingQformLvItemIv,
          querySettingQformLvItemIvLl, querySettingQformLvItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
