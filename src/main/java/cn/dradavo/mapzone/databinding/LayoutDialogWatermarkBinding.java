/*
 * Binds the layout_dialog_watermark layout to typed fields: a FrameLayout, an ImageView, a
 * LinearLayout and a Spinner under a LinearLayout root. inflate inflates without attaching, adds
 * the root to the parent only when asked, and then calls bind. bind finds the four children in
 * order and throws naming the first missing one, so every field of a built binding is set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDialogWatermarkBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout flWmSettingPreview;

    public final ImageView ivPicture;

    public final LinearLayout llWmDialogtitle;

    public final Spinner spWmSettingPreview;

    private LayoutDialogWatermarkBinding(LinearLayout rootView,
            FrameLayout flWmSettingPreview, ImageView ivPicture,
            LinearLayout llWmDialogtitle, Spinner spWmSettingPreview) {
        this.rootView = rootView;
        this.flWmSettingPreview = flWmSettingPreview;
        this.ivPicture = ivPicture;
        this.llWmDialogtitle = llWmDialogtitle;
        this.spWmSettingPreview = spWmSettingPreview;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutDialogWatermarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDialogWatermarkBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated against parent for its layout params but not attached, so the
        // result is this layout's own root and not parent.
        View root = inflater.inflate(R.layout.layout_dialog_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDialogWatermarkBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // If fl_wm_setting_preview is found but iv_picture is not, id is R.id.iv_picture at
        // the break, and ll_wm_dialogtitle and sp_wm_setting_preview are never looked up.
        missingId: {
            id = R.id.fl_wm_setting_preview;
            FrameLayout flWmSettingPreview = ViewBindings.findChildViewById(rootView, id);
            if (flWmSettingPreview == null) {
                break missingId;
            }

            id = R.id.iv_picture;
            ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
            if (ivPicture == null) {
                break missingId;
            }

            id = R.id.ll_wm_dialogtitle;
            LinearLayout llWmDialogtitle = ViewBindings.findChildViewById(rootView, id);
            if (llWmDialogtitle == null) {
                break missingId;
            }

            id = R.id.sp_wm_setting_preview;
            Spinner spWmSettingPreview = ViewBindings.findChildViewById(rootView, id);
            if (spWmSettingPreview == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast on rootView throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new LayoutDialogWatermarkBinding((LinearLayout) rootView, flWmSettingPreview,
                    ivPicture, llWmDialogtitle, spWmSettingPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
