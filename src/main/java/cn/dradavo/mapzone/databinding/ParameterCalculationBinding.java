/*
 * Exposes the seven views of an inflated parameter_calculation layout as final fields: six
 * TextIconButton controls and one TextView, under a LinearLayout root. inflate creates the tree,
 * adds it to a parent when asked, and always passes it to bind. bind looks up each id in a fixed
 * order. It returns an instance only when every view is present, otherwise it throws with the name
 * of the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.TextIconButton;

public final class ParameterCalculationBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * One of six fields typed as the custom TextIconButton. bind requires that exact type at each
     * of these ids.
     */
    public final TextIconButton parameterAdd;

    public final TextIconButton parameterBack;

    public final TextIconButton parameterDel;

    /**
     * The only plain TextView in this binding; its type differs from the surrounding button
     * fields.
     */
    public final TextView parameterIndex;

    public final TextIconButton parameterNext;

    public final TextIconButton parameterSetE;

    public final TextIconButton parameterSetS;

    /**
     * Called solely by bind with non-null views; no further validation happens here.
     */
    private ParameterCalculationBinding(
            LinearLayout rootView,
            TextIconButton parameterAdd,
            TextIconButton parameterBack,
            TextIconButton parameterDel,
            TextView parameterIndex,
            TextIconButton parameterNext,
            TextIconButton parameterSetE,
            TextIconButton parameterSetS) {
        this.rootView = rootView;
        this.parameterAdd = parameterAdd;
        this.parameterBack = parameterBack;
        this.parameterDel = parameterDel;
        this.parameterIndex = parameterIndex;
        this.parameterNext = parameterNext;
        this.parameterSetE = parameterSetE;
        this.parameterSetS = parameterSetS;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false: the layout is returned detached, with no
     * parent-derived layout params.
     */
    public static ParameterCalculationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ParameterCalculationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params. A true
        // attachToParent with a null parent throws at addView below.
        View root = inflater.inflate(R.layout.parameter_calculation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ParameterCalculationBinding bind(View rootView) {
        // Overwritten before each lookup so that a break leaves it holding the failed id.
        int id;
        // Every null lookup jumps to the single throw after the block. Only the first missing view
        // is reported: if parameter_next is absent, parameter_set_e and parameter_set_s are not
        // searched.
        missingId: {
            id = R.id.parameter_add;
            // The generic lookup casts at this assignment, so a view of another class with this id
            // throws ClassCastException rather than taking the missing-id path.
            TextIconButton parameterAdd = ViewBindings.findChildViewById(rootView, id);
            if (parameterAdd == null) {
                break missingId;
            }

            id = R.id.parameter_back;
            TextIconButton parameterBack = ViewBindings.findChildViewById(rootView, id);
            if (parameterBack == null) {
                break missingId;
            }

            id = R.id.parameter_del;
            TextIconButton parameterDel = ViewBindings.findChildViewById(rootView, id);
            if (parameterDel == null) {
                break missingId;
            }

            id = R.id.parameter_index;
            TextView parameterIndex = ViewBindings.findChildViewById(rootView, id);
            if (parameterIndex == null) {
                break missingId;
            }

            id = R.id.parameter_next;
            TextIconButton parameterNext = ViewBindings.findChildViewById(rootView, id);
            if (parameterNext == null) {
                break missingId;
            }

            id = R.id.parameter_set_e;
            TextIconButton parameterSetE = ViewBindings.findChildViewById(rootView, id);
            if (parameterSetE == null) {
                break missingId;
            }

            id = R.id.parameter_set_s;
            TextIconButton parameterSetS = ViewBindings.findChildViewById(rootView, id);
            if (parameterSetS == null) {
                break missingId;
            }

            return new ParameterCalculationBinding((LinearLayout) rootView, parameterAdd,
                    parameterBack, parameterDel, parameterIndex, parameterNext, parameterSetE,
                    parameterSetS);
        }
        // Reached only by break. The message ends in the entry name, for example
        // id/parameter_index, and getResourceName throws Resources.NotFoundException if the id is
        // unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
