/*
 * Inflates or wraps the tree_list_item row and exposes its icon, label and trailing image as typed
 * final fields. Both inflate overloads end in bind, which resolves every child once and throws if
 * any is absent, so a returned binding always has all three views set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class TreeListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView idTreenodeIcon;

    @NonNull
    public final TextView idTreenodeLabel;

    @NonNull
    public final ImageView idTreenodeMore;

    private TreeListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView idTreenodeIcon, @NonNull TextView idTreenodeLabel, @NonNull ImageView idTreenodeMore) {
        this.rootView = rootView;
        this.idTreenodeIcon = idTreenodeIcon;
        this.idTreenodeLabel = idTreenodeLabel;
        this.idTreenodeMore = idTreenodeMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TreeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TreeListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attachment
        // is left to the explicit addView below, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.tree_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TreeListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it naming the first missing view;
        // if only the label is absent, id is R.id.id_treenode_label and the message names that
        // resource.
        missingId:
        {
            id = R.id.id_treenode_icon;
            ImageView idTreenodeIcon = ViewBindings.findChildViewById(rootView, id);
            if (idTreenodeIcon == null) {
                break missingId;
            }
            id = R.id.id_treenode_label;
            TextView idTreenodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (idTreenodeLabel == null) {
                break missingId;
            }
            id = R.id.id_treenode_more;
            ImageView idTreenodeMore = ViewBindings.findChildViewById(rootView, id);
            if (idTreenodeMore == null) {
                break missingId;
            }

            return new TreeListItemBinding((LinearLayout) rootView, idTreenodeIcon, idTreenodeLabel, idTreenodeMore);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
