/*
 * Binds dialog_coordinate_system_choese_layout: a title, a coordinate ListView, a LinearLayout,
 * and cancel and confirm text views below a LinearLayout root. The static inflate methods inflate
 * and optionally attach the layout, then call bind. bind resolves the five children in a fixed
 * order and constructs the binding only when all are present. Each field is final and set once, so
 * the views held are those of the root passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogCoordinateSystemChoeseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView coordinateList;

  @NonNull
  public final LinearLayout coordinateTabContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogCoordinateSystemChoeseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView coordinateList, @NonNull LinearLayout coordinateTabContent,
      @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinateList = coordinateList;
    this.coordinateTabContent = coordinateTabContent;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordinateSystemChoeseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container-based layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordinateSystemChoeseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root, which bind needs. The manual
    // addView below fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_coordinate_system_choese_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordinateSystemChoeseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a root lacking tv_cancel and tv_title fails at the third lookup, so the message
    // names tv_cancel. coordinate_list and coordinate_tab_content were already found but are
    // discarded.
    missingId: {
      id = R.id.coordinate_list;
      ListView coordinateList = ViewBindings.findChildViewById(rootView, id);
      if (coordinateList == null) {
        break missingId;
      }

      id = R.id.coordinate_tab_content;
      LinearLayout coordinateTabContent = ViewBindings.findChildViewById(rootView, id);
      if (coordinateTabContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, after all
      // five children were found.
      return new DialogCoordinateSystemChoeseLayoutBinding((LinearLayout) rootView, coordinateList,
          coordinateTabContent, tvCancel, tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
