/*
 * Holds the views of the query_fields_item layout: two TextViews, an ImageView, a nested
 * LinearLayout, and the root LinearLayout, which is also stored as queryFieldsItem. inflate
 * creates the layout and passes it to bind. bind checks the looked-up children in order and takes
 * queryFieldsItem from the root itself. It returns a final instance or throws naming the missing
 * id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QueryFieldsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView layername;

    @NonNull
    public final ImageView quanbufenleiArrows;

    @NonNull
    public final LinearLayout queryCondition;

    /**
     * This is the root view itself, set in bind without a lookup, so it equals getRoot().
     */
    @NonNull
    public final LinearLayout queryFieldsItem;

    @NonNull
    public final TextView toolQueryLvTv;

    /**
     * Private, so every instance comes from bind after its checks.
     */
    private QueryFieldsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView layername,
            @NonNull ImageView quanbufenleiArrows, @NonNull LinearLayout queryCondition,
            @NonNull LinearLayout queryFieldsItem, @NonNull TextView toolQueryLvTv) {
        this.rootView = rootView;
        this.layername = layername;
        this.quanbufenleiArrows = quanbufenleiArrows;
        this.queryCondition = queryCondition;
        this.queryFieldsItem = queryFieldsItem;
        this.toolQueryLvTv = toolQueryLvTv;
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
    public static QueryFieldsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryFieldsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent provides layout parameters only; attaching is left to addView so bind
        // receives the item root itself.
        View root = inflater.inflate(R.layout.query_fields_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryFieldsItemBinding bind(@NonNull View rootView_) {
        int id;
        // Checks run as layername, quanbufenlei_arrows, query_condition, then tool_query_lv_tv.
        // Each break skips the return and reaches the throw with id set to the failing view.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.layername;
            TextView layername = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (layername == null) {
                break missingId;
            }

            id = R.id.quanbufenlei_arrows;
            ImageView quanbufenleiArrows = (ImageView) ViewBindings.findChildViewById(rootView_, id);
            if (quanbufenleiArrows == null) {
                break missingId;
            }

            id = R.id.query_condition;
            LinearLayout queryCondition = (LinearLayout) ViewBindings.findChildViewById(rootView_, id);
            if (queryCondition == null) {
                break missingId;
            }

            // Cast from the root with no null check. id is not changed here, so it keeps the value
            // of the previous check.
            LinearLayout queryFieldsItem = (LinearLayout) rootView_;

            id = R.id.tool_query_lv_tv;
            TextView toolQueryLvTv = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (toolQueryLvTv == null) {
                break missingId;
            }

            // Reached only after all four looked-up views were non-null; the root is passed twice,
            // once as rootView and once as queryFieldsItem.
            return new QueryFieldsItemBinding((LinearLayout) rootView_, layername,
                    quanbufenleiArrows, queryCondition, queryFieldsItem, toolQueryLvTv);
        }
        // If tool_query_lv_tv is the only missing view, the first three checks pass and the
        // message names tool_query_lv_tv.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
