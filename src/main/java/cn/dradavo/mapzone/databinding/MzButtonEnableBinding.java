/*
 * Gives typed access to the mz_button_enable layout, which uses the same child IDs and view types
 * as mz_button_disable: a LinearLayout root with an MzIconButton and a TextView. Both inflate
 * overloads create the root and defer to bind, which fetches mz_button_icon and mz_button_text
 * through ViewBindings.findChildViewById in that order. The first null stops the chain with a NullPointerException naming
 * that ID; otherwise the three views go to the private constructor.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import com.calvira.dradavo.MzIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MzButtonEnableBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MzIconButton mzButtonIcon;

    public final TextView mzButtonText;

    private MzButtonEnableBinding(LinearLayout rootView, MzIconButton mzButtonIcon,
            TextView mzButtonText) {
        this.rootView = rootView;
        this.mzButtonIcon = mzButtonIcon;
        this.mzButtonText = mzButtonText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MzButtonEnableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MzButtonEnableBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout root rather than parent, because attaching is done below only when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.mz_button_enable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MzButtonEnableBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        // For example, when the icon is found but mz_button_text is null, id stays at
        // R.id.mz_button_text and that name is reported.
        missingId: {
            id = R.id.mz_button_icon;
            MzIconButton mzButtonIcon = (MzIconButton) ViewBindings.findChildViewById(rootView, id);
            if (mzButtonIcon == null) {
                break missingId;
            }

            id = R.id.mz_button_text;
            TextView mzButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (mzButtonText == null) {
                break missingId;
            }

            return new MzButtonEnableBinding((LinearLayout) rootView, mzButtonIcon, mzButtonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
