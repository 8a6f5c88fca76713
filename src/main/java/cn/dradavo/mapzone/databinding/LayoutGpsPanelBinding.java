/*
 * Wraps an inflated layout_gps_panel tree in an object whose fields reference its many text,
 * image, checkbox and container children directly. The inflate overloads inflate the layout
 * without attaching it, add it to the parent when asked, and pass the root to bind. bind looks up
 * every child by ID in field-declaration order and treats all of them as required: the first
 * absent one breaks out of the labeled block, and its resource name is reported in a
 * NullPointerException. The finished object keeps no state beyond these references.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

/**
 * Unlike a layout with optional views, every field here passes a null check in bind, so callers
 * can dereference any of them directly.
 */
public final class LayoutGpsPanelBinding implements ViewBinding {
    /**
     * Root of the panel and the value getRoot returns; bind casts the given view to LinearLayout
     * to fill it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView altiCurr;

    @NonNull
    public final LinearLayout avgCoordinateLl;

    @NonNull
    public final LinearLayout avgHaibaLl;

    @NonNull
    public final LinearLayout avgProLl;

    @NonNull
    public final LinearLayout avgSelectLl;

    @NonNull
    public final LinearLayout basePanelMenuBar;

    /**
     * Resolved by its own ID, separately from llBtnCommonClear, so both IDs must exist in the
     * layout for bind to succeed; the same holds for the close and sure pairs.
     */
    @NonNull
    public final ImageView btnCommonClear;

    @NonNull
    public final ImageView btnCommonClose;

    @NonNull
    public final ImageView btnCommonSure;

