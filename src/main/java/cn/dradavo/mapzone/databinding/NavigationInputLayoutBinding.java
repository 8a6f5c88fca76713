/*
 * Holds the eighteen views of one inflated navigation_input_layout tree as final fields on a
 * LinearLayout root. inflate builds the tree, optionally adds it to a parent, and always hands it
 * to bind. bind resolves each id under the root in a fixed order and calls the private constructor
 * only when every lookup succeeded. Otherwise it throws with the resource name of the first
 * missing id, so the fields of a returned instance are never null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class NavigationInputLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    /**
     * addX, deleteX, navigationX and navigationXEt form the X group of views; the Y fields below
     * mirror them one for one.
     */
    public final ImageView addX;

    public final ImageView addY;

    public final ImageView closeIv;

    public final TextView createPointTv;

    public final TextView currentCreateLayer;

    public final ImageView deleteX;

    public final ImageView deleteY;

    public final TextView inputMapCenterPonit;

    public final TextView jingweiduType;

    /**
     * Declared as plain View, so bind accepts any widget type under this id and callers get only
     * View methods.
     */
    public final View jingweiduTypeLine;

    public final TextView locationTv;

    public final TextView navigationX;

    /**
     * The only two EditText fields in this binding, one for X and one for Y.
     */
    public final EditText navigationXEt;

    public final TextView navigationY;

    public final EditText navigationYEt;

    public final TextView pingmianType;

    public final View pingmianTypeLine;

    public final TextView titleTv;

    /**
     * Called only from bind, with every argument already checked for null; it stores the
     * references as given.
     */
    private NavigationInputLayoutBinding(
            LinearLayout rootView,
            ImageView addX,
            ImageView addY,
            ImageView closeIv,
            TextView createPointTv,
            TextView currentCreateLayer,
            ImageView deleteX,
            ImageView deleteY,
            TextView inputMapCenterPonit,
            TextView jingweiduType,
            View jingweiduTypeLine,
            TextView locationTv,
            TextView navigationX,
            EditText navigationXEt,
            TextView navigationY,
            EditText navigationYEt,
            TextView pingmianType,
            View pingmianTypeLine,
            TextView titleTv) {
        this.rootView = rootView;
        this.addX = addX;
        this.addY = addY;
        this.closeIv = closeIv;
        this.createPointTv = createPointTv;
        this.currentCreateLayer = currentCreateLayer;
        this.deleteX = deleteX;
        this.deleteY = deleteY;
        this.inputMapCenterPonit = inputMapCenterPonit;
        this.jingweiduType = jingweiduType;
        this.jingweiduTypeLine = jingweiduTypeLine;
        this.locationTv = locationTv;
        this.navigationX = navigationX;
        this.navigationXEt = navigationXEt;
        this.navigationY = navigationY;
        this.navigationYEt = navigationYEt;
        this.pingmianType = pingmianType;
        this.pingmianTypeLine = pingmianTypeLine;
        this.titleTv = titleTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): no layout params come from a parent and the
     * view is returned detached.
     */
    public static NavigationInputLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationInputLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; parent only supplies layout params. A null
        // parent is fine here but not with attachToParent true, because addView below is then
        // called on null.
        View root = inflater.inflate(R.layout.navigation_input_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException when a required view is absent and ClassCastException when
     * rootView is not a LinearLayout or a view has an incompatible type.
     */
    public static NavigationInputLayoutBinding bind(View rootView) {
        // id is overwritten before each lookup, so after a break it still holds the id that
        // failed.
        int id;
        // The labelled block lets every failed lookup jump straight to the shared throw below.
        // Lookups stop at the first failure: if navigation_x_et is missing, add_x through
        // navigation_x were found, the message names navigation_x_et, and navigation_y onward are
        // never searched.
        missingId: {
            id = R.id.add_x;
            // findChildViewById has a generic return type, so the cast to ImageView happens at
            // this assignment. A view of another type with this id throws ClassCastException
            // rather than returning null.
            ImageView addX = ViewBindings.findChildViewById(rootView, id);
            if (addX == null) {
                break missingId;
            }

            id = R.id.add_y;
            ImageView addY = ViewBindings.findChildViewById(rootView, id);
            if (addY == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.create_point_tv;
            TextView createPointTv = ViewBindings.findChildViewById(rootView, id);
            if (createPointTv == null) {
                break missingId;
            }

            id = R.id.current_create_layer;
            TextView currentCreateLayer = ViewBindings.findChildViewById(rootView, id);
            if (currentCreateLayer == null) {
                break missingId;
            }

            id = R.id.delete_x;
            ImageView deleteX = ViewBindings.findChildViewById(rootView, id);
            if (deleteX == null) {
                break missingId;
            }

            id = R.id.delete_y;
            ImageView deleteY = ViewBindings.findChildViewById(rootView, id);
            if (deleteY == null) {
                break missingId;
            }

            id = R.id.input_map_center_ponit;
            TextView inputMapCenterPonit = ViewBindings.findChildViewById(rootView, id);
            if (inputMapCenterPonit == null) {
                break missingId;
            }

            id = R.id.jingweidu_type;
            TextView jingweiduType = ViewBindings.findChildViewById(rootView, id);
            if (jingweiduType == null) {
                break missingId;
            }

            id = R.id.jingweidu_type_line;
            View jingweiduTypeLine = ViewBindings.findChildViewById(rootView, id);
            if (jingweiduTypeLine == null) {
                break missingId;
            }

            id = R.id.location_tv;
            TextView locationTv = ViewBindings.findChildViewById(rootView, id);
            if (locationTv == null) {
                break missingId;
            }

            id = R.id.navigation_x;
            TextView navigationX = ViewBindings.findChildViewById(rootView, id);
            if (navigationX == null) {
                break missingId;
            }

            id = R.id.navigation_x_et;
            EditText navigationXEt = ViewBindings.findChildViewById(rootView, id);
            if (navigationXEt == null) {
                break missingId;
            }

            id = R.id.navigation_y;
            TextView navigationY = ViewBindings.findChildViewById(rootView, id);
            if (navigationY == null) {
                break missingId;
            }

            id = R.id.navigation_y_et;
            EditText navigationYEt = ViewBindings.findChildViewById(rootView, id);
            if (navigationYEt == null) {
                break missingId;
            }

            id = R.id.pingmian_type;
            TextView pingmianType = ViewBindings.findChildViewById(rootView, id);
            if (pingmianType == null) {
                break missingId;
            }

            id = R.id.pingmian_type_line;
            View pingmianTypeLine = ViewBindings.findChildViewById(rootView, id);
            if (pingmianTypeLine == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // All eighteen lookups succeeded, so every argument is non-null. The cast of rootView
            // is where a non-LinearLayout root would fail.
            return new NavigationInputLayoutBinding((LinearLayout) rootView, addX, addY, closeIv,
                    createPointTv, currentCreateLayer, deleteX, deleteY, inputMapCenterPonit,
                    jingweiduType, jingweiduTypeLine, locationTv, navigationX, navigationXEt,
                    navigationY, navigationYEt, pingmianType, pingmianTypeLine, titleTv);
        }
        // Only reachable through break. getResourceName gives the package:id/entry form of the
        // failing id, or throws Resources.NotFoundException if the resources do not know that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
