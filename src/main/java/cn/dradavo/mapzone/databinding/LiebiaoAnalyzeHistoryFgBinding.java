/*
 * Gives typed access to the clear container and the list inside layout liebiao_analyze_history_fg.
 * Callers use inflate, which builds the view tree and passes its root to bind. bind calls the
 * private constructor only after every required child is found, so no field is ever null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoAnalyzeHistoryFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout analyzeHistoryFragmentClear;

  @NonNull
  public final ListView analyzeHistoryFragmentLv;

  private LiebiaoAnalyzeHistoryFgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout analyzeHistoryFragmentClear,
      @NonNull ListView analyzeHistoryFragmentLv) {
    this.rootView = rootView;
    this.analyzeHistoryFragmentClear = analyzeHistoryFragmentClear;
    this.analyzeHistoryFragmentLv = analyzeHistoryFragmentLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoAnalyzeHistoryFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoAnalyzeHistoryFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so bind gets the layout's own root rather than the parent. The
    // parent is still passed so that its layout params apply.
    View root = inflater.inflate(R.layout.liebiao_analyze_history_fg, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoAnalyzeHistoryFgBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the missing view, and the code
    // after the block reports it.
    missingId: {
      id = R.id.analyze_history_fragment_clear;
      LinearLayout analyzeHistoryFragmentClear = ViewBindings.findChildViewById(rootView, id);
      if (analyzeHistoryFragmentClear == null) {
        break missingId;
      }

      id = R.id.analyze_history_fragment_lv;
      ListView analyzeHistoryFragmentLv = ViewBindings.findChildViewById(rootView, id);
      if (analyzeHistoryFragmentLv == null) {
        break missingId;
      }

      return new LiebiaoAnalyzeHistoryFgBinding((LinearLayout) rootView, analyzeHistoryFragmentClear,
          analyzeHistoryFragmentLv);
    }
    // Example: if the clear view is found but the list is not, id is left at
    // analyze_history_fragment_lv, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
