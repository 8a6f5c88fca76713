/*
 * Wraps an inflated popup_local_app_create tree and exposes an edit field, a close image and three
 * text views as final public fields. Either inflate overload inflates the layout and passes the
 * root to bind, or a caller can bind an existing root. bind looks up the five children in order
 * and stops at the first missing one with a NullPointerException carrying its resource name. The
 * root is cast to ConstraintLayout last, so it must have that type.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_local_app_create} layout.
 */
public final class PopupLocalAppCreateBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final ConstraintLayout rootView;
    /**
     * A view inflated for {@link AppCompatEditText}.
     */
    public final AppCompatEditText etLocalAppProjectCreateName;
    /**
     * A view inflated for {@link AppCompatImageView}.
     */
    public final AppCompatImageView ivClosePopup;
    /**
     * A view inflated for {@link AppCompatTextView}.
     */
    public final AppCompatTextView tvCreateLocalAppProject;
    /**
     * A view inflated for {@link AppCompatTextView}.
     */
    public final AppCompatTextView tvLocalAppCreateLabel;
    /**
     * A view inflated for {@link AppCompatTextView}.
     */
    public final AppCompatTextView tvLocalAppProjectName;

    /**
     * Private, so every instance comes from bind and has all five views non-null.
     */
    private PopupLocalAppCreateBinding(
            final ConstraintLayout rootView,
            final AppCompatEditText etLocalAppProjectCreateName,
            final AppCompatImageView ivClosePopup,
            final AppCompatTextView tvCreateLocalAppProject,
            final AppCompatTextView tvLocalAppCreateLabel,
            final AppCompatTextView tvLocalAppProjectName
    ) {
        this.rootView = rootView;
        this.etLocalAppProjectCreateName = etLocalAppProjectCreateName;
        this.ivClosePopup = ivClosePopup;
        this.tvCreateLocalAppProject = tvCreateLocalAppProject;
        this.tvLocalAppCreateLabel = tvLocalAppCreateLabel;
        this.tvLocalAppProjectName = tvLocalAppProjectName;
    }

    /**
     * Gives back the ConstraintLayout that was passed to bind, typed narrowly so callers need no
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PopupLocalAppCreateBinding inflate(final LayoutInflater inflater) {
        return PopupLocalAppCreateBinding.inflate(inflater, null, false);
    }

    /**
     * parent must not be null if attachToParent is true, since the root is then added to it with
     * addView.
     */
    public static PopupLocalAppCreateBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return this layout's root rather than
        // parent; bind depends on that. The parent, if given, still supplies layout params.
        final View root = inflater.inflate(R.layout.popup_local_app_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupLocalAppCreateBinding.bind(root);
    }

    public static PopupLocalAppCreateBinding bind(final View rootView) {
        // The child lookups all share viewID so that the error message can always name the current
        // lookup.
        int viewID;
        viewID = R.id.et_local_app_project_create_name;
        final AppCompatEditText etLocalAppProjectCreateName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, viewID);
        if (etLocalAppProjectCreateName == null) {
            // The ID is turned into its resource name only on failure, so a successful bind never
            // does the name lookup.
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.iv_close_popup;
        final AppCompatImageView ivClosePopup = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewID);
        if (ivClosePopup == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tv_create_local_app_project;
        final AppCompatTextView tvCreateLocalAppProject = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tvCreateLocalAppProject == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tv_local_app_create_label;
        final AppCompatTextView tvLocalAppCreateLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tvLocalAppCreateLabel == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tv_local_app_project_name;
        final AppCompatTextView tvLocalAppProjectName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tvLocalAppProjectName == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a ConstraintLayout fails here with a ClassCastException, after all
        // the children have already been found.
        return new PopupLocalAppCreateBinding(
                (ConstraintLayout) rootView,
                etLocalAppProjectCreateName,
                ivClosePopup,
                tvCreateLocalAppProject,
                tvLocalAppCreateLabel,
                tvLocalAppProjectName
        );
    }
}
