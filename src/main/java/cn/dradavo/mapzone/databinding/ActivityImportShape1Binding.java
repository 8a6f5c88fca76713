/*
 * Wraps the activity_import_shape1 layout as public final fields: a RelativeLayout root with five
 * TextViews, a RecyclerView, two RelativeLayouts and one untyped View. Either inflate overload
 * inflates the layout detached, adds it to a parent if asked, and passes the root to bind. bind
 * looks up nine children in a fixed order and throws a NullPointerException naming the first one
 * that is absent. Otherwise it builds the instance, so a live binding always has every field set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImportShape1Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView creatLayer;

    @NonNull
    public final TextView importDataTv;

    @NonNull
    public final RecyclerView importShapeRecyclerview;

    @NonNull
    public final RelativeLayout selectShapeCoordinateLl;

    @NonNull
    public final TextView selectShapeLayerSird;

    @NonNull
    public final TextView selectShapeName;

    @NonNull
    public final RelativeLayout selectShapeNameRl;

    @NonNull
    public final TextView shapeLayerTv;

    /**
     * Typed only as View, so any widget class with this id is accepted; bind makes no cast for it.
     */
    @NonNull
    public final View view;

    /**
     * Only bind calls this, and only after all nine lookups succeeded.
     */
    private ActivityImportShape1Binding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView creatLayer,
            @NonNull TextView importDataTv,
            @NonNull RecyclerView importShapeRecyclerview,
            @NonNull RelativeLayout selectShapeCoordinateLl,
            @NonNull TextView selectShapeLayerSird,
            @NonNull TextView selectShapeName,
            @NonNull RelativeLayout selectShapeNameRl,
            @NonNull TextView shapeLayerTv,
            @NonNull View view) {
        this.rootView = rootView;
        this.creatLayer = creatLayer;
        this.importDataTv = importDataTv;
        this.importShapeRecyclerview = importShapeRecyclerview;
        this.selectShapeCoordinateLl = selectShapeCoordinateLl;
        this.selectShapeLayerSird = selectShapeLayerSird;
        this.selectShapeName = selectShapeName;
        this.selectShapeNameRl = selectShapeNameRl;
        this.shapeLayerTv = shapeLayerTv;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout object that bind received, unchanged on every call.
        return rootView;
    }

    @NonNull
    public static ActivityImportShape1Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportShape1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout parameters without
        // attaching; attaching happens only below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_import_shape1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportShape1Binding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The order of these nine lookups decides which id the exception names: with both
            // select_shape_name and shape_layer_tv missing, select_shape_name is checked first and
            // is the one reported.
            id = R.id.creat_layer;
            TextView creatLayer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (creatLayer == null) {
                break missingId;
            }

            id = R.id.import_data_tv;
            TextView importDataTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (importDataTv == null) {
                break missingId;
            }

            id = R.id.import_shape_recyclerview;
            RecyclerView importShapeRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (importShapeRecyclerview == null) {
                break missingId;
            }

            id = R.id.select_shape_coordinate_ll;
            RelativeLayout selectShapeCoordinateLl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectShapeCoordinateLl == null) {
                break missingId;
            }

            id = R.id.select_shape_layer_sird;
            TextView selectShapeLayerSird = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectShapeLayerSird == null) {
                break missingId;
            }

            id = R.id.select_shape_name;
            TextView selectShapeName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectShapeName == null) {
                break missingId;
            }

            id = R.id.select_shape_name_rl;
            RelativeLayout selectShapeNameRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectShapeNameRl == null) {
                break missingId;
            }

            id = R.id.shape_layer_tv;
            TextView shapeLayerTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shapeLayerTv == null) {
                break missingId;
            }

            id = R.id.view;
            // No cast here, so this step can fail only when the view is absent.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast of the root to RelativeLayout throws ClassCastException for any other root
            // type.
            return new ActivityImportShape1Binding((RelativeLayout) rootView, creatLayer, importDataTv, importShapeRecyclerview, selectShapeCoordinateLl,
                    selectShapeLayerSird, selectShapeName, selectShapeNameRl, shapeLayerTv, view);
        }
        // Reached only through a break, so id holds the first missing id, and getResourceName
        // gives its readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
