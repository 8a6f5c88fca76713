/*
 * Holds the two TextViews of the query_datatime_fill layout, which sit under a LinearLayout root.
 * Both inflate overloads inflate that layout and pass it to bind. bind checks the two children in
 * order, then either returns the instance or throws naming the missing id.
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

public final class QueryDatatimeFillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView queryDatatimeFillTv1;

    @NonNull
    public final TextView queryDatatimeFillTv2;

    /**
     * Private, so every instance has passed the null checks in bind.
     */
    private QueryDatatimeFillBinding(@NonNull LinearLayout rootView, @NonNull TextView queryDatatimeFillTv1,
            @NonNull TextView queryDatatimeFillTv2) {
        this.rootView = rootView;
        this.queryDatatimeFillTv1 = queryDatatimeFillTv1;
        this.queryDatatimeFillTv2 = queryDatatimeFillTv2;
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
    public static QueryDatatimeFillBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryDatatimeFillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.query_datatime_fill, parent, false);
        // Attaching happens here rather than in the inflater, so bind always receives the inflated
        // layout's own root and not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryDatatimeFillBinding bind(@NonNull View rootView_) {
        int id;
        // id is reassigned before each check. If Tv1 is found but Tv2 is not, the throw below
        // reports query_datatime_fill_tv2 and not the first id.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_datatime_fill_tv1;
            TextView queryDatatimeFillTv1 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryDatatimeFillTv1 == null) {
                break missingId;
            }

            id = R.id.query_datatime_fill_tv2;
            TextView queryDatatimeFillTv2 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryDatatimeFillTv2 == null) {
                break missingId;
            }

            return new QueryDatatimeFillBinding((LinearLayout) rootView_,
                    queryDatatimeFillTv1, queryDatatimeFillTv2);
        }
        // Reached only through break; getResourceName turns the int id into the resource's full
        // name for the message.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
