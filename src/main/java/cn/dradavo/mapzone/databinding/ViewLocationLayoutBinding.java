/*
 * Binds view_location_layout and exposes its two text views as typed fields under a LinearLayout
 * root. Both inflate overloads route through bind, which searches for the text views in order and
 * throws a NullPointerException naming the first absent ID. No partly filled binding is ever
 * returned.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ViewLocationLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLocationGpsLocationView;

    @NonNull
    public final TextView tvMapCenterPointLocationView;

    private ViewLocationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLocationGpsLocationView, @NonNull TextView tvMapCenterPointLocationView) {
        this.rootView = rootView;
        this.tvLocationGpsLocationView = tvLocationGpsLocationView;
        this.tvMapCenterPointLocationView = tvMapCenterPointLocationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLocationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; it only decides whether addView runs,
        // which requires parent to be non-null in that case.
        View root = inflater.inflate(R.layout.view_location_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewLocationLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With both views missing, the break happens here and the message names
            // tv_location_gps_location_view; the second ID is reported only when the first view
            // exists.
            id = R.id.tv_location_gps_location_view;
            TextView tvLocationGpsLocationView = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationGpsLocationView == null) {
                break missingId;
            }
            id = R.id.tv_map_center_point_location_view;
            TextView tvMapCenterPointLocationView = ViewBindings.findChildViewById(rootView, id);
            if (tvMapCenterPointLocationView == null) {
                break missingId;
            }

            // findChildViewById never returns the root itself, so the root is cast; a
            // non-LinearLayout root throws ClassCastException.
            return new ViewLocationLayoutBinding((LinearLayout) rootView, tvLocationGpsLocationView, tvMapCenterPointLocationView);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
