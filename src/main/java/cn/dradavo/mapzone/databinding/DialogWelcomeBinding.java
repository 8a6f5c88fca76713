/*
 * Binds the dialog_welcome layout, a LinearLayout root holding one Button and two TextViews.
 * Inflation passes through bind, which finds the three children by ID in order. It returns an
 * instance only when all are present and otherwise throws with the first missing ID's name.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogWelcomeBinding implements ViewBinding {
  /**
   * getRoot returns this, the view passed to bind cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreementConsent;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView edit;

  private DialogWelcomeBinding(@NonNull LinearLayout rootView, @NonNull Button agreementConsent,
      @NonNull TextView agreementTv, @NonNull TextView edit) {
    this.rootView = rootView;
    this.agreementConsent = agreementConsent;
    this.agreementTv = agreementTv;
    this.edit = edit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, reaches bind. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    // The first failed lookup exits with id still set to it. Example: if agreement_consent
    // resolves but agreement_tv does not, the message names agreement_tv, and edit is never looked
    // up.
    missingId: {
      id = R.id.agreement_consent;
      Button agreementConsent = ViewBindings.findChildViewById(rootView, id);
      if (agreementConsent == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      TextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // Reached only with all three children present.
      return new DialogWelcomeBinding((LinearLayout) rootView, agreementConsent, agreementTv,
          edit);
    }
    // Converts the stored ID into a resource name for a readable failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
