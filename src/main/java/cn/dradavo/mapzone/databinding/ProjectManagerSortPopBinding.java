/*
 * Binds the project_manager_sort_pop layout, which holds four LinearLayout rows, each with a
 * CheckBox: ascending-looking and descending-looking variants, each for name and for time, going
 * by the ids. Callers get all eight views as fields, so click handling and check states can be
 * wired without further lookups. Both inflate methods lead to bind, which finds every view or
 * throws naming the first one absent. Nothing here links a checkbox to its row or makes the
 * checkboxes exclude each other; that must be done by the code using the binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ProjectManagerSortPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row container and its checkbox are separate fields, so a listener on the row does not
   * check the box by itself.
   */
  @NonNull
  public final LinearLayout aboveForName;

  @NonNull
  public final CheckBox aboveForNameCb;

  @NonNull
  public final LinearLayout aboveForTime;

  @NonNull
  public final CheckBox aboveForTimeCb;

  @NonNull
  public final LinearLayout behindForName;

  @NonNull
  public final CheckBox behindForNameCb;

  @NonNull
  public final LinearLayout behindForTime;

  @NonNull
  public final CheckBox behindForTimeCb;

  private ProjectManagerSortPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboveForName, @NonNull CheckBox aboveForNameCb,
      @NonNull LinearLayout aboveForTime, @NonNull CheckBox aboveForTimeCb,
      @NonNull LinearLayout behindForName, @NonNull CheckBox behindForNameCb,
      @NonNull LinearLayout behindForTime, @NonNull CheckBox behindForTimeCb) {
    this.rootView = rootView;
    this.aboveForName = aboveForName;
    this.aboveForNameCb = aboveForNameCb;
    this.aboveForTime = aboveForTime;
    this.aboveForTimeCb = aboveForTimeCb;
    this.behindForName = behindForName;
    this.behindForNameCb = behindForNameCb;
    this.behindForTime = behindForTime;
    this.behindForTimeCb = behindForTimeCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectManagerSortPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectManagerSortPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, addView attaches the view
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.project_manager_sort_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectManagerSortPopBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in the fixed order of the fields, each row before its checkbox. On the
    // first null, the break leaves id set to that view, so a layout missing both above_for_time
    // and behind_for_name reports above_for_time.
    missingId: {
      id = R.id.above_for_name;
      LinearLayout aboveForName = ViewBindings.findChildViewById(rootView, id);
      if (aboveForName == null) {
        break missingId;
      }

      id = R.id.above_for_name_cb;
      CheckBox aboveForNameCb = ViewBindings.findChildViewById(rootView, id);
      if (aboveForNameCb == null) {
        break missingId;
      }

      id = R.id.above_for_time;
      LinearLayout aboveForTime = ViewBindings.findChildViewById(rootView, id);
      if (aboveForTime == null) {
        break missingId;
      }

      id = R.id.above_for_time_cb;
      CheckBox aboveForTimeCb = ViewBindings.findChildViewById(rootView, id);
      if (aboveForTimeCb == null) {
        break missingId;
      }

      id = R.id.behind_for_name;
      LinearLayout behindForName = ViewBindings.findChildViewById(rootView, id);
      if (behindForName == null) {
        break missingId;
      }

      id = R.id.behind_for_name_cb;
      CheckBox behindForNameCb = ViewBindings.findChildViewById(rootView, id);
      if (behindForNameCb == null) {
        break missingId;
      }

      id = R.id.behind_for_time;
      LinearLayout behindForTime = ViewBindings.findChildViewById(rootView, id);
      if (behindForTime == null) {
        break missingId;
      }

      id = R.id.behind_for_time_cb;
      CheckBox behindForTimeCb = ViewBindings.findChildViewById(rootView, id);
      if (behindForTimeCb == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; only once all eight lookups have succeeded
      // is the binding built.
      return new ProjectManagerSortPopBinding((LinearLayout) rootView, aboveForName, aboveForNameCb,
          aboveForTime, aboveForTimeCb, behindForName, behindForNameCb, behindForTime,
          behindForTimeCb);
    }
    // The resource name makes the message identify the missing view by name rather than by raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
