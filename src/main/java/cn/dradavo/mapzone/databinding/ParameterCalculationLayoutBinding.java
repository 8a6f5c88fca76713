/*
 * Wraps a container layout made of two nested sections, a coordinate section and a calculation
 * section, plus an optional LinearLayout. bind finds each section's view under the root and hands
 * it to that section's own bind, so one call checks the whole nested tree. The root is kept as a
 * plain View, and no cast is applied to it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParameterCalculationLayoutBinding implements ViewBinding {
    private final View rootView;
    public final ParameterCalculationCoordinateBinding parameterCalculationCoordinateLayout;
    public final ParameterCalculationBinding parameterCalculationLayout;
    /**
     * Null when the layout has no parameter_calculation_pareant child, so callers must check it
     * before use.
     */
    public final LinearLayout parameterCalculationPareant;

    private ParameterCalculationLayoutBinding(View view, ParameterCalculationCoordinateBinding parameterCalculationCoordinateBinding, 
            ParameterCalculationBinding parameterCalculationBinding, LinearLayout linearLayout) {
        this.rootView = view;
        this.parameterCalculationCoordinateLayout = parameterCalculationCoordinateBinding;
        this.parameterCalculationLayout = parameterCalculationBinding;
        this.parameterCalculationPareant = linearLayout;
    }

    /**
     * Both sections are required and are looked up in order: coordinate first, then calculation.
     * If either section view is missing, the NullPointerException below names that section's id.
     */
    public static ParameterCalculationLayoutBinding bind(View view) {
        int i = R.id.parameter_calculation_coordinate_layout;
        View coordinateView = ViewBindings.findChildViewById(view, i);
        if (coordinateView != null) {
            // A nested bind throws its own NullPointerException when a child inside the section is
            // missing. That message names the inner id, such as parameter_finish, rather than this
            // section's id.
            ParameterCalculationCoordinateBinding bind = ParameterCalculationCoordinateBinding.bind(coordinateView);
            
            // i is reassigned only after the coordinate section has bound, so a failure at this
            // point reports the calculation section's id.
            i = R.id.parameter_calculation_layout;
            View calculationView = ViewBindings.findChildViewById(view, i);
            if (calculationView != null) {
                ParameterCalculationBinding bind2 = ParameterCalculationBinding.bind(calculationView);
               
                // optional view: may be absent in some layout variants
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.parameter_calculation_pareant);
                // The third view skips the null check used for the two sections, so a null
                // linearLayout reaches the constructor unchanged.
                return new ParameterCalculationLayoutBinding(view, bind, bind2, linearLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ParameterCalculationLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated against viewGroup with attachToRoot false, so it takes the parent's
     * layout params without being attached. It is added only when z is true, and the whole tree is
     * bound before the call returns.
     */
    public static ParameterCalculationLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.parameter_calculation_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
