/*
 * Holds typed references to the views of the select_plan_list_item layout: a LinearLayout root
 * with an image button, a checkbox and two text views. Callers either use an inflate overload,
 * which inflates the layout and delegates to bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id in a fixed order and constructs the instance only when all
 * four exist, so every public field is non-null once built. The binding keeps no other state.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.view.CommonImageButton;

public final class SelectPlanListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonImageButton btnProjectInfoProjectListItem;

  @NonNull
  public final CheckBox cbIsCurrentProject;

  @NonNull
  public final TextView projectNameN;

  @NonNull
  public final TextView tvUpdateTime;

  private SelectPlanListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CommonImageButton btnProjectInfoProjectListItem, @NonNull CheckBox cbIsCurrentProject,
      @NonNull TextView projectNameN, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.btnProjectInfoProjectListItem = btnProjectInfoProjectListItem;
    this.cbIsCurrentProject = cbIsCurrentProject;
    this.projectNameN = projectNameN;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPlanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPlanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater apply the parent's layout
    // params, yet returns the layout's own root rather than the parent, which is what bind needs;
    // attaching is then done by hand, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_plan_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPlanListItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    // The checks run in declaration order, and id always holds the id being checked when a break
    // leaves the block; if the checkbox is absent, id is still R.id.cb_is_current_project, so the
    // message names that view.
    missingId: {
      id = R.id.btn_project_info_project_list_item;
      CommonImageButton btnProjectInfoProjectListItem = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectInfoProjectListItem == null) {
        break missingId;
      }

      id = R.id.cb_is_current_project;
      CheckBox cbIsCurrentProject = ViewBindings.findChildViewById(rootView, id);
      if (cbIsCurrentProject == null) {
        break missingId;
      }

      id = R.id.project_name_n;
      TextView projectNameN = ViewBindings.findChildViewById(rootView, id);
      if (projectNameN == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the layout's root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new SelectPlanListItemBinding((LinearLayout) rootView, btnProjectInfoProjectListItem,
          cbIsCurrentProject, projectNameN, tvUpdateTime);
    }
    // Runs only after a break, since a successful bind returns inside the block; getResourceName
    // turns the numeric id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
