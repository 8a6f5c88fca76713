/*
 * Binds the activity_layer_new_setting layout, rooted in a ScrollView, to twenty-four typed view
 * fields. It follows the same path as the other bindings: the inflate overloads inflate the
 * layout, optionally add it to a parent, and hand the root to bind. bind resolves every required
 * view by id before calling the private constructor, so any instance it returns has all fields
 * non-null. The first unresolved id aborts binding with a NullPointerException naming that id, and
 * the remaining lookups are not attempted.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ForcedTextView;
import cn.dradavo.mapzone.view.LongClickButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLayerNewSettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * btnAlphyJia and btnAlphyJian are held as the project's LongClickButton type, so members of
   * that type can be used on them without a cast.
   */
  @NonNull
  public final LongClickButton btnAlphyJia;

  @NonNull
  public final LongClickButton btnAlphyJian;

  @NonNull
  public final ImageButton btnSettingZoomLayerActivity;

  @NonNull
  public final LinearLayout coordinateMessageLv;

  @NonNull
  public final LinearLayout dataLocate;

  @NonNull
  public final EditText etZoomInLayerActivity;

  @NonNull
  public final EditText etZoomOutLayerActivity;

  /**
   * Held as a GridView; this binding only holds the reference and leaves everything else about the
   * view untouched.
   */
  @NonNull
  public final GridView gvToolLayerSetting;

  @NonNull
  public final EditText layerAbbreviationEdit;

  @NonNull
  public final ImageView layerAbbreviationEditCancel;

  @NonNull
  public final ImageView layerAbbreviationEditImage;

  @NonNull
  public final ImageView layerAbbreviationEditSet;

  @NonNull
  public final TextView layerAbbreviationText;

  @NonNull
  public final LinearLayout mainContentLayerSetting;

  @NonNull
  public final SeekBar seekbarAlphy;

  @NonNull
  public final LinearLayout showBiliAlpha;

  @NonNull
  public final TextView tvAlphyValue;

  /**
   * Three fields use the project's ForcedTextView type, and bind asks for them under that type
   * rather than as plain TextView.
   */
  @NonNull
  public final ForcedTextView tvCoordinateSystemLayerActivity;

  @NonNull
  public final ForcedTextView tvDataRangeLayerActivity;

  @NonNull
  public final TextView tvLayerNameLayerActivity;

  @NonNull
  public final TextView tvLayerPropertyTableName;

  @NonNull
  public final TextView tvLayerTypeLayerActivity;

  @NonNull
  public final TextView tvRecordSizeLayerActivity;

  @NonNull
  public final ForcedTextView tvStorageLocationLayerActivity;

  /**
   * Many parameters share a type (eight TextViews, three ForcedTextViews, four ImageViews, three
   * EditTexts, four LinearLayouts), so the argument order in bind must track this list exactly; an
   * accidental swap between same-typed views compiles and only shows up as the wrong widget behind
   * a field.
   */
  private ActivityLayerNewSettingBinding(@NonNull ScrollView rootView,
      @NonNull LongClickButton btnAlphyJia, @NonNull LongClickButton btnAlphyJian,
      @NonNull ImageButton btnSettingZoomLayerActivity,
      @NonNull LinearLayout coordinateMessageLv, @NonNull LinearLayout dataLocate,
      @NonNull EditText etZoomInLayerActivity, @NonNull EditText etZoomOutLayerActivity,
      @NonNull GridView gvToolLayerSetting, @NonNull EditText layerAbbreviationEdit,
      @NonNull ImageView layerAbbreviationEditCancel,
      @NonNull ImageView layerAbbreviationEditImage,
      @NonNull ImageView layerAbbreviationEditSet, @NonNull TextView layerAbbreviationText,
      @NonNull LinearLayout mainContentLayerSetting, @NonNull SeekBar seekbarAlphy,
      @NonNull LinearLayout showBiliAlpha, @NonNull TextView tvAlphyValue,
      @NonNull ForcedTextView tvCoordinateSystemLayerActivity,
      @NonNull ForcedTextView tvDataRangeLayerActivity,
      @NonNull TextView tvLayerNameLayerActivity, @NonNull TextView tvLayerPropertyTableName,
      @NonNull TextView tvLayerTypeLayerActivity, @NonNull TextView tvRecordSizeLayerActivity,
      @NonNull ForcedTextView tvStorageLocationLayerActivity) {
    this.rootView = rootView;
    this.btnAlphyJia = btnAlphyJia;
    this.btnAlphyJian = btnAlphyJian;
    this.btnSettingZoomLayerActivity = btnSettingZoomLayerActivity;
    this.coordinateMessageLv = coordinateMessageLv;
    this.dataLocate = dataLocate;
    this.etZoomInLayerActivity = etZoomInLayerActivity;
    this.etZoomOutLayerActivity = etZoomOutLayerActivity;
    this.gvToolLayerSetting = gvToolLayerSetting;
    this.layerAbbreviationEdit = layerAbbreviationEdit;
    this.layerAbbreviationEditCancel = layerAbbreviationEditCancel;
    this.layerAbbreviationEditImage = layerAbbreviationEditImage;
    this.layerAbbreviationEditSet = layerAbbreviationEditSet;
    this.layerAbbreviationText = layerAbbreviationText;
    this.mainContentLayerSetting = mainContentLayerSetting;
    this.seekbarAlphy = seekbarAlphy;
    this.showBiliAlpha = showBiliAlpha;
    this.tvAlphyValue = tvAlphyValue;
    this.tvCoordinateSystemLayerActivity = tvCoordinateSystemLayerActivity;
    this.tvDataRangeLayerActivity = tvDataRangeLayerActivity;
    this.tvLayerNameLayerActivity = tvLayerNameLayerActivity;
    this.tvLayerPropertyTableName = tvLayerPropertyTableName;
    this.tvLayerTypeLayerActivity = tvLayerTypeLayerActivity;
    this.tvRecordSizeLayerActivity = tvRecordSizeLayerActivity;
    this.tvStorageLocationLayerActivity = tvStorageLocationLayerActivity;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayerNewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayerNewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater's return value as the layout root, which bind needs;
    // the parent, if any, only supplies layout params here, and adding the view to it is done by
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_layer_new_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayerNewSettingBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path after a break can still read the id that
    // failed.
    int id;
    // The twenty-four lookups run in alphabetical order of id; each break exits the block at the
    // first missing view, and that view alone is reported even if others are missing too.
    missingId: {
      id = R.id.btn_alphy_jia;
      LongClickButton btnAlphyJia = ViewBindings.findChildViewById(rootView, id);
      if (btnAlphyJia == null) {
        break missingId;
      }

      id = R.id.btn_alphy_jian;
      LongClickButton btnAlphyJian = ViewBindings.findChildViewById(rootView, id);
      if (btnAlphyJian == null) {
        break missingId;
      }

      id = R.id.btn_setting_zoom_layer_activity;
      ImageButton btnSettingZoomLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingZoomLayerActivity == null) {
        break missingId;
      }

      id = R.id.coordinate_message_lv;
      LinearLayout coordinateMessageLv = ViewBindings.findChildViewById(rootView, id);
      if (coordinateMessageLv == null) {
        break missingId;
      }

      id = R.id.data_locate;
      LinearLayout dataLocate = ViewBindings.findChildViewById(rootView, id);
      if (dataLocate == null) {
        break missingId;
      }

      id = R.id.et_zoom_in_layer_activity;
      EditText etZoomInLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (etZoomInLayerActivity == null) {
        break missingId;
      }

      id = R.id.et_zoom_out_layer_activity;
      EditText etZoomOutLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (etZoomOutLayerActivity == null) {
        break missingId;
      }

      id = R.id.gv_tool_layer_setting;
      GridView gvToolLayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (gvToolLayerSetting == null) {
        break missingId;
      }

      // The layer_abbreviation group (edit field, three image views and text) is looked up in
      // sequence; if only layer_abbreviation_edit_image is absent, the edit field and the cancel
      // image pass and the error names layer_abbreviation_edit_image.
      id = R.id.layer_abbreviation_edit;
      EditText layerAbbreviationEdit = ViewBindings.findChildViewById(rootView, id);
      if (layerAbbreviationEdit == null) {
        break missingId;
      }

      id = R.id.layer_abbreviation_edit_cancel;
      ImageView layerAbbreviationEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (layerAbbreviationEditCancel == null) {
        break missingId;
      }

      id = R.id.layer_abbreviation_edit_image;
      ImageView layerAbbreviationEditImage = ViewBindings.findChildViewById(rootView, id);
      if (layerAbbreviationEditImage == null) {
        break missingId;
      }

      id = R.id.layer_abbreviation_edit_set;
      ImageView layerAbbreviationEditSet = ViewBindings.findChildViewById(rootView, id);
      if (layerAbbreviationEditSet == null) {
        break missingId;
      }

      id = R.id.layer_abbreviation_text;
      TextView layerAbbreviationText = ViewBindings.findChildViewById(rootView, id);
      if (layerAbbreviationText == null) {
        break missingId;
      }

      id = R.id.main_content_layer_setting;
      LinearLayout mainContentLayerSetting = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLayerSetting == null) {
        break missingId;
      }

      // seekbarAlphy and tvAlphyValue are only referenced here; nothing in this binding links the
      // seek bar's progress to that text view.
      id = R.id.seekbar_alphy;
      SeekBar seekbarAlphy = ViewBindings.findChildViewById(rootView, id);
      if (seekbarAlphy == null) {
        break missingId;
      }

      id = R.id.show_bili_alpha;
      LinearLayout showBiliAlpha = ViewBindings.findChildViewById(rootView, id);
      if (showBiliAlpha == null) {
        break missingId;
      }

      id = R.id.tv_alphy_value;
      TextView tvAlphyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphyValue == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_system_layer_activity;
      ForcedTextView tvCoordinateSystemLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateSystemLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_data_range_layer_activity;
      ForcedTextView tvDataRangeLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvDataRangeLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_layer_name_layer_activity;
      TextView tvLayerNameLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerNameLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_layer_property_table_name;
      TextView tvLayerPropertyTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerPropertyTableName == null) {
        break missingId;
      }

      id = R.id.tv_layer_type_layer_activity;
      TextView tvLayerTypeLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvLayerTypeLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_record_size_layer_activity;
      TextView tvRecordSizeLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSizeLayerActivity == null) {
        break missingId;
      }

      id = R.id.tv_storage_location_layer_activity;
      ForcedTextView tvStorageLocationLayerActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageLocationLayerActivity == null) {
        break missingId;
      }

      // Reached only when all lookups returned views, so no constructor argument is null; the cast
      // requires the view passed to bind to be a ScrollView.
      return new ActivityLayerNewSettingBinding((ScrollView) rootView, btnAlphyJia, btnAlphyJian,
          btnSettingZoomLayerActivity, coordinateMessageLv, dataLocate, etZoomInLayerActivity,
          etZoomOutLayerActivity, gvToolLayerSetting, layerAbbreviationEdit,
          layerAbbreviationEditCancel, layerAbbreviationEditImage, layerAbbreviationEditSet,
          layerAbbreviationText, mainContentLayerSetting, seekbarAlphy, showBiliAlpha, tvAlphyValue,
          tvCoordinateSystemLayerActivity, tvDataRangeLayerActivity, tvLayerNameLayerActivity,
          tvLayerPropertyTableName, tvLayerTypeLayerActivity, tvRecordSizeLayerActivity,
          tvStorageLocationLayerActivity);
    }
    // Example: with tv_data_range_layer_activity missing, the nineteen lookups before it succeed,
    // id holds R.id.tv_data_range_layer_activity, and getResourceName turns it into a
    // package:id/tv_data_range_layer_activity name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
