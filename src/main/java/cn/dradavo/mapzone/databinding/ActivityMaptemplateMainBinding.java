/*
 * Binds a layout with a LinearLayout root and two required ListViews, maptemplateDetailList and
 * maptemplateList. inflate loads the layout and passes its root to bind. bind finds both lists and
 * returns an immutable binding, or throws a NullPointerException naming the list it could not
 * find.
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
import cn.dradavo.mapzone.R;

public final class ActivityMaptemplateMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView maptemplateDetailList;

  @NonNull
  public final ListView maptemplateList;

  private ActivityMaptemplateMainBinding(@NonNull LinearLayout rootView,
      @NonNull ListView maptemplateDetailList, @NonNull ListView maptemplateList) {
    this.rootView = rootView;
    this.maptemplateDetailList = maptemplateDetailList;
    this.maptemplateList = maptemplateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaptemplateMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaptemplateMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned. Attaching goes through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_maptemplate_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaptemplateMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing required view.
    int id;
    missingId: {
      // The detail list is checked first, so if both lists are missing the error names
      // maptemplate_detail_list and never maptemplate_list.
      id = R.id.maptemplate_detail_list;
      ListView maptemplateDetailList = ViewBindings.findChildViewById(rootView, id);
      if (maptemplateDetailList == null) {
        break missingId;
      }

      id = R.id.maptemplate_list;
      ListView maptemplateList = ViewBindings.findChildViewById(rootView, id);
      if (maptemplateList == null) {
        break missingId;
      }

      // Both lists were found at this point. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityMaptemplateMainBinding((LinearLayout) rootView, maptemplateDetailList,
          maptemplateList);
    }
    // Example: with only maptemplate_list absent, id holds that value and the message ends with a
    // name of the form package:id/maptemplate_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
