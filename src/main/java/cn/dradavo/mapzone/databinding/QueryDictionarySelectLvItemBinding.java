/*
 * Holds an ImageView and two TextViews from the query_dictionary_select_lv_item layout, whose root
 * is a LinearLayout. inflate builds the view tree, and bind checks the three children in the order
 * image, first text, second text. bind returns an instance with every field set, or throws naming
 * the first child it could not get. The references are final, so callers can keep one instance per
 * inflated row and reuse it.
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

public final class QueryDictionarySelectLvItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView queryDicSelectLvItemIv;

    @NonNull
    public final TextView queryDicSelectLvItemTv1;

    @NonNull
    public final TextView queryDicSelectLvItemTv2;

    /**
     * Private; instances come only from bind once all three children are present.
     */
    private QueryDictionarySelectLvItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView queryDicSelectLvItemIv, @NonNull TextView queryDicSelectLvItemTv1,
            @NonNull TextView queryDicSelectLvItemTv2) {
        this.rootView = rootView;
        this.queryDicSelectLvItemIv = queryDicSelectLvItemIv;
        this.queryDicSelectLvItemTv1 = queryDicSelectLvItemTv1;
        this.queryDicSelectLvItemTv2 = queryDicSelectLvItemTv2;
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
    public static QueryDictionarySelectLvItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryDictionarySelectLvItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; whether the row is added to it
        // depends solely on attachToParent.
        View root = inflater.inflate(R.layout.query_dictionary_select_lv_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryDictionarySelectLvItemBinding bind(@NonNull View rootView_) {
        int id;
        // Each break jumps past the return to the throw. Checks stop at the first null, so the
        // remaining children are never looked up.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_dic_select_lv_item_iv;
            ImageView queryDicSelectLvItemIv = (ImageView) ViewBindings.findChildViewById(rootView_, id);
            if (queryDicSelectLvItemIv == null) {
                break missingId;
            }

            id = R.id.query_dic_select_lv_item_tv1;
            TextView queryDicSelectLvItemTv1 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryDicSelectLvItemTv1 == null) {
                break missingId;
            }

            id = R.id.query_dic_select_lv_item_tv2;
            TextView queryDicSelectLvItemTv2 = (TextView) ViewBindings.findChildViewById(rootView_, id);
            if (queryDicSelectLvItemTv2 == null) {
                break missingId;
            }

            // Reached only when all three checks succeeded.
            return new QueryDictionarySelectLvItemBinding((LinearLayout) rootView_,
                    queryDicSelectLvItemIv, queryDicSelectLvItemTv1, queryDicSelectLvItemTv2);
        }
        // id still holds the value set just before the failing check. If only the ImageView is
        // missing, the message names query_dic_select_lv_item_iv.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
