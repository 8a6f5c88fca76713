/*
 * Turns the user feedback layout into an object whose only field is the root LinearLayout itself,
 * exposed both through getRoot and as userFeedback. bind does not search for any child, so the
 * only checks are the null check and the cast.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dradavo.mapzone.R;

public final class ActivityUserFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userFeedback;

  private ActivityUserFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userFeedback) {
    this.rootView = rootView;
    this.userFeedback = userFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedbackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the field is the root view, cast to LinearLayout, so userFeedback
    // and getRoot() return the same object.
    LinearLayout userFeedback = (LinearLayout) rootView;

    // The same cast is applied again for the root argument. A root that is not a LinearLayout
    // fails at the first cast above, before this constructor runs.
    return new ActivityUserFeedbackBinding((LinearLayout) rootView, userFeedback);
  }
}
