/*
 * Binds the mapzoneauthorization layout: a LinearLayout root with the activateDialog Button, the
 * qrCode ImageButton, two EditTexts, teleponeCode and zuthorizationCode, and eight TextViews.
 * Either inflate overload inflates the layout, optionally adds the root to a parent, and passes it
 * to bind. bind finds the twelve views by id in a fixed order, stops at the first one that is
 * missing, and throws a NullPointerException naming its resource. A binding therefore always has
 * all twelve fields set, and getRoot returns the root as a LinearLayout.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class MapzoneauthorizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields: callers can change the views' state but cannot reassign a field to
   * another view.
   */
  @NonNull
  public final Button activateDialog;

  @NonNull
  public final TextView activationCodeHelp;

  @NonNull
  public final TextView authorizationChange;

  @NonNull
  public final TextView authorizationResult;

  @NonNull
  public final TextView authorizationText;

  @NonNull
  public final TextView deviceid;

  @NonNull
  public final TextView devicename;

  @NonNull
  public final ImageButton qrCode;

  /**
   * teleponeCode and zuthorizationCode are the only EditTexts here; a view under either id that is
   * not an EditText fails at its lookup with a ClassCastException.
   */
  @NonNull
  public final EditText teleponeCode;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final EditText zuthorizationCode;

  private MapzoneauthorizationBinding(@NonNull LinearLayout rootView,
      @NonNull Button activateDialog, @NonNull TextView activationCodeHelp,
      @NonNull TextView authorizationChange, @NonNull TextView authorizationResult,
      @NonNull TextView authorizationText, @NonNull TextView deviceid, @NonNull TextView devicename,
      @NonNull ImageButton qrCode, @NonNull EditText teleponeCode, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull EditText zuthorizationCode) {
    // Stores the arguments as given; bind has already rejected any missing view before calling
    // this.
    this.rootView = rootView;
    this.activateDialog = activateDialog;
    this.activationCodeHelp = activationCodeHelp;
    this.authorizationChange = authorizationChange;
    this.authorizationResult = authorizationResult;
    this.authorizationText = authorizationText;
    this.deviceid = deviceid;
    this.devicename = devicename;
    this.qrCode = qrCode;
    this.teleponeCode = teleponeCode;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.zuthorizationCode = zuthorizationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapzoneauthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapzoneauthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so a root added through attachToParent is
    // added exactly once, by addView.
    View root = inflater.inflate(R.layout.mapzoneauthorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapzoneauthorizationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.activate_dialog;
      Button activateDialog = ViewBindings.findChildViewById(rootView, id);
      if (activateDialog == null) {
        break missingId;
      }

      id = R.id.activation_code_help;
      TextView activationCodeHelp = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeHelp == null) {
        break missingId;
      }

      id = R.id.authorization_change;
      TextView authorizationChange = ViewBindings.findChildViewById(rootView, id);
      if (authorizationChange == null) {
        break missingId;
      }

      id = R.id.authorization_result;
      TextView authorizationResult = ViewBindings.findChildViewById(rootView, id);
      if (authorizationResult == null) {
        break missingId;
      }

      id = R.id.authorization_text;
      TextView authorizationText = ViewBindings.findChildViewById(rootView, id);
      if (authorizationText == null) {
        break missingId;
      }

      // deviceid and devicename are bound as TextViews here, so the layout must give both of them
      // a TextView or a subclass.
      id = R.id.deviceid;
      TextView deviceid = ViewBindings.findChildViewById(rootView, id);
      if (deviceid == null) {
        break missingId;
      }

      id = R.id.devicename;
      TextView devicename = ViewBindings.findChildViewById(rootView, id);
      if (devicename == null) {
        break missingId;
      }

      // qrCode must be an ImageButton or a subclass of it to pass the cast that follows this
      // lookup.
      id = R.id.qr_code;
      ImageButton qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.telepone_code;
      EditText teleponeCode = ViewBindings.findChildViewById(rootView, id);
      if (teleponeCode == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.zuthorization_code;
      EditText zuthorizationCode = ViewBindings.findChildViewById(rootView, id);
      if (zuthorizationCode == null) {
        break missingId;
      }

      // The cast runs last, so a wrong root type is reported only after all twelve lookups have
      // passed.
      return new MapzoneauthorizationBinding((LinearLayout) rootView, activateDialog,
          activationCodeHelp, authorizationChange, authorizationResult, authorizationText, deviceid,
          devicename, qrCode, teleponeCode, textView2, textView3, zuthorizationCode);
    }
    // id still holds the failed lookup; for example, if only textView3 is missing, the message
    // ends in ":id/textView3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
