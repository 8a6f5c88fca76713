/*
 * Binds the layout that offers a choice of result fields: a ListView with a Spinner, four
 * TextViews and a LinearLayout container. Each caller either inflates through one of the two
 * static inflate methods, which both end in bind, or calls bind directly on a view it already has.
 * bind resolves the seven children one after another and stops at the first missing one, reporting
 * that id in a NullPointerException. Once constructed, the object only hands out the views it
 * holds; it keeps no other state and changes nothing in the hierarchy.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQueryQresultshowfieldsFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queryQresultShowFieldsClear;

  @NonNull
  public final TextView queryQresultShowFieldsFanxuan;

  @NonNull
  public final LinearLayout queryQresultShowFieldsLl;

  @NonNull
  public final ListView queryQresultShowFieldsLv;

  @NonNull
  public final TextView queryQresultShowFieldsQuanxuan;

  @NonNull
  public final Spinner queryQresultShowFieldsSp;

  @NonNull
  public final TextView queryQresultShowFieldsSure;

  private LiebiaoQueryQresultshowfieldsFgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView queryQresultShowFieldsClear,
      @NonNull TextView queryQresultShowFieldsFanxuan,
      @NonNull LinearLayout queryQresultShowFieldsLl, @NonNull ListView queryQresultShowFieldsLv,
      @NonNull TextView queryQresultShowFieldsQuanxuan, @NonNull Spinner queryQresultShowFieldsSp,
      @NonNull TextView queryQresultShowFieldsSure) {
    this.rootView = rootView;
    this.queryQresultShowFieldsClear = queryQresultShowFieldsClear;
    this.queryQresultShowFieldsFanxuan = queryQresultShowFieldsFanxuan;
    this.queryQresultShowFieldsLl = queryQresultShowFieldsLl;
    this.queryQresultShowFieldsLv = queryQresultShowFieldsLv;
    this.queryQresultShowFieldsQuanxuan = queryQresultShowFieldsQuanxuan;
    this.queryQresultShowFieldsSp = queryQresultShowFieldsSp;
    this.queryQresultShowFieldsSure = queryQresultShowFieldsSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryQresultshowfieldsFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQueryQresultshowfieldsFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liebiao_query__qresultshowfields_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQueryQresultshowfieldsFgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The order of checks decides which id is reported. For example, if the clear TextView and the
    // ListView are both missing, the message names query_qresult_show_fields_clear, because the
    // first break wins.
    missingId: {
      id = R.id.query_qresult_show_fields_clear;
      TextView queryQresultShowFieldsClear = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsClear == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_fields_fanxuan;
      TextView queryQresultShowFieldsFanxuan = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsFanxuan == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_fields_ll;
      LinearLayout queryQresultShowFieldsLl = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsLl == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_fields_lv;
      ListView queryQresultShowFieldsLv = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsLv == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_fields_quanxuan;
      TextView queryQresultShowFieldsQuanxuan = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsQuanxuan == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_fields_sp;
      Spinner queryQresultShowFieldsSp = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsSp == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_fields_sure;
      TextView queryQresultShowFieldsSure = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsSure == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a view whose root has another type
      // throws even when all children are present.
      return new LiebiaoQueryQresultshowfieldsFgBinding((LinearLayout) rootView,
          queryQresultShowFieldsClear, queryQresultShowFieldsFanxuan, queryQresultShowFieldsLl,
          queryQresultShowFieldsLv, queryQresultShowFieldsQuanxuan, queryQresultShowFieldsSp,
          queryQresultShowFieldsSure);
    }
    // id holds the last value assigned before the break, which is always the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
