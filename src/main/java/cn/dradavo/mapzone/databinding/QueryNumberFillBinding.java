/*
 * Holds the two EditTexts of the query_number_fill layout under a LinearLayout root. Both inflate
 * overloads inflate that layout and pass it to bind. bind checks the first and then the second
 * EditText, and either wraps them in a final instance or throws naming the first missing id.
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

public final class QueryNumberFillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText queryNumFillEt1;

    @NonNull
    public final EditText queryNumFillEt2;

    /**
     * Private, so both EditText references have always passed bind's null checks.
     */
    private QueryNumberFillBinding(@NonNull LinearLayout rootView, @NonNull EditText queryNumFillEt1,
            @NonNull EditText queryNumFillEt2) {
        this.rootView = rootView;
        this.queryNumFillEt1 = queryNumFillEt1;
        this.queryNumFillEt2 = queryNumFillEt2;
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
    public static QueryNumberFillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Metodo 2: Inflate mediante inflater directamente + opcional root ViewGroup y attachToParent
     */
    @NonNull
    public static QueryNumberFillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout parameters only, and the view is added to it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.query_number_fill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Metodo 3: Bind a una view existente
     */
    @NonNull
    public static QueryNumberFillBinding bind(@NonNull View rootView_) {
        int id;
        // id is reassigned before each check. If Et1 exists but Et2 does not, the throw reports
        // query_num_fill_et2.
        missingId: {
            // El layout raiz debe ser LinearLayout, asi que no lo verificamos

            id = R.id.query_num_fill_et1;
            EditText queryNumFillEt1 = (EditText) ViewBindings.findChildViewById(rootView_, id);
            if (queryNumFillEt1 == null) {
                break missingId;
            }

            id = R.id.query_num_fill_et2;
            EditText queryNumFillEt2 = (EditText) ViewBindings.findChildViewById(rootView_, id);
            if (queryNumFillEt2 == null) {
                break missingId;
            }

            // Reached only when both EditTexts were found.
            return new QueryNumberFillBinding((LinearLayout) rootView_,
                    queryNumFillEt1, queryNumFillEt2);
        }
        // Reached only through break; getResourceName turns the failing int id into its full
        // resource name for the message.
        String missingId = rootView_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
