/*
 * Holds the views of the gps_parameters_input form: a ScrollView root, six EditText fields and two
 * Spinners. inflate builds the tree and passes it to bind. bind looks up all eight children by ID
 * in a fixed order and calls the private constructor only after every one is found. The fields are
 * final, so the references stay tied to the tree they were bound from, and a different tree needs
 * a new bind call.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * GPS参数输入视图绑定
 */
public final class GpsParametersInputBinding implements ViewBinding {
    /**
     * Returned as-is by getRoot; it is typed as ScrollView because bind casts the passed view to
     * that type.
     */
    private final ScrollView rootView;

    public final EditText etDa;

    public final EditText etDf;

    public final EditText etDx;

    public final EditText etDy;

    public final EditText etDz;

    public final EditText etNameCoordinate;

    public final Spinner spConversionParameter;

    public final Spinner spSourceCoordinate;

    private GpsParametersInputBinding(ScrollView rootView, EditText etDa, EditText etDf, EditText etDx, EditText etDy,
            EditText etDz, EditText etNameCoordinate, Spinner spConversionParameter, Spinner spSourceCoordinate) {
        this.rootView = rootView;
        this.etDa = etDa;
        this.etDf = etDf;
        this.etDx = etDx;
        this.etDy = etDy;
        this.etDz = etDz;
        this.etNameCoordinate = etNameCoordinate;
        this.spConversionParameter = spConversionParameter;
        this.spSourceCoordinate = spSourceCoordinate;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static GpsParametersInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attachToRoot false and the child is added afterwards, so the
     * returned binding always wraps the inflated layout itself, never the parent. parent may be
     * null only when attachToParent is false.
     */
    public static GpsParametersInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gps_parameters_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GpsParametersInputBinding bind(View view) {
        int id;
        // The eight lookups nest so that any null skips the rest and reaches the break with id
        // still set to the ID just tried. If et_dx is missing, for instance, et_da and et_df have
        // passed, id equals R.id.et_dx, and the exception names that resource.
        missingId:
        {
            id = R.id.et_da;
            EditText etDa = (EditText) ViewBindings.findChildViewById(view, id);
            if (etDa != null) {
                id = R.id.et_df;
                EditText etDf = (EditText) ViewBindings.findChildViewById(view, id);
                if (etDf != null) {
                    id = R.id.et_dx;
                    EditText etDx = (EditText) ViewBindings.findChildViewById(view, id);
                    if (etDx != null) {
                        id = R.id.et_dy;
                        EditText etDy = (EditText) ViewBindings.findChildViewById(view, id);
                        if (etDy != null) {
                            id = R.id.et_dz;
                            EditText etDz = (EditText) ViewBindings.findChildViewById(view, id);
                            if (etDz != null) {
                                id = R.id.et_name_coordinate;
                                EditText etNameCoordinate = (EditText) ViewBindings.findChildViewById(view, id);
                                if (etNameCoordinate != null) {
                                    id = R.id.sp_conversion_parameter;
                                    Spinner spConversionParameter = (Spinner) ViewBindings.findChildViewById(view, id);
                                    if (spConversionParameter != null) {
                                        id = R.id.sp_source_coordinate;
                                        Spinner spSourceCoordinate = (Spinner) ViewBindings.findChildViewById(view, id);
                                        if (spSourceCoordinate != null) {
                                            return new GpsParametersInputBinding((ScrollView) view, etDa, etDf,
                                                    etDx, etDy, etDz, etNameCoordinate, spConversionParameter,
                                                    spSourceCoordinate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // The String shares its name with the block label; Java keeps labels and variables in
        // separate namespaces, so this compiles. getResourceName returns the full
        // package:type/entry name for the ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
