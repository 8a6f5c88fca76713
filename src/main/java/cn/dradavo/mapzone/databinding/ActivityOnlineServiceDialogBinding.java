/*
 * Binds the activity_online_service_dialog layout, whose LinearLayout root holds a bottom
 * LinearLayout, a RecyclerView and a top TextView. inflate creates the tree and passes its root to
 * bind. bind looks up the three ids in order and either builds the holder or throws, naming the
 * first one it could not find.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityOnlineServiceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the ll_bottom id with other layouts; each binding searches only its own root, so the
   * same id maps to a different view here.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rlBottomOnlineService;

  @NonNull
  public final TextView tvServiceTop;

  private ActivityOnlineServiceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull RecyclerView rlBottomOnlineService,
      @NonNull TextView tvServiceTop) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.rlBottomOnlineService = rlBottomOnlineService;
    this.tvServiceTop = tvServiceTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always receives the layout root;
    // parent, when given, only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_online_service_dialog, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineServiceDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first of three ordered lookups; if ll_bottom is missing,
      // rl_bottom_online_service and tv_service_top are never searched.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_bottom_online_service;
      RecyclerView rlBottomOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomOnlineService == null) {
        break missingId;
      }

      id = R.id.tv_service_top;
      TextView tvServiceTop = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups pass.
      return new ActivityOnlineServiceDialogBinding((LinearLayout) rootView, llBottom,
          rlBottomOnlineService, tvServiceTop);
    }
    // getResourceName throws Resources.NotFoundException if the id cannot be resolved, which would
    // replace the missing-view message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
