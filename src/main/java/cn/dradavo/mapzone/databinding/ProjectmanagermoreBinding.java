/*
 * Binds the projectmanagermore layout, exposing two LinearLayout entries, create_new_project and
 * download_project, and the ListView showlistd_main_lv under a LinearLayout root. Callers inflate
 * or bind an existing view and receive all three as typed fields. bind refuses to build a partial
 * binding: it throws as soon as one required view is missing.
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

public final class ProjectmanagermoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout createNewProject;

  @NonNull
  public final LinearLayout downloadProject;

  @NonNull
  public final ListView showlistdMainLv;

  private ProjectmanagermoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createNewProject, @NonNull LinearLayout downloadProject,
      @NonNull ListView showlistdMainLv) {
    this.rootView = rootView;
    this.createNewProject = createNewProject;
    this.downloadProject = downloadProject;
    this.showlistdMainLv = showlistdMainLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectmanagermoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectmanagermoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, which happens only on request and requires
    // a parent.
    View root = inflater.inflate(R.layout.projectmanagermore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectmanagermoreBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go create_new_project, download_project, then showlistd_main_lv; because id is set
    // before each search, a break out of the label leaves the first missing id for the error path.
    missingId: {
      id = R.id.create_new_project;
      LinearLayout createNewProject = ViewBindings.findChildViewById(rootView, id);
      if (createNewProject == null) {
        break missingId;
      }

      id = R.id.download_project;
      LinearLayout downloadProject = ViewBindings.findChildViewById(rootView, id);
      if (downloadProject == null) {
        break missingId;
      }

      id = R.id.showlistd_main_lv;
      ListView showlistdMainLv = ViewBindings.findChildViewById(rootView, id);
      if (showlistdMainLv == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root and throws ClassCastException otherwise.
      return new ProjectmanagermoreBinding((LinearLayout) rootView, createNewProject,
          downloadProject, showlistdMainLv);
    }
    // getResourceName resolves the id stored at the break into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
