/*
 * Wraps an inflated popup_menu_custom_layout tree with a LinearLayout root and one ListView child.
 * The inflate overloads inflate the layout unattached, optionally add it to a parent, and call
 * bind. bind finds the list by ID, throws a NullPointerException naming the ID if it is missing,
 * and casts the root. getRoot and the list field then give direct access without further lookups.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_menu_custom_layout} layout.
 */
public final class PopupMenuCustomLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final LinearLayout rootView;
    /**
     * A view inflated for {@link ListView}.
     */
    public final ListView lvCustomPopupMenu;

    private PopupMenuCustomLayoutBinding(
            final LinearLayout rootView,
            final ListView lvCustomPopupMenu
    ) {
        this.rootView = rootView;
        this.lvCustomPopupMenu = lvCustomPopupMenu;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PopupMenuCustomLayoutBinding inflate(final LayoutInflater inflater) {
        return PopupMenuCustomLayoutBinding.inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static PopupMenuCustomLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's root instead of parent, so bind
        // casts and searches the correct view.
        final View root = inflater.inflate(R.layout.popup_menu_custom_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupMenuCustomLayoutBinding.bind(root);
    }

    public static PopupMenuCustomLayoutBinding bind(final View rootView) {
        int viewID;
        viewID = R.id.lv_custom_popup_menu;
        // A null result is treated as a missing view and stops binding with an exception before
        // any instance is created.
        final ListView lvCustomPopupMenu = (ListView) ViewBindings.findChildViewById(rootView, viewID);
        if (lvCustomPopupMenu == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root cast to LinearLayout happens last; any other root type causes a
        // ClassCastException here.
        return new PopupMenuCustomLayoutBinding(
                (LinearLayout) rootView,
                lvCustomPopupMenu
        );
    }
}
