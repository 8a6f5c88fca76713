/*
 * Wraps an inflated popup_fuzzy_search_layout view tree and exposes six of its child views as
 * final public fields, so callers can reach them without looking them up again. Both inflate
 * overloads build the tree and pass its root to bind, and bind can also be called directly on a
 * root that already exists. bind looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. So a returned binding always has every
 * field non-null. The root must be a LinearLayout, because bind casts it to one.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of the {@code popup_fuzzy_search_layout} layout.
 */
public final class PopupFuzzySearchLayoutBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    private final LinearLayout rootView;
    /**
     * A view inflated for {@link TextView}.
     */
    public final TextView fuzzySearchFieldTv;
    /**
     * A view inflated for {@link EditText}.
     */
    public final EditText fuzzySearchValueEt;
    /**
     * A view inflated for {@link ImageButton}.
     */
    public final ImageButton searchCancel;
    /**
     * A view inflated for {@link ImageButton}.
     */
    public final ImageButton searchSure;
    /**
     * A view inflated for {@link TextView}.
     */
    public final TextView tablenameTv;
    /**
     * A view inflated for {@link HorizontalScrollView}.
     */
    public final HorizontalScrollView titleTvSv;

    /**
     * Private, so the only way to get an instance is through bind, which checks every child first.
     */
    private PopupFuzzySearchLayoutBinding(
            final LinearLayout rootView,
            final TextView fuzzySearchFieldTv,
            final EditText fuzzySearchValueEt,
            final ImageButton searchCancel,
            final ImageButton searchSure,
            final TextView tablenameTv,
            final HorizontalScrollView titleTvSv
    ) {
        this.rootView = rootView;
        this.fuzzySearchFieldTv = fuzzySearchFieldTv;
        this.fuzzySearchValueEt = fuzzySearchValueEt;
        this.searchCancel = searchCancel;
        this.searchSure = searchSure;
        this.tablenameTv = tablenameTv;
        this.titleTvSv = titleTvSv;
    }

    /**
     * Returns the same LinearLayout that bind received, not the parent it may have been added to.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passing a null parent and false means the root gets no layout params from a parent and is
     * left detached.
     */
    public static PopupFuzzySearchLayoutBinding inflate(final LayoutInflater inflater) {
        return PopupFuzzySearchLayoutBinding.inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because otherwise addView is called on
     * it.
     */
    public static PopupFuzzySearchLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout's own root; with true it
        // would return parent, and bind would then search and cast the wrong view. A non-null
        // parent still supplies the layout params for the root.
        final View root = inflater.inflate(R.layout.popup_fuzzy_search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopupFuzzySearchLayoutBinding.bind(root);
    }

    public static PopupFuzzySearchLayoutBinding bind(final View rootView) {
        // One variable is reused for every lookup so that each error branch reports the ID that
        // just failed.
        int viewID;
        viewID = R.id.fuzzy_search_field_tv;
        final TextView fuzzySearchFieldTv = (TextView) ViewBindings.findChildViewById(rootView, viewID);
        if (fuzzySearchFieldTv == null) {
            // getResourceName turns the numeric ID into its package:type/entry name, so the
            // message ends with something like id/fuzzy_search_field_tv rather than a bare number.
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.fuzzy_search_value_et;
        final EditText fuzzySearchValueEt = (EditText) ViewBindings.findChildViewById(rootView, viewID);
        if (fuzzySearchValueEt == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        viewID = R.id.search_cancel;
        final ImageButton searchCancel = (ImageButton) ViewBindings.findChildViewById(rootView, viewID);
        if (searchCancel == null) {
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
        viewID = R.id.title_tv_sv;
        final HorizontalScrollView titleTvSv = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, viewID);
        if (titleTvSv == null) {
            final String resourceName = rootView.getResources().getResourceName(viewID);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root cast comes after all child checks, so a missing child is reported before a
        // wrong root type, which would raise a ClassCastException here.
        return new PopupFuzzySearchLayoutBinding(
                (LinearLayout) rootView,
                fuzzySearchFieldTv,
                fuzzySearchValueEt,
                searchCancel,
                searchSure,
                tablenameTv,
                titleTvSv
        );
    }
}
