/*
 * Holds typed references to the views of the activity_show_error_check_rule layout: a LinearLayout
 * root, a ScrollFormView and a TextView. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child by id and calls the private constructor only when all of
 * them are found, so a returned instance never holds a null view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.mzform.view.ScrollFormView;

public final class ActivityShowErrorCheckRuleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollFormView autoFromView;

    @NonNull
    public final TextView tvTitleErrorCheckRule;

    private ActivityShowErrorCheckRuleBinding(
            @NonNull LinearLayout rootView,
            @NonNull ScrollFormView autoFromView,
            @NonNull TextView tvTitleErrorCheckRule) {
        this.rootView = rootView;
        this.autoFromView = autoFromView;
        this.tvTitleErrorCheckRule = tvTitleErrorCheckRule;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShowErrorCheckRuleBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // holding the id that was not found. Reaching the return inside the block means every
        // lookup succeeded.
        missingId: {
            id = R.id.auto_from_view;
            // The lookup searches beneath the given view. The assignment throws
            // ClassCastException, not the missing-view error, if a view with this id exists but is
            // not a ScrollFormView.
            ScrollFormView autoFromView = ViewBindings.findChildViewById(view, id);
            if (autoFromView == null) {
                break missingId;
            }

            id = R.id.tv_title_error_check_rule;
            TextView tvTitleErrorCheckRule = ViewBindings.findChildViewById(view, id);
            if (tvTitleErrorCheckRule == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless bind is given the layout's LinearLayout
            // root.
            return new ActivityShowErrorCheckRuleBinding((LinearLayout) view, autoFromView,
                    tvTitleErrorCheckRule);
        }
        // getResourceName turns the numeric id into its resource name so the message names the
        // absent view. Only the first missing view is reported, because the lookups stop there.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityShowErrorCheckRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShowErrorCheckRuleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout parameters. The view
        // is then added explicitly, so attachToParent true with a null parent throws
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_show_error_check_rule, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
