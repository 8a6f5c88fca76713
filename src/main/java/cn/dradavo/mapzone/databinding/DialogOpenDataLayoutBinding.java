/*
 * Binds the dialog_open_data__layout layout (the resource name has two underscores), a
 * LinearLayout root with three TextViews: dialog_versionname_tv, tv_last_open_time and
 * tv_map_name. bind resolves them in that order and returns a binding only when all three exist,
 * otherwise throwing with the first absent id. inflate only inflates the layout and calls bind.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogOpenDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogVersionnameTv;

  @NonNull
  public final TextView tvLastOpenTime;

  @NonNull
  public final TextView tvMapName;

  /**
   * All three parameters are TextViews, so only the matching call in bind keeps them from being
   * swapped.
   */
  private DialogOpenDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogVersionnameTv, @NonNull TextView tvLastOpenTime,
      @NonNull TextView tvMapName) {
    this.rootView = rootView;
    this.dialogVersionnameTv = dialogVersionnameTv;
    this.tvLastOpenTime = tvLastOpenTime;
    this.tvMapName = tvMapName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a non-null parent is needed whenever attachToParent is true,
    // since addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_open_data__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenDataLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.dialog_versionname_tv;
      TextView dialogVersionnameTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogVersionnameTv == null) {
        break missingId;
      }

      id = R.id.tv_last_open_time;
      TextView tvLastOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_map_name;
      TextView tvMapName = ViewBindings.findChildViewById(rootView, id);
      if (tvMapName == null) {
        break missingId;
      }

      return new DialogOpenDataLayoutBinding((LinearLayout) rootView, dialogVersionnameTv,
          tvLastOpenTime, tvMapName);
    }
    // For a layout missing tv_map_name, id holds that resource id here and the message ends in
    // :id/tv_map_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
