/*
 * Binds layout liebiao_query__history_fg, exposing a TextView, a LinearLayout and a ListView as
 * final fields beside the LinearLayout root. inflate builds the tree and passes the root to bind,
 * which constructs the binding only after all three lookups succeed.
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
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoQueryHistoryFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queryFragmentClear;

  @NonNull
  public final LinearLayout queryHistoryLl;

  @NonNull
  public final ListView queryHistoryLv;

  private LiebiaoQueryHistoryFgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView queryFragmentClear, @NonNull LinearLayout queryHistoryLl,
      @NonNull ListView queryHistoryLv) {
    this.rootView = rootView;
    this.queryFragmentClear = queryFragmentClear;
    this.queryHistoryLl = queryHistoryLl;
    this.queryHistoryLv = queryHistoryLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoQueryHistoryFgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without parent layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoQueryHistoryFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.liebiao_query__history_fg, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoQueryHistoryFgBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id naming that view, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.query_fragment_clear;
      TextView queryFragmentClear = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentClear == null) {
        break missingId;
      }

      id = R.id.query_history_ll;
      LinearLayout queryHistoryLl = ViewBindings.findChildViewById(rootView, id);
      if (queryHistoryLl == null) {
        break missingId;
      }

      id = R.id.query_history_lv;
      ListView queryHistoryLv = ViewBindings.findChildViewById(rootView, id);
      if (queryHistoryLv == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new LiebiaoQueryHistoryFgBinding((LinearLayout) rootView, queryFragmentClear,
          queryHistoryLl, queryHistoryLv);
    }
    // Example: if query_history_ll is missing, query_history_lv is never searched and the message
    // names query_history_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
