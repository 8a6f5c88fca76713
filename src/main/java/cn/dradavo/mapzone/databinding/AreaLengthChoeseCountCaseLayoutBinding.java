/*
 * Binds area_length_choese_count_case_layout, whose only required child is the ListView
 * count_case_list; inflate passes the root to bind, which throws a NullPointerException naming
 * that id if it is missing.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AreaLengthChoeseCountCaseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView countCaseList;

  private AreaLengthChoeseCountCaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView countCaseList) {
    this.rootView = rootView;
    this.countCaseList = countCaseList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached, so the caller must add getRoot to a container.
   */
  @NonNull
  public static AreaLengthChoeseCountCaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaLengthChoeseCountCaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.area_length_choese_count_case_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, id can only name count_case_list when the exception is thrown; the root
   * must also be a LinearLayout, because it is cast before the constructor runs.
   */
  @NonNull
  public static AreaLengthChoeseCountCaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count_case_list;
      ListView countCaseList = ViewBindings.findChildViewById(rootView, id);
      if (countCaseList == null) {
        break missingId;
      }

      return new AreaLengthChoeseCountCaseLayoutBinding((LinearLayout) rootView, countCaseList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
