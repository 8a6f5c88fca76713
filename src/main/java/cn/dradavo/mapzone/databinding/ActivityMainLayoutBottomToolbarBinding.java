/*
 * Binds the activity_main_layout_bottom_toolbar layout to typed fields: a FrameLayout root, two
 * tool frames, a LinearLayout and two included parameter layouts. Each included layout is wrapped
 * in its own binding class by calling that class's bind on the included root. Those two include
 * roots are the only views checked here; the other three fields hold whatever the lookup returns,
 * possibly null. The nested binds run their own checks, so a failure can also come from inside an
 * include.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CustomFramlayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainLayoutBottomToolbarBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * May be null; bind stores the lookup result without checking it.
   */
  public final CustomFramlayout mainBottomUniBufferareaToolFragment;

  /**
   * May be null under the same rule.
   */
  public final FrameLayout mainBottomUniToolFragment;

  /**
   * A nested binding rather than a view; reach its root through its own getRoot.
   */
  public final ParameterCalculationCoordinateBinding parameterCalculationCoordinateLayout;

  public final ParameterCalculationBinding parameterCalculationLayout;

  /**
   * Optional like the tool frames, so callers must handle null.
   */
  public final LinearLayout parameterCalculationPareant;

  private ActivityMainLayoutBottomToolbarBinding(FrameLayout rootView,
      CustomFramlayout mainBottomUniBufferareaToolFragment,
      FrameLayout mainBottomUniToolFragment,
      ParameterCalculationCoordinateBinding parameterCalculationCoordinateLayout,
      ParameterCalculationBinding parameterCalculationLayout,
      LinearLayout parameterCalculationPareant) {
    this.rootView = rootView;
    this.mainBottomUniBufferareaToolFragment = mainBottomUniBufferareaToolFragment;
    this.mainBottomUniToolFragment = mainBottomUniToolFragment;
    this.parameterCalculationCoordinateLayout = parameterCalculationCoordinateLayout;
    this.parameterCalculationLayout = parameterCalculationLayout;
    this.parameterCalculationPareant = parameterCalculationPareant;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityMainLayoutBottomToolbarBinding inflate(LayoutInflater inflater) {
    // A null parent and false mean no container supplies layout parameters to the root.
    return inflate(inflater, null, false);
  }

  public static ActivityMainLayoutBottomToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main_layout_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainLayoutBottomToolbarBinding bind(View rootView) {
    // Only the two included parameter layouts are required; the other views may be null.
    int id;
    missingId: {
      // These optional lookups leave id unassigned, which is allowed because every break follows
      // an assignment.
      CustomFramlayout mainBottomUniBufferareaToolFragment = ViewBindings.findChildViewById(rootView,
          R.id.main_bottom_uni_bufferarea_tool_fragment);

      FrameLayout mainBottomUniToolFragment = ViewBindings.findChildViewById(rootView,
          R.id.main_bottom_uni_tool_fragment);

      id = R.id.parameter_calculation_coordinate_layout;
      // Must be found before the nested bind below can run.
      View parameterCalculationCoordinateLayout = ViewBindings.findChildViewById(rootView, id);
      if (parameterCalculationCoordinateLayout == null) {
        break missingId;
      }
      // ParameterCalculationCoordinateBinding.bind runs its own checks on the included views. It
      // can throw before parameter_calculation_layout is even looked up.
      ParameterCalculationCoordinateBinding binding_parameterCalculationCoordinateLayout = ParameterCalculationCoordinateBinding.bind(parameterCalculationCoordinateLayout);

      id = R.id.parameter_calculation_layout;
      View parameterCalculationLayout = ViewBindings.findChildViewById(rootView, id);
      if (parameterCalculationLayout == null) {
        break missingId;
      }
      // The second nested bind runs only after the first one succeeds, so a fault in this include
      // is reported only once the coordinate include binds.
      ParameterCalculationBinding binding_parameterCalculationLayout = ParameterCalculationBinding.bind(parameterCalculationLayout);

      LinearLayout parameterCalculationPareant = ViewBindings.findChildViewById(rootView,
          R.id.parameter_calculation_pareant);

      // Both nested bindings are non-null here, while the three optional views pass through
      // unchanged.
      return new ActivityMainLayoutBottomToolbarBinding((FrameLayout) rootView,
          mainBottomUniBufferareaToolFragment, mainBottomUniToolFragment,
          binding_parameterCalculationCoordinateLayout, binding_parameterCalculationLayout,
          parameterCalculationPareant);
    }
    // Only the two include IDs can be named here; errors inside an include come from the nested
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
