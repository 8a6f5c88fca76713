/*
 * Gives typed access to the attribute-table layout: a LinearLayout root with one ListView,
 * shuxingTablesListview. inflate turns the layout resource into views, and bind checks that the
 * ListView is present before wrapping both views in a new instance.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityAttributeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView shuxingTablesListview;

  private ActivityAttributeTableBinding(@NonNull LinearLayout rootView,
      @NonNull ListView shuxingTablesListview) {
    this.rootView = rootView;
    this.shuxingTablesListview = shuxingTablesListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttributeTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, so whoever
    // adds getRoot() to a container has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttributeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_attribute_table, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttributeTableBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.shuxing_tables_listview;
      ListView shuxingTablesListview = ViewBindings.findChildViewById(rootView, id);
      if (shuxingTablesListview == null) {
        break missingId;
      }

      return new ActivityAttributeTableBinding((LinearLayout) rootView, shuxingTablesListview);
    }
    // getResourceName gives a name of the form package:id/shuxing_tables_listview, which the
    // message below reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
