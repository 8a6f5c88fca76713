/*
 * Wraps one inflated popup_menu_item row, a LinearLayout root holding an icon and a text view, and
 * exposes both children as final public fields. Either inflate overload inflates the row detached,
 * optionally adds it to a parent, and passes it to bind. bind looks up the icon first, then the
 * text, and throws a NullPointerException naming the first ID it cannot find. It casts the root to
 * LinearLayout last, so a finished binding always holds both views.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_menu_item} layout.
 */
public final class PopupMenuItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final LinearLayout rootView;
    /**
     * A view inflated for {@link ImageView}.
     */
    public final ImageView popupIcon;
    /**
     * A view inflated for {@link TextView}.
     */
    public final TextView popupText;

    /**
     * Private, so instances only come from bind after both lookups have succeeded.
     */
    private PopupMenuItemBinding(
            final LinearLayout rootView,
            final ImageView popupIcon,
            final TextView popupText
    ) {
        this.rootView = rootView;
        this.popupIcon = popupIcon;
        this.popupText = popupText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PopupMenuItemBinding inflate(final LayoutInflater inflater) {
        return PopupMenuItemBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent would call addView on null, so a parent is required
     * in that case.
     */
    public static PopupMenuItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the row's root and not parent;
        // a given parent still supplies the row's layout params.
        final View root = inflater.inflate(R.layout.popup_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupMenuItemBinding.bind(root);
    }

    public static PopupMenuItemBinding bind(final View rootView) {
        int viewID;
        viewID = R.id.popup_icon;
        // Order matters only for error reporting: if both views are missing, the message names
        // popup_icon, because it is checked first.
        final ImageView popupIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewID);
        if (popupIcon == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.popup_text;
        final TextView popupText = (TextView) ViewBindings.findChildViewById(rootView, viewID);
        if (popupText == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a LinearLayout makes this cast throw a ClassCastException after both
        // children were found.
        return new PopupMenuItemBinding(
                (LinearLayout) rootView,
                popupIcon,
                popupText
        );
    }
}
