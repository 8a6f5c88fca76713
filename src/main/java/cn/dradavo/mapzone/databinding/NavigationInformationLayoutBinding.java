/*
 * Wraps one inflated navigation_information_layout tree and exposes its ten views as final fields,
 * so callers reach them without repeated lookups. Both inflate overloads build the tree and pass
 * it to bind; a caller that already has the tree can call bind directly. bind looks up every
 * required id in a fixed order. It then either builds the object through the private constructor
 * or throws, naming the first id it could not find, so a returned instance never holds a null
 * view. After construction the fields are fixed references into that single tree.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class NavigationInformationLayoutBinding implements ViewBinding {
    /**
     * Backing value for getRoot. bind fills it by casting the view it was given, so it is the same
     * object as navigationInformation.
     */
    private final LinearLayout rootView;

    public final TextView navInfoShowmain;

    public final TextView navigationDeflectionDirection;

    public final TextView navigationDistance;

    public final TextView navigationDistancet;

    public final TextView navigationFacilityDirecation;

    public final ImageButton navigationInfoPopcontrol;

    public final LinearLayout navigationInformation;

    public final TextView navigationMatchingDirection;

    public final TextView navigationResidualDuration;

    public final TextView navigationResidualDurationt;

    /**
     * Only bind calls this, after it has checked each argument for null. The constructor itself
     * only stores the references and checks nothing.
     */
    private NavigationInformationLayoutBinding(
            LinearLayout rootView,
            TextView navInfoShowmain,
            TextView navigationDeflectionDirection,
            TextView navigationDistance,
            TextView navigationDistancet,
            TextView navigationFacilityDirecation,
            ImageButton navigationInfoPopcontrol,
            LinearLayout navigationInformation,
            TextView navigationMatchingDirection,
            TextView navigationResidualDuration,
            TextView navigationResidualDurationt) {
        this.rootView = rootView;
        this.navInfoShowmain = navInfoShowmain;
        this.navigationDeflectionDirection = navigationDeflectionDirection;
        this.navigationDistance = navigationDistance;
        this.navigationDistancet = navigationDistancet;
        this.navigationFacilityDirecation = navigationFacilityDirecation;
        this.navigationInfoPopcontrol = navigationInfoPopcontrol;
        this.navigationInformation = navigationInformation;
        this.navigationMatchingDirection = navigationMatchingDirection;
        this.navigationResidualDuration = navigationResidualDuration;
        this.navigationResidualDurationt = navigationResidualDurationt;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the view gets no parent-derived layout params and
     * stays detached until the caller adds it somewhere.
     */
    public static NavigationInformationLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationInformationLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so parent here only supplies layout params.
        // Attaching happens in the addView below, which means attachToParent true with a null
        // parent fails there.
        View root = inflater.inflate(R.layout.navigation_information_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both the attached and the detached path end in bind, so a layout that lacks a required
        // id throws here too.
        return bind(root);
    }

    public static NavigationInformationLayoutBinding bind(View rootView) {
        // Always holds the id of the latest lookup, so when the block is left by break it
        // identifies the view that was missing.
        int id;
        // Lookups run in field-name order and the first null breaks out of the block. Ids after
        // that one are never searched, so only one missing view is reported per call.
        missingId: {
            id = R.id.nav_info_showmain;
            TextView navInfoShowmain = ViewBindings.findChildViewById(rootView, id);
            if (navInfoShowmain == null) {
                break missingId;
            }

            id = R.id.navigation_deflection_direction;
            TextView navigationDeflectionDirection = ViewBindings.findChildViewById(rootView, id);
            if (navigationDeflectionDirection == null) {
                break missingId;
            }

            id = R.id.navigation_distance;
            TextView navigationDistance = ViewBindings.findChildViewById(rootView, id);
            if (navigationDistance == null) {
                break missingId;
            }

            id = R.id.navigation_distancet;
            TextView navigationDistancet = ViewBindings.findChildViewById(rootView, id);
            if (navigationDistancet == null) {
                break missingId;
            }

            id = R.id.navigation_facility_direcation;
            TextView navigationFacilityDirecation = ViewBindings.findChildViewById(rootView, id);
            if (navigationFacilityDirecation == null) {
                break missingId;
            }

            id = R.id.navigation_info_popcontrol;
            ImageButton navigationInfoPopcontrol = ViewBindings.findChildViewById(rootView, id);
            if (navigationInfoPopcontrol == null) {
                break missingId;
            }

            // Taken by casting the root rather than by a child lookup, so this field and getRoot()
            // return the same view. A root that is not a LinearLayout throws ClassCastException
            // here.
            LinearLayout navigationInformation = (LinearLayout) rootView;

            id = R.id.navigation_matching_direction;
            TextView navigationMatchingDirection = ViewBindings.findChildViewById(rootView, id);
            if (navigationMatchingDirection == null) {
                break missingId;
            }

            id = R.id.navigation_residual_duration;
            TextView navigationResidualDuration = ViewBindings.findChildViewById(rootView, id);
            if (navigationResidualDuration == null) {
                break missingId;
            }

            id = R.id.navigation_residual_durationt;
            TextView navigationResidualDurationt = ViewBindings.findChildViewById(rootView, id);
            if (navigationResidualDurationt == null) {
                break missingId;
            }

            return new NavigationInformationLayoutBinding((LinearLayout) rootView, navInfoShowmain,
                    navigationDeflectionDirection, navigationDistance, navigationDistancet,
                    navigationFacilityDirecation, navigationInfoPopcontrol, navigationInformation,
                    navigationMatchingDirection, navigationResidualDuration, navigationResidualDurationt);
        }
        // Reached only by a break. getResourceName turns the numeric id into its package:id/entry
        // form: if navigation_distance is missing, the message ends in id/navigation_distance. An
        // id unknown to the resources makes getResourceName throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
