/*
 * Binds a LinearLayout root and one Spinner, and exposes the root twice: through getRoot and
 * through the public llSelectToolsBar field, which refer to the same object. bind casts the root,
 * then looks up the spinner by ID. If the spinner is absent, bind throws a NullPointerException
 * carrying that ID's resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for {@code fragment_auto_set_environment_var_layout.xml}. */
public final class FragmentAutoSetEnvironmentVarLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It gets no ID lookup, so it can never be reported as missing.
   */
  public final LinearLayout llSelectToolsBar;

  public final Spinner spSelectFieldNameEnvironmentVariable;

  private FragmentAutoSetEnvironmentVarLayoutBinding(LinearLayout rootView,
      LinearLayout llSelectToolsBar,
      Spinner spSelectFieldNameEnvironmentVariable) {
    this.rootView = rootView;
    this.llSelectToolsBar = llSelectToolsBar;
    this.spSelectFieldNameEnvironmentVariable = spSelectFieldNameEnvironmentVariable;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAutoSetEnvironmentVarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAutoSetEnvironmentVarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_set_environment_var_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout runs before any lookup, so a root of another type throws
   * ClassCastException before the spinner is searched for.
   */
  public static FragmentAutoSetEnvironmentVarLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // The root view itself is the tools bar layout.
      LinearLayout llSelectToolsBar = (LinearLayout) rootView;

      // This is the only guarded lookup, so any missing-view exception from this binding names
      // this ID.
      id = R.id.sp_select_field_name_environment_variable;
      Spinner spSelectFieldNameEnvironmentVariable = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spSelectFieldNameEnvironmentVariable == null) {
        break missingId;
      }

      // rootView is passed both as the root and as llSelectToolsBar.
      return new FragmentAutoSetEnvironmentVarLayoutBinding((LinearLayout) rootView,
          llSelectToolsBar, spSelectFieldNameEnvironmentVariable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
