/*
 * Holds typed references to the activity_showlist_main layout: a RelativeLayout root, a ListView
 * and a ButtonBar. inflate builds the tree and passes it to bind. bind resolves both children
 * before constructing the object, so a returned binding always has every view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.wiget.ButtonBar;

public final class ActivityShowlistMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView atyShowlistdMainLv;

    /**
     * Typed as the project's ButtonBar, so the layout must declare that class, or a subclass of
     * it, at list_delete_bar.
     */
    @NonNull
    public final ButtonBar listDeleteBar;

    private ActivityShowlistMainBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ListView atyShowlistdMainLv,
            @NonNull ButtonBar listDeleteBar) {
        this.rootView = rootView;
        this.atyShowlistdMainLv = atyShowlistdMainLv;
        this.listDeleteBar = listDeleteBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShowlistMainBinding bind(@NonNull View view) {
        int id;
        // The lookups run in declaration order and id is reassigned before each one. On failure,
        // id therefore names the view that was missing.
        missingId: {
            id = R.id.aty_showlistd_main_lv;
            ListView atyShowlistdMainLv = ViewBindings.findChildViewById(view, id);
            if (atyShowlistdMainLv == null) {
                break missingId;
            }

            id = R.id.list_delete_bar;
            // A view at this id of another type throws ClassCastException here and never reaches
            // the missing-view error below.
            ButtonBar listDeleteBar = ViewBindings.findChildViewById(view, id);
            if (listDeleteBar == null) {
                break missingId;
            }

            // The cast requires the passed view to be the layout's RelativeLayout root.
            return new ActivityShowlistMainBinding((RelativeLayout) view, atyShowlistdMainLv,
                    listDeleteBar);
        }
        // The id is turned into its resource name so the exception says which view is absent.
        // Later views are never checked once one fails.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityShowlistMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShowlistMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false keeps its layout parameters, and the explicit
        // addView below does the attaching.
        View view = inflater.inflate(R.layout.activity_showlist_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
