/*
 * Holds the single EditText of the query_editview_fill layout under a LinearLayout root. inflate
 * creates the layout and passes it to bind. bind checks that the EditText is present and either
 * wraps both views in a final instance or throws naming the missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QueryEditviewFillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText queryTextFillEt1;

    /**
     * Private, so the EditText reference has always been checked as non-null in bind.
     */
    private QueryEditviewFillBinding(@NonNull LinearLayout rootView, @NonNull EditText queryTextFillEt1) {
        this.rootView = rootView;
        this.queryTextFillEt1 = queryTextFillEt1;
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
    public static QueryEditviewFillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryEditviewFillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent without attaching, so the returned root is the layout's own
        // view; the addView below then attaches it only when asked.
        View root = inflater.inflate(R.layout.query_editview_fill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryEditviewFillBinding bind(@NonNull View rootView_) {
        int id;
        // The labeled block gives a single exit to the error path. With only one check, a failure
        // always reports query_text_fill_et1.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_text_fill_et1;
            EditText queryTextFillEt1 = (EditText) ViewBindings.findChildViewById(rootView_, id);
            if (queryTextFillEt1 == null) {
                break missingId;
            }

            return new QueryEditviewFillBinding((LinearLayout) rootView_, queryTextFillEt1);
        }
        // getResourceName maps the int id to its full resource name for the exception text.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
