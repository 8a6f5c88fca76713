/*
 * Wraps the item_query_kv_view layout so callers reach each child through a typed final field
 * instead of repeated lookups. The layout is a LinearLayout holding a field label, a Spinner and
 * two EditText views for minimum and maximum values. Both inflate overloads build the view tree
 * and hand it to bind. bind resolves every child by ID and only then calls the private
 * constructor, so a returned instance always has all six references set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ItemQueryKvViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMaxValueItemAdvancedSelect;

  @NonNull
  public final EditText etMinValueItemAdvancedSelect;

  @NonNull
  public final LinearLayout llValueItemAdvancedSelect;

  @NonNull
  public final TextView queryKvFieldTv;

  @NonNull
  public final Spinner queryKvValueTv;

  private ItemQueryKvViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMaxValueItemAdvancedSelect,
      @NonNull EditText etMinValueItemAdvancedSelect,
      @NonNull LinearLayout llValueItemAdvancedSelect, @NonNull TextView queryKvFieldTv,
      @NonNull Spinner queryKvValueTv) {
    this.rootView = rootView;
    this.etMaxValueItemAdvancedSelect = etMaxValueItemAdvancedSelect;
    this.etMinValueItemAdvancedSelect = etMinValueItemAdvancedSelect;
    this.llValueItemAdvancedSelect = llValueItemAdvancedSelect;
    this.queryKvFieldTv = queryKvFieldTv;
    this.queryKvValueTv = queryKvValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueryKvViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is built detached and without any parent's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueryKvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, because the inflater is never asked to attach;
    // addView does that separately, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_query_kv_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryKvViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    // Children are looked up in a fixed order, and id always holds the last ID tried, so the
    // message below names exactly the view that was null; for example, a layout lacking
    // et_min_value_item_advanced_select fails after the max field was found.
    missingId: {
      id = R.id.et_max_value_item_advanced_select;
      EditText etMaxValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (etMaxValueItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.et_min_value_item_advanced_select;
      EditText etMinValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (etMinValueItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.ll_value_item_advanced_select;
      LinearLayout llValueItemAdvancedSelect = ViewBindings.findChildViewById(rootView, id);
      if (llValueItemAdvancedSelect == null) {
        break missingId;
      }

      id = R.id.query_kv_field_tv;
      TextView queryKvFieldTv = ViewBindings.findChildViewById(rootView, id);
      if (queryKvFieldTv == null) {
        break missingId;
      }

      id = R.id.query_kv_value_tv;
      Spinner queryKvValueTv = ViewBindings.findChildViewById(rootView, id);
      if (queryKvValueTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ItemQueryKvViewBinding((LinearLayout) rootView, etMaxValueItemAdvancedSelect,
          etMinValueItemAdvancedSelect, llValueItemAdvancedSelect, queryKvFieldTv, queryKvValueTv);
    }
    // getResourceName turns the integer ID into its full resource name for the message of the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
