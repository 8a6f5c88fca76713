/*
 * Gives typed access to the mlist_create_item_main layout: a RelativeLayout root holding a
 * CheckBox, an ImageButton and a plain View. inflate builds the layout and always finishes in
 * bind, which fetches each child by ID through ViewBindings.findChildViewById, stops at the first null and otherwise builds
 * the binding from all four views. The fields are final and set once in the private constructor,
 * so a binding keeps exactly the views bind found.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MlistCreateItemMainBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CheckBox mlistItemCb;

    public final ImageButton mlistItemMore;

    public final View mlistItemSplitline;

    private MlistCreateItemMainBinding(RelativeLayout rootView, CheckBox mlistItemCb,
            ImageButton mlistItemMore, View mlistItemSplitline) {
        this.rootView = rootView;
        this.mlistItemCb = mlistItemCb;
        this.mlistItemMore = mlistItemMore;
        this.mlistItemSplitline = mlistItemSplitline;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MlistCreateItemMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistCreateItemMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root itself rather than parent;
        // parent only shapes the root's layout parameters, and the addView below does any
        // attaching.
        View root = inflater.inflate(R.layout.mlist_create_item_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistCreateItemMainBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        // A null result breaks out of this block with id still holding the failed lookup; for
        // example, a missing mlist_item_more leaves id at R.id.mlist_item_more for the message
        // below.
        missingId: {
            id = R.id.mlist_item_cb;
            CheckBox mlistItemCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (mlistItemCb == null) {
                break missingId;
            }

            id = R.id.mlist_item_more;
            ImageButton mlistItemMore = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (mlistItemMore == null) {
                break missingId;
            }

            id = R.id.mlist_item_splitline;
            View mlistItemSplitline = ViewBindings.findChildViewById(rootView, id);
            if (mlistItemSplitline == null) {
                break missingId;
            }

            return new MlistCreateItemMainBinding((RelativeLayout) rootView, mlistItemCb,
                    mlistItemMore, mlistItemSplitline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
