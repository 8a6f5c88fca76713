/*
 * Wraps export_listview_item_track, a RelativeLayout holding a CheckBox and a TextView, in a
 * binding. The root also serves as the itemHistoryTrackRl field, so that field and getRoot are one
 * object. inflate builds the tree and defers to bind, which looks up checkbox, casts the root, and
 * then looks up track_name_tv.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ExportListviewItemTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout itemHistoryTrackRl;

  @NonNull
  public final TextView trackNameTv;

  private ExportListviewItemTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox, @NonNull RelativeLayout itemHistoryTrackRl,
      @NonNull TextView trackNameTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.itemHistoryTrackRl = itemHistoryTrackRl;
    this.trackNameTv = trackNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportListviewItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportListviewItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.export_listview_item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportListviewItemTrackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a missing checkbox is reported before a wrong
      // root type is noticed. A wrong root type throws ClassCastException before track_name_tv is
      // checked.
      RelativeLayout itemHistoryTrackRl = (RelativeLayout) rootView;

      id = R.id.track_name_tv;
      TextView trackNameTv = ViewBindings.findChildViewById(rootView, id);
      if (trackNameTv == null) {
        break missingId;
      }

      return new ExportListviewItemTrackBinding((RelativeLayout) rootView, checkbox,
          itemHistoryTrackRl, trackNameTv);
    }
    // Only reached through a break, with id holding checkbox or track_name_tv, whichever was
    // missing first. Its resource name is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
