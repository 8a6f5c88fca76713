/*
 * Binds the layout_diolog_activation_code layout, a LinearLayout root with the TextViews tvTelAuth
 * and tvWebAddressAuth, to typed fields. inflate inflates without attaching, adds the root to the
 * parent only when asked, and passes it to bind. bind resolves tv_tel_auth and then
 * tv_web_address_auth, and throws on the first one that is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDiologActivationCodeBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvTelAuth;

    public final TextView tvWebAddressAuth;

    private LayoutDiologActivationCodeBinding(LinearLayout rootView,
            TextView tvTelAuth, TextView tvWebAddressAuth) {
        this.rootView = rootView;
        this.tvTelAuth = tvTelAuth;
        this.tvWebAddressAuth = tvWebAddressAuth;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given parent layout params.
     */
    public static LayoutDiologActivationCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDiologActivationCodeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_diolog_activation_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutDiologActivationCodeBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.tv_tel_auth;
            TextView tvTelAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvTelAuth == null) {
                break missingId;
            }

            id = R.id.tv_web_address_auth;
            TextView tvWebAddressAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvWebAddressAuth == null) {
                break missingId;
            }

            return new LayoutDiologActivationCodeBinding((LinearLayout) rootView, tvTelAuth,
                    tvWebAddressAuth);
        }
        // The message carries the resource name of id, for example the tv_web_address_auth entry
        // when only that view is missing, so a layout mismatch fails at bind time and never leaves
        // a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
