/*
 * Inflates or wraps the buffer pop-up layout and exposes its root plus seventeen child views as
 * final fields. Both inflate overloads end in bind. bind looks up every required id in a fixed
 * order inside one labeled block and builds the binding only when all of them are found. The first
 * absent id stops the search, and its resource name becomes the exception message, so a returned
 * binding never holds a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BufferAreapopLayoutBinding implements ViewBinding {
  /**
   * Typed as the concrete RelativeLayout so that getRoot returns that type without a cast.
   */
  private final RelativeLayout rootView;

  public final RadioGroup bufferTypeGroup;

  public final RadioButton bufferTypeRound;

  public final RadioButton bufferTypeSquare;

  public final RadioButton editBufferAreaButton;

  public final EditText editBufferAreaEdittext;

  public final LinearLayout editBufferAreaLayout;

  public final LinearLayout editBufferLayout;

  public final RadioButton editBufferSizeButton;

  public final EditText editBufferSizeEdittext;

  public final LinearLayout editBufferSizeLayout;

  public final LinearLayout editBufferTypeLayout;

  public final ImageView editpopClose;

  public final View editpopLayoutLine;

  public final View editpopLayoutLine2;

  public final TextView editpopLayoutTitle;

  public final View editpopTopLine;

  public final ListView lvCustomPopupMerge;

  /**
   * Receives only views that bind has already checked for null. It copies the references and does
   * no checks of its own.
   */
  private BufferAreapopLayoutBinding(RelativeLayout rootView,
      RadioGroup bufferTypeGroup, RadioButton bufferTypeRound,
      RadioButton bufferTypeSquare, RadioButton editBufferAreaButton,
      EditText editBufferAreaEdittext, LinearLayout editBufferAreaLayout,
      LinearLayout editBufferLayout, RadioButton editBufferSizeButton,
      EditText editBufferSizeEdittext, LinearLayout editBufferSizeLayout,
      LinearLayout editBufferTypeLayout, ImageView editpopClose,
      View editpopLayoutLine, View editpopLayoutLine2,
      TextView editpopLayoutTitle, View editpopTopLine,
      ListView lvCustomPopupMerge) {
    this.rootView = rootView;
    this.bufferTypeGroup = bufferTypeGroup;
    this.bufferTypeRound = bufferTypeRound;
    this.bufferTypeSquare = bufferTypeSquare;
    this.editBufferAreaButton = editBufferAreaButton;
    this.editBufferAreaEdittext = editBufferAreaEdittext;
    this.editBufferAreaLayout = editBufferAreaLayout;
    this.editBufferLayout = editBufferLayout;
    this.editBufferSizeButton = editBufferSizeButton;
    this.editBufferSizeEdittext = editBufferSizeEdittext;
    this.editBufferSizeLayout = editBufferSizeLayout;
    this.editBufferTypeLayout = editBufferTypeLayout;
    this.editpopClose = editpopClose;
    this.editpopLayoutLine = editpopLayoutLine;
    this.editpopLayoutLine2 = editpopLayoutLine2;
    this.editpopLayoutTitle = editpopLayoutTitle;
    this.editpopTopLine = editpopTopLine;
    this.lvCustomPopupMerge = lvCustomPopupMerge;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached, so the root's layout attributes are not resolved
   * against a container. The caller must add getRoot to a container itself.
   */
  public static BufferAreapopLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because attaching calls parent.addView.
   */
  public static BufferAreapopLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and bind needs that root.
    View root = inflater.inflate(R.layout.buffer_areapop_layout, parent, false);
    if (attachToParent) {
      // The plain addView keeps the layout params that the inflater generated from parent, because
      // the child already carries them.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BufferAreapopLayoutBinding bind(View rootView) {
    // Holds the id of the current lookup. After a break it still names the view that was missing,
    // and the error message is built from it.
    int id;
    // A failed lookup breaks out of this block. The block itself ends in a return, so the code
    // after it runs only for a missing view.
    missingId: {
      id = R.id.buffer_type_group;
      // A null result passes this cast and is caught by the test below. A view with this id but of
      // another class throws ClassCastException here instead of the missing-view error.
      RadioGroup bufferTypeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (bufferTypeGroup == null) {
        break missingId;
      }

      id = R.id.buffer_type_round;
      RadioButton bufferTypeRound = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (bufferTypeRound == null) {
        break missingId;
      }

      id = R.id.buffer_type_square;
      RadioButton bufferTypeSquare = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (bufferTypeSquare == null) {
        break missingId;
      }

      id = R.id.edit_buffer_area_button;
      RadioButton editBufferAreaButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editBufferAreaButton == null) {
        break missingId;
      }

      id = R.id.edit_buffer_area_edittext;
      EditText editBufferAreaEdittext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editBufferAreaEdittext == null) {
        break missingId;
      }

      id = R.id.edit_buffer_area_layout;
      LinearLayout editBufferAreaLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editBufferAreaLayout == null) {
        break missingId;
      }

      id = R.id.edit_buffer_layout;
      LinearLayout editBufferLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editBufferLayout == null) {
        break missingId;
      }

      id = R.id.edit_buffer_size_button;
      RadioButton editBufferSizeButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editBufferSizeButton == null) {
        break missingId;
      }

      id = R.id.edit_buffer_size_edittext;
      EditText editBufferSizeEdittext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editBufferSizeEdittext == null) {
        break missingId;
      }

      id = R.id.edit_buffer_size_layout;
      LinearLayout editBufferSizeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editBufferSizeLayout == null) {
        break missingId;
      }

      id = R.id.edit_buffer_type_layout;
      LinearLayout editBufferTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editBufferTypeLayout == null) {
        break missingId;
      }

      id = R.id.editpop_close;
      ImageView editpopClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editpopClose == null) {
        break missingId;
      }

      id = R.id.editpop_layout_line;
      // This view and the other two plain View fields are stored without a cast, so a view of any
      // class carrying the id is accepted.
      View editpopLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutLine == null) {
        break missingId;
      }

      id = R.id.editpop_layout_line2;
      View editpopLayoutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutLine2 == null) {
        break missingId;
      }

      id = R.id.editpop_layout_title;
      TextView editpopLayoutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutTitle == null) {
        break missingId;
      }

      id = R.id.editpop_top_line;
      View editpopTopLine = ViewBindings.findChildViewById(rootView, id);
      if (editpopTopLine == null) {
        break missingId;
      }

      id = R.id.lv_custom_popup_merge;
      ListView lvCustomPopupMerge = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvCustomPopupMerge == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root cast comes last, so a
      // missing child is reported before a wrong root class would be.
      return new BufferAreapopLayoutBinding((RelativeLayout) rootView, bufferTypeGroup,
          bufferTypeRound, bufferTypeSquare, editBufferAreaButton, editBufferAreaEdittext,
          editBufferAreaLayout, editBufferLayout, editBufferSizeButton, editBufferSizeEdittext,
          editBufferSizeLayout, editBufferTypeLayout, editpopClose, editpopLayoutLine,
          editpopLayoutLine2, editpopLayoutTitle, editpopTopLine, lvCustomPopupMerge);
    }
    // For example, if buffer_type_square is absent, id still holds R.id.buffer_type_square.
    // getResourceName then gives its full name in package:type/entry form, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in declaration order, so only the first missing id is reported even when several
    // are absent. Callers that handle this case must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
