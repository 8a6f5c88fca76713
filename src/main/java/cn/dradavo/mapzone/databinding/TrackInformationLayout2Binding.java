/*
 * Holds typed references to the views of track_information_layout2, whose root is a LinearLayout.
 * inflate builds the tree and passes its root to bind; bind fetches seventeen children by id in a
 * fixed order, stopping at the first absent one with a NullPointerException that names it, and
 * otherwise hands them to the private constructor. Every public field therefore points into the
 * single tree that getRoot returns, and no child field is null in a constructed instance. Unlike
 * some of the neighbouring bindings, no field here is the root itself; each is a separate child
 * found by its own id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrackInformationLayout2Binding implements ViewBinding {

    /**
     * Private and final, exposed only through getRoot, so callers cannot replace the root after
     * binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public fields are final and set only by the constructor, so they keep pointing at the
     * same views for the life of the binding; inflating the layout again needs a new binding.
     */
    @NonNull
    public final TextView closeTrack;

    @NonNull
    public final TextView navInfoShowmain;

    @NonNull
    public final LinearLayout navigationContentLl;

    @NonNull
    public final TextView navigationDeflectionDirection;

    @NonNull
    public final TextView navigationDistance;

    @NonNull
    public final TextView navigationDistancet;

    @NonNull
    public final LinearLayout navigationDistancetLl;

    /**
     * Declared as ImageView, whereas trackInfoPopcontrol below is an ImageButton; the casts in
     * bind follow these declared types, so changing a widget class in the layout means changing
     * the field type and its cast together.
     */
    @NonNull
    public final ImageView navigationInfoPopcontrol;

    @NonNull
    public final LinearLayout navigationInformationLl;

    @NonNull
    public final LinearLayout timeLl;

    @NonNull
    public final LinearLayout trackContentLl;

    @NonNull
    public final TextView trackDistance;

    @NonNull
    public final LinearLayout trackDistanceLl;

    @NonNull
    public final ImageButton trackInfoPopcontrol;

    @NonNull
    public final LinearLayout trackLl;

    @NonNull
    public final TextView trackTime;

    @NonNull
    public final TextView trackTips;

    /**
     * Private; only bind calls it, after every child argument has been checked for null, and the
     * argument order here must match the order of the new call in bind.
     */
    private TrackInformationLayout2Binding(@NonNull LinearLayout rootView,
            @NonNull TextView closeTrack,
            @NonNull TextView navInfoShowmain, @NonNull LinearLayout navigationContentLl,
            @NonNull TextView navigationDeflectionDirection,
            @NonNull TextView navigationDistance, @NonNull TextView navigationDistancet,
            @NonNull LinearLayout navigationDistancetLl, @NonNull ImageView navigationInfoPopcontrol,
            @NonNull LinearLayout navigationInformationLl, @NonNull LinearLayout timeLl,
            @NonNull LinearLayout trackContentLl, @NonNull TextView trackDistance,
            @NonNull LinearLayout trackDistanceLl, @NonNull ImageButton trackInfoPopcontrol,
            @NonNull LinearLayout trackLl, @NonNull TextView trackTime, @NonNull TextView trackTips) {
        this.rootView = rootView;
        this.closeTrack = closeTrack;
        this.navInfoShowmain = navInfoShowmain;
        this.navigationContentLl = navigationContentLl;
        this.navigationDeflectionDirection = navigationDeflectionDirection;
        this.navigationDistance = navigationDistance;
        this.navigationDistancet = navigationDistancet;
        this.navigationDistancetLl = navigationDistancetLl;
        this.navigationInfoPopcontrol = navigationInfoPopcontrol;
        this.navigationInformationLl = navigationInformationLl;
        this.timeLl = timeLl;
        this.trackContentLl = trackContentLl;
        this.trackDistance = trackDistance;
        this.trackDistanceLl = trackDistanceLl;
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
    public static TrackInformationLayout2Binding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackInformationLayout2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater, so the returned view is always the layout's
        // own root, which bind needs. When attachToParent is true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.track_information_layout2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackInformationLayout2Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // A break from anywhere in this block skips the return and lands on the exception code
        // below.
        missingId:
        {
            id = R.id.close_track;
            // Each result is cast to the field's declared type; if the layout puts a different
            // widget class under this id, the cast throws ClassCastException, which is not caught
            // here.
            TextView closeTrack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (closeTrack == null) {
                break missingId;
            }

            id = R.id.nav_info_showmain;
            TextView navInfoShowmain = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (navInfoShowmain == null) {
                break missingId;
            }

            id = R.id.navigation_content_ll;
            LinearLayout navigationContentLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (navigationContentLl == null) {
                break missingId;
            }

            id = R.id.navigation_deflection_direction;
            TextView navigationDeflectionDirection = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (navigationDeflectionDirection == null) {
                break missingId;
            }

            id = R.id.navigation_distance;
            TextView navigationDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (navigationDistance == null) {
                break missingId;
            }

            id = R.id.navigation_distancet;
            TextView navigationDistancet = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (navigationDistancet == null) {
                break missingId;
            }

            id = R.id.navigation_distancet_ll;
            LinearLayout navigationDistancetLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (navigationDistancetLl == null) {
                break missingId;
            }

            // Lookups run in field order; if both this view and an earlier one are missing, only
            // the earlier id is reported.
            id = R.id.navigation_info_popcontrol;
            ImageView navigationInfoPopcontrol = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (navigationInfoPopcontrol == null) {
                break missingId;
            }

            id = R.id.navigation_information_ll;
            LinearLayout navigationInformationLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (navigationInformationLl == null) {
                break missingId;
            }

            id = R.id.time_ll;
            LinearLayout timeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (timeLl == null) {
                break missingId;
            }

            id = R.id.track_content_ll;
            LinearLayout trackContentLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trackContentLl == null) {
                break missingId;
            }

            id = R.id.track_distance;
            TextView trackDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (trackDistance == null) {
                break missingId;
            }

            id = R.id.track_distance_ll;
            LinearLayout trackDistanceLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (trackDistanceLl == null) {
                break missingId;
            }

            id = R.id.track_info_popcontrol;
            // An ImageButton is required here; an ImageView under track_info_popcontrol would fail
            // this cast even though navigation_info_popcontrol accepts a plain ImageView.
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

            // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
            // another type fails with ClassCastException after the children were already found.
            return new TrackInformationLayout2Binding((LinearLayout) rootView, closeTrack,
                    navInfoShowmain, navigationContentLl, navigationDeflectionDirection,
                    navigationDistance, navigationDistancet, navigationDistancetLl,
                    navigationInfoPopcontrol, navigationInformationLl, timeLl, trackContentLl,
                    trackDistance, trackDistanceLl, trackInfoPopcontrol, trackLl, trackTime,
                    trackTips);
        }
        // id still holds the value set just before the failing lookup; getResourceName turns that
        // number into the resource's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
