/*
 * Gives typed access to the mlist_item_container layout: a RelativeLayout root with an ImageView,
 * a TextView and a CheckBox. Either inflate overload produces the root and passes it to bind. bind
 * resolves project_img, project_name and project_show in that order through ViewBindings.findChildViewById and returns a
 * binding only when all three are non-null. Any other outcome ends in a NullPointerException that
 * names one resource.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MlistItemContainerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageView projectImg;

    public final TextView projectName;

    public final CheckBox projectShow;

    private MlistItemContainerBinding(RelativeLayout rootView, ImageView projectImg,
            TextView projectName, CheckBox projectShow) {
        this.rootView = rootView;
        this.projectImg = projectImg;
        this.projectName = projectName;
        this.projectShow = projectShow;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MlistItemContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistItemContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is kept out of the inflate call so the returned view is always the layout
        // root; passing parent still lets the inflater compute the root's layout parameters.
        View root = inflater.inflate(R.layout.mlist_item_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistItemContainerBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = R.id.project_img;
            ImageView projectImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (projectImg == null) {
                break missingId;
            }

            id = R.id.project_name;
            TextView projectName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (projectName == null) {
                break missingId;
            }

            id = R.id.project_show;
            CheckBox projectShow = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (projectShow == null) {
                break missingId;
            }

            return new MlistItemContainerBinding((RelativeLayout) rootView, projectImg,
                    projectName, projectShow);
        }
        // getResourceName turns the stored integer ID into its resource name, so the error names
        // the view, for example project_show when only that lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
