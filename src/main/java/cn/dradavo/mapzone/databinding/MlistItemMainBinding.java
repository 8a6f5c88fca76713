/*
 * Gives typed access to the mlist_item_main layout: a RelativeLayout root with a CheckBox, an
 * ImageView and a plain View. Both inflate overloads create the root and delegate to bind, which
 * looks up mlist_item_cb, mlist_item_more and mlist_item_splitline through ViewBindings.findChildViewById in that order. A
 * binding is only built when all three are non-null; otherwise bind throws a NullPointerException
 * naming the first absent view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MlistItemMainBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final CheckBox mlistItemCb;

    public final ImageView mlistItemMore;

    public final View mlistItemSplitline;

    private MlistItemMainBinding(RelativeLayout rootView, CheckBox mlistItemCb,
            ImageView mlistItemMore, View mlistItemSplitline) {
        this.rootView = rootView;
        this.mlistItemCb = mlistItemCb;
        this.mlistItemMore = mlistItemMore;
        this.mlistItemSplitline = mlistItemSplitline;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MlistItemMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistItemMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the layout root; parent is used only for its
        // layout parameters and the optional attach follows below.
        View root = inflater.inflate(R.layout.mlist_item_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistItemMainBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
        // On a null result control leaves this block with id set to the failed lookup, so a
        // missing mlist_item_cb is reported even if the later views are also absent.
        missingId: {
            id = R.id.mlist_item_cb;
            CheckBox mlistItemCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (mlistItemCb == null) {
                break missingId;
            }

            id = R.id.mlist_item_more;
            ImageView mlistItemMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mlistItemMore == null) {
                break missingId;
            }

            id = R.id.mlist_item_splitline;
            View mlistItemSplitline = ViewBindings.findChildViewById(rootView, id);
            if (mlistItemSplitline == null) {
                break missingId;
            }

            return new MlistItemMainBinding((RelativeLayout) rootView, mlistItemCb, mlistItemMore,
                    mlistItemSplitline);
        }
        // getResourceName maps the integer in id to its resource name, which is appended to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
