/*
 * Binds the fuzzy_search_pop_p layout, whose root is cast to LinearLayout, to five typed child
 * fields. Its fields, IDs and lookup order match FuzzySearchPopBinding; only the inflated layout
 * resource differs, so code using either class reads the same field names. Both inflate overloads
 * end in bind. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first missing ID.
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

public final class FuzzySearchPopPBinding implements ViewBinding {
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

  /**
   * Private constructor whose only caller is bind, which has already checked every argument for
   * null.
   */
  private FuzzySearchPopPBinding(@NonNull LinearLayout rootView,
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

  /**
   * Passes a null parent and false, so the root comes back unattached and without parent-derived
   * layout parameters.
   */
  @NonNull
  public static FuzzySearchPopPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuzzySearchPopPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fuzzy_search_pop_p, parent, false);
    // Attaching is done by hand after inflating with false. A true flag with a null parent fails
    // at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuzzySearchPopPBinding bind(@NonNull View rootView) {
    // Each step writes the next ID here before its lookup, so after break missingId it always
    // identifies the one view that was not found.
    int id;
    missingId: {
      id = R.id.fuzzy_search_cancel; 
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

      // Only reached when all five lookups succeeded. Casting rootView to LinearLayout throws a
      // ClassCastException if the layout root is of another type.
      return new FuzzySearchPopPBinding((LinearLayout) rootView, fuzzySearchCancel, queryDicClear,
          queryDicSelectEt, queryDictionarySelectLl, queryDictionarySelectLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