    /**
     * Declared as CheckBox, so the lookup result is cast to that type when assigned; a view of
     * another class under this ID throws ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    public final CheckBox cbChoiceModel;

    @NonNull
    public final TextView countAvg;

    @NonNull
    public final TextView gpsAccuracy;

    @NonNull
    public final TextView gpsGetTime;

    @NonNull
    public final TextView haibaAvg;

    @NonNull
    public final TextView latiAvgCoordinate;

    @NonNull
    public final TextView latiCurr;

    @NonNull
    public final LinearLayout llBtnCommonClear;

    @NonNull
    public final LinearLayout llBtnCommonClose;

    @NonNull
    public final LinearLayout llBtnCommonSure;

    @NonNull
    public final TextView longAvgCoordinate;

    @NonNull
    public final TextView longCurr;

    @NonNull
    public final TextView projXCurr;

    @NonNull
    public final TextView projXCurrAvg;

    @NonNull
    public final TextView projYCurr;

    @NonNull
    public final TextView projYCurrAvg;

    @NonNull
    public final TextView satelliteCount;

    @NonNull
    public final TextView uniCommonTitleTv;

    /**
     * Takes its arguments by position, and most share the type TextView or LinearLayout, so
     * swapping two of them in the bind call still compiles but silently binds the wrong widget to
     * a field.
     */
    private LayoutGpsPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView altiCurr,
            @NonNull LinearLayout avgCoordinateLl, @NonNull LinearLayout avgHaibaLl,
            @NonNull LinearLayout avgProLl, @NonNull LinearLayout avgSelectLl,
            @NonNull LinearLayout basePanelMenuBar, @NonNull ImageView btnCommonClear,
            @NonNull ImageView btnCommonClose, @NonNull ImageView btnCommonSure,
            @NonNull CheckBox cbChoiceModel, @NonNull TextView countAvg,
            @NonNull TextView gpsAccuracy, @NonNull TextView gpsGetTime, @NonNull TextView haibaAvg,
            @NonNull TextView latiAvgCoordinate, @NonNull TextView latiCurr,
            @NonNull LinearLayout llBtnCommonClear, @NonNull LinearLayout llBtnCommonClose,
            @NonNull LinearLayout llBtnCommonSure, @NonNull TextView longAvgCoordinate,
            @NonNull TextView longCurr, @NonNull TextView projXCurr,
            @NonNull TextView projXCurrAvg, @NonNull TextView projYCurr,
            @NonNull TextView projYCurrAvg, @NonNull TextView satelliteCount,
            @NonNull TextView uniCommonTitleTv) {
        this.rootView = rootView;
        this.altiCurr = altiCurr;
        this.avgCoordinateLl = avgCoordinateLl;
        this.avgHaibaLl = avgHaibaLl;
        this.avgProLl = avgProLl;
        this.avgSelectLl = avgSelectLl;
        this.basePanelMenuBar = basePanelMenuBar;
        this.btnCommonClear = btnCommonClear;
        this.btnCommonClose = btnCommonClose;
        this.btnCommonSure = btnCommonSure;
        this.cbChoiceModel = cbChoiceModel;
        this.countAvg = countAvg;
        this.gpsAccuracy = gpsAccuracy;
        this.gpsGetTime = gpsGetTime;
        this.haibaAvg = haibaAvg;
        this.latiAvgCoordinate = latiAvgCoordinate;
        this.latiCurr = latiCurr;
        this.llBtnCommonClear = llBtnCommonClear;
        this.llBtnCommonClose = llBtnCommonClose;
        this.llBtnCommonSure = llBtnCommonSure;
        this.longAvgCoordinate = longAvgCoordinate;
        this.longCurr = longCurr;
        this.projXCurr = projXCurr;
        this.projXCurrAvg = projXCurrAvg;
        this.projYCurr = projYCurr;
        this.projYCurrAvg = projYCurrAvg;
        this.satelliteCount = satelliteCount;
        this.uniCommonTitleTv = uniCommonTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGpsPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGpsPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the panel root and not the parent;
        // the parent only contributes layout params.
        View root = inflater.inflate(R.layout.layout_gps_panel, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGpsPanelBinding bind(@NonNull View rootView) {
        // Updated before every lookup; when a break fires, it still holds the ID of the view that
        // failed.
        int id;
        missingId: {
            // Lookups run in declaration order and the first miss ends the block, so with both
            // cb_choice_model and satellite_count absent, only cb_choice_model appears in the
            // message.
            id = R.id.alti_curr;
            TextView altiCurr = ViewBindings.findChildViewById(rootView, id);
            if (altiCurr == null) {
                break missingId;
            }

            id = R.id.avg_coordinate_ll;
            LinearLayout avgCoordinateLl = ViewBindings.findChildViewById(rootView, id);
            if (avgCoordinateLl == null) {
                break missingId;
            }

            id = R.id.avg_haiba_ll;
            LinearLayout avgHaibaLl = ViewBindings.findChildViewById(rootView, id);
            if (avgHaibaLl == null) {
                break missingId;
            }

            id = R.id.avg_pro_ll;
            LinearLayout avgProLl = ViewBindings.findChildViewById(rootView, id);
            if (avgProLl == null) {
                break missingId;
            }

            id = R.id.avg_select_ll;
            LinearLayout avgSelectLl = ViewBindings.findChildViewById(rootView, id);
            if (avgSelectLl == null) {
                break missingId;
            }

            id = R.id.base_panel_menu_bar;
            LinearLayout basePanelMenuBar = ViewBindings.findChildViewById(rootView, id);
            if (basePanelMenuBar == null) {
                break missingId;
            }

            id = R.id.btn_common_clear;
            ImageView btnCommonClear = ViewBindings.findChildViewById(rootView, id);
            if (btnCommonClear == null) {
                break missingId;
            }

            id = R.id.btn_common_close;
            ImageView btnCommonClose = ViewBindings.findChildViewById(rootView, id);
            if (btnCommonClose == null) {
                break missingId;
            }

            id = R.id.btn_common_sure;
            ImageView btnCommonSure = ViewBindings.findChildViewById(rootView, id);
            if (btnCommonSure == null) {
                break missingId;
            }

            id = R.id.cb_choice_model;
            CheckBox cbChoiceModel = ViewBindings.findChildViewById(rootView, id);
            if (cbChoiceModel == null) {
                break missingId;
            }

            id = R.id.count_avg;
            TextView countAvg = ViewBindings.findChildViewById(rootView, id);
            if (countAvg == null) {
                break missingId;
            }

            id = R.id.gps_accuracy;
            TextView gpsAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (gpsAccuracy == null) {
                break missingId;
            }

            id = R.id.gps_get_time;
            TextView gpsGetTime = ViewBindings.findChildViewById(rootView, id);
            if (gpsGetTime == null) {
                break missingId;
            }

            id = R.id.haiba_avg;
            TextView haibaAvg = ViewBindings.findChildViewById(rootView, id);
            if (haibaAvg == null) {
                break missingId;
            }

            id = R.id.lati_avg_coordinate;
            TextView latiAvgCoordinate = ViewBindings.findChildViewById(rootView, id);
            if (latiAvgCoordinate == null) {
                break missingId;
            }

            id = R.id.lati_curr;
            TextView latiCurr = ViewBindings.findChildViewById(rootView, id);
            if (latiCurr == null) {
                break missingId;
            }

            id = R.id.ll_btn_common_clear;
            LinearLayout llBtnCommonClear = ViewBindings.findChildViewById(rootView, id);
            if (llBtnCommonClear == null) {
                break missingId;
            }

            id = R.id.ll_btn_common_close;
            LinearLayout llBtnCommonClose = ViewBindings.findChildViewById(rootView, id);
            if (llBtnCommonClose == null) {
                break missingId;
            }

            id = R.id.ll_btn_common_sure;
            LinearLayout llBtnCommonSure = ViewBindings.findChildViewById(rootView, id);
            if (llBtnCommonSure == null) {
                break missingId;
            }

            id = R.id.long_avg_coordinate;
            TextView longAvgCoordinate = ViewBindings.findChildViewById(rootView, id);
            if (longAvgCoordinate == null) {
                break missingId;
            }

            id = R.id.long_curr;
            TextView longCurr = ViewBindings.findChildViewById(rootView, id);
            if (longCurr == null) {
                break missingId;
            }

            // The ID constant keeps its capital X while the field name is camel-cased; both refer
            // to the same view, and the four proj lookups follow the same pattern.
            id = R.id.projX_curr;
            TextView projXCurr = ViewBindings.findChildViewById(rootView, id);
            if (projXCurr == null) {
                break missingId;
            }

            id = R.id.projX_curr_avg;
            TextView projXCurrAvg = ViewBindings.findChildViewById(rootView, id);
            if (projXCurrAvg == null) {
                break missingId;
            }

            id = R.id.projY_curr;
            TextView projYCurr = ViewBindings.findChildViewById(rootView, id);
            if (projYCurr == null) {
                break missingId;
            }

            id = R.id.projY_curr_avg;
            TextView projYCurrAvg = ViewBindings.findChildViewById(rootView, id);
            if (projYCurrAvg == null) {
                break missingId;
            }

            id = R.id.satellite_count;
            TextView satelliteCount = ViewBindings.findChildViewById(rootView, id);
            if (satelliteCount == null) {
                break missingId;
            }

            id = R.id.uni_common_title_tv;
            TextView uniCommonTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (uniCommonTitleTv == null) {
                break missingId;
            }

            // Reached only after all 27 child checks pass, so every argument is non-null; the root
            // cast throws ClassCastException if the layout root is not a LinearLayout.
            return new LayoutGpsPanelBinding((LinearLayout) rootView, altiCurr, avgCoordinateLl,
                    avgHaibaLl, avgProLl, avgSelectLl, basePanelMenuBar, btnCommonClear,
                    btnCommonClose, btnCommonSure, cbChoiceModel, countAvg, gpsAccuracy, gpsGetTime,
                    haibaAvg, latiAvgCoordinate, latiCurr, llBtnCommonClear, llBtnCommonClose,
                    llBtnCommonSure, longAvgCoordinate, longCurr, projXCurr, projXCurrAvg,
                    projYCurr, projYCurrAvg, satelliteCount, uniCommonTitleTv);
        }
        // The labeled block exits only by break or return, so this runs only when a required view
        // was missing; getResourceName turns id into a package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
