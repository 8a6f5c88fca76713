/*
 * Gives typed access to the views of the task_list_adapter layout, whose root is a FrameLayout.
 * inflate builds the tree without attaching it, adds it to parent on request, and passes it to
 * bind. bind finds nine required descendants, a CardView, a LinearLayout and seven TextViews, in a
 * fixed order. The first failed lookup ends the method with a NullPointerException naming that id.
 * If all succeed, the private constructor stores them, so every public field is non-null for the
 * life of the binding.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class TaskListAdapterBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, which returns the FrameLayout that bind received.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final CardView cardViewOne;

  @NonNull public final LinearLayout plotAttrOld;

  @NonNull public final TextView taskDate;

  @NonNull public final TextView taskIsDownload;

  @NonNull public final TextView taskIsUpload;

  @NonNull public final TextView taskName;

  @NonNull public final TextView taskPersonnel;

  @NonNull public final TextView textView4;

  @NonNull public final TextView textView5;

  /**
   * Only bind calls this, after every argument has passed its null check, so no further validation
   * happens here.
   */
  private TaskListAdapterBinding(@NonNull FrameLayout rootView, @NonNull CardView cardViewOne,
      @NonNull LinearLayout plotAttrOld, @NonNull TextView taskDate,
      @NonNull TextView taskIsDownload, @NonNull TextView taskIsUpload,
      @NonNull TextView taskName, @NonNull TextView taskPersonnel, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.cardViewOne = cardViewOne;
    this.plotAttrOld = plotAttrOld;
    this.taskDate = taskDate;
    this.taskIsDownload = taskIsDownload;
    this.taskIsUpload = taskIsUpload;
    this.taskName = taskName;
    this.taskPersonnel = taskPersonnel;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is created detached and its root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the FrameLayout root, not parent, which
    // is what bind must cast.
    View root = inflater.inflate(R.layout.task_list_adapter, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListAdapterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is updated before each lookup, so on a break it holds the first view not found. For
    // example, if task_date is absent, the card_view_one and plot_attr_old lookups have already
    // passed and the exception names task_date; the remaining six are never searched.
    missingId: {
      id = R.id.card_view_one;
      CardView cardViewOne = ViewBindings.findChildViewById(rootView, id);
      if (cardViewOne == null) {
        break missingId;
      }

      id = R.id.plot_attr_old;
      LinearLayout plotAttrOld = ViewBindings.findChildViewById(rootView, id);
      if (plotAttrOld == null) {
        break missingId;
      }

      id = R.id.task_date;
      TextView taskDate = ViewBindings.findChildViewById(rootView, id);
      if (taskDate == null) {
        break missingId;
      }

      id = R.id.task_is_download;
      TextView taskIsDownload = ViewBindings.findChildViewById(rootView, id);
      if (taskIsDownload == null) {
        break missingId;
      }

      id = R.id.task_is_upload;
      TextView taskIsUpload = ViewBindings.findChildViewById(rootView, id);
      if (taskIsUpload == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_personnel;
      TextView taskPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (taskPersonnel == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a different root type throws ClassCastException even
      // though every child was found.
      return new TaskListAdapterBinding((FrameLayout) rootView, cardViewOne, plotAttrOld, taskDate,
          taskIsDownload, taskIsUpload, taskName, taskPersonnel, textView4, textView5);
    }
    // Turns the numeric id into a readable resource name, such as one ending in id/textView5, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
