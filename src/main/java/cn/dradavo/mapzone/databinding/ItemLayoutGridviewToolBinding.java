/*
 * Holds the icon and text views of the item_layout_gridview_tool layout beneath a LinearLayout
 * root. inflate creates the root and calls bind, which looks up im_menu_icon_sidebar_tool and then
 * im_menu_text_sidebar_tool via ViewBindings.findChildViewById. Whichever lookup first comes back null is named in a
 * NullPointerException.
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

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLayoutGridviewToolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imMenuIconSidebarTool;

    /**
     * Typed as TextView, unlike imMenuIconSidebarTool: bind casts the im_menu_text_sidebar_tool
     * lookup to TextView, so another view type under that id throws ClassCastException.
     */
    @NonNull
    public final TextView imMenuTextSidebarTool;

    private ItemLayoutGridviewToolBinding(@NonNull LinearLayout rootView, @NonNull ImageView imMenuIconSidebarTool,
            @NonNull TextView imMenuTextSidebarTool) {
        this.rootView = rootView;
        this.imMenuIconSidebarTool = imMenuIconSidebarTool;
        this.imMenuTextSidebarTool = imMenuTextSidebarTool;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutGridviewToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayoutGridviewToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation returns this layout's own root for bind; attaching, when requested,
        // happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_layout_gridview_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayoutGridviewToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break here carries the failing id to the throw below.
        // R.id.im_menu_icon_sidebar_tool is reported whenever the icon is missing, whether or
        // not the text exists.
        missingId: {
            id = R.id.im_menu_icon_sidebar_tool;
            ImageView imMenuIconSidebarTool = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imMenuIconSidebarTool == null) {
                break missingId;
            }

            id = R.id.im_menu_text_sidebar_tool;
            TextView imMenuTextSidebarTool = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imMenuTextSidebarTool == null) {
                break missingId;
            }

            return new ItemLayoutGridviewToolBinding((LinearLayout) rootView, imMenuIconSidebarTool,
                    imMenuTextSidebarTool);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
