/*
 * Inflates the item_map_project_item layout, or wraps a view that already exists, and keeps its
 * icon button and name text in final public fields so callers need no further lookups. Both
 * inflate overloads end in bind, which is the one place that checks the required children and
 * builds the instance.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.MzIconButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMapProjectItemBinding implements ViewBinding {
    public final MzIconButton projectImg;
    public final LinearLayout projectItem;
    public final TextView projectName;
    private final LinearLayout rootView;

    private ItemMapProjectItemBinding(LinearLayout rootView, MzIconButton projectImg, LinearLayout projectItem, TextView projectName) {
        this.rootView = rootView;
        this.projectImg = projectImg;
        this.projectItem = projectItem;
        this.projectName = projectName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemMapProjectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater but the view is attached by hand afterwards. A non-null
     * parent is therefore required whenever attachToParent is true. The one-argument overload
     * passes null and false.
     */
    public static ItemMapProjectItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_map_project_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMapProjectItemBinding bind(View rootView) {
        int id = R.id.project_img;
        MzIconButton projectImg = (MzIconButton) ViewBindings.findChildViewById(rootView, id);
        if (projectImg != null) {
            // projectItem is not looked up by id. It is the root cast again, so projectItem and
            // getRoot() return the same object.
            LinearLayout projectItem = (LinearLayout) rootView;
            int projectNameId = R.id.project_name;
            TextView projectName = (TextView) ViewBindings.findChildViewById(rootView, projectNameId);
            if (projectName != null) {
                return new ItemMapProjectItemBinding((LinearLayout) rootView, projectImg, projectItem, projectName);
            }
            // id always holds the last id looked up, so the exception names the first missing
            // child. For example, if project_img is found but project_name is not, the message
            // ends with the resource name of project_name.
            id = projectNameId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
