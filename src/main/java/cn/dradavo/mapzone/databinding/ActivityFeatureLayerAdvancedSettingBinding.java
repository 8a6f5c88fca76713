/*
 * Gives code typed access to the activity_feature_layer_advanced_setting layout, which holds one
 * FrameLayout under a LinearLayout root. inflate builds the tree and calls bind; bind fails fast
 * if the FrameLayout is absent and otherwise returns an object whose field and getRoot point into
 * the inflated views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityFeatureLayerAdvancedSettingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout activityAdvancedSetting;

    @NonNull
    private final LinearLayout rootView;

    private ActivityFeatureLayerAdvancedSettingBinding(@NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout) {
        this.rootView = linearLayout;
        this.activityAdvancedSetting = frameLayout;
    }

    @NonNull
    public static ActivityFeatureLayerAdvancedSettingBinding bind(@NonNull View view) {
        // Only one id is checked, so the exception path always names activity_advanced_setting.
        int viewId = R.id.activity_advanced_setting;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
        if (frameLayout != null) {
            // Casting the passed view to LinearLayout means bind also needs the root element to be
            // a LinearLayout, not only the child to exist.
            return new ActivityFeatureLayerAdvancedSettingBinding((LinearLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityFeatureLayerAdvancedSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFeatureLayerAdvancedSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given to the inflater for layout params only; attaching happens below, so
        // attachToParent true needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.activity_feature_layer_advanced_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
