/*
 * Binds the activity_gps_control layout, whose root is itself the bound FrameLayout, so bind
 * performs no child lookups and cannot fail on a missing view. inflate builds the tree and passes
 * it straight to bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

import java.util.Objects;

public final class ActivityGpsControlBinding implements ViewBinding {
    @NonNull
    public final FrameLayout fragmentSatellite;

    @NonNull
    private final FrameLayout rootView;

    private ActivityGpsControlBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootView = frameLayout;
        this.fragmentSatellite = frameLayout2;
    }

    @NonNull
    public static ActivityGpsControlBinding bind(@NonNull View view) {
        // With no child ids to check, the only guard is this non-null check on the root; a root
        // that is not a FrameLayout still fails on the cast below.
        Objects.requireNonNull(view, "rootView");
        FrameLayout frameLayout = (FrameLayout) view;
        // The same FrameLayout is passed twice, so fragmentSatellite and getRoot return one
        // identical object.
        return new ActivityGpsControlBinding(frameLayout, frameLayout);
    }

    @NonNull
    public static ActivityGpsControlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityGpsControlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_gps_control, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
