/*
 * Binds the one-button dialog layout with a title, a text and a button. inflate builds the layout
 * unattached, adds it to a parent only when asked, and calls bind. bind looks up btn_open, tv_text
 * and tv_title in that order and throws on the first one missing. The root must be a LinearLayout.
 */
package com.dradavo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradavo.pay.R;

public final class DialogCommonSingleButtonBinding implements ViewBinding {
    /**
     * Root view, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOpen;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private: instances come only from bind, after all three views are found.
     */
    private DialogCommonSingleButtonBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpen,
            @NonNull TextView tvText, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnOpen = btnOpen;
        this.tvText = tvText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that the layout root is returned; attaching, if requested,
        // is a separate addView on a parent that must then be non-null.
        View root = inflater.inflate(R.layout.dialog_common_single_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonSingleButtonBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if only tv_text is missing, btnOpen is found, id becomes R.id.tv_text, the
        // break skips tv_title, and the message names tv_text.
        missingId: {
            id = R.id.btn_open;
            Button btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogCommonSingleButtonBinding((LinearLayout) rootView, btnOpen, tvText,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
