/*
 * Binds the views of track_notification_bar, a layout with a RelativeLayout root and five required
 * children. inflate builds the tree and passes its root to bind, which fetches each child by id
 * and constructs the binding only when all five exist. Otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrackNotificationBarBinding implements ViewBinding {

    /**
     * Not looked up by id; bind casts the view it was given and stores it here for getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout notificationBarDetailLayout;

    @NonNull
    public final TextView notificationBarDetailTrackDistances;

    @NonNull
    public final TextView notificationBarDetailTrackTime;

    @NonNull
    public final ImageView notificationBarLogo;

    @NonNull
    public final TextView notificationBarTitle;

    private TrackNotificationBarBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout notificationBarDetailLayout,
            @NonNull TextView notificationBarDetailTrackDistances,
            @NonNull TextView notificationBarDetailTrackTime, @NonNull ImageView notificationBarLogo,
            @NonNull TextView notificationBarTitle) {
        this.rootView = rootView;
        this.notificationBarDetailLayout = notificationBarDetailLayout;
        this.notificationBarDetailTrackDistances = notificationBarDetailTrackDistances;
        this.notificationBarDetailTrackTime = notificationBarDetailTrackTime;
        this.notificationBarLogo = notificationBarLogo;
        this.notificationBarTitle = notificationBarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackNotificationBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackNotificationBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so bind always receives the inflated root; parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.track_notification_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackNotificationBarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // A break from any lookup below skips construction and falls through to the exception
        // code.
        missingId:
        {
            id = R.id.notification_bar_detail_layout;
            LinearLayout notificationBarDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (notificationBarDetailLayout == null) {
                break missingId;
            }

            id = R.id.notification_bar_detail_track_distances;
            TextView notificationBarDetailTrackDistances = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationBarDetailTrackDistances == null) {
                break missingId;
            }

            id = R.id.notification_bar_detail_track_time;
            TextView notificationBarDetailTrackTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationBarDetailTrackTime == null) {
                break missingId;
            }

            id = R.id.notification_bar_logo;
            ImageView notificationBarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notificationBarLogo == null) {
                break missingId;
            }

            id = R.id.notification_bar_title;
            TextView notificationBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationBarTitle == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a root that is not a
            // RelativeLayout fails with ClassCastException at this point.
            return new TrackNotificationBarBinding((RelativeLayout) rootView,
                    notificationBarDetailLayout, notificationBarDetailTrackDistances,
                    notificationBarDetailTrackTime, notificationBarLogo, notificationBarTitle);
        }
        // id holds the last id tried, which is the one whose lookup came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
