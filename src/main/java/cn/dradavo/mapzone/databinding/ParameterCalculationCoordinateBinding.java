/*
 * Wraps the parameter-calculation coordinate layout, a LinearLayout root holding an exit button, a
 * finish button and a form text view, so callers can reach those widgets through typed fields.
 * Either inflate method creates the layout and passes it to bind, which looks up each child once
 * and keeps it for the life of the binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ParameterCalculationCoordinateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button parameterExit;
    public final Button parameterFinish;
    public final TextView parameterFormText;

    private ParameterCalculationCoordinateBinding(LinearLayout linearLayout, Button button, Button button2,  
            TextView textView) {
        this.rootView = linearLayout;
        this.parameterExit = button;
        this.parameterFinish = button2;
        this.parameterFormText = textView;
    }

    /**
     * Children are checked in a fixed order: exit, finish, then form text. Each found view moves
     * the lookup to the next id, and the first missing one stops the search. The root must be a
     * LinearLayout, or the cast in the return throws ClassCastException.
     */
    public static ParameterCalculationCoordinateBinding bind(View view) {
        int i = R.id.parameter_exit;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.parameter_finish;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                
                
                i = R.id.parameter_form_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    return new ParameterCalculationCoordinateBinding((LinearLayout) view, button, button2,  
                            textView);
                }
            }
        }
        // Here i still holds the id that failed, so a missing finish button names parameter_finish
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ParameterCalculationCoordinateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated against the parent but not attached, which gives it the parent's
     * layout params. It is added to the parent only when z is true.
     */
    public static ParameterCalculationCoordinateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.parameter_calculation_coordinate, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
