/*
 * Connects the activity_environment_variables_setting layout to code: inflate builds the view
 * tree, bind checks that the single MzFormView child is present and wraps it with the LinearLayout
 * root, and getRoot hands that root back to whatever displays it.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.lorvetec.common.formview.view.MzFormView;

public final class ActivityEnvironmentVariablesSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MzFormView formViewEnvironmentVariablesActivity;

    private ActivityEnvironmentVariablesSettingBinding(@NonNull LinearLayout linearLayout, @NonNull MzFormView mzFormView) {
        this.rootView = linearLayout;
        this.formViewEnvironmentVariablesActivity = mzFormView;
    }

    @NonNull
    public static ActivityEnvironmentVariablesSettingBinding bind(@NonNull View view) {
        int viewId = R.id.form_view_environment_variables_activity;
        // findChildViewById searches the root's descendants for the id; a null result means the
        // layout lacks the view, and binding fails rather than returning a half-filled object.
        MzFormView mzFormView = (MzFormView) ViewBindings.findChildViewById(view, viewId);
        if (mzFormView != null) {
            return new ActivityEnvironmentVariablesSettingBinding((LinearLayout) view, mzFormView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static ActivityEnvironmentVariablesSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityEnvironmentVariablesSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater size the root from the
        // parent's layout params without adding it; the explicit addView below does the attach, so
        // a true flag with a null parent throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.activity_environment_variables_setting, viewGroup, false);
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
