/*
 * Wraps an inflated liebiao_analyze_content_full_screen_fg tree with a LinearLayout root, an inner
 * LinearLayout, a FrameLayout and a TextView. Inflation and binding follow one path: inflate,
 * optionally attach to a parent, then bind. bind resolves the three children by id or throws
 * naming the first missing one. bind may also be given an existing view directly. Once built, all
 * references are final and non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class LiebiaoAnalyzeContentFullScreenFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout analyzeFullScreenBack;

  @NonNull
  public final FrameLayout analyzeFullScreenContent;

  @NonNull
  public final TextView analyzeFullScreenTitle;

  private LiebiaoAnalyzeContentFullScreenFgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout analyzeFullScreenBack, @NonNull FrameLayout analyzeFullScreenContent,
      @NonNull TextView analyzeFullScreenTitle) {
    this.rootView = rootView;
    this.analyzeFullScreenBack = analyzeFullScreenBack;
    this.analyzeFullScreenContent = analyzeFullScreenContent;
    this.analyzeFullScreenTitle = analyzeFullScreenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoAnalyzeContentFullScreenFgBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout params; adding it to a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoAnalyzeContentFullScreenFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the inflater always returns the layout's own
    // root for bind.
    View root = inflater.inflate(R.layout.liebiao_analyze_content_full_screen_fg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoAnalyzeContentFullScreenFgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run back, content, title; if content and title are both absent, the message names
    // analyze_full_screen_content.
    missingId: {
      id = R.id.analyze_full_screen_back;
      LinearLayout analyzeFullScreenBack = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFullScreenBack == null) {
        break missingId;
      }

      id = R.id.analyze_full_screen_content;
      // The assignment casts to FrameLayout, so a view of a different class under this id throws
      // ClassCastException instead of breaking out.
      FrameLayout analyzeFullScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFullScreenContent == null) {
        break missingId;
      }

      id = R.id.analyze_full_screen_title;
      TextView analyzeFullScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFullScreenTitle == null) {
        break missingId;
      }

      // Requires the supplied root to be a LinearLayout; another root type fails the cast after
      // all lookups pass.
      return new LiebiaoAnalyzeContentFullScreenFgBinding((LinearLayout) rootView,
          analyzeFullScreenBack, analyzeFullScreenContent, analyzeFullScreenTitle);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
