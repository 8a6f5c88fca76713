/*
 * Gives typed access to an inflated liebiao_analyze__fg tree whose root is a FrameLayout. The root
 * holds an ImageView, an inner FrameLayout, a TextView and a RelativeLayout. The two inflate
 * overloads inflate that layout and pass its root to bind, and bind resolves the four children by
 * id. The private constructor stores them only when every lookup succeeds, so a constructed
 * instance never holds a null reference.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class LiebiaoAnalyzeFgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView analyzeFragmentCancel;

  @NonNull
  public final FrameLayout analyzeFragmentContentFl;

  @NonNull
  public final TextView analyzeFragmentTitle;

  @NonNull
  public final RelativeLayout toolAnalyzeAllRl;

  /**
   * Arguments arrive in the order bind lists them; the FrameLayout argument is a child, distinct
   * from the FrameLayout root passed first.
   */
  private LiebiaoAnalyzeFgBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView analyzeFragmentCancel, @NonNull FrameLayout analyzeFragmentContentFl,
      @NonNull TextView analyzeFragmentTitle, @NonNull RelativeLayout toolAnalyzeAllRl) {
    this.rootView = rootView;
    this.analyzeFragmentCancel = analyzeFragmentCancel;
    this.analyzeFragmentContentFl = analyzeFragmentContentFl;
    this.analyzeFragmentTitle = analyzeFragmentTitle;
    this.toolAnalyzeAllRl = toolAnalyzeAllRl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoAnalyzeFgBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root stays unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoAnalyzeFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is handled below, which keeps the
    // returned view the layout root.
    View root = inflater.inflate(R.layout.liebiao_analyze__fg, parent, false);
    if (attachToParent) {
      // attachToParent true assumes a non-null parent; with null this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoAnalyzeFgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Four lookups in field order end at the first null; with analyze_fragment_title and
    // tool_analyze_all_rl both missing, the message names analyze_fragment_title.
    missingId: {
      id = R.id.analyze_fragment_cancel;
      ImageView analyzeFragmentCancel = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFragmentCancel == null) {
        break missingId;
      }

      id = R.id.analyze_fragment_content_fl;
      // Searched under rootView, so this child FrameLayout is found separately from the
      // FrameLayout root.
      FrameLayout analyzeFragmentContentFl = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFragmentContentFl == null) {
        break missingId;
      }

      id = R.id.analyze_fragment_title;
      TextView analyzeFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (analyzeFragmentTitle == null) {
        break missingId;
      }

      id = R.id.tool_analyze_all_rl;
      RelativeLayout toolAnalyzeAllRl = ViewBindings.findChildViewById(rootView, id);
      if (toolAnalyzeAllRl == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException after every
      // child was found.
      return new LiebiaoAnalyzeFgBinding((FrameLayout) rootView, analyzeFragmentCancel,
          analyzeFragmentContentFl, analyzeFragmentTitle, toolAnalyzeAllRl);
    }
    // Only reached by breaking out, so id holds the required id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
