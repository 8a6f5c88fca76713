/*
 * Holds typed references to ten children of the fragment_current_project layout, whose root is a
 * ScrollView, so callers can use them without their own lookups. Both inflate overloads inflate
 * the layout and pass its root to bind. bind can also be called directly on a root that is already
 * inflated. bind checks every child id in a fixed order and builds the object only when all ten
 * are present; otherwise it throws, naming the first absent id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ForcedTextView;
import cn.dradavo.mapzone.view.MyListView;
import cn.dradavo.mapzone.view.ToolsGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders. Every view reference is fixed at construction, and bind is the
 * only path to the private constructor.
 */
public final class FragmentCurrentProjectBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the interface's return type to
     * ScrollView.
     */
    private final ScrollView rootView;

    public final MyListView ditushuxingLayerDragListview;

    public final ToolsGridView gvToolBoxProjectPropertyActivity;

    public final TextView mapPropertyMapname;

    /**
     * operateHls and operateHsl are typed only as View, so the layout may use any view class for
     * those ids without the assignment in bind failing.
     */
    public final View operateHls;

    public final View operateHsl;

    public final TextView operateTv;

    public final LinearLayout shuxingTablesLayout;

    public final MyListView shuxingTablesListview;

    public final ForcedTextView tmapPropertyCoordinatesystem;

    public final ForcedTextView tmapPropertyMapstoragelocation;

    /**
     * Private, so a binding exists only after bind has confirmed that every argument is non-null.
     */
    private FragmentCurrentProjectBinding(ScrollView rootView, MyListView ditushuxingLayerDragListview,
            ToolsGridView gvToolBoxProjectPropertyActivity, TextView mapPropertyMapname, View operateHls,
            View operateHsl, TextView operateTv, LinearLayout shuxingTablesLayout, MyListView shuxingTablesListview,
            ForcedTextView tmapPropertyCoordinatesystem, ForcedTextView tmapPropertyMapstoragelocation) {
        this.rootView = rootView;
        this.ditushuxingLayerDragListview = ditushuxingLayerDragListview;
        this.gvToolBoxProjectPropertyActivity = gvToolBoxProjectPropertyActivity;
        this.mapPropertyMapname = mapPropertyMapname;
        this.operateHls = operateHls;
        this.operateHsl = operateHsl;
        this.operateTv = operateTv;
        this.shuxingTablesLayout = shuxingTablesLayout;
        this.shuxingTablesListview = shuxingTablesListview;
        this.tmapPropertyCoordinatesystem = tmapPropertyCoordinatesystem;
        this.tmapPropertyMapstoragelocation = tmapPropertyMapstoragelocation;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is
     * attached nowhere.
     */
    public static FragmentCurrentProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCurrentProjectBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false and attaches below instead. With true the inflater would return the
        // parent rather than the layout's own root, and bind would then search and cast the wrong
        // view. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_current_project, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCurrentProjectBinding bind(View rootView) {
        // Each lookup records its id so that the first missing view can be reported by name.
        int id;
        // Any break jumps past the return to the error code after the block, with id still holding
        // the lookup that failed. For example, if operate_hsl is absent, the first four lookups
        // succeed, id is left at R.id.operate_hsl, and the remaining five are never tried.
        missingId:{
            id = R.id.ditushuxing_layer_drag_listview;
            MyListView ditushuxingLayerDragListview = ViewBindings.findChildViewById(rootView, id);
            if (ditushuxingLayerDragListview == null) {
                break missingId;
            }

            id = R.id.gv_tool_box_project_property_activity;
            ToolsGridView gvToolBoxProjectPropertyActivity = ViewBindings.findChildViewById(rootView, id);
            if (gvToolBoxProjectPropertyActivity == null) {
                break missingId;
            }

            id = R.id.map_property_mapname;
            TextView mapPropertyMapname = ViewBindings.findChildViewById(rootView, id);
            if (mapPropertyMapname == null) {
                break missingId;
            }

            id = R.id.operate_hls;
            View operateHls = ViewBindings.findChildViewById(rootView, id);
            if (operateHls == null) {
                break missingId;
            }

            id = R.id.operate_hsl;
            View operateHsl = ViewBindings.findChildViewById(rootView, id);
            if (operateHsl == null) {
                break missingId;
            }

            id = R.id.operate_tv;
            TextView operateTv = ViewBindings.findChildViewById(rootView, id);
            if (operateTv == null) {
                break missingId;
            }

            id = R.id.shuxing_tables_layout;
            LinearLayout shuxingTablesLayout = ViewBindings.findChildViewById(rootView, id);
            if (shuxingTablesLayout == null) {
                break missingId;
            }

            id = R.id.shuxing_tables_listview;
            MyListView shuxingTablesListview = ViewBindings.findChildViewById(rootView, id);
            if (shuxingTablesListview == null) {
                break missingId;
            }

            id = R.id.tmap_property_coordinatesystem;
            ForcedTextView tmapPropertyCoordinatesystem = ViewBindings.findChildViewById(rootView, id);
            if (tmapPropertyCoordinatesystem == null) {
                break missingId;
            }

            id = R.id.tmap_property_mapstoragelocation;
            ForcedTextView tmapPropertyMapstoragelocation = ViewBindings.findChildViewById(rootView, id);
            if (tmapPropertyMapstoragelocation == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a ScrollView, even when every
            // child was found.
            return new FragmentCurrentProjectBinding((ScrollView) rootView, ditushuxingLayerDragListview,
                    gvToolBoxProjectPropertyActivity, mapPropertyMapname, operateHls, operateHsl, operateTv,
                    shuxingTablesLayout, shuxingTablesListview, tmapPropertyCoordinatesystem,
                    tmapPropertyMapstoragelocation);
        }
        // Turns the numeric id into its full resource name, including package and type, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absence as an exception rather than returning null, so callers never receive
        // a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
