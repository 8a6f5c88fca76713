/*
 * Gives typed, non-null access to the 24 named views of the activity_layer_setting layout, whose
 * root is a ScrollView. They include LongClickButton, ImageButton, EditText, GridView, SeekBar,
 * ImageView and LinearLayout views, plus plain TextView fields and three ForcedTextView fields.
 * The inflate overloads inflate the layout and hand its root to bind, which can also be used alone
 * on a view tree built elsewhere. bind looks up every id in field order and calls the private
 * constructor only if all are found. Otherwise it throws naming the first missing id, and the ids
 * after it are never looked up.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ForcedTextView;
import cn.dradavo.mapzone.view.LongClickButton;

/**
 * Instances are immutable: all fields are final and set once by the constructor. Only bind reaches
 * that constructor, and only after every lookup has returned a view.
 */
public final class ActivityLayerSettingBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ScrollView rather than the interface's plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared with the project's LongClickButton type, so the lookup in bind casts to that class.
   * It fails with ClassCastException if the layout puts another view class at btn_alphy_jia, and
   * the same holds for btnAlphyJian.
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

  @NonNull
  public final GridView gvToolLayerSetting;

  /**
   * layerAbbreviationEdit, the three ImageView fields after it and layerAbbreviationText are bound
   * independently. bind requires all five, so removing any one from the layout makes bind throw
   * rather than leave a field null.
   */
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
   * Typed as ForcedTextView, like tvDataRangeLayerActivity and tvStorageLocationLayerActivity. The
   * layout must declare that class at these ids or the assignment in bind fails with
   * ClassCastException.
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
   * The parameter order mirrors the field order and the lookup order in bind. Many parameters
   * share a type, so swapping two of the same type would still compile but bind the wrong views.
   */
  private ActivityLayerSettingBinding(@NonNull ScrollView rootView,
      @NonNull LongClickButton btnAlphyJia, @NonNull LongClickButton btnAlphyJian,
      @NonNull ImageButton btnSettingZoomLayerActivity,
      @NonNull LinearLayout coordinateMessageLv, @NonNull LinearLayout dataLocate,
      @NonNull EditText etZoomInLayerActivity, @NonNull EditText etZoomOutLayerActivity,
      @NonNull GridView gvToolLayerSetting, @NonNull EditText layerAbbreviationEdit,
      @NonNull ImageView layerAbbreviationEditCancel,
      @NonNull ImageView layerAbbreviationEditImage, @NonNull ImageView layerAbbreviationEditSet,
      @NonNull TextView layerAbbreviationText, @NonNull LinearLayout mainContentLayerSetting,
      @NonNull SeekBar seekbarAlphy, @NonNull LinearLayout showBiliAlpha,
      @NonNull TextView tvAlphyValue, @NonNull ForcedTextView tvCoordinateSystemLayerActivity,
      @NonNull ForcedTextView tvDataRangeLayerActivity, @NonNull TextView tvLayerNameLayerActivity,
      @NonNull TextView tvLayerPropertyTableName, @NonNull TextView tvLayerTypeLayerActivity,
      @NonNull TextView tvRecordSizeLayerActivity,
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

  /**
   * Returns the same ScrollView that bind received, so every field refers to a view inside this
   * tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the ScrollView root receives no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityLayerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to build layout parameters, with attachToRoot always
   * false. Adding to the parent happens afterwards and only on request.
   */
  @NonNull
  public static ActivityLayerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layer_setting, parent, false);
    // attachToParent true needs a non-null parent because addView is called without a check. The
    // view joins parent before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayerSettingBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so the exception names the first missing view.
    int id;
    // Any null lookup breaks to the throw after this block with id holding the resource id that
    // failed. The block's last statement is a return, so success never reaches the throw.
    missingId: {
      id = R.id.btn_alphy_jia;
      // findChildViewById searches only the descendants of rootView and returns null when none has
      // the id, which is the only case that breaks out.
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

      // Checked after the fourteen lookups before it. If seekbar_alphy and an earlier id are both
      // absent, only the earlier one appears in the exception.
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

      // Runs only when all 24 lookups succeeded. The cast to ScrollView comes last, so a tree
      // whose root is another class but has all ids present fails here with ClassCastException.
      return new ActivityLayerSettingBinding((ScrollView) rootView, btnAlphyJia, btnAlphyJian,
          btnSettingZoomLayerActivity, coordinateMessageLv, dataLocate, etZoomInLayerActivity,
          etZoomOutLayerActivity, gvToolLayerSetting, layerAbbreviationEdit,
          layerAbbreviationEditCancel, layerAbbreviationEditImage, layerAbbreviationEditSet,
          layerAbbreviationText, mainContentLayerSetting, seekbarAlphy, showBiliAlpha, tvAlphyValue,
          tvCoordinateSystemLayerActivity, tvDataRangeLayerActivity, tvLayerNameLayerActivity,
          tvLayerPropertyTableName, tvLayerTypeLayerActivity, tvRecordSizeLayerActivity,
          tvStorageLocationLayerActivity);
    }
    // getResourceName gives the id as package:id/entry. For instance, with tv_alphy_value absent
    // and the sixteen views before it present, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, with the resolved name appended to the
    // fixed prefix by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
