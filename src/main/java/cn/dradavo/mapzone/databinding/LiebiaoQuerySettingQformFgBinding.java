/*
 * Binds a layout that holds a ListView between two TextViews. The inflate methods create the
 * layout and pass it to bind; bind finds the three children by id and builds the holder, or throws
 * a NullPointerException that names the first id that is absent. Fields are final and public, so
 * callers read the views directly.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQuerySettingQformFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView querySettingQformFanxuan;

  @NonNull
  public final ListView querySettingQformLv;

  @NonNull
  public final TextView querySettingQformQuanxuan;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private LiebiaoQuerySettingQformFgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView querySettingQformFanxuan, @NonNull ListView querySettingQformLv,
      @NonNull TextView querySettingQformQuanxuan) {
    this.rootView = rootView;
    this.querySettingQformFanxuan = querySettingQformFanxuan;
    this.querySettingQformLv = querySettingQformLv;
    this.querySettingQformQuanxuan = querySettingQformQuanxuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQuerySettingQformFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQuerySettingQformFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liebiao_query__setting_qform_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQuerySettingQformFgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run fanxuan, lv, quanxuan; if only the ListView is absent, the message names
    // query_setting_qform_lv.
    missingId: {
      id = R.id.query_setting_qform_fanxuan;
      TextView querySettingQformFanxuan = ViewBindings.findChildViewById(rootView, id);
      if (querySettingQformFanxuan == null) {
        break missingId;
      }

      id = R.id.query_setting_qform_lv;
      ListView querySettingQformLv = ViewBindings.findChildViewById(rootView, id);
      if (querySettingQformLv == null) {
        break missingId;
      }

      id = R.id.query_setting_qform_quanxuan;
      TextView querySettingQformQuanxuan = ViewBindings.findChildViewById(rootView, id);
      if (querySettingQformQuanxuan == null) {
        break missingId;
      }

      return new LiebiaoQuerySettingQformFgBinding((LinearLayout) rootView, querySettingQformFanxuan,
          querySettingQformLv, querySettingQformQuanxuan);
    }
    // Builds the error text from the id of the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
