/*
 * Binds the five views of item_layout_attribute_auto_fill to final fields: a FrameLayout, an
 * ImageView and three TextViews under a LinearLayout root. The inflate overloads inflate the
 * layout without attaching it, optionally add it to parent, and pass the root to bind. bind
 * resolves the views in declaration order through ViewBindings.findChildViewById. At the first null it jumps out of its
 * labeled block and throws a NullPointerException carrying that id's resource name. Only a fully
 * resolved set of views ever reaches the private constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLayoutAttributeAutoFillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flBtnActionAttributeAutoFill;

    @NonNull
    public final ImageView imActionButtonAttributeAutoFill;

    @NonNull
    public final TextView tvFieldNameAttributeAutoFill;

    @NonNull
    public final TextView tvFieldValueAttributeAutoFill;

    @NonNull
    public final TextView tvFillTypeAttributeAutoFill;

    /**
     * Private and called only from bind, so none of these fields can be null.
     */
    private ItemLayoutAttributeAutoFillBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flBtnActionAttributeAutoFill,
            @NonNull ImageView imActionButtonAttributeAutoFill, @NonNull TextView tvFieldNameAttributeAutoFill,
            @NonNull TextView tvFieldValueAttributeAutoFill,
            @NonNull TextView tvFillTypeAttributeAutoFill) {
        this.rootView = rootView;
        this.flBtnActionAttributeAutoFill = flBtnActionAttributeAutoFill;
        this.imActionButtonAttributeAutoFill = imActionButtonAttributeAutoFill;
        this.tvFieldNameAttributeAutoFill = tvFieldNameAttributeAutoFill;
        this.tvFieldValueAttributeAutoFill = tvFieldValueAttributeAutoFill;
        this.tvFillTypeAttributeAutoFill = tvFillTypeAttributeAutoFill;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutAttributeAutoFillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayoutAttributeAutoFillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the row's own LinearLayout root; a non-null parent only lends
        // that root its layout parameters here.
        View root = inflater.inflate(R.layout.item_layout_attribute_auto_fill, parent, false);
        // The attach is done by hand after inflation; attachToParent true with a null parent makes
        // addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayoutAttributeAutoFillBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Lookups stop at the first missing view. For example, if
        // tv_field_value_attribute_auto_fill yields null, tv_fill_type_attribute_auto_fill is
        // never searched, and id still names the value text when the throw runs.
        missingId: {
            id = R.id.fl_btn_action_attribute_auto_fill;
            FrameLayout flBtnActionAttributeAutoFill = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flBtnActionAttributeAutoFill == null) {
                break missingId;
            }

            id = R.id.im_action_button_attribute_auto_fill;
            ImageView imActionButtonAttributeAutoFill = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imActionButtonAttributeAutoFill == null) {
                break missingId;
            }

            id = R.id.tv_field_name_attribute_auto_fill;
            TextView tvFieldNameAttributeAutoFill = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFieldNameAttributeAutoFill == null) {
                break missingId;
            }

            id = R.id.tv_field_value_attribute_auto_fill;
            TextView tvFieldValueAttributeAutoFill = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFieldValueAttributeAutoFill == null) {
                break missingId;
            }

            id = R.id.tv_fill_type_attribute_auto_fill;
            TextView tvFillTypeAttributeAutoFill = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFillTypeAttributeAutoFill == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; otherwise this cast throws ClassCastException even
            // though every child lookup succeeded.
            return new ItemLayoutAttributeAutoFillBinding((LinearLayout) rootView, flBtnActionAttributeAutoFill,
                    imActionButtonAttributeAutoFill, tvFieldNameAttributeAutoFill, tvFieldValueAttributeAutoFill,
                    tvFillTypeAttributeAutoFill);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
