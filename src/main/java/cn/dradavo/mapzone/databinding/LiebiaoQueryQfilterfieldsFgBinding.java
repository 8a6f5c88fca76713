/*
 * Holds one inflated filter-fields layout and exposes its seven child views as typed final fields,
 * so callers can reach the two ListViews, the Spinner, the three TextViews and the inner
 * LinearLayout without looking them up again. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order, then either builds the object or throws an exception that
 * names the first id it could not find. Every field is set once in the private constructor, and
 * getRoot returns the same view that was passed to bind.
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

public final class LiebiaoQueryQfilterfieldsFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queryFilterFieldsFanxuan;

  @NonNull
  public final TextView queryFilterFieldsQuanxuan;

  @NonNull
  public final TextView queryFilterFieldsSure;

  @NonNull
  public final LinearLayout queryQresultShowFieldsLl;

  @NonNull
  public final ListView queryQresultShowFieldsLv;

  @NonNull
  public final Spinner queryQresultShowFieldsSp;

  @NonNull
  public final ListView queryQresultShowTableLv;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null before it is stored here.
   */
  private LiebiaoQueryQfilterfieldsFgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView queryFilterFieldsFanxuan, @NonNull TextView queryFilterFieldsQuanxuan,
      @NonNull TextView queryFilterFieldsSure, @NonNull LinearLayout queryQresultShowFieldsLl,
      @NonNull ListView queryQresultShowFieldsLv, @NonNull Spinner queryQresultShowFieldsSp,
      @NonNull ListView queryQresultShowTableLv) {
    this.rootView = rootView;
    this.queryFilterFieldsFanxuan = queryFilterFieldsFanxuan;
    this.queryFilterFieldsQuanxuan = queryFilterFieldsQuanxuan;
    this.queryFilterFieldsSure = queryFilterFieldsSure;
    this.queryQresultShowFieldsLl = queryQresultShowFieldsLl;
    this.queryQresultShowFieldsLv = queryQresultShowFieldsLv;
    this.queryQresultShowFieldsSp = queryQresultShowFieldsSp;
    this.queryQresultShowTableLv = queryQresultShowTableLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryQfilterfieldsFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only to supply layout params, and attach is always false
   * there; the root is added afterwards only when asked. With attachToParent true, the parent must
   * not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static LiebiaoQueryQfilterfieldsFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liebiao_query__qfilterfields_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that holds all seven ids; the cast in the final step throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static LiebiaoQueryQfilterfieldsFgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, which is alphabetical by id. If both the sure view and the
    // spinner are absent, the error names query_filter_fields_sure, because it is checked first.
    missingId: {
      id = R.id.query_filter_fields_fanxuan;
      TextView queryFilterFieldsFanxuan = ViewBindings.findChildViewById(rootView, id);
      if (queryFilterFieldsFanxuan == null) {
        break missingId;
      }

      id = R.id.query_filter_fields_quanxuan;
      TextView queryFilterFieldsQuanxuan = ViewBindings.findChildViewById(rootView, id);
      if (queryFilterFieldsQuanxuan == null) {
        break missingId;
      }

      id = R.id.query_filter_fields_sure;
      TextView queryFilterFieldsSure = ViewBindings.findChildViewById(rootView, id);
      if (queryFilterFieldsSure == null) {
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

      id = R.id.query_qresult_show_fields_sp;
      Spinner queryQresultShowFieldsSp = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowFieldsSp == null) {
        break missingId;
      }

      id = R.id.query_qresult_show_table_lv;
      ListView queryQresultShowTableLv = ViewBindings.findChildViewById(rootView, id);
      if (queryQresultShowTableLv == null) {
        break missingId;
      }

      return new LiebiaoQueryQfilterfieldsFgBinding((LinearLayout) rootView,
          queryFilterFieldsFanxuan, queryFilterFieldsQuanxuan, queryFilterFieldsSure,
          queryQresultShowFieldsLl, queryQresultShowFieldsLv, queryQresultShowFieldsSp,
          queryQresultShowTableLv);
    }
    // Reached only through a break, so id still holds the value set just before the lookup that
    // failed; getResourceName turns that int into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
