/*
 * Binds the activity_online_service layout, whose root is a ConstraintLayout, holding a search
 * EditText with its close ImageView, a RecyclerView list, and several TextViews and LinearLayouts.
 * inflate creates the tree and hands its root to bind. bind checks nine ids in a fixed order and
 * calls the private constructor only when every one is found. Otherwise it throws, naming the
 * first missing id. getRoot returns that same root so the caller can install it as the content
 * view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class ActivityOnlineServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etOnlineSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linearSearch;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llServiceDirectory;

  /**
   * Must be a RecyclerView or a subclass of it; a view of another class under rl_online_service
   * fails with ClassCastException during bind.
   */
  @NonNull
  public final RecyclerView rlOnlineService;

  @NonNull
  public final TextView tvFirstLevel;

  @NonNull
  public final TextView tvOnlineSearch;

  @NonNull
  public final TextView tvServiceBottomnum;

  private ActivityOnlineServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etOnlineSearch, @NonNull ImageView ivClose,
      @NonNull LinearLayout linearSearch, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llServiceDirectory, @NonNull RecyclerView rlOnlineService,
      @NonNull TextView tvFirstLevel, @NonNull TextView tvOnlineSearch,
      @NonNull TextView tvServiceBottomnum) {
    this.rootView = rootView;
    this.etOnlineSearch = etOnlineSearch;
    this.ivClose = ivClose;
    this.linearSearch = linearSearch;
    this.llBottom = llBottom;
    this.llServiceDirectory = llServiceDirectory;
    this.rlOnlineService = rlOnlineService;
    this.tvFirstLevel = tvFirstLevel;
    this.tvOnlineSearch = tvOnlineSearch;
    this.tvServiceBottomnum = tvServiceBottomnum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps root as the inflated layout rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_online_service, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, leaving id at the
    // value that was not found.
    missingId: {
      id = R.id.et_online_search;
      EditText etOnlineSearch = ViewBindings.findChildViewById(rootView, id);
      if (etOnlineSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.linear_search;
      LinearLayout linearSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch == null) {
        break missingId;
      }

      // The ll_bottom id is also used by other layouts; the lookup searches only under this
      // rootView, so those layouts do not affect the result.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_service_directory;
      LinearLayout llServiceDirectory = ViewBindings.findChildViewById(rootView, id);
      if (llServiceDirectory == null) {
        break missingId;
      }

      id = R.id.rl_online_service;
      RecyclerView rlOnlineService = ViewBindings.findChildViewById(rootView, id);
      if (rlOnlineService == null) {
        break missingId;
      }

      id = R.id.tv_first_level;
      TextView tvFirstLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLevel == null) {
        break missingId;
      }

      id = R.id.tv_online_search;
      TextView tvOnlineSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSearch == null) {
        break missingId;
      }

      id = R.id.tv_service_bottomnum;
      TextView tvServiceBottomnum = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceBottomnum == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // nine lookups succeed.
      return new ActivityOnlineServiceBinding((ConstraintLayout) rootView, etOnlineSearch, ivClose,
          linearSearch, llBottom, llServiceDirectory, rlOnlineService, tvFirstLevel,
          tvOnlineSearch, tvServiceBottomnum);
    }
    // For example, if et_online_search is found but iv_close is not, the search stops at the
    // second lookup and the message names iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
