/*
 * Binds the advanced query layout, a LinearLayout holding a Button, a ListView, a Spinner and a
 * QueryPagerView, and exposes each as a public final field. The two inflate overloads create the
 * view tree and delegate to bind. bind finds the four children by ID in declaration order and
 * constructs the binding only if none is missing. Otherwise the first missing ID is resolved to
 * its resource name and thrown in a NullPointerException.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.query.QueryPagerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code fragment_advanced_query.xml}. */
public final class FragmentAdvancedQueryBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnQueryItemAdvancedSelect;

  public final ListView lvHistoryFragmentAdvanced;

  public final Spinner spTableAdvancedFragment;

  /**
   * Typed as QueryPagerView, so the layout must use that class for this ID; any other view type
   * fails the cast in bind with ClassCastException.
   */
  public final QueryPagerView svAdvancedSelectFragment;

  /**
   * Private; bind is the only caller and passes four non-null children.
   */
  private FragmentAdvancedQueryBinding(LinearLayout rootView,
      Button btnQueryItemAdvancedSelect, ListView lvHistoryFragmentAdvanced,
      Spinner spTableAdvancedFragment,
      QueryPagerView svAdvancedSelectFragment) {
    this.rootView = rootView;
    this.btnQueryItemAdvancedSelect = btnQueryItemAdvancedSelect;
    this.lvHistoryFragmentAdvanced = lvHistoryFragmentAdvanced;
    this.spTableAdvancedFragment = spTableAdvancedFragment;
    this.svAdvancedSelectFragment = svAdvancedSelectFragment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAdvancedQueryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAdvancedQueryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent shape the root's layout params
    // without adding it; addView below does the adding when asked.
    View root = inflater.inflate(R.layout.fragment_advanced_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are four guarded lookups. For example, when lv_history_fragment_advanced is absent, bind
   * stops there and never looks up the spinner or the pager.
   */
  public static FragmentAdvancedQueryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_query_item_advanced_select;
      Button btnQueryItemAdvancedSelect = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnQueryItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.lv_history_fragment_advanced;
      ListView lvHistoryFragmentAdvanced = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvHistoryFragmentAdvanced == null) {
        break missingId;
      }

      id = R.id.sp_table_advanced_fragment;
      Spinner spTableAdvancedFragment = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spTableAdvancedFragment == null) {
        break missingId;
      }

      id = R.id.sv_advanced_select_fragment;
      QueryPagerView svAdvancedSelectFragment = (QueryPagerView) ViewBindings.findChildViewById(rootView, id);
      if (svAdvancedSelectFragment == null) {
        break missingId;
      }

      // All four references are non-null at this point, and the root is cast to LinearLayout last.
      return new FragmentAdvancedQueryBinding((LinearLayout) rootView, btnQueryItemAdvancedSelect,
          lvHistoryFragmentAdvanced, spTableAdvancedFragment, svAdvancedSelectFragment);
    }
    // Only reachable through a break, with id left at the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
