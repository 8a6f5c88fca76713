/*
 * Binds the gps_param_mzlist_item layout: a LinearLayout root holding a CheckBox and three
 * TextViews. inflate creates the views and delegates to bind. bind checks four child IDs in a
 * fixed order and builds the binding only if all are present; otherwise it throws naming the
 * missing one. getRoot gives back the same root that bind received.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GpsParamMzlistItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox gpsMlistSettingProjectShow;

    public final TextView itemMlistGpsName;

    public final TextView itemMlistGpsParam;

    public final TextView itemMlistGpsType;

    private GpsParamMzlistItemBinding(LinearLayout rootView, CheckBox gpsMlistSettingProjectShow, TextView
            itemMlistGpsName, TextView itemMlistGpsParam, TextView itemMlistGpsType) {
        this.rootView = rootView;
        this.gpsMlistSettingProjectShow = gpsMlistSettingProjectShow;
        this.itemMlistGpsName = itemMlistGpsName;
        this.itemMlistGpsParam = itemMlistGpsParam;
        this.itemMlistGpsType = itemMlistGpsType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and the
     * caller must add it to a parent itself.
     */
    public static GpsParamMzlistItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GpsParamMzlistItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gps_param_mzlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GpsParamMzlistItemBinding bind(View view) {
        int id;
        // Checks run in declaration order and stop at the first null. For example, if the CheckBox
        // is found but item_mlist_gps_name is not, id is left at that name's ID when control
        // breaks out.
        missingId:
        {
            id = R.id.gps_mlist_setting_project_show;
            CheckBox gpsMlistSettingProjectShow = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (gpsMlistSettingProjectShow != null) {
                id = R.id.item_mlist_gps_name;
                TextView itemMlistGpsName = (TextView) ViewBindings.findChildViewById(view, id);
                if (itemMlistGpsName != null) {
                    id = R.id.item_mlist_gps_param;
                    TextView itemMlistGpsParam = (TextView) ViewBindings.findChildViewById(view, id);
                    if (itemMlistGpsParam != null) {
                        id = R.id.item_mlist_gps_type;
                        TextView itemMlistGpsType = (TextView) ViewBindings.findChildViewById(view, id);
                        if (itemMlistGpsType != null) {
                            // The root is cast to LinearLayout without a check, so a layout whose
                            // root is another type fails here with ClassCastException.
                            return new GpsParamMzlistItemBinding((LinearLayout) view, gpsMlistSettingProjectShow,
                                    itemMlistGpsName, itemMlistGpsParam, itemMlistGpsType);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
