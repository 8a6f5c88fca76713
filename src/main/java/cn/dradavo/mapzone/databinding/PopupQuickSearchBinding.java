/*
 * Wraps an inflated popup_quick_search tree, a LinearLayout root with cancel and confirm buttons,
 * a QueryKVPagerView and a text view, and exposes them as final public fields. The inflate
 * overloads inflate the layout detached, optionally add it to a parent, then delegate to bind.
 * bind also accepts an existing root. It looks up the four children in a fixed order and throws a
 * NullPointerException naming the first missing ID. Only then does it cast the root and build the
 * binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.query.QueryKVPagerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_quick_search} layout.
 */
public final class PopupQuickSearchBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final LinearLayout rootView;
    /**
     * A view inflated for {@link ImageButton}.
     */
    public final ImageButton searchCancel;
    /**
     * A view inflated for {@link QueryKVPagerView}.
     */
    public final QueryKVPagerView searchFieldPagerView;
    /**
     * A view inflated for {@link ImageButton}.
     */
    public final ImageButton searchSure;
    /**
     * A view inflated for {@link TextView}.
     */
    public final TextView tablenameTv;

    /**
     * Private, so every binding is created by bind with all four views already checked as
     * non-null.
     */
    private PopupQuickSearchBinding(
            final LinearLayout rootView,
            final ImageButton searchCancel,
            final QueryKVPagerView searchFieldPagerView,
            final ImageButton searchSure,
            final TextView tablenameTv
    ) {
        this.rootView = rootView;
        this.searchCancel = searchCancel;
        this.searchFieldPagerView = searchFieldPagerView;
        this.searchSure = searchSure;
        this.tablenameTv = tablenameTv;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PopupQuickSearchBinding inflate(final LayoutInflater inflater) {
        return PopupQuickSearchBinding.inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is called on it.
     */
    public static PopupQuickSearchBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root; passing true would hand
        // parent to bind and break the root cast.
        final View root = inflater.inflate(R.layout.popup_quick_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupQuickSearchBinding.bind(root);
    }

    public static PopupQuickSearchBinding bind(final View rootView) {
        int viewID;
        // viewID is reassigned before each lookup, so each failure branch reports the ID it just
        // searched for.
        viewID = R.id.search_cancel;
        final ImageButton searchCancel = (ImageButton) ViewBindings.findChildViewById(rootView, viewID);
        if (searchCancel == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.search_field_pager_view;
        // The found view is cast to QueryKVPagerView, so a view with this ID but of another class
        // throws a ClassCastException rather than the missing-view exception.
        final QueryKVPagerView searchFieldPagerView = (QueryKVPagerView) ViewBindings.findChildViewById(rootView, viewID);
        if (searchFieldPagerView == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.search_sure;
        final ImageButton searchSure = (ImageButton) ViewBindings.findChildViewById(rootView, viewID);
        if (searchSure == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.tablename_tv;
        final TextView tablenameTv = (TextView) ViewBindings.findChildViewById(rootView, viewID);
        if (tablenameTv == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root is cast to LinearLayout only after all four children are found, so a missing
        // child is reported first.
        return new PopupQuickSearchBinding(
                (LinearLayout) rootView,
                searchCancel,
                searchFieldPagerView,
                searchSure,
                tablenameTv
        );
    }
}
