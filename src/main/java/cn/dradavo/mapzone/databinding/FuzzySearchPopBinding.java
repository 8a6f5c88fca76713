/*
 * Binds the fuzzy_search_pop layout to five required child views under a LinearLayout root: an
 * EditText, a ListView and three LinearLayouts. inflate inflates without attaching, adds the root
 * to parent only on request and passes it to bind. bind looks the children up in declaration order
 * and throws a NullPointerException naming the first one missing. FuzzySearchPopPBinding looks up
 * the same five IDs with the same field types but inflates fuzzy_search_pop_p. So either bind
 * succeeds on a root from the other layout whenever that layout holds all five views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuzzySearchPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fuzzySearchCancel;

  @NonNull
  public final LinearLayout queryDicClear;

  @NonNull
  public final EditText queryDicSelectEt;

  @NonNull
  public final LinearLayout queryDictionarySelectLl;

  @NonNull
  public final ListView queryDictionarySelectLv;

  private FuzzySearchPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fuzzySearchCancel, @NonNull LinearLayout queryDicClear,
      @NonNull EditText queryDicSelectEt, @NonNull LinearLayout queryDictionarySelectLl,
      @NonNull ListView queryDictionarySelectLv) {
    this.rootView = rootView;
    this.fuzzySearchCancel = fuzzySearchCancel;
    this.queryDicClear = queryDicClear;
    this.queryDicSelectEt = queryDicSelectEt;
    this.queryDictionarySelectLl = queryDictionarySelectLl;
    this.queryDictionarySelectLv = queryDictionarySelectLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuzzySearchPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuzzySearchPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fuzzy_search_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuzzySearchPopBinding bind(@NonNull View rootView) {
    // Carries the ID under lookup out of the labelled block. For example, if query_dic_clear is
    // missing, the break leaves id set to query_dic_clear, and fuzzy_search_cancel, already found,
    // is discarded.
    int id;
    missingId: {
      id = R.id.fuzzy_search_cancel; 
      // Cast to LinearLayout; a view of another type with this ID throws a ClassCastException
      // rather than being skipped.
      LinearLayout fuzzySearchCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id); 
      if (fuzzySearchCancel == null) {
        break missingId;
      }

      id = R.id.query_dic_clear; 
      LinearLayout queryDicClear = (LinearLayout) ViewBindings.findChildViewById(rootView, id); 
      if (queryDicClear == null) {
        break missingId;
      }

      id = R.id.query_dic_select_et; 
      EditText queryDicSelectEt = (EditText) ViewBindings.findChildViewById(rootView, id); 
      if (queryDicSelectEt == null) {
        break missingId;
      }

      id = R.id.query_dictionary_select_ll; 
      LinearLayout queryDictionarySelectLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id); 
      if (queryDictionarySelectLl == null) {
        break missingId;
      }

      id = R.id.query_dictionary_select_lv; 
      ListView queryDictionarySelectLv = (ListView) ViewBindings.findChildViewById(rootView, id); 
      if (queryDictionarySelectLv == null) {
        break missingId;
      }

      return new FuzzySearchPopBinding((LinearLayout) rootView, fuzzySearchCancel, queryDicClear,
          queryDicSelectEt, queryDictionarySelectLl, queryDictionarySelectLv);
    }
    // getResourceName gives the full name for the message and throws Resources.NotFoundException
    // for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
