/*
 * Binds the advanced_setting_item_new layout: either inflate overload builds the view tree and
 * passes its root to bind, which finds fourteen required child views by id and stores them in
 * final fields of a new instance. Callers then use those fields and getRoot instead of making
 * their own findViewById calls. If any required id is absent, bind throws a NullPointerException
 * naming it, so no instance ever exists with a null field. The layout root must be a LinearLayout,
 * since bind casts it before construction.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdvancedSettingItemNewBinding implements ViewBinding {
  /**
   * Holds the same reference that was passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adjunctPreview;

  @NonNull
  public final Button cleanvalue;

  @NonNull
  public final ImageButton customBlank;

  @NonNull
  public final Button customBracketLeft;

  @NonNull
  public final Button customBracketRight;

  @NonNull
  public final Button customMaohao;

  @NonNull
  public final ImageButton customMedian;

  @NonNull
  public final ImageButton customNewline;

  @NonNull
  public final Button customSemicolon;

  @NonNull
  public final Button customTab;

  @NonNull
  public final Button customVirgule;

  /**
   * This is a plain ListView here, whereas AdvancedWaterMarkeBinding binds the same id as
   * MyListView, so code shared by both bindings cannot treat this field as one type.
   */
  @NonNull
  public final ListView fieldlistview;

  @NonNull
  public final ScrollView svPreview;

  @NonNull
  public final EditText valuetext;

  private AdvancedSettingItemNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView adjunctPreview, @NonNull Button cleanvalue,
      @NonNull ImageButton customBlank, @NonNull Button customBracketLeft,
      @NonNull Button customBracketRight, @NonNull Button customMaohao,
      @NonNull ImageButton customMedian, @NonNull ImageButton customNewline,
      @NonNull Button customSemicolon, @NonNull Button customTab, @NonNull Button customVirgule,
      @NonNull ListView fieldlistview, @NonNull ScrollView svPreview, @NonNull EditText valuetext) {
    this.rootView = rootView;
    this.adjunctPreview = adjunctPreview;
    this.cleanvalue = cleanvalue;
    this.customBlank = customBlank;
    this.customBracketLeft = customBracketLeft;
    this.customBracketRight = customBracketRight;
    this.customMaohao = customMaohao;
    this.customMedian = customMedian;
    this.customNewline = customNewline;
    this.customSemicolon = customSemicolon;
    this.customTab = customTab;
    this.customVirgule = customVirgule;
    this.fieldlistview = fieldlistview;
    this.svPreview = svPreview;
    this.valuetext = valuetext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout params from a
   * container.
   */
  @NonNull
  public static AdvancedSettingItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static AdvancedSettingItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds layout params for that parent while the call
    // still returns the layout's own root, which is what bind needs; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.advanced_setting_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in alphabetical order and stops at the first missing one, so only that id is
   * reported even when several are absent.
   */
  @NonNull
  public static AdvancedSettingItemNewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that after a break it still holds the failing id; for
    // example, if custom_tab is absent, nine lookups succeed, the tenth breaks, and the message
    // names custom_tab.
    int id;
    missingId: {
      id = R.id.adjunct_preview;
      // The found view is cast to the variable's type, so a view with this id but an unrelated
      // class throws ClassCastException instead of being reported as missing.
      TextView adjunctPreview = ViewBindings.findChildViewById(rootView, id);
      if (adjunctPreview == null) {
        break missingId;
      }

      id = R.id.cleanvalue;
      Button cleanvalue = ViewBindings.findChildViewById(rootView, id);
      if (cleanvalue == null) {
        break missingId;
      }

      id = R.id.custom_blank;
      ImageButton customBlank = ViewBindings.findChildViewById(rootView, id);
      if (customBlank == null) {
        break missingId;
      }

      id = R.id.custom_bracket_left;
      Button customBracketLeft = ViewBindings.findChildViewById(rootView, id);
      if (customBracketLeft == null) {
        break missingId;
      }

      id = R.id.custom_bracket_right;
      Button customBracketRight = ViewBindings.findChildViewById(rootView, id);
      if (customBracketRight == null) {
        break missingId;
      }

      id = R.id.custom_maohao;
      Button customMaohao = ViewBindings.findChildViewById(rootView, id);
      if (customMaohao == null) {
        break missingId;
      }

      id = R.id.custom_median;
      ImageButton customMedian = ViewBindings.findChildViewById(rootView, id);
      if (customMedian == null) {
        break missingId;
      }

      id = R.id.custom_newline;
      ImageButton customNewline = ViewBindings.findChildViewById(rootView, id);
      if (customNewline == null) {
        break missingId;
      }

      id = R.id.custom_semicolon;
      Button customSemicolon = ViewBindings.findChildViewById(rootView, id);
      if (customSemicolon == null) {
        break missingId;
      }

      id = R.id.custom_tab;
      Button customTab = ViewBindings.findChildViewById(rootView, id);
      if (customTab == null) {
        break missingId;
      }

      id = R.id.custom_virgule;
      Button customVirgule = ViewBindings.findChildViewById(rootView, id);
      if (customVirgule == null) {
        break missingId;
      }

      id = R.id.fieldlistview;
      ListView fieldlistview = ViewBindings.findChildViewById(rootView, id);
      if (fieldlistview == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.valuetext;
      EditText valuetext = ViewBindings.findChildViewById(rootView, id);
      if (valuetext == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups found a view; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new AdvancedSettingItemNewBinding((LinearLayout) rootView, adjunctPreview, cleanvalue,
          customBlank, customBracketLeft, customBracketRight, customMaohao, customMedian,
          customNewline, customSemicolon, customTab, customVirgule, fieldlistview, svPreview,
          valuetext);
    }
    // getResourceName returns a name of the form package:id/entry, so the message shows the layout
    // id rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
