/*
 * Binds the mapzoneauthorization_new layout, whose root is a ScrollView. It uses many of the same
 * ids as MapzoneauthorizationBinding but adds storagepath, has no authorizationChange or
 * authorizationText, and binds devicename as an EditText. The inflate overloads inflate the layout
 * and call bind, which finds the eleven views by id in a fixed order. bind builds the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException naming the first missing
 * resource.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class MapzoneauthorizationNewBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot gives scroll methods to callers without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button activateDialog;

  @NonNull
  public final TextView activationCodeHelp;

  @NonNull
  public final TextView authorizationResult;

  @NonNull
  public final TextView deviceid;

  /**
   * devicename is an EditText in this binding; a layout with a plain TextView under this id fails
   * at its lookup with a ClassCastException.
   */
  @NonNull
  public final EditText devicename;

  @NonNull
  public final ImageButton qrCode;

  @NonNull
  public final TextView storagepath;

  @NonNull
  public final EditText teleponeCode;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final EditText zuthorizationCode;

  /**
   * Private, so the only instances are those bind builds after checking all eleven views.
   */
  private MapzoneauthorizationNewBinding(@NonNull ScrollView rootView,
      @NonNull Button activateDialog, @NonNull TextView activationCodeHelp,
      @NonNull TextView authorizationResult, @NonNull TextView deviceid,
      @NonNull EditText devicename, @NonNull ImageButton qrCode, @NonNull TextView storagepath,
      @NonNull EditText teleponeCode, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull EditText zuthorizationCode) {
    this.rootView = rootView;
    this.activateDialog = activateDialog;
    this.activationCodeHelp = activationCodeHelp;
    this.authorizationResult = authorizationResult;
    this.deviceid = deviceid;
    this.devicename = devicename;
    this.qrCode = qrCode;
    this.storagepath = storagepath;
    this.teleponeCode = teleponeCode;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.zuthorizationCode = zuthorizationCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapzoneauthorizationNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapzoneauthorizationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false; with a null parent, the ScrollView root's layout
    // parameters in the XML are not applied.
    View root = inflater.inflate(R.layout.mapzoneauthorization_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapzoneauthorizationNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups search the children of the root, so nesting inside the ScrollView does not matter
      // as long as each id exists somewhere below it.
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

      id = R.id.authorization_result;
      TextView authorizationResult = ViewBindings.findChildViewById(rootView, id);
      if (authorizationResult == null) {
        break missingId;
      }

      id = R.id.deviceid;
      TextView deviceid = ViewBindings.findChildViewById(rootView, id);
      if (deviceid == null) {
        break missingId;
      }

      id = R.id.devicename;
      EditText devicename = ViewBindings.findChildViewById(rootView, id);
      if (devicename == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageButton qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // storagepath is checked after qrCode, so if both are missing the message names qr_code.
      id = R.id.storagepath;
      TextView storagepath = ViewBindings.findChildViewById(rootView, id);
      if (storagepath == null) {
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

      // The ScrollView cast comes only after all lookups; a root of another type then fails with a
      // ClassCastException.
      return new MapzoneauthorizationNewBinding((ScrollView) rootView, activateDialog,
          activationCodeHelp, authorizationResult, deviceid, devicename, qrCode, storagepath,
          teleponeCode, textView2, textView3, zuthorizationCode);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
