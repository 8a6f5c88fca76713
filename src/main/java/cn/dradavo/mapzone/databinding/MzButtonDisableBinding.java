/*
 * Gives typed access to the mz_button_disable layout: a LinearLayout root with an MzIconButton and
 * a TextView. The inflate overloads build the root and pass it to bind, which looks up
 * mz_button_icon and then mz_button_text through ViewBindings.findChildViewById. A binding exists only when both are
 * non-null; otherwise bind throws a NullPointerException naming the first ID that came back null.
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

public final class MzButtonDisableBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MzIconButton mzButtonIcon;

    public final TextView mzButtonText;

    private MzButtonDisableBinding(LinearLayout rootView, MzIconButton mzButtonIcon,
            TextView mzButtonText) {
        this.rootView = rootView;
        this.mzButtonIcon = mzButtonIcon;
        this.mzButtonText = mzButtonText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MzButtonDisableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MzButtonDisableBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is kept out of the inflate call so the result is always the layout root,
        // with parent used only for layout parameters.
        View root = inflater.inflate(R.layout.mz_button_disable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MzButtonDisableBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        // If mz_button_icon is null control breaks out with id at R.id.mz_button_icon, so
        // mz_button_text is never looked up in that case.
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

            // The root cast comes after both lookups, so a root that is not a LinearLayout throws
            // ClassCastException here rather than the missing-view error.
            return new MzButtonDisableBinding((LinearLayout) rootView, mzButtonIcon, mzButtonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
