/*
 * Binds the activity_import_dictionary layout, a LinearLayout root holding a ButtonBar, four
 * LinearLayouts and a ListView. The inflate overloads inflate the layout, attach it to a parent on
 * request and pass the root to bind. bind resolves the six children in a fixed order and throws at
 * the first one that is absent. Otherwise it passes all of them to the private constructor, so
 * every public field is set once and is never null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImportDictionaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ButtonBar btnLineImportActivity;

    @NonNull
    public final LinearLayout linearAllSelect;

    @NonNull
    public final LinearLayout linearBottomTools;

    @NonNull
    public final LinearLayout linearImport;

    @NonNull
    public final LinearLayout linearInverseSelect;

    @NonNull
    public final ListView lvDictionaryListImportActivity;

    /**
     * Private, so instances come only from bind, which calls this only after every argument was
     * found non-null.
     */
    private ActivityImportDictionaryBinding(
            @NonNull LinearLayout rootView,
            @NonNull ButtonBar btnLineImportActivity,
            @NonNull LinearLayout linearAllSelect,
            @NonNull LinearLayout linearBottomTools,
            @NonNull LinearLayout linearImport,
            @NonNull LinearLayout linearInverseSelect,
            @NonNull ListView lvDictionaryListImportActivity) {
        this.rootView = rootView;
        this.btnLineImportActivity = btnLineImportActivity;
        this.linearAllSelect = linearAllSelect;
        this.linearBottomTools = linearBottomTools;
        this.linearImport = linearImport;
        this.linearInverseSelect = linearInverseSelect;
        this.lvDictionaryListImportActivity = lvDictionaryListImportActivity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImportDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root that gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportDictionaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; addView below does it, and needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_import_dictionary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportDictionaryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Six lookups in fixed order; if linear_import and linear_inverse_select are both
            // absent, the block is left at linear_import and the exception names it.
            id = R.id.btn_line_import_activity;
            // The cast to ButtonBar fails with ClassCastException if a view of another class
            // carries this id.
            ButtonBar btnLineImportActivity = (ButtonBar) ViewBindings.findChildViewById(rootView, id);
            if (btnLineImportActivity == null) {
                break missingId;
            }

            id = R.id.linear_all_select;
            LinearLayout linearAllSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearAllSelect == null) {
                break missingId;
            }

            id = R.id.linear_bottom_tools;
            LinearLayout linearBottomTools = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearBottomTools == null) {
                break missingId;
            }

            id = R.id.linear_import;
            LinearLayout linearImport = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearImport == null) {
                break missingId;
            }

            id = R.id.linear_inverse_select;
            LinearLayout linearInverseSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearInverseSelect == null) {
                break missingId;
            }

            id = R.id.lv_dictionary_list_import_activity;
            ListView lvDictionaryListImportActivity = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (lvDictionaryListImportActivity == null) {
                break missingId;
            }

            // The root must be a LinearLayout; this cast throws otherwise, even after all six
            // children were found.
            return new ActivityImportDictionaryBinding((LinearLayout) rootView, btnLineImportActivity, linearAllSelect, linearBottomTools, linearImport,
                    linearInverseSelect, lvDictionaryListImportActivity);
        }
        // id still holds the id of the failing lookup; getResourceName turns it into the full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
