/*
 * Binds the activity_createmap_main layout, which has a LinearLayout root, to eight views: a
 * Button, an EditText, two TextView values, a ListView, a GridView and two LinearLayout
 * containers. Callers reach it through inflate or by passing an existing root to bind. Either way,
 * bind checks each id in field order and only then constructs the object. Any absent view makes
 * bind throw a NullPointerException carrying that view's resource name, so code holding an
 * instance can use every field without null checks.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityCreatemapMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCreateProjectCreateMapActivity;

    @NonNull
    public final TextView createmapCoordinatesystemValue;

    @NonNull
    public final EditText createmapMapnameValue;

    @NonNull
    public final TextView createmapMapstorageValue;

    @NonNull
    public final ListView ditushuxingLayerDragListview;

    @NonNull
    public final GridView gvToolBoxProjectPropertyActivity;

    @NonNull
    public final LinearLayout llCreateLayerCreateMap;

    @NonNull
    public final LinearLayout llCreateMapStartPager;

    /**
     * Only bind calls this, and only with eight references it has already confirmed are non-null.
     */
    private ActivityCreatemapMainBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCreateProjectCreateMapActivity,
            @NonNull TextView createmapCoordinatesystemValue,
            @NonNull EditText createmapMapnameValue,
            @NonNull TextView createmapMapstorageValue,
            @NonNull ListView ditushuxingLayerDragListview,
            @NonNull GridView gvToolBoxProjectPropertyActivity,
            @NonNull LinearLayout llCreateLayerCreateMap,
            @NonNull LinearLayout llCreateMapStartPager) {
        this.rootView = rootView;
        this.btnCreateProjectCreateMapActivity = btnCreateProjectCreateMapActivity;
        this.createmapCoordinatesystemValue = createmapCoordinatesystemValue;
        this.createmapMapnameValue = createmapMapnameValue;
        this.createmapMapstorageValue = createmapMapstorageValue;
        this.ditushuxingLayerDragListview = ditushuxingLayerDragListview;
        this.gvToolBoxProjectPropertyActivity = gvToolBoxProjectPropertyActivity;
        this.llCreateLayerCreateMap = llCreateLayerCreateMap;
        this.llCreateMapStartPager = llCreateMapStartPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCreatemapMainBinding bind(@NonNull View rootView) {
        // Set before each findChildViewById call; its value at the moment of a break is the one
        // the throw at the end reports.
        int id;
        missingId: {
            id = R.id.btn_create_project_create_map_activity;
            // Each lookup's result is assigned to the declared widget class, so a view with this
            // id that is not a Button fails with ClassCastException here instead of counting as
            // missing.
            Button btnCreateProjectCreateMapActivity = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateProjectCreateMapActivity == null) {
                break missingId;
            }

            id = R.id.createmap_coordinatesystem_value;
            TextView createmapCoordinatesystemValue = ViewBindings.findChildViewById(rootView, id);
            if (createmapCoordinatesystemValue == null) {
                break missingId;
            }

            id = R.id.createmap_mapname_value;
            EditText createmapMapnameValue = ViewBindings.findChildViewById(rootView, id);
            if (createmapMapnameValue == null) {
                break missingId;
            }

            id = R.id.createmap_mapstorage_value;
            TextView createmapMapstorageValue = ViewBindings.findChildViewById(rootView, id);
            if (createmapMapstorageValue == null) {
                break missingId;
            }

            // For example, if the first four views are present but ditushuxing_layer_drag_listview
            // is not, id holds R.id.ditushuxing_layer_drag_listview at the break, and the three
            // views after it are never looked up.
            id = R.id.ditushuxing_layer_drag_listview;
            ListView ditushuxingLayerDragListview = ViewBindings.findChildViewById(rootView, id);
            if (ditushuxingLayerDragListview == null) {
                break missingId;
            }

            id = R.id.gv_tool_box_project_property_activity;
            GridView gvToolBoxProjectPropertyActivity = ViewBindings.findChildViewById(rootView, id);
            if (gvToolBoxProjectPropertyActivity == null) {
                break missingId;
            }

            id = R.id.ll_create_layer_create_map;
            LinearLayout llCreateLayerCreateMap = ViewBindings.findChildViewById(rootView, id);
            if (llCreateLayerCreateMap == null) {
                break missingId;
            }

            id = R.id.ll_create_map_start_pager;
            LinearLayout llCreateMapStartPager = ViewBindings.findChildViewById(rootView, id);
            if (llCreateMapStartPager == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views; the LinearLayout cast is the
            // last check, and a root of another type throws ClassCastException.
            return new ActivityCreatemapMainBinding((LinearLayout) rootView,
                    btnCreateProjectCreateMapActivity, createmapCoordinatesystemValue,
                    createmapMapnameValue, createmapMapstorageValue, ditushuxingLayerDragListview,
                    gvToolBoxProjectPropertyActivity, llCreateLayerCreateMap, llCreateMapStartPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name resolved on the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityCreatemapMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreatemapMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here means inflate itself never adds the root to parent; any attach is done by
        // the addView below.
        View root = inflater.inflate(R.layout.activity_createmap_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind path checks the views whether or not the root was attached.
        return bind(root);
    }
}
