/*
 * Wraps an inflated popup_local_app_detail tree and exposes eleven child views: layouts, an edit
 * field, frames, a RecyclerView and text views. The inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, then delegate to bind. bind may also be called
 * directly on an existing root. bind checks the children one by one in a fixed order and throws a
 * NullPointerException naming the first missing ID. A binding therefore never exists with a null
 * field. The root is cast to ConstraintLayout, so it must have that type.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_local_app_detail} layout.
 */
public final class PopupLocalAppDetailBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final ConstraintLayout rootView;
    /**
     * A view inflated for {@link LinearLayout}.
     */
    public final LinearLayout btnLl;
    /**
     * A view inflated for {@link AppCompatEditText}.
     */
    public final AppCompatEditText etLocalAppProjectName;
    /**
     * A view inflated for {@link FrameLayout}.
     */
    public final FrameLayout flEditLocalAppProjectName;
    /**
     * A view inflated for {@link FrameLayout}.
     */
    public final FrameLayout flSureLocalAppProjectName;
    /**
     * A view inflated for {@link AppCompatImageView}.
     */
    public final AppCompatImageView ivClosePopup;
    /**
     * A view inflated for {@link LinearLayout}.
     */
    public final LinearLayout llDeleteProjectHint;
    /**
     * A view inflated for {@link RecyclerView}.
     */
    public final RecyclerView rlLocalAppProjectLayers;
    /**
     * A view inflated for {@link RelativeLayout}.
     */
    public final RelativeLayout rlLocalAppProjectName;
    /**
     * A view inflated for {@link AppCompatTextView}.
     */
    public final AppCompatTextView tvCopyAndCreateLocalAppProject;
    /**
     * A view inflated for {@link AppCompatTextView}.
     */
    public final AppCompatTextView tvDeleteLocalAppProject;
    /**
     * A view inflated for {@link AppCompatTextView}.
     */
    public final AppCompatTextView tvStorageLocation;

    /**
     * Private; bind is the only caller, so the non-null guarantee for all eleven views cannot be
     * bypassed.
     */
    private PopupLocalAppDetailBinding(
            final ConstraintLayout rootView,
            final LinearLayout btnLl,
            final AppCompatEditText etLocalAppProjectName,
            final FrameLayout flEditLocalAppProjectName,
            final FrameLayout flSureLocalAppProjectName,
            final AppCompatImageView ivClosePopup,
            final LinearLayout llDeleteProjectHint,
            final RecyclerView rlLocalAppProjectLayers,
            final RelativeLayout rlLocalAppProjectName,
            final AppCompatTextView tvCopyAndCreateLocalAppProject,
            final AppCompatTextView tvDeleteLocalAppProject,
            final AppCompatTextView tvStorageLocation
    ) {
        this.rootView = rootView;
        this.btnLl = btnLl;
        this.etLocalAppProjectName = etLocalAppProjectName;
        this.flEditLocalAppProjectName = flEditLocalAppProjectName;
        this.flSureLocalAppProjectName = flSureLocalAppProjectName;
        this.ivClosePopup = ivClosePopup;
        this.llDeleteProjectHint = llDeleteProjectHint;
        this.rlLocalAppProjectLayers = rlLocalAppProjectLayers;
        this.rlLocalAppProjectName = rlLocalAppProjectName;
        this.tvCopyAndCreateLocalAppProject = tvCopyAndCreateLocalAppProject;
        this.tvDeleteLocalAppProject = tvDeleteLocalAppProject;
        this.tvStorageLocation = tvStorageLocation;
    }

    /**
     * Returns the ConstraintLayout given to bind; if inflate attached it, this is the child that
     * was added, not the parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as calling the three-argument overload with no parent, which leaves the root detached
     * and without parent layout params.
     */
    public static PopupLocalAppDetailBinding inflate(final LayoutInflater inflater) {
        return PopupLocalAppDetailBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is then called
     * unconditionally.
     */
    public static PopupLocalAppDetailBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The attachToRoot argument stays false even when attaching, because with true inflate
        // would return parent, and bind would then look up children and cast a view that is not
        // this layout's root.
        final View root = inflater.inflate(R.layout.popup_local_app_detail, parent, false);
        // Attaching by hand after inflating keeps the returned root separate from the parent while
        // still placing it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupLocalAppDetailBinding.bind(root);
    }

    public static PopupLocalAppDetailBinding bind(final View rootView) {
        // viewID is overwritten before each lookup, so the failure branch always reports the ID
        // whose lookup returned null.
        int viewID;
        viewID = R.id.btn_ll;
        final LinearLayout btnLl = (LinearLayout) ViewBindings.findChildViewById(rootView, viewID);
        if (btnLl == null) {
            // For example, a missing btn_ll results in a message ending with id/btn_ll, built by
            // getResourceName from the numeric ID.
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.et_local_app_project_name;
        final AppCompatEditText etLocalAppProjectName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, viewID);
        if (etLocalAppProjectName == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.fl_edit_local_app_project_name;
        final FrameLayout flEditLocalAppProjectName = (FrameLayout) ViewBindings.findChildViewById(rootView, viewID);
        if (flEditLocalAppProjectName == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.fl_sure_local_app_project_name;
        final FrameLayout flSureLocalAppProjectName = (FrameLayout) ViewBindings.findChildViewById(rootView, viewID);
        if (flSureLocalAppProjectName == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.iv_close_popup;
        final AppCompatImageView ivClosePopup = (AppCompatImageView) ViewBindings.findChildViewById(rootView, viewID);
        if (ivClosePopup == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.ll_delete_project_hint;
        final LinearLayout llDeleteProjectHint = (LinearLayout) ViewBindings.findChildViewById(rootView, viewID);
        if (llDeleteProjectHint == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.rl_local_app_project_layers;
        // Despite the shared rl prefix, this field is a RecyclerView while rlLocalAppProjectName
        // is a RelativeLayout; each type comes from its cast, not from the name.
        final RecyclerView rlLocalAppProjectLayers = (RecyclerView) ViewBindings.findChildViewById(rootView, viewID);
        if (rlLocalAppProjectLayers == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.rl_local_app_project_name;
        final RelativeLayout rlLocalAppProjectName = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewID);
        if (rlLocalAppProjectName == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tv_copy_and_create_local_app_project;
        // The cast follows the declared field type, so a view with this ID but of another class
        // fails with a ClassCastException rather than returning null.
        final AppCompatTextView tvCopyAndCreateLocalAppProject = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tvCopyAndCreateLocalAppProject == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tv_delete_local_app_project;
        final AppCompatTextView tvDeleteLocalAppProject = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tvDeleteLocalAppProject == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tv_storage_location;
        // This is the last required child; reaching the constructor means all eleven lookups
        // succeeded.
        final AppCompatTextView tvStorageLocation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tvStorageLocation == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root cast happens only here, so any missing child is reported before a root type
        // mismatch.
        return new PopupLocalAppDetailBinding(
                (ConstraintLayout) rootView,
                btnLl,
                etLocalAppProjectName,
                flEditLocalAppProjectName,
                flSureLocalAppProjectName,
                ivClosePopup,
                llDeleteProjectHint,
                rlLocalAppProjectLayers,
                rlLocalAppProjectName,
                tvCopyAndCreateLocalAppProject,
                tvDeleteLocalAppProject,
                tvStorageLocation
        );
    }
}
