/*
 * Holds the views of the query_fg_history_item2 layout: two looked-up LinearLayouts, one TextView,
 * and the root LinearLayout, which is stored twice. inflate creates the layout and hands it to
 * bind. bind checks the three children it looks up in order and fills the remaining field from the
 * root itself. It either builds a final instance or throws naming the missing id.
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

public final class QueryFgHistoryItem2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Although named with Iv, this field is typed and cast as a LinearLayout.
     */
    @NonNull
    public final LinearLayout queryFgHistoryItemIv;

    /**
     * This field is the root itself, assigned in bind without a lookup, so it is the same object
     * getRoot() returns.
     */
    @NonNull
    public final LinearLayout queryFgHistoryItemLl;

    @NonNull
    public final LinearLayout queryFgHistoryItemLl2;

    @NonNull
    public final TextView queryFgHistoryItemTv;

    /**
     * Private, so instances are built only after bind's checks have passed.
     */
    private QueryFgHistoryItem2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout queryFgHistoryItemIv,
            @NonNull LinearLayout queryFgHistoryItemLl, @NonNull LinearLayout queryFgHistoryItemLl2,
            @NonNull TextView queryFgHistoryItemTv) {
        this.rootView = rootView;
        this.queryFgHistoryItemIv = queryFgHistoryItemIv;
        this.queryFgHistoryItemLl = queryFgHistoryItemLl;
        this.queryFgHistoryItemLl2 = queryFgHistoryItemLl2;
        this.queryFgHistoryItemTv = queryFgHistoryItemTv;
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
    public static QueryFgHistoryItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryFgHistoryItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only; attaching depends solely on attachToParent
        // below.
        View root = inflater.inflate(R.layout.query_fg_history_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryFgHistoryItem2Binding bind(@NonNull View rootView_) {
        int id;
        // A break skips the return and lands on the throw. id is set before each check, so it
        // names the view that failed.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_fg_history_item_iv;
            LinearLayout queryFgHistoryItemIv = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemIv == null) {
                break missingId;
            }

            // Uses the root by cast, with no lookup and no null check; this is why no id is
            // assigned here.
            LinearLayout queryFgHistoryItemLl = (LinearLayout) rootView_;

            id = R.id.query_fg_history_item_ll2;
            LinearLayout queryFgHistoryItemLl2 = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemLl2 == null) {
                break missingId;
            }

            id = R.id.query_fg_history_item_tv;
            TextView queryFgHistoryItemTv = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryItemTv == null) {
                break missingId;
            }

            // The root is passed both as rootView and, through queryFgHistoryItemLl, as a field,
            // so the two fields refer to the same view.
            return new QueryFgHistoryItem2Binding((LinearLayout) rootView_,
                    queryFgHistoryItemIv, queryFgHistoryItemLl, queryFgHistoryItemLl2,
                    queryFgHistoryItemTv);
        }
        // Only the three looked-up ids can reach this point. If query_fg_history_item_ll2 is
        // missing, the message names that entry.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
