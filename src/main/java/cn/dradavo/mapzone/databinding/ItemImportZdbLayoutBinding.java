/*
 * Keeps direct references to the ten views of the item_import_zdb_layout layout so callers can use
 * them without repeated lookups. Both inflate overloads end in bind, and bind can also be given a
 * root that was already inflated. bind resolves each required view in a fixed order through ViewBindings.findChildViewById.
 * At the first null result it throws a NullPointerException naming that id, so an instance exists
 * only when every view was found. All fields are final and are set once by the private
 * constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImportZdbLayoutBinding implements ViewBinding {
    /**
     * The layout's top-level view, cast to ConstraintLayout in bind and exposed only through
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and every public view field below it are never null, because the constructor is
     * private and bind reaches it only after every lookup has returned a view.
     */
    @NonNull
    public final ConstraintLayout clItem;

    @NonNull
    public final FrameLayout flBtn;

    @NonNull
    public final AppCompatImageView ivEdit;

    @NonNull
    public final AppCompatImageView ivSelect;

    @NonNull
    public final AppCompatImageView ivShowStatus;

    @NonNull
    public final View splitLine;

    @NonNull
    public final AppCompatTextView tvCoordinateSystem;

    @NonNull
    public final AppCompatTextView tvLayerNameOld;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvTip;

    private ItemImportZdbLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
            @NonNull FrameLayout flBtn, @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView ivSelect,
            @NonNull AppCompatImageView ivShowStatus, @NonNull View splitLine,
            @NonNull AppCompatTextView tvCoordinateSystem, @NonNull AppCompatTextView tvLayerNameOld,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.flBtn = flBtn;
        this.ivEdit = ivEdit;
        this.ivSelect = ivSelect;
        this.ivShowStatus = ivShowStatus;
        this.splitLine = splitLine;
        this.tvCoordinateSystem = tvCoordinateSystem;
        this.tvLayerNameOld = tvLayerNameOld;
        this.tvName = tvName;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImportZdbLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImportZdbLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With false, inflate returns the layout's own root rather than parent, which is what bind
        // expects; a non-null parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.item_import_zdb_layout, parent, false);
        // Attaching is done by hand afterwards, so attachToParent true needs a non-null parent, or
        // addView on null throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImportZdbLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break leaves this labeled block with id still naming the failed lookup, skips the
        // return and falls through to the throw, so later views are not looked up. For example, a
        // null for iv_select leaves id at R.id.iv_select.
        missingId: {
            id = R.id.cl_item;
            ConstraintLayout clItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.fl_btn;
            FrameLayout flBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flBtn == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            AppCompatImageView ivEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_select;
            AppCompatImageView ivSelect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.iv_show_status;
            AppCompatImageView ivShowStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivShowStatus == null) {
                break missingId;
            }

            id = R.id.split_line;
            // split_line stays a plain View, so its lookup result needs no cast.
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            id = R.id.tv_coordinate_system;
            AppCompatTextView tvCoordinateSystem = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCoordinateSystem == null) {
                break missingId;
            }

            id = R.id.tv_layer_name_old;
            AppCompatTextView tvLayerNameOld = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLayerNameOld == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // This cast runs only after all ten lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemImportZdbLayoutBinding((ConstraintLayout) rootView, clItem, flBtn, ivEdit, ivSelect,
                    ivShowStatus, splitLine, tvCoordinateSystem, tvLayerNameOld, tvName, tvTip);
        }
        // getResourceName gives the full package:type/entry form of the id, so the message names
        // the view as written in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
