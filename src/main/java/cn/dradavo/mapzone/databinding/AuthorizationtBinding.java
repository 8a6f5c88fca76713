/*
 * Binds the authorizationt layout: a linear layout with an activate button, help, title, change
 * and error text views, and four edit fields. inflate builds the tree detached, attaches it to the
 * parent on request, and hands it to bind. bind finds all nine children by ID in declaration
 * order, then either builds the instance or throws naming the first missing view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthorizationtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activateDialog;

  @NonNull
  public final TextView activationCodeHelp;

  @NonNull
  public final TextView authoricationTitle;

  @NonNull
  public final TextView authorizationChange;

  /**
   * Like every field here, this one is required: bind throws rather than leave it null when the
   * layout lacks error_text.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText proposerDuty;

  @NonNull
  public final EditText proposerName;

  @NonNull
  public final EditText teleponeCode;

  @NonNull
  public final EditText zuthorizationCode;

  private AuthorizationtBinding(@NonNull LinearLayout rootView, @NonNull Button activateDialog,
      @NonNull TextView activationCodeHelp, @NonNull TextView authoricationTitle,
      @NonNull TextView authorizationChange, @NonNull TextView errorText,
      @NonNull EditText proposerDuty, @NonNull EditText proposerName,
      @NonNull EditText teleponeCode, @NonNull EditText zuthorizationCode) {
    this.rootView = rootView;
    this.activateDialog = activateDialog;
    this.activationCodeHelp = activationCodeHelp;
    this.authoricationTitle = authoricationTitle;
    this.authorizationChange = authorizationChange;
    this.errorText = errorText;
    this.proposerDuty = proposerDuty;
    this.proposerName = proposerName;
    this.teleponeCode = teleponeCode;
    this.zuthorizationCode = zuthorizationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationtBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and has no container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters while attachToRoot stays false. Attaching through
    // addView afterwards means bind always gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.authorizationt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationtBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share one exit: each writes its ID to id, and a null result breaks out of
    // the block. For example, if activate_dialog through proposer_name are present but
    // telepone_code is not, id holds telepone_code when the break happens.
    missingId: {
      Button activateDialog;
      id = R.id.activate_dialog;
      activateDialog = ViewBindings.findChildViewById(rootView, id);
      if (activateDialog == null) {
        break missingId;
      }

      TextView activationCodeHelp;
      id = R.id.activation_code_help;
      activationCodeHelp = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeHelp == null) {
        break missingId;
      }

      TextView authoricationTitle;
      id = R.id.authorication_title;
      authoricationTitle = ViewBindings.findChildViewById(rootView, id);
      if (authoricationTitle == null) {
        break missingId;
      }

      TextView authorizationChange;
      id = R.id.authorization_change;
      authorizationChange = ViewBindings.findChildViewById(rootView, id);
      if (authorizationChange == null) {
        break missingId;
      }

      TextView errorText;
      id = R.id.error_text;
      errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      EditText proposerDuty;
      id = R.id.proposer_duty;
      proposerDuty = ViewBindings.findChildViewById(rootView, id);
      if (proposerDuty == null) {
        break missingId;
      }

      EditText proposerName;
      id = R.id.proposer_name;
      proposerName = ViewBindings.findChildViewById(rootView, id);
      if (proposerName == null) {
        break missingId;
      }

      EditText teleponeCode;
      id = R.id.telepone_code;
      teleponeCode = ViewBindings.findChildViewById(rootView, id);
      if (teleponeCode == null) {
        break missingId;
      }

      EditText zuthorizationCode;
      id = R.id.zuthorization_code;
      zuthorizationCode = ViewBindings.findChildViewById(rootView, id);
      if (zuthorizationCode == null) {
        break missingId;
      }

      // All nine views were found; the root must be a LinearLayout or this cast throws.
      return new AuthorizationtBinding((LinearLayout) rootView, activateDialog, activationCodeHelp,
          authoricationTitle, authorizationChange, errorText, proposerDuty, proposerName,
          teleponeCode, zuthorizationCode);
    }
    // Converts the ID left in id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
