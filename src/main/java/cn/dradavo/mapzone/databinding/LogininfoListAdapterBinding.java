/*
 * Binds a small layout whose FrameLayout root holds two TextViews, logininfoName and
 * logininfoState. The inflate overloads inflate the layout and pass it to bind; bind finds both
 * children or throws a NullPointerException that names the missing id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LogininfoListAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView logininfoName;

  @NonNull
  public final TextView logininfoState;

  /**
   * Called only by bind once both TextViews are found.
   */
  private LogininfoListAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView logininfoName, @NonNull TextView logininfoState) {
    this.rootView = rootView;
    this.logininfoName = logininfoName;
    this.logininfoState = logininfoState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogininfoListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogininfoListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logininfo_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogininfoListAdapterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The name is checked before the state, so if both are missing, logininfo_name is the id
    // reported.
    missingId: {
      id = R.id.logininfo_name;
      TextView logininfoName = ViewBindings.findChildViewById(rootView, id);
      if (logininfoName == null) {
        break missingId;
      }

      id = R.id.logininfo_state;
      TextView logininfoState = ViewBindings.findChildViewById(rootView, id);
      if (logininfoState == null) {
        break missingId;
      }

      return new LogininfoListAdapterBinding((FrameLayout) rootView, logininfoName, logininfoState);
    }
    // Names the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
