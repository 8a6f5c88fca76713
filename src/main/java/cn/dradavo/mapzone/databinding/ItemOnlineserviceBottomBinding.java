/*
 * Inflates the item_onlineservice_bottom layout, or wraps a given LinearLayout, and exposes two
 * image views and a directory name text view. bind resolves iv_delete, iv_wenjianjia and
 * tv_directory_name in that order. It returns a binding only when all three are present and
 * otherwise throws, naming the first that is absent.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOnlineserviceBottomBinding implements ViewBinding {
    public final ImageView ivDelete;
    public final ImageView ivWenjianjia;
    private final LinearLayout rootView;
    public final TextView tvDirectoryName;

    private ItemOnlineserviceBottomBinding(LinearLayout rootView, ImageView ivDelete, ImageView ivWenjianjia, TextView tvDirectoryName) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivWenjianjia = ivWenjianjia;
        this.tvDirectoryName = tvDirectoryName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemOnlineserviceBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true requires a non-null parent, since attachment is done by addView
     * after inflation.
     */
    public static ItemOnlineserviceBottomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_onlineservice_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id starts as iv_delete and is replaced only when a later lookup fails, so the reported name
     * always matches the first null result.
     */
    public static ItemOnlineserviceBottomBinding bind(View rootView) {
        int id = R.id.iv_delete;
        ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivDelete != null) {
            int ivWenjianjiaId = R.id.iv_wenjianjia;
            ImageView ivWenjianjia = (ImageView) ViewBindings.findChildViewById(rootView, ivWenjianjiaId);
            if (ivWenjianjia != null) {
                int tvDirectoryNameId = R.id.tv_directory_name;
                TextView tvDirectoryName = (TextView) ViewBindings.findChildViewById(rootView, tvDirectoryNameId);
                if (tvDirectoryName != null) {
                    return new ItemOnlineserviceBottomBinding((LinearLayout) rootView, ivDelete, ivWenjianjia, tvDirectoryName);
                }
                // For example, if both image views are found but tv_directory_name is missing, id
                // becomes that view's id and the exception message names it.
                id = tvDirectoryNameId;
            } else {
                id = ivWenjianjiaId;
            }
        }
        // getResourceName turns the integer id into its resource name for the message, using the
        // root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
