/*
 * Binds view_maincoordinatetop, a LinearLayout holding seven required children of mixed types,
 * including a GpsStatusImageView, a FrameLayout and a RelativeLayout, and exposes each as a typed
 * final field. Inflation through either overload ends in bind, which looks the children up one by
 * one in a fixed order and stops at the first absent one. The ID held in id at that point is
 * turned into a resource name for the exception message, so a returned binding always has all
 * seven fields non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.gpsstatus.GpsStatusImageView;

public final class ViewMaincoordinatetopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alreadyautofix;

    @NonNull
    public final TextView coordinatesetting;

    @NonNull
    public final FrameLayout flMenuMainActivity;

    /**
     * Typed as TextView; findChildViewById hands back the found view through a generic return
     * type, so a view of another type under this ID fails with ClassCastException at the
     * assignment in bind.
     */
    @NonNull
    public final TextView flStatisticsMainActivity;

    @NonNull
    public final GpsStatusImageView gpsImage;

    @NonNull
    public final RelativeLayout ibOpengps;

    @NonNull
    public final TextView screencenter;

    private ViewMaincoordinatetopBinding(@NonNull LinearLayout rootView, @NonNull TextView alreadyautofix, @NonNull TextView coordinatesetting, @NonNull FrameLayout flMenuMainActivity, @NonNull TextView flStatisticsMainActivity, @NonNull GpsStatusImageView gpsImage, @NonNull RelativeLayout ibOpengps, @NonNull TextView screencenter) {
        this.rootView = rootView;
        this.alreadyautofix = alreadyautofix;
        this.coordinatesetting = coordinatesetting;
        this.flMenuMainActivity = flMenuMainActivity;
        this.flStatisticsMainActivity = flStatisticsMainActivity;
        this.gpsImage = gpsImage;
        this.ibOpengps = ibOpengps;
        this.screencenter = screencenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMaincoordinatetopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMaincoordinatetopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the parent only supplies layout params,
        // and addView attaches the root afterwards when requested.
        View root = inflater.inflate(R.layout.view_maincoordinatetop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ViewMaincoordinatetopBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The order of these lookups sets which ID is reported: if both alreadyautofix and
            // screencenter are missing, the message names alreadyautofix because the first break
            // wins.
            id = R.id.alreadyautofix;
            TextView alreadyautofix = ViewBindings.findChildViewById(rootView, id);
            if (alreadyautofix == null) {
                break missingId;
            }
            id = R.id.coordinatesetting;
            TextView coordinatesetting = ViewBindings.findChildViewById(rootView, id);
            if (coordinatesetting == null) {
                break missingId;
            }
            id = R.id.fl_menu_main_activity;
            FrameLayout flMenuMainActivity = ViewBindings.findChildViewById(rootView, id);
            if (flMenuMainActivity == null) {
                break missingId;
            }
            id = R.id.fl_Statistics_main_activity;
            TextView flStatisticsMainActivity = ViewBindings.findChildViewById(rootView, id);
            if (flStatisticsMainActivity == null) {
                break missingId;
            }
            id = R.id.gpsImage;
            GpsStatusImageView gpsImage = ViewBindings.findChildViewById(rootView, id);
            if (gpsImage == null) {
                break missingId;
            }
            id = R.id.ib_opengps;
            RelativeLayout ibOpengps = ViewBindings.findChildViewById(rootView, id);
            if (ibOpengps == null) {
                break missingId;
            }
            id = R.id.screencenter;
            TextView screencenter = ViewBindings.findChildViewById(rootView, id);
            if (screencenter == null) {
                break missingId;
            }

            // The root is cast, not searched for, since findChildViewById only looks below it; a
            // root that is not a LinearLayout throws ClassCastException even after all seven
            // children were found.
            return new ViewMaincoordinatetopBinding((LinearLayout) rootView, alreadyautofix, coordinatesetting, flMenuMainActivity, flStatisticsMainActivity, gpsImage, ibOpengps, screencenter);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
