/*
 * Binds the featurelayer_label layout, a ScrollView holding seventeen child views: an image
 * button, two edit texts, a FrameLayout, a radio group with five radio buttons, five spinners, a
 * LabelTestView and a check box. inflate creates the layout and passes it to bind, which must find
 * every child before it builds the binding. Each child is stored in a public final field, so
 * callers read views straight from the binding. getRoot returns the ScrollView for adding to a
 * window or container.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.LabelTestView;

public final class FeaturelayerLabelBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageButton btnSettingZoomLabelActivity;

    @NonNull
    public final EditText etZoomInLabelActivity;

    @NonNull
    public final EditText etZoomOutLabelActivity;

    @NonNull
    public final FrameLayout labelColor;

    @NonNull
    public final RadioButton labelRadioClean;

    @NonNull
    public final RadioButton labelRadioFour;

    @NonNull
    public final RadioGroup labelRadioGroup;

    @NonNull
    public final RadioButton labelRadioOne;

    @NonNull
    public final RadioButton labelRadioThree;

    @NonNull
    public final RadioButton labelRadioTwo;

    @NonNull
    public final Spinner labelSize;

    @NonNull
    public final Spinner labelTextFour;

    @NonNull
    public final Spinner labelTextOne;

    @NonNull
    public final Spinner labelTextThree;

    @NonNull
    public final Spinner labelTextTwo;

    @NonNull
    public final LabelTestView labeltestview;

    @NonNull
    public final CheckBox showLabel;

    /**
     * Several parameters share a type (two EditTexts, five RadioButtons, five Spinners), so a
     * swapped argument still compiles; the call in bind passes them in this same order,
     * alphabetical by id.
     */
    private FeaturelayerLabelBinding(@NonNull ScrollView rootView,
            @NonNull ImageButton btnSettingZoomLabelActivity, @NonNull EditText etZoomInLabelActivity,
            @NonNull EditText etZoomOutLabelActivity, @NonNull FrameLayout labelColor,
            @NonNull RadioButton labelRadioClean, @NonNull RadioButton labelRadioFour,
            @NonNull RadioGroup labelRadioGroup, @NonNull RadioButton labelRadioOne,
            @NonNull RadioButton labelRadioThree, @NonNull RadioButton labelRadioTwo, @NonNull Spinner labelSize,
            @NonNull Spinner labelTextFour, @NonNull Spinner labelTextOne, @NonNull Spinner labelTextThree,
            @NonNull Spinner labelTextTwo, @NonNull LabelTestView labeltestview, @NonNull CheckBox showLabel) {
        this.rootView = rootView;
        this.btnSettingZoomLabelActivity = btnSettingZoomLabelActivity;
        this.etZoomInLabelActivity = etZoomInLabelActivity;
        this.etZoomOutLabelActivity = etZoomOutLabelActivity;
        this.labelColor = labelColor;
        this.labelRadioClean = labelRadioClean;
        this.labelRadioFour = labelRadioFour;
        this.labelRadioGroup = labelRadioGroup;
        this.labelRadioOne = labelRadioOne;
        this.labelRadioThree = labelRadioThree;
        this.labelRadioTwo = labelRadioTwo;
        this.labelSize = labelSize;
        this.labelTextFour = labelTextFour;
        this.labelTextOne = labelTextOne;
        this.labelTextThree = labelTextThree;
        this.labelTextTwo = labelTextTwo;
        this.labeltestview = labeltestview;
        this.showLabel = showLabel;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeaturelayerLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the ScrollView is created detached, without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeaturelayerLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies layout params because attachToRoot is false; adding
        // the view is left to attachToParent.
        View root = inflater.inflate(R.layout.featurelayer_label, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so that case needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeaturelayerLabelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // The seventeen lookups run in id order from btn_setting_zoom_label_activity to
        // show_label, and id always holds the last one tried. If label_size and show_label were
        // both missing, lookup stops at label_size, since it comes first, and the error names it.
        missingId: {
            id = R.id.btn_setting_zoom_label_activity;
            ImageButton btnSettingZoomLabelActivity = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSettingZoomLabelActivity == null) {
                break missingId;
            }

            id = R.id.et_zoom_in_label_activity;
            EditText etZoomInLabelActivity = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etZoomInLabelActivity == null) {
                break missingId;
            }

            id = R.id.et_zoom_out_label_activity;
            EditText etZoomOutLabelActivity = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etZoomOutLabelActivity == null) {
                break missingId;
            }

            id = R.id.label_color;
            FrameLayout labelColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (labelColor == null) {
                break missingId;
            }

            id = R.id.label_radio_clean;
            RadioButton labelRadioClean = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (labelRadioClean == null) {
                break missingId;
            }

            id = R.id.label_radio_four;
            RadioButton labelRadioFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (labelRadioFour == null) {
                break missingId;
            }

            id = R.id.label_radio_group;
            // The radio group is found by id like any other child, between label_radio_four and
            // label_radio_one in the lookup order, and each of its buttons is looked up
            // separately.
            RadioGroup labelRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (labelRadioGroup == null) {
                break missingId;
            }

            id = R.id.label_radio_one;
            RadioButton labelRadioOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (labelRadioOne == null) {
                break missingId;
            }

            id = R.id.label_radio_three;
            RadioButton labelRadioThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (labelRadioThree == null) {
                break missingId;
            }

            id = R.id.label_radio_two;
            RadioButton labelRadioTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (labelRadioTwo == null) {
                break missingId;
            }

            id = R.id.label_size;
            Spinner labelSize = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (labelSize == null) {
                break missingId;
            }

            id = R.id.label_text_four;
            Spinner labelTextFour = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (labelTextFour == null) {
                break missingId;
            }

            id = R.id.label_text_one;
            Spinner labelTextOne = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (labelTextOne == null) {
                break missingId;
            }

            id = R.id.label_text_three;
            Spinner labelTextThree = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (labelTextThree == null) {
                break missingId;
            }

            id = R.id.label_text_two;
            Spinner labelTextTwo = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (labelTextTwo == null) {
                break missingId;
            }

            id = R.id.labeltestview;
            // If a view with this id exists but is not a LabelTestView, the cast throws
            // ClassCastException instead of the missing-view error.
            LabelTestView labeltestview = (LabelTestView) ViewBindings.findChildViewById(rootView, id);
            if (labeltestview == null) {
                break missingId;
            }

            id = R.id.show_label;
            CheckBox showLabel = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (showLabel == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeed; the root must also be a ScrollView
            // or the cast throws.
            return new FeaturelayerLabelBinding((ScrollView) rootView, btnSettingZoomLabelActivity,
                    etZoomInLabelActivity, etZoomOutLabelActivity, labelColor, labelRadioClean, labelRadioFour,
                    labelRadioGroup, labelRadioOne, labelRadioThree, labelRadioTwo, labelSize, labelTextFour,
                    labelTextOne, labelTextThree, labelTextTwo, labeltestview, showLabel);
        }
        // The id still set from the failed step is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
