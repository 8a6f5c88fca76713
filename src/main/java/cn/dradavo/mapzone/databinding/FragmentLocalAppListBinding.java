/*
 * Wraps the inflated local-project list screen and gives callers direct, typed references to its
 * views: the search box, the close and sort icons, the data-manager row with its count, the
 * storage-location text and the RecyclerView. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind. Both paths end in bind, which finds every
 * required child by id before the private constructor stores them. Nothing is looked up again
 * later, so the fields reflect the view tree as it was when bind ran.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class FragmentLocalAppListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayoutCompat clLocalProjectDataManager;

  public final EditText etSearchLocalProject;

  public final ImageView ivClose;

  public final AppCompatImageView ivLocalProjectDataManager;

  public final AppCompatImageView ivProjectMoreLocalProject;

  public final RecyclerView rvLocalProjectList;

  public final ImageView sortTimeLocalApp;

  public final View splitLine;

  public final AppCompatTextView tvLocalProjectDataManager;

  public final AppCompatTextView tvLocalProjectDataManagerCount;

  public final AppCompatTextView tvLocalProjectStorageLocation;

  public final TextView tvSearch;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once
   * construction completes.
   */
  private FragmentLocalAppListBinding(LinearLayout rootView,
      LinearLayoutCompat clLocalProjectDataManager, EditText etSearchLocalProject, ImageView ivClose,
      AppCompatImageView ivLocalProjectDataManager, AppCompatImageView ivProjectMoreLocalProject,
      RecyclerView rvLocalProjectList, ImageView sortTimeLocalApp, View splitLine,
      AppCompatTextView tvLocalProjectDataManager, AppCompatTextView tvLocalProjectDataManagerCount,
      AppCompatTextView tvLocalProjectStorageLocation, TextView tvSearch) {
    this.rootView = rootView;
    this.clLocalProjectDataManager = clLocalProjectDataManager;
    this.etSearchLocalProject = etSearchLocalProject;
    this.ivClose = ivClose;
    this.ivLocalProjectDataManager = ivLocalProjectDataManager;
    this.ivProjectMoreLocalProject = ivProjectMoreLocalProject;
    this.rvLocalProjectList = rvLocalProjectList;
    this.sortTimeLocalApp = sortTimeLocalApp;
    this.splitLine = splitLine;
    this.tvLocalProjectDataManager = tvLocalProjectDataManager;
    this.tvLocalProjectDataManagerCount = tvLocalProjectDataManagerCount;
    this.tvLocalProjectStorageLocation = tvLocalProjectStorageLocation;
    this.tvSearch = tvSearch;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the attach branch in the other overload is never taken.
   */
  public static FragmentLocalAppListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLocalAppListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, so the parent here only supplies layout params.
    // Attaching, if asked for, is done separately on the next lines, and the same root then goes
    // to bind.
    View root = inflater.inflate(R.layout.fragment_local_app_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the twelve required children in a fixed order. The first absent one stops the search, so
   * later ids are never checked and only the first missing id is reported.
   */
  public static FragmentLocalAppListBinding bind(View rootView) {
    int id;
    // Labelled block used as an early exit: any break lands after it with id still holding the id
    // that failed.
    missingId: {
      id = R.id.cl_local_project_data_manager;
      LinearLayoutCompat clLocalProjectDataManager = ViewBindings.findChildViewById(rootView, id);
      if (clLocalProjectDataManager == null) {
        break missingId;
      }

      id = R.id.et_search_local_project;
      EditText etSearchLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (etSearchLocalProject == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_local_project_data_manager;
      AppCompatImageView ivLocalProjectDataManager = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalProjectDataManager == null) {
        break missingId;
      }

      id = R.id.iv_project_more_local_project;
      AppCompatImageView ivProjectMoreLocalProject = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectMoreLocalProject == null) {
        break missingId;
      }

      id = R.id.rv_local_project_list;
      RecyclerView rvLocalProjectList = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalProjectList == null) {
        break missingId;
      }

      id = R.id.sort_time_local_app;
      ImageView sortTimeLocalApp = ViewBindings.findChildViewById(rootView, id);
      if (sortTimeLocalApp == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_local_project_data_manager;
      AppCompatTextView tvLocalProjectDataManager = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalProjectDataManager == null) {
        break missingId;
      }

      id = R.id.tv_local_project_data_manager_count;
      AppCompatTextView tvLocalProjectDataManagerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalProjectDataManagerCount == null) {
        break missingId;
      }

      id = R.id.tv_local_project_storage_location;
      AppCompatTextView tvLocalProjectStorageLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalProjectStorageLocation == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is cast to LinearLayout here, so
      // a root of another type throws ClassCastException instead of the missing-view error.
      return new FragmentLocalAppListBinding((LinearLayout) rootView, clLocalProjectDataManager,
          etSearchLocalProject, ivClose, ivLocalProjectDataManager, ivProjectMoreLocalProject,
          rvLocalProjectList, sortTimeLocalApp, splitLine, tvLocalProjectDataManager,
          tvLocalProjectDataManagerCount, tvLocalProjectStorageLocation, tvSearch);
    }
    // Turns the failing numeric id into its resource name. For example, a missing tv_search gives
    // a name ending in id/tv_search, so the exception names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
