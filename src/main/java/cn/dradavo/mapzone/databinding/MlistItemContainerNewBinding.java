/*
 * Gives typed access to the mlist_item_container_new layout: a LinearLayout root with a CheckBox,
 * an ImageView and a TextView. The inflate overloads build the root and defer to bind, which
 * fetches cb_is_current_project, project_img_n and project_name_n in turn through ViewBindings.findChildViewById. The
 * binding is only built when every lookup is non-null, so its public fields are never null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MlistItemContainerNewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CheckBox cbIsCurrentProject;

    public final ImageView projectImgN;

    public final TextView projectNameN;

    private MlistItemContainerNewBinding(LinearLayout rootView, CheckBox cbIsCurrentProject,
            ImageView projectImgN, TextView projectNameN) {
        this.rootView = rootView;
        this.cbIsCurrentProject = cbIsCurrentProject;
        this.projectImgN = projectImgN;
        this.projectNameN = projectNameN;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MlistItemContainerNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistItemContainerNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.mlist_item_container_new, parent, false);
        // With attachToParent true a null parent makes this addView throw NullPointerException;
        // the single-argument overload passes false, so it never reaches this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistItemContainerNewBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        // Order decides the report: cb_is_current_project is checked first, so if it and
        // project_name_n are both absent only cb_is_current_project is named.
        missingId: {
            id = R.id.cb_is_current_project;
            CheckBox cbIsCurrentProject = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (cbIsCurrentProject == null) {
                break missingId;
            }

            id = R.id.project_img_n;
            ImageView projectImgN = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (projectImgN == null) {
                break missingId;
            }

            id = R.id.project_name_n;
            TextView projectNameN = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (projectNameN == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups succeed; a root of another
            // type throws ClassCastException here rather than the missing-view error.
            return new MlistItemContainerNewBinding((LinearLayout) rootView, cbIsCurrentProject,
                    projectImgN, projectNameN);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
