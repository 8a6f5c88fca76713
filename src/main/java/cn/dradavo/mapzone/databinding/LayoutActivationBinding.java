/*
 * Binds the two TextViews of the layout_activation layout, authorizationTypeNew and
 * licensedProduct, to typed fields under a LinearLayout root. inflate and bind follow one path:
 * inflate without attaching, add to the parent only when asked, then bind. bind resolves both
 * children in order and throws on the first one that is missing.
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

public final class LayoutActivationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView authorizationTypeNew;

    public final TextView licensedProduct;

    private LayoutActivationBinding(LinearLayout rootView,
            TextView authorizationTypeNew, TextView licensedProduct) {
        this.rootView = rootView;
        this.authorizationTypeNew = authorizationTypeNew;
        this.licensedProduct = licensedProduct;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent, so the root gets no parent layout params and is not
     * attached.
     */
    public static LayoutActivationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutActivationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own view, which bind needs
        // because it casts that view to LinearLayout.
        View root = inflater.inflate(R.layout.layout_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutActivationBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // authorization_type_new is looked up first, so if both views are missing the exception
        // names authorization_type_new, not licensed_product.
        missingId: {
            id = R.id.authorization_type_new;
            TextView authorizationTypeNew = ViewBindings.findChildViewById(rootView, id);
            if (authorizationTypeNew == null) {
                break missingId;
            }

            id = R.id.licensed_product;
            TextView licensedProduct = ViewBindings.findChildViewById(rootView, id);
            if (licensedProduct == null) {
                break missingId;
            }

            return new LayoutActivationBinding((LinearLayout) rootView, authorizationTypeNew,
                    licensedProduct);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
