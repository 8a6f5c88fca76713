/*
 * Holds typed references to the select-plan layout's two buttons, its RecyclerView and a TextView,
 * all under a LinearLayout root. Every inflate path ends in bind, which checks each id in turn and
 * either builds the holder or throws, naming the first id it could not find. The fields are final
 * and set once, so a holder stays tied to the one view tree it was built from.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentSelectPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllProject;

  @NonNull
  public final Button btnCreateProject;

  @NonNull
  public final RecyclerView schemeRecyclerview;

  @NonNull
  public final TextView tvNolist;

  private FragmentSelectPlanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllProject, @NonNull Button btnCreateProject,
      @NonNull RecyclerView schemeRecyclerview, @NonNull TextView tvNolist) {
    this.rootView = rootView;
    this.btnAllProject = btnAllProject;
    this.btnCreateProject = btnCreateProject;
    this.schemeRecyclerview = schemeRecyclerview;
    this.tvNolist = tvNolist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and only added to parent afterwards. A true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_select_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectPlanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_all_project, btn_create_project, scheme_recyclerview,
    // tv_nolist. The first null breaks out with id set to that view's id. So a layout missing both
    // the RecyclerView and tv_nolist reports only scheme_recyclerview.
    missingId: {
      id = R.id.btn_all_project;
      Button btnAllProject = ViewBindings.findChildViewById(rootView, id);
      if (btnAllProject == null) {
        break missingId;
      }

      id = R.id.btn_create_project;
      Button btnCreateProject = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateProject == null) {
        break missingId;
      }

      id = R.id.scheme_recyclerview;
      RecyclerView schemeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (schemeRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_nolist;
      TextView tvNolist = ViewBindings.findChildViewById(rootView, id);
      if (tvNolist == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views. The root must itself be a
      // LinearLayout for this cast to succeed.
      return new FragmentSelectPlanBinding((LinearLayout) rootView, btnAllProject, btnCreateProject,
          schemeRecyclerview, tvNolist);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
