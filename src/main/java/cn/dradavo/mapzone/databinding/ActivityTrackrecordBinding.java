/*
 * Turns the track record layout into an object with eleven typed view fields: a switch, several
 * relative-layout sections, text views, a track list view, a button bar and three plain views.
 * Creation always ends in bind, reached directly or through either inflate overload. bind looks up
 * each id in field order and builds the object only after every lookup has found a view. The first
 * id it cannot find stops the chain and is reported, by resource name, in a NullPointerException.
 * Because the fields are final, they keep pointing to the same views for the whole life of the
 * binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.TrackRecordListView;
import cn.dradavo.mapzone.wiget.ButtonBar;

public final class ActivityTrackrecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound as Switch, so its checked state can be read and set directly through this field.
   */
  @NonNull
  public final Switch gpsStartTrack;

  @NonNull
  public final RelativeLayout historyCountRl;

  /**
   * Bound as the project's TrackRecordListView type, so the lookup result is used as that type
   * without a cast at the call site.
   */
  @NonNull
  public final TrackRecordListView historyTrackListview;

  @NonNull
  public final TextView historyTrackTv;

  /**
   * This one and spHorizontalLine and spaceDistance are typed as plain View, so only View members
   * are available on them without a cast.
   */
  @NonNull
  public final View historyTrackView;

  @NonNull
  public final ButtonBar listHistoryBar;

  @NonNull
  public final RelativeLayout piliangRl;

  @NonNull
  public final View spHorizontalLine;

  @NonNull
  public final View spaceDistance;

  @NonNull
  public final RelativeLayout trackRl;

  @NonNull
  public final TextView trackrecordMainTv;

  /**
   * Private so that only bind constructs instances, after it has checked each argument.
   */
  private ActivityTrackrecordBinding(@NonNull RelativeLayout rootView, @NonNull Switch gpsStartTrack,
      @NonNull RelativeLayout historyCountRl, @NonNull TrackRecordListView historyTrackListview,
      @NonNull TextView historyTrackTv, @NonNull View historyTrackView,
      @NonNull ButtonBar listHistoryBar, @NonNull RelativeLayout piliangRl,
      @NonNull View spHorizontalLine, @NonNull View spaceDistance,
      @NonNull RelativeLayout trackRl, @NonNull TextView trackrecordMainTv) {
    this.rootView = rootView;
    this.gpsStartTrack = gpsStartTrack;
    this.historyCountRl = historyCountRl;
    this.historyTrackListview = historyTrackListview;
    this.historyTrackTv = historyTrackTv;
    this.historyTrackView = historyTrackView;
    this.listHistoryBar = listHistoryBar;
    this.piliangRl = piliangRl;
    this.spHorizontalLine = spHorizontalLine;
    this.spaceDistance = spaceDistance;
    this.trackRl = trackRl;
    this.trackrecordMainTv = trackrecordMainTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackrecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens in one place
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trackrecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackrecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with a layout lacking both history_track_tv and track_rl,
      // the exception names history_track_tv, because it is checked earlier.
      id = R.id.gps_start_track;
      Switch gpsStartTrack = ViewBindings.findChildViewById(rootView, id);
      if (gpsStartTrack == null) {
        break missingId;
      }

      id = R.id.history_count_rl;
      RelativeLayout historyCountRl = ViewBindings.findChildViewById(rootView, id);
      if (historyCountRl == null) {
        break missingId;
      }

      id = R.id.history_track_listview;
      TrackRecordListView historyTrackListview = ViewBindings.findChildViewById(rootView, id);
      if (historyTrackListview == null) {
        break missingId;
      }

      id = R.id.history_track_tv;
      TextView historyTrackTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTrackTv == null) {
        break missingId;
      }

      id = R.id.history_track_view;
      View historyTrackView = ViewBindings.findChildViewById(rootView, id);
      if (historyTrackView == null) {
        break missingId;
      }

      id = R.id.list_history_bar;
      ButtonBar listHistoryBar = ViewBindings.findChildViewById(rootView, id);
      if (listHistoryBar == null) {
        break missingId;
      }

      id = R.id.piliang_rl;
      RelativeLayout piliangRl = ViewBindings.findChildViewById(rootView, id);
      if (piliangRl == null) {
        break missingId;
      }

      id = R.id.sp_horizontal_line;
      View spHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (spHorizontalLine == null) {
        break missingId;
      }

      id = R.id.space_distance;
      View spaceDistance = ViewBindings.findChildViewById(rootView, id);
      if (spaceDistance == null) {
        break missingId;
      }

      id = R.id.track_rl;
      RelativeLayout trackRl = ViewBindings.findChildViewById(rootView, id);
      if (trackRl == null) {
        break missingId;
      }

      id = R.id.trackrecord_main_tv;
      TextView trackrecordMainTv = ViewBindings.findChildViewById(rootView, id);
      if (trackrecordMainTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException. Every other
      // argument has passed its null check above.
      return new ActivityTrackrecordBinding((RelativeLayout) rootView, gpsStartTrack,
          historyCountRl, historyTrackListview, historyTrackTv, historyTrackView, listHistoryBar,
          piliangRl, spHorizontalLine, spaceDistance, trackRl, trackrecordMainTv);
    }
    // id holds the id whose lookup just failed, since each assignment comes before its search; it
    // is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
