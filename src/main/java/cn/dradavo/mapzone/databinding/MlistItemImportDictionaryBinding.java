/*
 * Gives typed access to the mlist_item_import_dictionary layout: a CardView root holding a
 * CheckBox, an ImageView and a plain View. inflate builds the root and always finishes in bind,
 * which fetches the three children through ViewBindings.findChildViewById in a fixed order and stops at the first null.
 * msgCardView is not a separate child; bind fills it with the root itself, so the binding exposes
 * the root twice.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MlistItemImportDictionaryBinding implements ViewBinding {
    private final CardView rootView;

    public final CheckBox mlistItemCb;

    public final ImageView mlistItemMore;

    public final View mlistItemSplitline;

    /**
     * Same object as rootView, set in bind from the root rather than from a lookup, so it is never
     * null once a binding exists.
     */
    public final CardView msgCardView;

    private MlistItemImportDictionaryBinding(CardView rootView, CheckBox mlistItemCb,
            ImageView mlistItemMore, View mlistItemSplitline, CardView msgCardView) {
        this.rootView = rootView;
        this.mlistItemCb = mlistItemCb;
        this.mlistItemMore = mlistItemMore;
        this.mlistItemSplitline = mlistItemSplitline;
        this.msgCardView = msgCardView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static MlistItemImportDictionaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MlistItemImportDictionaryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflated view is the layout root, not parent, because attachToParent is false here;
        // attaching is done below only when asked.
        View root = inflater.inflate(R.layout.mlist_item_import_dictionary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MlistItemImportDictionaryBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing ID is reported below.
        int id;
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

            // The root is cast and reused as msgCardView instead of being looked up through ViewBindings.findChildViewById,
            // so this step cannot break out of the block.
            CardView msgCardView = (CardView) rootView;

            return new MlistItemImportDictionaryBinding((CardView) rootView, mlistItemCb,
                    mlistItemMore, mlistItemSplitline, msgCardView);
        }
        // Only reached through a break, so id holds the ID whose lookup was null, for example
        // mlist_item_splitline if only that view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
