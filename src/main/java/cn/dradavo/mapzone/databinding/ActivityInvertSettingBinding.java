/*
 * Binds activity_invert_setting: a LinearLayout root whose only required child is the FrameLayout
 * fragment_view_invert_setting. The inflate overloads inflate the layout detached, add it to a
 * parent when asked, and call bind, which returns the binding or throws naming the missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInvertSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentViewInvertSetting;

    private ActivityInvertSettingBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentViewInvertSetting) {
        this.rootView = rootView;
        this.fragmentViewInvertSetting = fragmentViewInvertSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvertSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInvertSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_invert_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInvertSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.fragment_view_invert_setting;
            FrameLayout fragmentViewInvertSetting = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentViewInvertSetting == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ActivityInvertSettingBinding((LinearLayout) rootView,
                    fragmentViewInvertSetting);
        }
        // There is only one lookup, so id here is always R.id.fragment_view_invert_setting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
