/*
 * Binds the timeanddistancesettringdialogpreference_item layout: a LinearLayout root holding an
 * ImageView found by the app id min_time_arrow and two TextViews found by the platform ids
 * android.R.id.summary and android.R.id.title. inflate creates the tree, optionally attaches it,
 * and calls bind. bind looks up the three views in that order and throws on the first one that is
 * missing.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class TimeanddistancesettringdialogpreferenceItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Uses the same R.id.min_time_arrow as SketchSettingPopBinding, but the lookup is scoped to this
   * binding's own root.
   */
  @NonNull public final ImageView minTimeArrow;

  @NonNull public final TextView summary;

  @NonNull public final TextView title;

  private TimeanddistancesettringdialogpreferenceItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView minTimeArrow, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.minTimeArrow = minTimeArrow;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeanddistancesettringdialogpreferenceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeanddistancesettringdialogpreferenceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; addView below needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.timeanddistancesettringdialogpreference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeanddistancesettringdialogpreferenceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the lookup in progress, so the throw reports the first missing view; later
    // views are not searched.
    missingId: {
      id = R.id.min_time_arrow;
      ImageView minTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (minTimeArrow == null) {
        break missingId;
      }

      // Framework ids, not the app's R. If this view is missing, getResourceName below returns
      // android:id/summary, so the message shows the android package instead of the app's.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All three were found; the cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new TimeanddistancesettringdialogpreferenceItemBinding((LinearLayout) rootView,
          minTimeArrow, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
