/*
 * Binds the views of track_information_layout3 after inflation. inflate produces the tree, bind
 * collects six children by id plus the root, and the private constructor stores them; getRoot and
 * navigationInformation both return the root LinearLayout. A missing child stops bind with a
 * NullPointerException naming that child's id, so an instance always has all of its child views.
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

public final class TrackInformationLayout3Binding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView closeTrack;

    /**
     * Same object as rootView; bind assigns the root here instead of looking up a child.
     */
    @NonNull
    public final LinearLayout navigationInformation;

    @NonNull
    public final LinearLayout timeLl;

    @NonNull
    public final TextView trackDistance;

    @NonNull
    public final ImageButton trackInfoPopcontrol;

    @NonNull
    public final LinearLayout trackLl;

    @NonNull
    public final TextView trackTime;

    @NonNull
    public final TextView trackTips;

    private TrackInformationLayout3Binding(@NonNull LinearLayout rootView,
            @NonNull TextView closeTrack,
            @NonNull LinearLayout navigationInformation, @NonNull LinearLayout timeLl,
            @NonNull TextView trackDistance,
            @NonNull ImageButton trackInfoPopcontrol, @NonNull LinearLayout trackLl,
            @NonNull TextView trackTime, @NonNull TextView trackTips) {
        this.rootView = rootView;
        this.closeTrack = closeTrack;
        this.navigationInformation = navigationInformation;
        this.timeLl = timeLl;
        this.trackDistance = trackDistance;
        this.trackInfoPopcontrol = trackInfoPopcontrol;
        this.trackLl = trackLl;
        this.trackTime = trackTime;
        this.trackTips = trackTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackInformationLayout3Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attachment: the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackInformationLayout3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params; with attachToParent true it must be
        // non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.track_information_layout3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackInformationLayout3Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId:
        {
            id = R.id.close_track;
            TextView closeTrack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (closeTrack == null) {
                break missingId;
            }

            // No id is assigned before this line, so a missing-view report can never name it; a
            // root that is not a LinearLayout fails this cast with ClassCastException instead.
            LinearLayout navigationInformation = (LinearLayout) rootView;

            id = R.id.time_ll;
            LinearLayout timeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (timeLl == null) {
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

            id = R.id.track_ll;
            LinearLayout trackLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trackLl == null) {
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

            return new TrackInformationLayout3Binding((LinearLayout) rootView, closeTrack,
                    navigationInformation, timeLl, trackDistance, trackInfoPopcontrol, trackLl,
                    trackTime, trackTips);
        }
        // For example, if close_track is absent, the first lookup breaks out with id equal to
        // R.id.close_track, none of the later views is looked up, and that resource's name ends
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
