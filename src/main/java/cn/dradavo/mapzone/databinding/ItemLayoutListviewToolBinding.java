/*
 * Provides typed fields for the icon and text of the item_layout_listview_tool layout, rooted in a
 * LinearLayout. inflate inflates the layout without attaching it, optionally adds the root to
 * parent, and calls bind. bind resolves im_menu_icon_childtable_tool and then
 * im_menu_text_childtable_tool with ViewBindings.findChildViewById, and throws a NullPointerException naming the first null
 * one.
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

public final class ItemLayoutListviewToolBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imMenuIconChildtableTool;

    /**
     * Typed as TextView: bind casts the im_menu_text_childtable_tool result to TextView, so
     * another view class under that id throws ClassCastException.
     */
    @NonNull
    public final TextView imMenuTextChildtableTool;

    private ItemLayoutListviewToolBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imMenuIconChildtableTool, @NonNull TextView imMenuTextChildtableTool) {
        this.rootView = rootView;
        this.imMenuIconChildtableTool = imMenuIconChildtableTool;
        this.imMenuTextChildtableTool = imMenuTextChildtableTool;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLayoutListviewToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLayoutListviewToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached so the returned view is its root; if attachToParent is
        // true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.item_layout_listview_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLayoutListviewToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.im_menu_icon_childtable_tool;
            ImageView imMenuIconChildtableTool = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imMenuIconChildtableTool == null) {
                break missingId;
            }

            id = R.id.im_menu_text_childtable_tool;
            TextView imMenuTextChildtableTool = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imMenuTextChildtableTool == null) {
                break missingId;
            }

            // Reached only when both lookups are non-null; the root cast throws ClassCastException
            // if the layout's top view is not a LinearLayout.
            return new ItemLayoutListviewToolBinding((LinearLayout) rootView, imMenuIconChildtableTool,
                    imMenuTextChildtableTool);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
