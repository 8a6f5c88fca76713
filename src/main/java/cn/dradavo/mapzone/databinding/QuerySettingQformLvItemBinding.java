/*
 * Wraps the query_setting_qform_lv_item layout, exposing its image view, inner LinearLayout and
 * text view as typed final fields. Callers either inflate the layout, optionally adding it to a
 * parent, or bind a view inflated elsewhere; both paths go through bind, which needs all three
 * children. A missing child makes bind throw instead of returning a partial instance, so every
 * public field of a returned binding is non-null.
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

public final class QuerySettingQformLvItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; taken from the view passed to bind by casting, so the layout's root
   * must be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView querySettingQformLvItemIv;

  public final LinearLayout querySettingQformLvItemIvLl;

  public final TextView querySettingQformLvItemTv;

  private QuerySettingQformLvItemBinding(LinearLayout rootView,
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

  public static QuerySettingQformLvItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuerySettingQformLvItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the view is attached
    // exactly once; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.query_setting_qform_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuerySettingQformLvItemBinding bind(View rootView) {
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

      // Reached only when all three lookups succeeded, so the constructor never receives null for
      // a child.
      return new QuerySettingQformLvItemBinding((LinearLayout) rootView, querySettingQformLvItemIv,
          querySettingQformLvItemIvLl, querySettingQformLvItemTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message; the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
