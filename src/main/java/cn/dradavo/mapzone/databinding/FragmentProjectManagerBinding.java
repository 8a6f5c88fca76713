/*
 * Holds typed references to the fragment_project_manager layout's grid view, its title text, its
 * sort button and its list. inflate builds the LinearLayout tree from the resource and delegates
 * to bind. bind checks all four children in turn and only then calls the private constructor, so
 * every field is set once and is never null. getRoot returns the top LinearLayout for display.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProjectManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvToolBoxProjectManagerFragment;

  @NonNull
  public final TextView listName;

  @NonNull
  public final ImageButton projectManagerSort;

  @NonNull
  public final ListView showlistdMainLv;

  private FragmentProjectManagerBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvToolBoxProjectManagerFragment, @NonNull TextView listName,
      @NonNull ImageButton projectManagerSort, @NonNull ListView showlistdMainLv) {
    this.rootView = rootView;
    this.gvToolBoxProjectManagerFragment = gvToolBoxProjectManagerFragment;
    this.listName = listName;
    this.projectManagerSort = projectManagerSort;
    this.showlistdMainLv = showlistdMainLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the result is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always receives the layout root and not
    // the parent; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_project_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectManagerBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its id.
    int id;
    // Example: if list_name resolves but project_manager_sort does not, id holds
    // project_manager_sort's id when the break fires, and that resource name goes into the
    // NullPointerException.
    missingId: {
      id = R.id.gv_tool_box_project_manager_fragment;
      GridView gvToolBoxProjectManagerFragment = ViewBindings.findChildViewById(rootView, id);
      if (gvToolBoxProjectManagerFragment == null) {
        break missingId;
      }

      id = R.id.list_name;
      TextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.project_manager_sort;
      ImageButton projectManagerSort = ViewBindings.findChildViewById(rootView, id);
      if (projectManagerSort == null) {
        break missingId;
      }

      id = R.id.showlistd_main_lv;
      ListView showlistdMainLv = ViewBindings.findChildViewById(rootView, id);
      if (showlistdMainLv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast assumes the layout has a
      // LinearLayout root.
      return new FragmentProjectManagerBinding((LinearLayout) rootView,
          gvToolBoxProjectManagerFragment, listName, projectManagerSort, showlistdMainLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
