/*
 * Binds R.layout.dialog_select_no_field_warning to typed fields: a RelativeLayout holding a title,
 * a message, yes and no buttons and a cb_un_show_dialog checkbox. inflate builds the tree and
 * passes its root to bind. bind resolves the five children in order and either returns a complete
 * binding or throws, naming the first absent id.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectNoFieldWarningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbUnShowDialog;

  @NonNull
  public final TextView messageDialogPrompt;

  @NonNull
  public final Button noDialogPrompt;

  @NonNull
  public final TextView titleDialogPrompt;

  @NonNull
  public final Button yesDialogPrompt;

  /**
   * Private so every instance comes from bind, with all five children already found.
   */
  private DialogSelectNoFieldWarningBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbUnShowDialog, @NonNull TextView messageDialogPrompt,
      @NonNull Button noDialogPrompt, @NonNull TextView titleDialogPrompt,
      @NonNull Button yesDialogPrompt) {
    this.rootView = rootView;
    this.cbUnShowDialog = cbUnShowDialog;
    this.messageDialogPrompt = messageDialogPrompt;
    this.noDialogPrompt = noDialogPrompt;
    this.titleDialogPrompt = titleDialogPrompt;
    this.yesDialogPrompt = yesDialogPrompt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectNoFieldWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root is detached and has no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectNoFieldWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root itself;
    // attaching, when asked, is done below.
    View root = inflater.inflate(R.layout.dialog_select_no_field_warning, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectNoFieldWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run cb_un_show_dialog, message, no, title, yes; if message_dialog_prompt and
    // yes_dialog_prompt are both absent, only message_dialog_prompt is reported.
    missingId: {
      id = R.id.cb_un_show_dialog;
      CheckBox cbUnShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (cbUnShowDialog == null) {
        break missingId;
      }

      id = R.id.message_dialog_prompt;
      TextView messageDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (messageDialogPrompt == null) {
        break missingId;
      }

      id = R.id.no_dialog_prompt;
      Button noDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (noDialogPrompt == null) {
        break missingId;
      }

      id = R.id.title_dialog_prompt;
      TextView titleDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (titleDialogPrompt == null) {
        break missingId;
      }

      id = R.id.yes_dialog_prompt;
      Button yesDialogPrompt = ViewBindings.findChildViewById(rootView, id);
      if (yesDialogPrompt == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogSelectNoFieldWarningBinding((RelativeLayout) rootView, cbUnShowDialog,
          messageDialogPrompt, noDialogPrompt, titleDialogPrompt, yesDialogPrompt);
    }
    // getResourceName turns the id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
