/*
 * Holds direct references to the views of the query_content_fg_lv_item_p layout: a LinearLayout
 * root, two nested LinearLayouts, a spacer View and five TextViews. Both inflate overloads inflate
 * that layout and end in bind, and bind can also be given a view that is already inflated. bind
 * checks each required child in a fixed order, then either builds the instance through the private
 * constructor or throws naming the first id it could not get. All fields are final and set once,
 * so callers can keep the object and read the views without looking them up again.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QueryContentFgLvItemPBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it typed as the LinearLayout it
     * was cast to in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout queryContentDetailsLl;

    /**
     * This is not a child view: bind stores the root itself here, so it is the same object that
     * getRoot() returns.
     */
    @NonNull
    public final LinearLayout queryContentHs;

    @NonNull
    public final LinearLayout queryContentLvLl;

    @NonNull
    public final View queryContentLvSpace;

    @NonNull
    public final TextView queryContentLvTv1;

    @NonNull
    public final TextView queryContentLvTv2;

    @NonNull
    public final TextView queryContentLvTv3;

    @NonNull
    public final TextView queryContentLvTv4;

    @NonNull
    public final TextView queryContentLvTv5;

    /**
     * Private, so an instance comes only from bind, after every looked-up reference has passed its
     * null check.
     */
    private QueryContentFgLvItemPBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout queryContentDetailsLl,
            @NonNull LinearLayout queryContentHs, @NonNull LinearLayout queryContentLvLl,
            @NonNull View queryContentLvSpace, @NonNull TextView queryContentLvTv1,
            @NonNull TextView queryContentLvTv2, @NonNull TextView queryContentLvTv3,
            @NonNull TextView queryContentLvTv4, @NonNull TextView queryContentLvTv5) {
        this.rootView = rootView;
        this.queryContentDetailsLl = queryContentDetailsLl;
        this.queryContentHs = queryContentHs;
        this.queryContentLvLl = queryContentLvLl;
        this.queryContentLvSpace = queryContentLvSpace;
        this.queryContentLvTv1 = queryContentLvTv1;
        this.queryContentLvTv2 = queryContentLvTv2;
        this.queryContentLvTv3 = queryContentLvTv3;
        this.queryContentLvTv4 = queryContentLvTv4;
        this.queryContentLvTv5 = queryContentLvTv5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Metodo 1: Inflate mediante inflater directamente
     */
    @NonNull
    public static QueryContentFgLvItemPBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout parameters from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryContentFgLvItemPBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent goes in with attachToRoot false, so the inflater can take layout parameters
        // from it while attaching is left to the addView below; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.query_content_fg_lv_item_p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryContentFgLvItemPBinding bind(@NonNull View rootView_) {
        int id;
        // A failed check leaves this block with break, skips the return and reaches the throw
        // below. id is assigned before each check, so on failure it holds the id that was just
        // tried.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_content_details_ll;
            LinearLayout queryContentDetailsLl = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentDetailsLl == null) {
                break missingId;
            }

            // Taken from the root by a plain cast, with no lookup and no null check.
            LinearLayout queryContentHs = (LinearLayout) rootView_;

            id = R.id.query_content_lv_ll;
            LinearLayout queryContentLvLl = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvLl == null) {
                break missingId;
            }

            id = R.id.query_content_lv_space;
            View queryContentLvSpace = ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvSpace == null) {
                break missingId;
            }

            id = R.id.query_content_lv_tv1;
            TextView queryContentLvTv1 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvTv1 == null) {
                break missingId;
            }

            id = R.id.query_content_lv_tv2;
            TextView queryContentLvTv2 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvTv2 == null) {
                break missingId;
            }

            id = R.id.query_content_lv_tv3;
            TextView queryContentLvTv3 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvTv3 == null) {
                break missingId;
            }

            id = R.id.query_content_lv_tv4;
            TextView queryContentLvTv4 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvTv4 == null) {
                break missingId;
            }

            id = R.id.query_content_lv_tv5;
            TextView queryContentLvTv5 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryContentLvTv5 == null) {
                break missingId;
            }

            // Reached only when all eight checked results were non-null.
            return new QueryContentFgLvItemPBinding(
                (LinearLayout) rootView_, queryContentDetailsLl, queryContentHs,
                queryContentLvLl, queryContentLvSpace, queryContentLvTv1,
                queryContentLvTv2, queryContentLvTv3, queryContentLvTv4, queryContentLvTv5);
        }
        // Turns the failing id into its full resource name for the message. For example, if
        // query_content_lv_tv3 is absent, the five checks before it pass, id still holds
        // R.id.query_content_lv_tv3, and the exception names that entry.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
