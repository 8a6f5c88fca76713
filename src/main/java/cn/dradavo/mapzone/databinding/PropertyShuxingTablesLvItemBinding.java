/*
 * Wraps the property_shuxing_tables_lv_item layout, exposing two text views, record_nums_tv and
 * tablename_tv, beneath a LinearLayout root. Every inflate call passes through bind, which checks
 * that both children exist before building the binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class PropertyShuxingTablesLvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordNumsTv;

  @NonNull
  public final TextView tablenameTv;

  private PropertyShuxingTablesLvItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordNumsTv, @NonNull TextView tablenameTv) {
    this.rootView = rootView;
    this.recordNumsTv = recordNumsTv;
    this.tablenameTv = tablenameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyShuxingTablesLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyShuxingTablesLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that attachment happens only through the explicit addView, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.property_shuxing_tables_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyShuxingTablesLvItemBinding bind(@NonNull View rootView) {
    int id;
    // record_nums_tv is searched first and tablename_tv second; a break leaves id on whichever is
    // missing first, and that is the one the exception reports.
    missingId: {
      id = R.id.record_nums_tv;
      TextView recordNumsTv = ViewBindings.findChildViewById(rootView, id);
      if (recordNumsTv == null) {
        break missingId;
      }

      id = R.id.tablename_tv;
      TextView tablenameTv = ViewBindings.findChildViewById(rootView, id);
      if (tablenameTv == null) {
        break missingId;
      }

      // Binding fails with ClassCastException if the root is not a LinearLayout.
      return new PropertyShuxingTablesLvItemBinding((LinearLayout) rootView, recordNumsTv,
          tablenameTv);
    }
    // The id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
