/*
 * Holds a divider View and two TextViews from the query_fg_history_add_item layout, whose root is
 * a LinearLayout. Both inflate overloads inflate that layout and pass it to bind. bind checks the
 * divider first, then the two TextViews, and returns a final instance or throws naming the first
 * missing id.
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

public final class QueryFgHistoryAddItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so bind does not cast it and any view class with this id is accepted.
     */
    @NonNull
    public final View horizontalLine;

    @NonNull
    public final TextView queryFgHistoryAddItemTv;

    @NonNull
    public final TextView queryFgHistoryAddItemTv2;

    /**
     * Private; bind is the only caller, and it calls only after every check has passed.
     */
    private QueryFgHistoryAddItemBinding(@NonNull LinearLayout rootView, @NonNull View horizontalLine,
            @NonNull TextView queryFgHistoryAddItemTv, @NonNull TextView queryFgHistoryAddItemTv2) {
        this.rootView = rootView;
        this.horizontalLine = horizontalLine;
        this.queryFgHistoryAddItemTv = queryFgHistoryAddItemTv;
        this.queryFgHistoryAddItemTv2 = queryFgHistoryAddItemTv2;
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
    public static QueryFgHistoryAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryFgHistoryAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the inflated root itself; when
        // attaching is requested, the addView below does it.
        View root = inflater.inflate(R.layout.query_fg_history_add_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryFgHistoryAddItemBinding bind(@NonNull View rootView_) {
        int id;
        // Checks run in order: horizontal_line, then the two TextViews. The first null breaks out
        // with id still set to that view's id.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.horizontal_line;
            // The result is kept uncast, matching the View type of the field.
            View horizontalLine = ViewBindings.findChildViewById(rootView_, id);
            if (horizontalLine == null) {
                break missingId;
            }

            id = R.id.query_fg_history_add_item_tv;
            TextView queryFgHistoryAddItemTv = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryAddItemTv == null) {
                break missingId;
            }

            id = R.id.query_fg_history_add_item_tv2;
            TextView queryFgHistoryAddItemTv2 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryFgHistoryAddItemTv2 == null) {
                break missingId;
            }

            // Reached only when all three checks returned non-null.
            return new QueryFgHistoryAddItemBinding((LinearLayout) rootView_,
                    horizontalLine, queryFgHistoryAddItemTv, queryFgHistoryAddItemTv2);
        }
        // For example, if horizontal_line is present but query_fg_history_add_item_tv2 is not, id
        // holds the tv2 id here and the message names that entry.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
