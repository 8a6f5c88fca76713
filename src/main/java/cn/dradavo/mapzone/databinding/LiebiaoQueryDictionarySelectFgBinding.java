/*
 * Binds layout liebiao_query__dictionary_select_fg, exposing six required children as final fields
 * next to the LinearLayout root: an EditText, two LinearLayouts, two TextViews and a ListView.
 * inflate creates the tree and passes its root to bind. bind resolves each view by id in order and
 * constructs the binding only when all are present; otherwise it throws, naming the first missing
 * id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQueryDictionarySelectFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText queryDicSelectEt;

  @NonNull
  public final LinearLayout queryDicSelectIv;

  @NonNull
  public final TextView queryDictionarySelectFragmentClear;

  @NonNull
  public final TextView queryDictionarySelectFragmentSure;

  @NonNull
  public final LinearLayout queryDictionarySelectLl;

  @NonNull
  public final ListView queryDictionarySelectLv;

  private LiebiaoQueryDictionarySelectFgBinding(@NonNull LinearLayout rootView,
      @NonNull EditText queryDicSelectEt, @NonNull LinearLayout queryDicSelectIv,
      @NonNull TextView queryDictionarySelectFragmentClear,
      @NonNull TextView queryDictionarySelectFragmentSure,
      @NonNull LinearLayout queryDictionarySelectLl, @NonNull ListView queryDictionarySelectLv) {
    this.rootView = rootView;
    this.queryDicSelectEt = queryDicSelectEt;
    this.queryDicSelectIv = queryDicSelectIv;
    this.queryDictionarySelectFragmentClear = queryDictionarySelectFragmentClear;
    this.queryDictionarySelectFragmentSure = queryDictionarySelectFragmentSure;
    this.queryDictionarySelectLl = queryDictionarySelectLl;
    this.queryDictionarySelectLv = queryDictionarySelectLv;
  }

  /**
   * Returns the root that was passed to bind, never a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryDictionarySelectFgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQueryDictionarySelectFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the return value is the layout root, not parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.liebiao_query__dictionary_select_fg, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation; needs a non-null parent, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQueryDictionarySelectFgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling find, so a break always leaves id naming the view that
    // came back null.
    missingId: {
      id = R.id.query_dic_select_et;
      EditText queryDicSelectEt = ViewBindings.findChildViewById(rootView, id);
      if (queryDicSelectEt == null) {
        break missingId;
      }

      id = R.id.query_dic_select_iv;
      LinearLayout queryDicSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (queryDicSelectIv == null) {
        break missingId;
      }

      id = R.id.query_dictionary_select_fragment_clear;
      TextView queryDictionarySelectFragmentClear = ViewBindings.findChildViewById(rootView, id);
      if (queryDictionarySelectFragmentClear == null) {
        break missingId;
      }

      id = R.id.query_dictionary_select_fragment_sure;
      TextView queryDictionarySelectFragmentSure = ViewBindings.findChildViewById(rootView, id);
      if (queryDictionarySelectFragmentSure == null) {
        break missingId;
      }

      id = R.id.query_dictionary_select_ll;
      LinearLayout queryDictionarySelectLl = ViewBindings.findChildViewById(rootView, id);
      if (queryDictionarySelectLl == null) {
        break missingId;
      }

      id = R.id.query_dictionary_select_lv;
      ListView queryDictionarySelectLv = ViewBindings.findChildViewById(rootView, id);
      if (queryDictionarySelectLv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LiebiaoQueryDictionarySelectFgBinding((LinearLayout) rootView, queryDicSelectEt,
          queryDicSelectIv, queryDictionarySelectFragmentClear, queryDictionarySelectFragmentSure,
          queryDictionarySelectLl, queryDictionarySelectLv);
    }
    // Example: if query_dic_select_et is missing, binding stops at the first lookup and the
    // message names that id; the other five views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
