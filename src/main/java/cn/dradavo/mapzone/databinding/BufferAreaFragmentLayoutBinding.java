/*
 * Binds the buffer-settings layout under a RelativeLayout root. It holds radio groups and buttons
 * for buffer type and direction, radio buttons paired with edit texts for area and size, the
 * LinearLayout rows around them, and a title bar of one TextView and three plain views. inflate
 * builds the view tree and hands it to bind, which looks up all twenty children in alphabetical id
 * order and builds an instance only when every one is found. The class only holds references;
 * reading the edit texts, tracking checked radio buttons and showing or hiding rows are left to
 * callers.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class BufferAreaFragmentLayoutBinding implements ViewBinding {
  /**
   * Private, reached through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bufferTypeGroup and its buttons are separate fields; bind checks that each id exists but not
   * that the buttons sit inside the group, so a layout where a button moves out of the group still
   * binds.
   */
  @NonNull
  public final RadioGroup bufferTypeGroup;

  @NonNull
  public final RadioButton bufferTypeRound;

  @NonNull
  public final RadioButton bufferTypeSquare;

  @NonNull
  public final RadioButton editBufferAreaButton;

  /**
   * Only a reference; this class never reads the text, so empty or non-numeric input is never
   * checked here.
   */
  @NonNull
  public final EditText editBufferAreaEdittext;

  @NonNull
  public final LinearLayout editBufferAreaLayout;

  @NonNull
  public final RadioGroup editBufferDirection;

  @NonNull
  public final RadioButton editBufferDirectionAll;

  @NonNull
  public final LinearLayout editBufferDirectionLayout;

  @NonNull
  public final RadioButton editBufferDirectionLeft;

  @NonNull
  public final RadioButton editBufferDirectionRight;

  @NonNull
  public final LinearLayout editBufferLayout;

  @NonNull
  public final RadioButton editBufferSizeButton;

  /**
   * Like the area field, the size EditText is held but never read or validated by this class.
   */
  @NonNull
  public final EditText editBufferSizeEdittext;

  @NonNull
  public final LinearLayout editBufferSizeLayout;

  @NonNull
  public final LinearLayout editBufferTypeLayout;

  /**
   * editpopClose, editpopLayoutLine and editpopTopLine are typed as View, so any widget under
   * these ids binds, but callers must cast to use anything beyond the View API.
   */
  @NonNull
  public final View editpopClose;

  @NonNull
  public final View editpopLayoutLine;

  @NonNull
  public final TextView editpopLayoutTitle;

  @NonNull
  public final View editpopTopLine;

  /**
   * Parameter order matches the lookup order in bind and the argument list at its end; a new view
   * needs a field, a parameter and a lookup step updated together.
   */
  private BufferAreaFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup bufferTypeGroup, @NonNull RadioButton bufferTypeRound,
      @NonNull RadioButton bufferTypeSquare, @NonNull RadioButton editBufferAreaButton,
      @NonNull EditText editBufferAreaEdittext, @NonNull LinearLayout editBufferAreaLayout,
      @NonNull RadioGroup editBufferDirection, @NonNull RadioButton editBufferDirectionAll,
      @NonNull LinearLayout editBufferDirectionLayout, @NonNull RadioButton editBufferDirectionLeft,
      @NonNull RadioButton editBufferDirectionRight, @NonNull LinearLayout editBufferLayout,
      @NonNull RadioButton editBufferSizeButton, @NonNull EditText editBufferSizeEdittext,
      @NonNull LinearLayout editBufferSizeLayout, @NonNull LinearLayout editBufferTypeLayout,
      @NonNull View editpopClose, @NonNull View editpopLayoutLine,
      @NonNull TextView editpopLayoutTitle, @NonNull View editpopTopLine) {
    this.rootView = rootView;
    this.bufferTypeGroup = bufferTypeGroup;
    this.bufferTypeRound = bufferTypeRound;
    this.bufferTypeSquare = bufferTypeSquare;
    this.editBufferAreaButton = editBufferAreaButton;
    this.editBufferAreaEdittext = editBufferAreaEdittext;
    this.editBufferAreaLayout = editBufferAreaLayout;
    this.editBufferDirection = editBufferDirection;
    this.editBufferDirectionAll = editBufferDirectionAll;
    this.editBufferDirectionLayout = editBufferDirectionLayout;
    this.editBufferDirectionLeft = editBufferDirectionLeft;
    this.editBufferDirectionRight = editBufferDirectionRight;
    this.editBufferLayout = editBufferLayout;
    this.editBufferSizeButton = editBufferSizeButton;
    this.editBufferSizeEdittext = editBufferSizeEdittext;
    this.editBufferSizeLayout = editBufferSizeLayout;
    this.editBufferTypeLayout = editBufferTypeLayout;
    this.editpopClose = editpopClose;
    this.editpopLayoutLine = editpopLayoutLine;
    this.editpopLayoutTitle = editpopLayoutTitle;
    this.editpopTopLine = editpopTopLine;
  }

  /**
   * Narrows the ViewBinding root type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BufferAreaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BufferAreaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; parent, when non-null, only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.buffer_area_fragment_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BufferAreaFragmentLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow id names alphabetically; if edit_buffer_area_edittext and editpop_close are
      // both missing, the message names edit_buffer_area_edittext because it is tried first.
      id = R.id.buffer_type_group;
      RadioGroup bufferTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (bufferTypeGroup == null) {
        break missingId;
      }

      id = R.id.buffer_type_round;
      // A view under this id that is not a RadioButton throws ClassCastException at this
      // assignment instead of breaking out.
      RadioButton bufferTypeRound = ViewBindings.findChildViewById(rootView, id);
      if (bufferTypeRound == null) {
        break missingId;
      }

      id = R.id.buffer_type_square;
      RadioButton bufferTypeSquare = ViewBindings.findChildViewById(rootView, id);
      if (bufferTypeSquare == null) {
        break missingId;
      }

      id = R.id.edit_buffer_area_button;
      RadioButton editBufferAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (editBufferAreaButton == null) {
        break missingId;
      }

      id = R.id.edit_buffer_area_edittext;
      EditText editBufferAreaEdittext = ViewBindings.findChildViewById(rootView, id);
      if (editBufferAreaEdittext == null) {
        break missingId;
      }

      id = R.id.edit_buffer_area_layout;
      LinearLayout editBufferAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (editBufferAreaLayout == null) {
        break missingId;
      }

      // edit_buffer_direction must be a RadioGroup while edit_buffer_direction_layout must be a
      // LinearLayout; the two are found independently, so swapping their types in the layout
      // throws ClassCastException at one of these assignments.
      id = R.id.edit_buffer_direction;
      RadioGroup editBufferDirection = ViewBindings.findChildViewById(rootView, id);
      if (editBufferDirection == null) {
        break missingId;
      }

      id = R.id.edit_buffer_direction_all;
      RadioButton editBufferDirectionAll = ViewBindings.findChildViewById(rootView, id);
      if (editBufferDirectionAll == null) {
        break missingId;
      }

      id = R.id.edit_buffer_direction_layout;
      LinearLayout editBufferDirectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (editBufferDirectionLayout == null) {
        break missingId;
      }

      id = R.id.edit_buffer_direction_left;
      RadioButton editBufferDirectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (editBufferDirectionLeft == null) {
        break missingId;
      }

      id = R.id.edit_buffer_direction_right;
      RadioButton editBufferDirectionRight = ViewBindings.findChildViewById(rootView, id);
      if (editBufferDirectionRight == null) {
        break missingId;
      }

      id = R.id.edit_buffer_layout;
      // This row is found by its own id, not derived from the area or size rows, so it can sit
      // anywhere beneath the root.
      LinearLayout editBufferLayout = ViewBindings.findChildViewById(rootView, id);
      if (editBufferLayout == null) {
        break missingId;
      }

      id = R.id.edit_buffer_size_button;
      RadioButton editBufferSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (editBufferSizeButton == null) {
        break missingId;
      }

      id = R.id.edit_buffer_size_edittext;
      EditText editBufferSizeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (editBufferSizeEdittext == null) {
        break missingId;
      }

      id = R.id.edit_buffer_size_layout;
      LinearLayout editBufferSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editBufferSizeLayout == null) {
        break missingId;
      }

      id = R.id.edit_buffer_type_layout;
      LinearLayout editBufferTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (editBufferTypeLayout == null) {
        break missingId;
      }

      id = R.id.editpop_close;
      // Any view type satisfies this lookup, so only an absent id can fail here.
      View editpopClose = ViewBindings.findChildViewById(rootView, id);
      if (editpopClose == null) {
        break missingId;
      }

      id = R.id.editpop_layout_line;
      View editpopLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutLine == null) {
        break missingId;
      }

      id = R.id.editpop_layout_title;
      TextView editpopLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (editpopLayoutTitle == null) {
        break missingId;
      }

      id = R.id.editpop_top_line;
      View editpopTopLine = ViewBindings.findChildViewById(rootView, id);
      if (editpopTopLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a RelativeLayout, even
      // after all twenty children were found.
      return new BufferAreaFragmentLayoutBinding((RelativeLayout) rootView, bufferTypeGroup,
          bufferTypeRound, bufferTypeSquare, editBufferAreaButton, editBufferAreaEdittext,
          editBufferAreaLayout, editBufferDirection, editBufferDirectionAll,
          editBufferDirectionLayout, editBufferDirectionLeft, editBufferDirectionRight,
          editBufferLayout, editBufferSizeButton, editBufferSizeEdittext, editBufferSizeLayout,
          editBufferTypeLayout, editpopClose, editpopLayoutLine, editpopLayoutTitle, editpopTopLine);
    }
    // id holds the value from the step that broke out, so the message names the first missing view
    // in alphabetical order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
