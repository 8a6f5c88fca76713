/*
 * Holds two LinearLayouts and two TextViews from the query_fg_history_item layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and pass it to bind. bind checks the
 * four children in order and returns a final instance, or throws naming the first id it could not
 * get.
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

public final class QueryFgHistoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout queryFgHistoryItemIv;

    /**
     * Here this field is looked up by its own id and null-checked. It is not taken from the root.
     */
    @NonNull
    public final LinearLayout queryFgHistoryItemLl;

    @NonNull
    public final TextView queryFgHistoryItemTv;

    @NonNull
    public final TextView queryFgHistoryItemTv2;

    /**
     * Private; bind calls it only after all four references have been checked.
     */
    private QueryFgHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout queryFgHistoryItemIv,
            @NonNull LinearLayout queryFgHistoryItemLl, @NonNull TextView queryFgHistoryItemTv,
            @NonNull TextView queryFgHistoryItemTv2) {
        this.rootView = rootView;
        this.queryFgHistoryItemIv = queryFgHistoryItemIv;
        this.queryFgHistoryItemLl = queryFgHistoryItemLl;
        this.queryFgHistoryItemTv = queryFgHistoryItemTv;
        this.queryFgHistoryItemTv2 = queryFgHistoryItemTv2;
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
    public static QueryFgHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryFgHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's root, which bind
        // requires; the explicit addView handles attaching.
        View root = inflater.inflate(R.layout.query_fg_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryFgHistoryItemBinding bind(@NonNull View rootView_) {
        int id;
        // Four checks run in order: iv, ll, tv, tv2. The first null leaves the block with id still
        // holding that child's id.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_fg_history_item_iv;
            LinearLayout queryFgHistoryItemIv = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemIv == null) {
                break missingId;
            }

            id = R.id.query_fg_history_item_ll;
            LinearLayout queryFgHistoryItemLl = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemLl == null) {
                break missingId;
            }

            id = R.id.query_fg_history_item_tv;
            TextView queryFgHistoryItemTv = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemTv == null) {
                break missingId;
            }

            id = R.id.query_fg_history_item_tv2;
            TextView queryFgHistoryItemTv2 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemTv2 == null) {
                break missingId;
            }

            // Reached only when all four checks succeeded; the root is cast to LinearLayout for
            // the rootView field.
            return new QueryFgHistoryItemBinding((LinearLayout) rootView_, queryFgHistoryItemIv,
                    queryFgHistoryItemLl, queryFgHistoryItemTv, queryFgHistoryItemTv2);
        }
        // For example, if iv and ll are found but query_fg_history_item_tv is not, the third check
        // breaks, and the message names query_fg_history_item_tv, not tv2.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
