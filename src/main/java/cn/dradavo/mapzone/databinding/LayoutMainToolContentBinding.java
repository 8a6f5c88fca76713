/*
 * Wraps an inflated layout_main_tool_content tree, exposing its image and text children under a
 * ConstraintLayout root as typed fields. The inflate overloads inflate the layout unattached, add
 * it to the parent if requested, and hand the root to bind. bind requires both children, checks
 * the image first, and on the first absent one throws a NullPointerException carrying that ID's
 * resource name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

public final class LayoutMainToolContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the AppCompat subclass, so the lookup result is cast to it on assignment; a plain
     * view of another class under this ID throws ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public final AppCompatImageView imgMainToolContent;

    @NonNull
    public final AppCompatTextView tvMainToolContent;

    private LayoutMainToolContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgMainToolContent,
            @NonNull AppCompatTextView tvMainToolContent) {
        this.rootView = rootView;
        this.imgMainToolContent = imgMainToolContent;
        this.tvMainToolContent = tvMainToolContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainToolContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainToolContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is this layout's root; the parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_main_tool_content, parent, false);
        if (attachToParent) {
            // Dereferences parent, so attachToParent true with a null parent fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainToolContentBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved so a failed lookup can be named after the break.
        int id;
        missingId: {
            id = R.id.img_main_tool_content;
            AppCompatImageView imgMainToolContent = ViewBindings.findChildViewById(rootView, id);
            if (imgMainToolContent == null) {
                break missingId;
            }

            id = R.id.tv_main_tool_content;
            AppCompatTextView tvMainToolContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMainToolContent == null) {
                break missingId;
            }

            // Both children passed their checks; the root cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            return new LayoutMainToolContentBinding((ConstraintLayout) rootView, imgMainToolContent,
                    tvMainToolContent);
        }
        // Runs only after a break; if the image and the text are both missing, id still holds the
        // image's ID, because the image is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
