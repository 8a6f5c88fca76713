/*
 * Wraps an inflated popup_lvadapter_layout tree whose only bound child is a ListView, held in a
 * FrameLayout root. Both inflate overloads inflate the layout detached, optionally add it to a
 * parent and delegate to bind, which looks up the list by ID. If the list is missing, bind throws
 * a NullPointerException naming that ID. Otherwise it casts the root to FrameLayout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_lvadapter_layout} layout.
 */
public final class PopupLvadapterLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final FrameLayout rootView;
    /**
     * A view inflated for {@link ListView}.
     */
    public final ListView lvListadapterPopup;

    private PopupLvadapterLayoutBinding(
            final FrameLayout rootView,
            final ListView lvListadapterPopup
    ) {
        this.rootView = rootView;
        this.lvListadapterPopup = lvListadapterPopup;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static PopupLvadapterLayoutBinding inflate(final LayoutInflater inflater) {
        return PopupLvadapterLayoutBinding.inflate(inflater, null, false);
    }

    /**
     * parent can be null only when attachToParent is false; otherwise addView would be called on
     * null.
     */
    public static PopupLvadapterLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view as the layout root, which bind casts to FrameLayout.
        final View root = inflater.inflate(R.layout.popup_lvadapter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupLvadapterLayoutBinding.bind(root);
    }

    public static PopupLvadapterLayoutBinding bind(final View rootView) {
        int viewID;
        viewID = R.id.lv_listadapter_popup;
        // The lookup starts from rootView, so the list must be in this tree for bind to succeed.
        final ListView lvListadapterPopup = (ListView) ViewBindings.findChildViewById(rootView, viewID);
        if (lvListadapterPopup == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root must be a FrameLayout, or this cast throws a ClassCastException after the list
        // was found.
        return new PopupLvadapterLayoutBinding(
                (FrameLayout) rootView,
                lvListadapterPopup
        );
    }
}
