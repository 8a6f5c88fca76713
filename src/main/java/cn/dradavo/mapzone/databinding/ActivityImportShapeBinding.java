/*
 * Binds activity_import_shape: a RelativeLayout root whose eleven required children become public
 * final fields, namely TextViews, a FrameLayout, a RecyclerView, two RelativeLayouts and an
 * untyped View. inflate inflates the layout detached, adds it to the parent on request and calls
 * bind; bind may also be called directly on a root that is already inflated. bind checks the
 * children one by one in declaration order and throws a NullPointerException naming the first
 * absent id. Otherwise it hands all of them to the private constructor. Instances carry nothing
 * else, so each one holds the views that existed when bind ran.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImportShapeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView creatLayer;

    /**
     * Typed as FrameLayout; bind casts to that class, so a different widget class under
     * find_shp_layout fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout findShpLayout;

    @NonNull
    public final TextView importDataTv;

    @NonNull
    public final RecyclerView importShapeRecyclerview;

    @NonNull
    public final TextView openShapeView;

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
     * Declared as plain View, so bind accepts any widget class for this id.
     */
    @NonNull
    public final View view;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private ActivityImportShapeBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView creatLayer,
            @NonNull FrameLayout findShpLayout,
            @NonNull TextView importDataTv,
            @NonNull RecyclerView importShapeRecyclerview,
            @NonNull TextView openShapeView,
            @NonNull RelativeLayout selectShapeCoordinateLl,
            @NonNull TextView selectShapeLayerSird,
            @NonNull TextView selectShapeName,
            @NonNull RelativeLayout selectShapeNameRl,
            @NonNull TextView shapeLayerTv,
            @NonNull View view) {
        this.rootView = rootView;
        this.creatLayer = creatLayer;
        this.findShpLayout = findShpLayout;
        this.importDataTv = importDataTv;
        this.importShapeRecyclerview = importShapeRecyclerview;
        this.openShapeView = openShapeView;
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
        // Returns the exact RelativeLayout object that bind received.
        return rootView;
    }

    @NonNull
    public static ActivityImportShapeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportShapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation; when attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.activity_import_shape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Roots are checked by bind in the same way whether or not they were attached.
        return bind(root);
    }

    @NonNull
    public static ActivityImportShapeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Eleven lookups follow in a fixed order, and the first null ends the block; if
            // open_shape_view and view are both missing, it stops at open_shape_view, the fifth
            // lookup, and the later children are never searched.
            id = R.id.creat_layer;
            TextView creatLayer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (creatLayer == null) {
                break missingId;
            }

            id = R.id.find_shp_layout;
            FrameLayout findShpLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (findShpLayout == null) {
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

            id = R.id.open_shape_view;
            TextView openShapeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (openShapeView == null) {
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
            // No cast, so this step can fail only when the view is absent.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The RelativeLayout cast on the root is the only check left; it throws
            // ClassCastException for any other root type.
            return new ActivityImportShapeBinding((RelativeLayout) rootView, creatLayer, findShpLayout, importDataTv, importShapeRecyclerview,
                    openShapeView, selectShapeCoordinateLl, selectShapeLayerSird, selectShapeName, selectShapeNameRl,
                    shapeLayerTv, view);
        }
        // id still holds the id of the failing lookup; getResourceName maps it to the full
        // resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
