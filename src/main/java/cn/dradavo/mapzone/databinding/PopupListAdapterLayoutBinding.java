/*
 * Wraps an inflated popup_list_adapter_layout tree and exposes its list plus a container field.
 * The inflate overloads create the tree and delegate to bind, which also works on an existing
 * root. Here the container is not looked up by ID: it is the root itself, cast to RelativeLayout.
 * As a result, getRoot and llPopContent always return the same object.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_list_adapter_layout} layout.
 */
public final class PopupListAdapterLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final RelativeLayout rootView;
    /**
     * A view inflated for {@link RelativeLayout}.
     */
    public final RelativeLayout llPopContent;
    /**
     * A view inflated for {@link ListView}.
     */
    public final ListView lvListadapterPopup;

    private PopupListAdapterLayoutBinding(
            final RelativeLayout rootView,
            final RelativeLayout llPopContent,
            final ListView lvListadapterPopup
    ) {
        this.rootView = rootView;
        this.llPopContent = llPopContent;
        this.lvListadapterPopup = lvListadapterPopup;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static PopupListAdapterLayoutBinding inflate(final LayoutInflater inflater) {
        return PopupListAdapterLayoutBinding.inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static PopupListAdapterLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view as the layout's root, which bind needs to cast, while
        // still letting a given parent supply layout params.
        final View root = inflater.inflate(R.layout.popup_list_adapter_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupListAdapterLayoutBinding.bind(root);
    }

    public static PopupListAdapterLayoutBinding bind(final View rootView) {
        int viewID;
        // The root view itself is the ll_pop_content container
        final RelativeLayout llPopContent = (RelativeLayout) rootView;
        // Only the list is required; if it is absent, the exception names its resource ID.
        viewID = R.id.lv_listadapter_popup;
        final ListView lvListadapterPopup = (ListView) ViewBindings.findChildViewById(rootView, viewID);
        if (lvListadapterPopup == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The same RelativeLayout is passed twice, so changes made through llPopContent, such as
        // visibility, also change the view returned by getRoot.
        return new PopupListAdapterLayoutBinding(
                llPopContent,
                llPopContent,
                lvListadapterPopup
        );
    }
}
