/*
 * Binds the fuzzy_search_fg layout, under a LinearLayout root, to six typed fields: an EditText, a
 * ListView, a TextView and three LinearLayouts. inflate delegates to bind, which looks the six
 * children up in declaration order. It stops at the first one missing and reports its resource
 * name in a NullPointerException. The fields for query_dic_select_et, query_dictionary_select_ll
 * and query_dictionary_select_lv have the same names and types as in FuzzySearchPopBinding, which
 * looks up the same three IDs.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuzzySearchFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText queryDicSelectEt;

  /**
   * Held as a LinearLayout because bind casts the view at query_dic_select_iv to that type. The
   * layout must keep a LinearLayout, or a subclass of it, under that ID.
   */
  @NonNull
  public final LinearLayout queryDicSelectIv;

  @NonNull
  public final LinearLayout queryDictionarySelectLl;

  @NonNull
  public final ListView queryDictionarySelectLv;

  @NonNull
  public final LinearLayout queryFragmentCancel;

  @NonNull
  public final TextView queryFragmentQuerytitleTv;

  private FuzzySearchFgBinding(@NonNull LinearLayout rootView,
      @NonNull EditText queryDicSelectEt, @NonNull LinearLayout queryDicSelectIv,
      @NonNull LinearLayout queryDictionarySelectLl, @NonNull ListView queryDictionarySelectLv,
      @NonNull LinearLayout queryFragmentCancel, @NonNull TextView queryFragmentQuerytitleTv) {
    this.rootView = rootView;
    this.queryDicSelectEt = queryDicSelectEt;
    this.queryDicSelectIv = queryDicSelectIv;
    this.queryDictionarySelectLl = queryDictionarySelectLl;
    this.queryDictionarySelectLv = queryDictionarySelectLv;
    this.queryFragmentCancel = queryFragmentCancel;
    this.queryFragmentQuerytitleTv = queryFragmentQuerytitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuzzySearchFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuzzySearchFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; any attaching happens on the next lines, so the binding wraps
    // the layout's root rather than parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fuzzy_search_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuzzySearchFgBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up, so the error path after the labelled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.query_dic_select_et; 
      EditText queryDicSelectEt = (EditText) ViewBindings.findChildViewById(rootView, id); 
      if (queryDicSelectEt == null) {
        break missingId;
      }

      id = R.id.query_dic_select_iv; 
      LinearLayout queryDicSelectIv = (LinearLayout) ViewBindings.findChildViewById(rootView, id); 
      if (queryDicSelectIv == null) {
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

      id = R.id.query_fragment_cancel; 
      LinearLayout queryFragmentCancel = (LinearLayout) ViewBindings.findChildViewById(rootView, id); 
      if (queryFragmentCancel == null) {
        break missingId;
      }

      id = R.id.query_fragment_querytitle_tv; 
      TextView queryFragmentQuerytitleTv = (TextView) ViewBindings.findChildViewById(rootView, id); 
      if (queryFragmentQuerytitleTv == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root cast throws a
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FuzzySearchFgBinding((LinearLayout) rootView, queryDicSelectEt, queryDicSelectIv,
          queryDictionarySelectLl, queryDictionarySelectLv, queryFragmentCancel,
          queryFragmentQuerytitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
