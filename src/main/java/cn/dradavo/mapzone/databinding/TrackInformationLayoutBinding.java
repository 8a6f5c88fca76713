/*
 * Binds the views of track_information_layout, whose root is a LinearLayout. inflate creates the
 * tree and calls bind, which looks up seven children by id, reuses the root as
 * navigationInformation, and builds the binding only when every child was found. A missing child
 * ends bind with a NullPointerException naming its id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrackInformationLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView closeTrack;

    /**
     * The root itself, not a child; getRoot returns the same object.
     */
    @NonNull
    public final LinearLayout navigationInformation;

    @NonNull
    public final LinearLayout trackContent;

    @NonNull
    public final TextView trackDistance;

    @NonNull
    public final ImageButton trackInfoPopcontrol;

    @NonNull
    public final TextView trackStartTime;

    @NonNull
    public final TextView trackTime;

    @NonNull
    public final TextView trackTips;

    private TrackInformationLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView closeTrack,
            @NonNull LinearLayout navigationInformation, @NonNull LinearLayout trackContent,
            @NonNull TextView trackDistance,
            @NonNull ImageButton trackInfoPopcontrol, @NonNull TextView trackStartTime,
            @NonNull TextView trackTime, @NonNull TextView trackTips) {
        this.rootView = rootView;
        this.closeTrack = closeTrack;
        this.navigationInformation = navigationInformation;
        this.trackContent = trackContent;
        this.trackDistance = trackDistance;
        this.trackInfoPopcontrol = trackInfoPopcontrol;
        this.trackStartTime = trackStartTime;
        this.trackTime = trackTime;
        this.trackTips = trackTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackInformationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackInformationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is always the layout's own root because attaching is done separately;
        // a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.track_information_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackInformationLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.close_track;
            TextView closeTrack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (closeTrack == null) {
                break missingId;
            }

            // Cast rather than looked up, so no id check applies; a root of another type throws
            // ClassCastException here instead of the missing-view exception.
            LinearLayout navigationInformation = (LinearLayout) rootView;

            id = R.id.track_content;
            LinearLayout trackContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trackContent == null) {
                break missingId;
            }

            id = R.id.track_distance;
            TextView trackDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trackDistance == null) {
                break missingId;
            }

            id = R.id.track_info_popcontrol;
            ImageButton trackInfoPopcontrol = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (trackInfoPopcontrol == null) {
                break missingId;
            }

            // This check sits between track_info_popcontrol and track_time; reordering the checks
            // changes which id is reported when several views are missing.
            id = R.id.track_start_time;
            TextView trackStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trackStartTime == null) {
                break missingId;
            }

            id = R.id.track_time;
            TextView trackTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trackTime == null) {
                break missingId;
            }

            id = R.id.track_tips;
            TextView trackTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trackTips == null) {
                break missingId;
            }

            return new TrackInformationLayoutBinding((LinearLayout) rootView, closeTrack,
                    navigationInformation, trackContent, trackDistance, trackInfoPopcontrol,
                    trackStartTime, trackTime, trackTips);
        }
        // Only the first missing id reaches the message; later lookups never ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
