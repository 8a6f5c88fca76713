/*
 * Binds an inflated pager_identify_layout tree to nine final view fields plus its LinearLayout
 * root. Both inflate overloads create the tree through LayoutInflater without letting it attach,
 * optionally add it to the parent themselves, and then call bind. bind searches for each id in a
 * fixed order, stopping at the first miss. A miss is reported through a NullPointerException
 * carrying the resource name, so any instance that is returned has every field set.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class PagerIdentifyLayoutBinding implements ViewBinding {
    /**
     * Set from the root passed to bind, after a cast to LinearLayout, and returned by getRoot.
     */
    private final LinearLayout rootView;

    /**
     * A FrameLayout rather than a TextView or ImageView, so bind fails if a different view type
     * uses this id.
     */
    public final FrameLayout flCloseIdentifyFragment;

    public final TextView identfyArea;

    public final TextView identfyCoordinate;

    public final ImageView identfyCustom;

    public final TextView identfyCustomNomessage;

    public final TextView identfyLength;

    public final TextView identfyMessage;

    public final TextView identfyTitle;

    /**
     * A nested LinearLayout found by id under the root, distinct from the root itself.
     */
    public final LinearLayout identfyTopContainer;

    /**
     * Private so that instances come only from bind, which rejects any missing view before calling
     * it.
     */
    private PagerIdentifyLayoutBinding(
            LinearLayout rootView,
            FrameLayout flCloseIdentifyFragment,
            TextView identfyArea,
            TextView identfyCoordinate,
            ImageView identfyCustom,
            TextView identfyCustomNomessage,
            TextView identfyLength,
            TextView identfyMessage,
            TextView identfyTitle,
            LinearLayout identfyTopContainer) {
        this.rootView = rootView;
        this.flCloseIdentifyFragment = flCloseIdentifyFragment;
        this.identfyArea = identfyArea;
        this.identfyCoordinate = identfyCoordinate;
        this.identfyCustom = identfyCustom;
        this.identfyCustomNomessage = identfyCustomNomessage;
        this.identfyLength = identfyLength;
        this.identfyMessage = identfyMessage;
        this.identfyTitle = identfyTitle;
        this.identfyTopContainer = identfyTopContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Short form passing a null parent and false: the tree is built detached and without parent
     * layout params.
     */
    public static PagerIdentifyLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerIdentifyLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater, so a non-null parent only provides
        // layout params. Attachment depends on the addView below, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.pager_identify_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the root whether or not it was attached, so a required id missing from the
        // layout surfaces here.
        return bind(root);
    }

    public static PagerIdentifyLayoutBinding bind(View rootView) {
        // Updated before every lookup, so when control breaks out the variable names the view that
        // was not found.
        int id;
        // The nine lookups run in field-name order and the block is exited on the first null. For
        // instance, a missing identfy_custom means identfy_area and identfy_coordinate were found,
        // while identfy_custom_nomessage and later ids were never searched.
        missingId: {
            id = R.id.fl_close_identify_fragment;
            FrameLayout flCloseIdentifyFragment = ViewBindings.findChildViewById(rootView, id);
            if (flCloseIdentifyFragment == null) {
                break missingId;
            }

            id = R.id.identfy_area;
            TextView identfyArea = ViewBindings.findChildViewById(rootView, id);
            if (identfyArea == null) {
                break missingId;
            }

            id = R.id.identfy_coordinate;
            TextView identfyCoordinate = ViewBindings.findChildViewById(rootView, id);
            if (identfyCoordinate == null) {
                break missingId;
            }

            id = R.id.identfy_custom;
            ImageView identfyCustom = ViewBindings.findChildViewById(rootView, id);
            if (identfyCustom == null) {
                break missingId;
            }

            id = R.id.identfy_custom_nomessage;
            TextView identfyCustomNomessage = ViewBindings.findChildViewById(rootView, id);
            if (identfyCustomNomessage == null) {
                break missingId;
            }

            id = R.id.identfy_length;
            TextView identfyLength = ViewBindings.findChildViewById(rootView, id);
            if (identfyLength == null) {
                break missingId;
            }

            id = R.id.identfy_message;
            TextView identfyMessage = ViewBindings.findChildViewById(rootView, id);
            if (identfyMessage == null) {
                break missingId;
            }

            id = R.id.identfy_title;
            TextView identfyTitle = ViewBindings.findChildViewById(rootView, id);
            if (identfyTitle == null) {
                break missingId;
            }

            id = R.id.identfy_top_container;
            LinearLayout identfyTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (identfyTopContainer == null) {
                break missingId;
            }

            // Reached only when all nine views exist. A root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new PagerIdentifyLayoutBinding((LinearLayout) rootView, flCloseIdentifyFragment,
                    identfyArea, identfyCoordinate, identfyCustom, identfyCustomNomessage,
                    identfyLength, identfyMessage, identfyTitle, identfyTopContainer);
        }
        // Only reachable via break. getResourceName yields the package:id/entry form, or throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
