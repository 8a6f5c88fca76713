/*
 * Edits one layer's watermark settings and lets the user preview them. The same screen also edits
 * other templates, chosen by a title passed in the intent. The user builds a template string in an
 * editor from table-field tokens like [NAME], constant tokens like [#LON#] and separator buttons,
 * and sets visibility, position, font size, color and alpha. onCreate reads the intent and stored
 * table config, builds the views, fills them from the config, then attaches listeners. Preview
 * fills constant tokens and draws the watermark on a bundled template bitmap at each supported
 * camera size. Confirm broadcasts the settings as a positional list; back returns only the
 * template text as the activity result.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.AdvancedSettingAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import capture.PhotoSizeHelper.PhotoSize;
import app.util.AppSettings;
import app.util.Logger;
import constants.AppRequestCodes;
import constants.AppConstants;
import data.DataManager;
import data.FieldDef;
import data.TableInfo;
import app.dialog.Dialogs;
import app.fragment.IdentifyFragment;
import exif.ExifParser;
import json.JsonMap;
import photo.PhotoLimits;
import records.MapDataStore;
import app.backup2.FileUtils2;
import app.backup2.ScanCodeHandler;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.AdvancedSettingBean;
import cn.dradavo.mapzone.view.ColorPickerDialog;
import cn.dradavo.mapzone.view.LongClickButton;
import cn.dradavo.mapzone.view.PhotoWMColorPickerPreference;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements ColorPickerListener so the picker opened from the color swatch reports its choice
 * back through onColorSelected.
 */
public class WaterMarkeSettingActivity extends MzTitleBarActivity implements ColorPickerDialog.ColorPickerListener {
	/**
	 * Current template text. initData loads it from the table config, the text watcher keeps it in
	 * step with the editor, the clear dialog empties it, and both confirm and back send it out.
	 */
	private String fieldValue;
	private String tableName;
	private String featureLayerName;
	/**
	 * Read from the intent, false when absent. It decides whether the editor is enabled and
	 * whether valueWatcher is attached, so when false fieldValue never follows editor changes.
	 */
	private boolean isEditable;
	private Button cleanButton;
	private EditText valueEdit;
	private ListView fieldListView;
	private AdvancedSettingAdapter fieldAdapter;
	private DataManager dataManager;
	private int requestCode = 1;
	/**
	 * Result code that finishWithResult passes to setResult.
	 */
	private int resultCode = 2;
	/**
	 * Snapshot of the template taken at the end of initData; confirmBeforeExit compares the editor
	 * text to it to decide whether to ask before leaving.
	 */
	String originalValue = "";
	TextView previewText;
	ScrollView previewScroll;
	/**
	 * Mode switch from the intent. "附件命名定义" turns on the file-name preview and joins name and
	 * value with "_"; "可区分标识定义" hides most separator buttons; any other title uses ":" joins.
	 */
	String settingTitle;
	private LinearLayout baseSettingLayout;//基本设置布局
	private ImageButton baseSettingArrow;//基本设置 收缩按钮

	private ListView constantListView;//常量字段设置列表

	private ImageButton constantSettingArrow;//常量设置按钮
	private TextView alphaValueText;//透明度显示

	private SeekBar alphaSeekBar;// 透明度

	private LongClickButton alphaMinusButton;//透明度减号

	private LongClickButton alphaPlusButton;//透明度加号
	private Spinner locationSpinner;//水印位置
	private TextView locationExampleText;//水印位置弹框
	private CheckBox showWatermarkCheck;//是否显示水印
	private LinearLayout showWatermarkLayout;//是否显示水印父布局
	private ImageButton databaseSettingArrow;//数据库配置收缩按钮
	private ImageView fontColorImage;//水印颜色
	private EditText fontSizeEdit;//水印字体大小
	private TextView fontColorText;//水印颜色显示
	/**
	 * Display names of the built-in constants; initConstantFields turns each into an
	 * AdvancedSettingBean in constantBeans with a token name.
	 */
	private List<String> constantNames = new ArrayList<>();
	private List<AdvancedSettingBean> constantBeans = new ArrayList<>();
	/**
	 * One bean per table field shown in the database list; index in this list equals the Integer
	 * tag the adapter puts on item buttons.
	 */
	private List<AdvancedSettingBean> fieldBeans = new ArrayList<>();
	private TableInfo tableInfo;
	/**
	 * Selected watermark position as a string from "1" to "9", always the spinner index plus one.
	 */
	private String position = "1";//水印位置
	/**
	 * Last percent written by formatAlphaPercent; the preview sends this value, while confirm
	 * re-parses it from the label text first.
	 */
	private String alphaPercent = "0";//水印透明度
	/**
	 * Used by buildWatermarkData to render the DATE and TIME constants from the fix time, or the
	 * current time when there is no fix.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	/**
	 * Parallel to positionNames: spinner item i maps to positionValues[i], so both arrays must
	 * keep nine entries in the same order.
	 */
	private String[] positionValues = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
	private String[] positionNames = {"左上", "中上", "右上", "左中", "中心", "右中", "左下", "中下", "右下"};
	/**
	 * Inserts fixed separators at the cursor through insertText, which also refreshes the
	 * file-name preview. The tab button inserts four spaces; semicolon and colon are full-width
	 * characters.
	 */
	SafeViewClickListener symbolClickListener = new SafeViewClickListener() {
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			if (id == R.id.custom_tab) {
				insertText("    ");
			} else if (id == R.id.custom_virgule) {
				insertText("|");
			} else if (id == R.id.custom_blank) {
				insertText(" ");
			} else if (id == R.id.custom_newline) {
				insertText("\n");
			} else if (id == R.id.custom_median) {
				insertText("—");
			} else if (id == R.id.custom_semicolon) {
				insertText("；");
			} else if (id == R.id.custom_bracket_left) {
				insertText("(");
			} else if (id == R.id.custom_bracket_right) {
				insertText(")");
			} else if (id == R.id.custom_maohao) {
				insertText("：");
			}

		}
	};
	/**
	 * Handles the settings panel: opens the position example popup, toggles the show-watermark box
	 * when its row is tapped, expands or collapses the three sections, and opens the color picker.
	 */
	SafeViewClickListener settingClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			if (id == R.id.tv_sl_wmlocation) {
				showChoice();
			} else if (id == R.id.ll_ishowwm) {
				showWatermarkCheck.setChecked(!showWatermarkCheck.isChecked());
			} else if (id == R.id.base_setting) {
				// Each section toggles between VISIBLE and GONE and swaps its arrow to match, so
				// the arrow always reflects the section's current state.
				if (baseSettingLayout.getVisibility() != View.VISIBLE) {
					baseSettingLayout.setVisibility(View.VISIBLE);
					baseSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_down));
				} else {
					baseSettingLayout.setVisibility(View.GONE);
					baseSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_right));
				}
			} else if (id == R.id.constant_setting) {
				if (constantListView.getVisibility() != View.VISIBLE) {
					constantListView.setVisibility(View.VISIBLE);
					constantSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_down));
				} else {
					constantListView.setVisibility(View.GONE);
					constantSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_right));
				}
			} else if (id == R.id.database_setting) {
				if (fieldListView.getVisibility() != View.VISIBLE) {
					fieldListView.setVisibility(View.VISIBLE);
					databaseSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_down));
				} else {
					fieldListView.setVisibility(View.GONE);
					databaseSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_right));
				}
			} else if (id == R.id.iv_selectecolor) {
				// The picker starts at red regardless of the stored color; its result arrives in
				// onColorSelected on this activity.
				ColorPickerDialog dialog = new ColorPickerDialog(context, Color.RED, null,
						context.getString(R.string.confirm), context.getString(R.string.btn_cancel),
						WaterMarkeSettingActivity.this);
				dialog.show();
			}

		}
	};

	/**
	 * Shows a popup with an image of the nine watermark positions, sized and chosen by
	 * orientation; the dialog's title row is hidden since only the picture is needed.
	 */
	private void showChoice() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.layout_dialog_watermark, null);
		LinearLayout ll_wm_dialogtitle = view.findViewById(R.id.ll_wm_dialogtitle);
		ll_wm_dialogtitle.setVisibility(View.GONE);
		ImageView iv_picture = view.findViewById(R.id.iv_picture);
		PopupWindow popup;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Sizes are in dp converted to pixels: 200x350 in portrait, 510x290 in landscape, each
			// with its own example image.
			popup = new PopupWindow(view, dpToPx(200), dpToPx(350));
			iv_picture.setBackground(getResources().getDrawable(R.drawable.shili_wm_location));
		} else {
			popup = new PopupWindow(view, dpToPx(510), dpToPx(290));
			iv_picture.setBackground(getResources().getDrawable(R.drawable.shili_wm_location_l));
		}

		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.setFocusable(true);

		// The popup gets a background drawable along with outside-touchable so that a tap outside
		// it closes the popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		// 设置一个动画
		popup.setAnimationStyle(R.style.PopupAnimation2);
		// 显示在父布局控件的中央
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Handles the three buttons on each database field row. The button's Integer tag indexes
	 * fieldBeans; views without such a tag or not Buttons are ignored.
	 */
	private SafeViewClickListener fieldClickListener = new SafeViewClickListener() {
		public void onClick_try(View v) throws Exception {
			Object tag = v.getTag();
			if (tag == null || !(tag instanceof Integer) || !(v instanceof Button)) {
				return;
			}
			int tagInt = (Integer) tag;
			int id = v.getId();
			String fieldAliasName = fieldBeans.get(tagInt).getFieldAliasName();
			String fieldName = fieldBeans.get(tagInt).getFieldName();
			// Name inserts the alias as plain text, value inserts the [fieldName] token, and
			// name-value inserts both joined by a mode-specific separator; empty alias or name
			// makes the click do nothing.
			if (id == R.id.custom_name) {
				if (TextUtils.isEmpty(fieldAliasName)) {
					return;
				}
				insertText(fieldAliasName);
			} else if (id == R.id.custom_value) {
				if (TextUtils.isEmpty(fieldName)) {
					return;
				}
				insertText("[" + fieldName + "]");
			} else if (id == R.id.custom_name_value) {
				if (TextUtils.isEmpty(fieldAliasName) || TextUtils.isEmpty(fieldName)) {
					return;
				}
				// The combined case inserts directly instead of through insertText, so the preview
				// label is refreshed only in attachment-naming mode, as the next lines show.
				int index = valueEdit.getSelectionStart();
				Editable editable = valueEdit.getText();
				if (settingTitle.equals("附件命名定义")) {
					// Example: alias 小班号 and field XBH give 小班号_[XBH] here, and 小班号:[XBH] in the
					// other modes.
					editable.insert(index, fieldAliasName + "_" + "[" + fieldName + "]");
					previewText.setText("附件名预览：" + valueEdit.getText() + "_" + FileUtils2.getTimestamp() + ".jpg");
				} else {
					editable.insert(index, fieldAliasName + "" + ":" + "[" + fieldName + "]");
				}
			}
		}
	};
	/**
	 * Same flow as fieldClickListener but over constantBeans, and it wraps names in [# and #] so
	 * the preview can tell constants from table fields.
	 */
	private SafeViewClickListener constantClickListener = new SafeViewClickListener() {
		public void onClick_try(View v) throws Exception {
			Object tag = v.getTag();
			if (tag == null || !(tag instanceof Integer) || !(v instanceof Button)) {
				return;
			}
			int tagInt = (Integer) tag;
			int id = v.getId();
			String fieldAliasName = constantBeans.get(tagInt).getFieldAliasName();
			String fieldName = constantBeans.get(tagInt).getFieldName();
			if (id == R.id.custom_name) {
				if (TextUtils.isEmpty(fieldAliasName)) {
					return;
				}
				insertText(fieldAliasName);
			} else if (id == R.id.custom_value) {
				if (TextUtils.isEmpty(fieldName)) {
					return;
				}
				// For the longitude constant this inserts [#LON#]; the preview later strips the #
				// marks and upper-cases the name to look up its value.
				insertText("[#" + fieldName + "#]");
			} else if (id == R.id.custom_name_value) {
				if (TextUtils.isEmpty(fieldAliasName) || TextUtils.isEmpty(fieldName)) {
					return;
				}
				int index = valueEdit.getSelectionStart();
				Editable editable = valueEdit.getText();
				if (settingTitle.equals("附件命名定义")) {
					editable.insert(index, fieldAliasName + "_" + "[#" + fieldName + "#]");
					previewText.setText("附件名预览：" + valueEdit.getText() + "_" + FileUtils2.getTimestamp() + ".jpg");
				} else {
					editable.insert(index, fieldAliasName + "" + ":" + "[#" + fieldName + "#]");
				}
			}
		}
	};
	private Camera camera;
	private AlertDialog previewDialog = null;
	/**
	 * Scales the bitmap uniformly by the larger of the two ratios so it covers the target, then
	 * crops the overflow. Example: 1000x500 to 400x400 gives scaleX 0.4, scaleY 0.8, scale 0.8, a
	 * scaled 800x400 image, and the right-hand 400x400 is kept.
	 */
	public static Bitmap scaleAndCrop(Bitmap bitmap, int targetWidth, int targetHeight) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		float scaleX = 1.0f * targetWidth / bitmapWidth;
		float scaleY = 1.0f * targetHeight / bitmapHeight;
		float scale = Math.max(scaleY, scaleX);

		// When the width ratio wins, the scaled width already matches and only height overflows,
		// so the crop keeps the bottom rows; otherwise width overflows and the right-hand columns
		// are kept.
		boolean scaleByWidth = (scale == scaleX);
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0,0, bitmapWidth,bitmapHeight, m, true);
		int scaleBitmapWidth = scaleBitmap.getWidth();
		int scaleBitmapHeight = scaleBitmap.getHeight();
		Bitmap finalBimap;
		if(scaleByWidth){
			// 保留底部
			finalBimap = Bitmap.createBitmap(scaleBitmap, 0, scaleBitmapHeight - targetHeight, scaleBitmapWidth, targetHeight);
		}else{
			// 保留右侧
			finalBimap = Bitmap.createBitmap(scaleBitmap, scaleBitmapWidth - targetWidth, 0, targetWidth, scaleBitmapHeight);
		}
		return finalBimap;
	}
	/**
	 * Recomputes which field rows appear selected from the whole text on every change, so deleting
	 * a token clears its row's mark; constant tokens are not tracked here.
	 */
	private TextWatcher valueWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			new SafeRunnable(WaterMarkeSettingActivity.this) {

				@Override
				public void run_try(Context activity) throws Exception {
					setActionInfo("");
					for (AdvancedSettingBean bean : fieldBeans) {
						// A row is marked only for an exact [fieldName] match; [#LON#] never marks
						// a field row because of the # marks.
						if (s.toString().contains("[" + bean.getFieldName() + "]")) {
							bean.setSelect(true);
						} else {
							bean.setSelect(false);
						}
					}
					fieldValue = s.toString();
					fieldAdapter.notifyDataSetChanged();
				}
			};
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Wires the alpha row. The seek bar runs 0 to 255 and its label shows a percent; buttons step
	 * by 5 percent on click and repeat while held.
	 */
	private void initAlphaControls() {
		alphaMinusButton = (LongClickButton) findViewById(R.id.pt_wm_btn_alphy_jian);
		alphaPlusButton = (LongClickButton) findViewById(R.id.pt_wm_btn_alphy_jia);
		alphaValueText = (TextView) findViewById(R.id.pt_wm_tv_alphy_value);
		alphaSeekBar = (SeekBar) findViewById(R.id.pt_wm_seekbar_alphy);
		alphaSeekBar.setMax(255);
		// The stored value is applied before the change listener is set, so this initial
		// setProgress neither rewrites the label nor saves anything.
		initAlphaValue();

		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is inverted into an alpha, then turned back into a percent. Example:
				// progress 128 gives alpha 127 and label 50%, since (255-127)/255*100 = 50.2
				// truncates to 50.
				int aph = 255 - progress;
				alphaValueText.setTag(aph);
				alphaValueText.setText(formatAlphaPercent(alphaToPercent(aph)));
				// What is saved here is the inverted 0 to 255 value, not the percent shown in the
				// label.
				AppSettings.getInstance().setInt(AppRequestCodes.WATERMARK_ALPHA_SETTING, aph);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		alphaMinusButton.setRepeatListener(new LongClickButton.RepeatListener() {
			@Override
			public void onRepeat() {
				decreaseAlpha();
			}
		}, 30);
		alphaPlusButton.setRepeatListener(new LongClickButton.RepeatListener() {
			@Override
			public void onRepeat() {
				increaseAlpha();
			}
		}, 30);

		alphaMinusButton.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				decreaseAlpha();
			}
		});
		alphaPlusButton.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				increaseAlpha();
			}
		});
	}

	/**
	 * Builds constant beans whose field name is the token used inside [#...#] and whose alias is
	 * the display name; this must run before initSettingViews hands constantBeans to its adapter.
	 */
	private void initConstantFields() {
		constantNames.add("经度");
		constantNames.add("纬度");
		constantNames.add("日期");
		constantNames.add("时间");
		constantNames.add("俯仰角");
		constantNames.add("侧偏角");
		constantNames.add("方位角");
		for (int i = 0; i < constantNames.size(); i++) {
			AdvancedSettingBean fi = new AdvancedSettingBean();
			String fieldName = constantNames.get(i);
			if (fieldName.equals("经度")) {
				fieldName = "LON";
			} else if (fieldName.equals("纬度")) {
				fieldName = "LAT";
			} else if (fieldName.equals("日期")) {
				fieldName = "DATE";
			} else if (fieldName.equals("时间")) {
				fieldName = "TIME";
			} else if (fieldName.equals("俯仰角")) {
				fieldName = "PitchDegree";
			} else if (fieldName.equals("侧偏角")) {
				fieldName = "RollDegree";
			} else if (fieldName.equals("方位角")) {
				fieldName = "YawDegree";
			}
			fi.setFieldName(fieldName);
			fi.setFieldAliasName(constantNames.get(i));
			constantBeans.add(fi);
		}
	}

	/**
	 * Fills the nine-entry position spinner and records the chosen position. The selection
	 * listener is what keeps the position field in step, including when initData selects the
	 * stored value.
	 */
	private void setupLocationSpinner(Spinner spinner) {
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_wm_spinner, positionNames);
		spinner.setAdapter(arrayAdapter);
		spinner.setSelection(1);
		spinner.setPrompt("请选择位置");
		spinner.setSelection(0);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				spinner.setSelection(arg2);
				// Example: picking index 4 stores position "5".
				position = positionValues[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Finds the settings widgets, sets up alpha and position controls, routes every settings click
	 * through settingClickListener, and attaches the constants list adapter in the current mode.
	 */
	private void initSettingViews() {
		initAlphaControls();
		LinearLayout ll_basesetting = (LinearLayout) findViewById(R.id.base_setting);
		baseSettingLayout = (LinearLayout) findViewById(R.id.base_setting_value);
		baseSettingArrow = (ImageButton) findViewById(R.id.ib_base_setting);
		LinearLayout ll_constantsetting = (LinearLayout) findViewById(R.id.constant_setting);
		constantListView = (ListView) findViewById(R.id.lv_constants);
		constantSettingArrow = (ImageButton) findViewById(R.id.ib_constant_setting);
		LinearLayout ll_databasesetting = (LinearLayout) findViewById(R.id.database_setting);
		databaseSettingArrow = (ImageButton) findViewById(R.id.ib_database_setting);
		fontColorImage = (ImageView) findViewById(R.id.iv_selectecolor);
		showWatermarkLayout = (LinearLayout) findViewById(R.id.ll_ishowwm);
		showWatermarkCheck = (CheckBox) findViewById(R.id.ck_ishowwm);
		locationExampleText = (TextView) findViewById(R.id.tv_sl_wmlocation);
		locationSpinner = (Spinner) findViewById(R.id.spinner_wmlocation);
		setupLocationSpinner(locationSpinner);
		fontSizeEdit = (EditText) findViewById(R.id.et_wm_textsize);
		fontColorText = (TextView) findViewById(R.id.et_wm_color);
		showWatermarkLayout.setOnClickListener(settingClickListener);
		ll_basesetting.setOnClickListener(settingClickListener);
		ll_constantsetting.setOnClickListener(settingClickListener);
		ll_databasesetting.setOnClickListener(settingClickListener);
		fontColorImage.setOnClickListener(settingClickListener);
		locationExampleText.setOnClickListener(settingClickListener);
		AdvancedSettingAdapter advancedSettingAdapter = new AdvancedSettingAdapter(constantBeans, this);
		advancedSettingAdapter.setItemClickListener(constantClickListener);
		advancedSettingAdapter.setMode(settingTitle);
		constantListView.setAdapter(advancedSettingAdapter);
	}

	/**
	 * Inserts at the current cursor rather than appending, so the user's caret decides where
	 * tokens go.
	 */
	private void insertText(String value) {
		Logger.log("");
		int index = valueEdit.getSelectionStart();
		Editable editable = valueEdit.getText();
		editable.insert(index, value);

		// Always rebuilds the preview as prefix + text + "_" + timestamp + ".jpg"; the label is
		// only visible in attachment-naming mode.
		String s = "附件名预览：" + valueEdit.getText().toString() + "_" + FileUtils2.getTimestamp() + ".jpg";
		previewText.setText(s);

	}

	/**
	 * Sends the settings list by local broadcast, tagged with the request-code key and the feature
	 * layer name so a listener can tell which layer they belong to.
	 */
	private void broadcastSettings(String fieldName, ArrayList<String> sets) {
		Intent layerCheckResult = new Intent("水印设置");
		layerCheckResult.putExtra(IdentifyFragment.requestCodeKey, "水印设置");
		layerCheckResult.putExtra("INTENTLAYERADVANCESEVALUE", sets);
		layerCheckResult.putExtra("FeatureLayerName", featureLayerName);
		LocalBroadcastManager.getInstance(this).sendBroadcast(layerCheckResult);
	}

	/**
	 * Steps from the percent shown in the label, not from the raw progress. Example: label 50%
	 * becomes 55, which maps to progress 140; the listener then shows 54% because both conversions
	 * truncate.
	 */
	private void increaseAlpha() {
		int progress = alphaSeekBar.getProgress();
		if (progress >= 255) {
			alphaSeekBar.setProgress(255);
		} else {
			int percent = Integer.parseInt(alphaValueText.getText().toString().replace("%", "")) + 5;
			int alpha = percentToAlpha(percent);
			if (alpha > 255) {
				alpha = 255;
			}
			alphaSeekBar.setProgress(alpha);
		}
	}

	/**
	 * Mirror of increaseAlpha: label percent minus 5, converted back to progress and clamped at 0;
	 * percentToAlpha already returns 0 for any percent at or below 0.
	 */
	private void decreaseAlpha() {
		int progress = alphaSeekBar.getProgress();
		if (progress < 0) {
			alphaSeekBar.setProgress(0);
		} else {
			int percent = Integer.parseInt(alphaValueText.getText().toString().replace("%", "")) - 5;
			int alpha = percentToAlpha(percent);
			if (alpha < 0) {
				alpha = 0;
			}
			alphaSeekBar.setProgress(alpha);
		}
	}

	/**
	 * Builds the settings panel first, then the editor and separator buttons, and adjusts which
	 * separators are available for the current mode.
	 */
	private void initView() {
		initSettingViews();
		fieldListView = (ListView) findViewById(R.id.fieldlistview);
		valueEdit = (EditText) findViewById(R.id.valuetext);
		Button customMaohao = (Button) findViewById(R.id.custom_maohao);
		Button customSemicolon = (Button) findViewById(R.id.custom_semicolon);
		ImageButton customMedian = (ImageButton) findViewById(R.id.custom_median);
		Button customVirgule = (Button) findViewById(R.id.custom_virgule);
		ImageButton customNewline = (ImageButton) findViewById(R.id.custom_newline);
		Button customTab = (Button) findViewById(R.id.custom_tab);
		ImageButton customBlank = (ImageButton) findViewById(R.id.custom_blank);
		Button customBracketLeft = (Button) findViewById(R.id.custom_bracket_left);
		Button customBracketRight = (Button) findViewById(R.id.custom_bracket_right);
		cleanButton = (Button) findViewById(R.id.cleanvalue);
		customMaohao.setOnClickListener(symbolClickListener);
		customSemicolon.setOnClickListener(symbolClickListener);
		customMedian.setOnClickListener(symbolClickListener);
		customVirgule.setOnClickListener(symbolClickListener);
		customNewline.setOnClickListener(symbolClickListener);
		customTab.setOnClickListener(symbolClickListener);
		customBlank.setOnClickListener(symbolClickListener);
		customBracketLeft.setOnClickListener(symbolClickListener);
		customBracketRight.setOnClickListener(symbolClickListener);

		// In attachment-naming mode the colon and vertical-bar buttons stop responding and get the
		// disabled look.
		if (settingTitle.equals("附件命名定义")) {//disabled button
			customMaohao.setClickable(false);
			customVirgule.setClickable(false);
			customMaohao.setBackgroundResource(R.drawable.bg_button_cannotclick);
			customVirgule.setBackgroundResource(R.drawable.bg_button_cannotclick);
		} else {// enabled button
			customMaohao.setClickable(true);
			customVirgule.setClickable(true);
		}

		// In identifier mode most separators are hidden; some use INVISIBLE so they still take
		// space and keep the row layout, and the clear button gets a 5 dp bottom margin.
		if (settingTitle.equals("可区分标识定义")) {
			customMaohao.setVisibility(View.GONE);
			customSemicolon.setVisibility(View.GONE);
			customMedian.setVisibility(View.GONE);
			customVirgule.setVisibility(View.GONE);
			customNewline.setVisibility(View.GONE);
			customTab.setVisibility(View.INVISIBLE);
			customBlank.setVisibility(View.INVISIBLE);
			customBracketLeft.setVisibility(View.INVISIBLE);
			customBracketRight.setVisibility(View.INVISIBLE);
			int DpToPx = (int) (5 * getResources().getDisplayMetrics().density);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cleanButton.getLayoutParams();
			params.setMargins(0, 0, 0, DpToPx);
		} else {
			customMaohao.setVisibility(View.VISIBLE);
			customSemicolon.setVisibility(View.VISIBLE);
			customMedian.setVisibility(View.VISIBLE);
			customVirgule.setVisibility(View.VISIBLE);
			customNewline.setVisibility(View.VISIBLE);
			customTab.setVisibility(View.VISIBLE);
			customBlank.setVisibility(View.VISIBLE);
			customBracketLeft.setVisibility(View.VISIBLE);
			customBracketRight.setVisibility(View.VISIBLE);
		}

		previewText = (TextView) findViewById(R.id.adjunct_preview);//附件预览
		previewScroll = (ScrollView) findViewById(R.id.sv_preview);//附件预览布局
	}

	/**
	 * Back-path exit: returns the template text under the same extra key the broadcast uses and
	 * finishes. Other settings are not included.
	 */
	private void finishWithResult() {
		Logger.log("");
		Intent intent = new Intent();
		intent.putExtra("INTENTLAYERADVANCESEVALUE", fieldValue);
		MapzoneApplication.getInstance().removeStack(0);
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * The stored alpha string is read as a percent, with empty treated as 0. Example: "40" shows
	 * 40% and sets progress to 40/100*255 = 102.
	 */
	private void initAlphaValue() {
		String alphaStr = tableInfo.getWatermarkFontAlpha();//获取数据框字段已有配置
		if (TextUtils.isEmpty(alphaStr)) {
			alphaStr = "0";
		}
		int alpha = Integer.parseInt(alphaStr);
		alphaValueText.setText("" + formatAlphaPercent(alpha));
		alphaSeekBar.setProgress((int) (alpha / 100d * 255));
	}

	/**
	 * Also records the number in alphaPercent as a side effect, so every label update keeps that
	 * field current.
	 */
	private String formatAlphaPercent(int alpha) {
		alphaPercent = alpha + "";
		return alpha + "%";
	}

	/**
	 * Returns the text between each '[' and the next ']', left to right. Example: "经度:[#LON#]
	 * [XBH]" yields "#LON#" and "XBH". A final '[' with no closing ']' ends the scan.
	 */
	private List<String> extractBracketNames(String text) {
		List<String> names = new ArrayList<String>();
		if (text == null || !text.contains("[")) {
			return names;
		}
		int startIndex = text.indexOf('[', 0);
		int i = startIndex;
		while (i >= 0) {
			int endIndex = text.indexOf(']', i + 1);
			if (endIndex < 0) {
				break;
			}
			names.add(text.substring(i + 1, endIndex));
			i = text.indexOf('[', endIndex + 1);
		}
		return names;
	}

	/**
	 * Builds the values for constant tokens, keyed by the upper-cased token names that the preview
	 * looks up.
	 */
	private MapDataStore buildWatermarkData(Location location) {
		HashMap<String, String> values = new HashMap<String, String>();
		// With no location fix, longitude and latitude become "0" and the date and time come from
		// the device clock.
		values.put("LON",
				location != null ? ExifParser.getInstance().coordinateFormat.format(location.getLongitude()) : "0");
		values.put("LAT",
				location != null ? ExifParser.getInstance().coordinateFormat.format(location.getLatitude()) : "0");
		long timeMillis = location != null ? location.getTime() : System.currentTimeMillis();
		values.put("DATE", dateFormat.format(timeMillis));
		values.put("TIME", timeFormat.format(timeMillis));
		// Camera angles come from a JSON setting; each prefers its English key and otherwise reads
		// its Chinese key.
		String takePictureInfo = AppSettings.getInstance().getString3("takePictureInfo");
		JsonMap takeInfoJson = new JsonMap(takePictureInfo);
		values.put("PITCHDEGREE", takeInfoJson.getString(
				takeInfoJson.containsKey("PitchDegree") ? "PitchDegree" : "俯仰角"));
		values.put("ROLLDEGREE", takeInfoJson.getString(
				takeInfoJson.containsKey("RollDegree") ? "RollDegree" : "横滚角"));
		values.put("YAWDEGREE", takeInfoJson.getString(
				takeInfoJson.containsKey("YawDegree") ? "YawDegree" : "方位角"));
		MapDataStore mapData = new MapDataStore(values);
		mapData.setLocation(location);
		return mapData;
	}

	/**
	 * Opens a dialog with a spinner of supported camera picture sizes. Selecting one redraws the
	 * bundled template cropped to that size with the given watermark values.
	 */
	private void showPreviewDialog(Bitmap bitmap, final HashMap<String, String> values) {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.layout_dialog_watermark, null);
		final ImageView ivOutputImg = view.findViewById(R.id.iv_picture);
		final Spinner sp_wm_setting_preview = view.findViewById(R.id.sp_wm_setting_preview);
		final List<PhotoSize> templates = getPreviewTemplates();
		ArrayAdapter<PhotoSize> arrayAdapter = new ArrayAdapter<>(this,
				R.layout.wm_setting_spinner_select, templates);
		arrayAdapter.setDropDownViewResource(R.layout.wm_setting_spinner_drapdown);
		sp_wm_setting_preview.setAdapter(arrayAdapter);
		// Selecting index 0 lets the listener draw the first size when the spinner lays out, so
		// the dialog opens with a rendered image.
		sp_wm_setting_preview.setSelection(0);
		sp_wm_setting_preview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				try {
					sp_wm_setting_preview.setSelection(arg2);
					PhotoSize photoSize = templates.get(arg2);
					Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wmtemplate);
					// The template is scaled and cropped to the exact picture size so the
					// watermark is drawn at the size a real photo would have.
					mBitmap = scaleAndCrop(mBitmap, photoSize.width, photoSize.height);
					Bitmap bitmap_output = ExifParser.getInstance().drawWatermark(mBitmap, values);
					ivOutputImg.setImageBitmap(bitmap_output);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setPositiveButton("", null);
		builder.setNegativeButton("", null);
		previewDialog = builder.create();
		previewDialog.show();
		Window dialogWindow = previewDialog.getWindow();
		// Portrait uses a fixed 300x550 dp window; landscape keeps 300 dp width and uses the
		// screen height in pixels minus 300 pixels.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			dialogWindow.setLayout(dpToPx(300), dpToPx(550));
		} else {
			DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
			dialogWindow.setLayout(dpToPx(300), d.heightPixels - 300);
		}

	}

	/**
	 * Fills the controls from the table config, then builds the field list from the table's
	 * fields, and finally loads the editor and records originalValue.
	 */
	private void initData() {
		if (tableInfo != null) {
			boolean showWatermark = tableInfo.isShowWatermark();
			showWatermarkCheck.setChecked(showWatermark);//是否显示水印复选框
			String watermarkPosition = tableInfo.getWatermarkPosition();
			// Only a numeric position string is applied; "3" selects index 2 and the spinner
			// listener then sets position to "3".
			if (watermarkPosition.matches("^[0-9]+(.[0-9]+)?$")) {
				locationSpinner.setSelection(Integer.parseInt(watermarkPosition) - 1);
			}
			String watermarkFontSize = tableInfo.getWatermarkFontSize();
			fontSizeEdit.setText(watermarkFontSize);
			String watermarkFontColor = tableInfo.getWatermarkFontColor();
			if (!TextUtils.isEmpty(watermarkFontColor)) {
				fontColorText.setText(watermarkFontColor);
				fontColorImage.setBackgroundColor(PhotoWMColorPickerPreference.parseColor(watermarkFontColor));
			}
			fieldValue = tableInfo.getWatermarkField();//获取数据框字段已有配置
		}
		if (fieldValue == null) {
			fieldValue = "";
		}

		dataManager = DataManager.getInstance();
		// The config is fetched again from DataManager here, and the field list below is built
		// from this fetched config.
		tableInfo = dataManager.getTableByName(tableName).getLayerDef();

		ArrayList<FieldDef> fields = tableInfo.getFields();
		for (int index = 0; index < fields.size(); index++) {
			String lowerCase = fields.get(index).fieldName;
			// Internal columns EXTBLOB, PK_UID and MZGUID are skipped in any letter case, so they
			// can never be inserted as tokens.
			if (lowerCase.equalsIgnoreCase("EXTBLOB") || lowerCase.equalsIgnoreCase("PK_UID")
					|| lowerCase.equalsIgnoreCase("MZGUID")) {
				continue;
			}
			AdvancedSettingBean ai = new AdvancedSettingBean();
			ai.setFieldName(fields.get(index).fieldName);
			// Fields without an alias show their raw name, so the name button always has text to
			// insert.
			if (TextUtils.isEmpty(fields.get(index).aliasName)) {
				ai.setFieldAliasName(fields.get(index).fieldName);
			} else {
				ai.setFieldAliasName(fields.get(index).aliasName);
			}
			// Rows whose [name] token already appears in the saved template start marked, matching
			// what valueWatcher would compute.
			if (fieldValue.contains("[" + fields.get(index).fieldName + "]")) {
				ai.setSelect(true);
			}
			fieldBeans.add(ai);
		}
		fieldAdapter = new AdvancedSettingAdapter(fieldBeans, this);
		fieldAdapter.setItemClickListener(fieldClickListener);
		fieldAdapter.setMode(settingTitle);
		fieldListView.setAdapter(fieldAdapter);
		if (isEditable) {
			valueEdit.setFocusable(true);
			valueEdit.setEnabled(true);
		} else {
			valueEdit.setFocusable(false);
			valueEdit.setEnabled(false);
		}
		// The watcher is not attached yet, so this setText neither changes selections nor touches
		// fieldValue.
		valueEdit.setText(fieldValue);
		previewText.setText("附件名预览：" + fieldValue + ".jpg");
		originalValue = fieldValue;
	}

	/**
	 * Runs last in onCreate so that filling the editor earlier does not trigger the watcher.
	 */
	private void initListener() {
		cleanButton.setOnClickListener(cleanClickListener);

		if (isEditable)
			valueEdit.addTextChangedListener(valueWatcher);
	}

	// 清除列表设置的值
	private SafeViewClickListener cleanClickListener = new SafeViewClickListener() {
		// Asks for confirmation; on anything but cancel it empties the template, unmarks every
		// field row and resets the editor and preview.
		public void onClick_try(View v) throws Exception {
			Dialogs.getInstance();
			Dialogs.showChoiceMessage(WaterMarkeSettingActivity.this, AppConstants.appName,
					"是否清除所有内容", false, new Dialogs.SafeClickListener() {
						public void onClickListener_try(View view, Dialog dialog) {
							dialog.dismiss();
							if (view.getId() == R.id.dialog_cancel) {
								return;
							}
							fieldValue = "";
							for (AdvancedSettingBean bean : fieldBeans) {
								bean.setSelect(false);
							}
							fieldAdapter.notifyDataSetChanged();
							valueEdit.setText(fieldValue);
							previewText.setText("附件名预览：" + fieldValue + "_" + FileUtils2.getTimestamp() + ".jpg");
						}
					});

		}
	};

	/**
	 * Order matters: settingTitle must be read before initView because the view setup branches on
	 * it, constants must exist before their adapter is built, tableInfo must be loaded before
	 * initAlphaValue reads it, and initData must run after the views exist.
	 */
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.advanced_water_marke);
		settingTitle = getIntent().getStringExtra("INTENTLAYERADVANCESETITLE");
		initConstantFields();
		featureLayerName = getIntent().getStringExtra("FeatureLayerName");
		isEditable = getIntent().getBooleanExtra("INTENTLAYERADVANCESEISEDIT", false);
		tableName = getIntent().getStringExtra("TableName");
		tableInfo = DataManager.getInstance().getTableByName(tableName).getLayerDef();
		initView();
		initData();
		setTitle(settingTitle + " (" + featureLayerName + ")");
		setActionInfo(settingTitle + " (" + featureLayerName + ")");
		// Places the cursor at the end of the loaded text so inserted tokens append by default.
		valueEdit.setSelection(fieldValue.length());

		if (settingTitle.equals("附件命名定义")) {
			previewScroll.setVisibility(View.VISIBLE);
			previewText.setVisibility(View.VISIBLE);
			// The preview appends a timestamp to the template to show how a generated file name
			// will look.
			previewText.setText("附件名预览：" + fieldValue + "_" + FileUtils2.getTimestamp() + ".jpg");
		} else {
			previewText.setVisibility(View.GONE);
			previewScroll.setVisibility(View.GONE);
		}
		initListener();

		// 顶部控件添加
		addMenuButton("确定", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				// Confirm: collects all settings into a list, broadcasts it and finishes; unlike
				// back, it sets no activity result.
				setActionInfo("设置水印");
				String regex = "(?!((^(con)$)|^(con)//..*|(^(prn)$)|^(prn)//..*|(^(aux)$)|^(aux)//..*|(^(nul)$)|^(nul)//..*|(^(com)[1-9]$)|^(com)[1-9]//..*|(^(lpt)[1-9]$)|^(lpt)[1-9]//..*)|^//s+|.*//s$)(^[^\\\\/////://*//?///\"//<//>//|]{1,255}$)";
				Pattern patn = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				patn.matcher(fieldValue).matches();

				// Takes the number before '%' from the label, for example "35%" gives "35", and
				// falls back to "0" when the label has no percent sign.
				alphaPercent = "0";
				if (alphaValueText.getText().toString().contains("%")) {
					alphaPercent = alphaValueText.getText().toString().split("%")[0];
				}
				// Positional list: show flag, template, position, font size, color, alpha percent,
				// then two empty entries. Changing the order of these adds changes what each index
				// holds.
				ArrayList<String> sets = new ArrayList<String>();
				sets.add(showWatermarkCheck.isChecked() + "");
				sets.add(fieldValue + "");
				sets.add(position.toString());
				sets.add(fontSizeEdit.getText().toString());
				sets.add(fontColorText.getText().toString());
				sets.add(alphaPercent);
				sets.add("");
				sets.add("");
				MapzoneApplication.getInstance().removeStack(0);
				broadcastSettings(settingTitle, sets);
				finish();
			}
		});
		addMenuButton("预览", new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				// Without camera permission it only requests it and returns, so the user must tap
				// preview again after granting; the picture sizes come from the camera.
				if (!ScanCodeHandler.hasCameraPermission(WaterMarkeSettingActivity.this)) {
					String[] per = new String[]{Manifest.permission.CAMERA};
					int requestCode = 0x70;
					ActivityCompat.requestPermissions(WaterMarkeSettingActivity.this, per, requestCode);
					return;
				}
				// The checks run in a fixed order and stop at the first failure, each with its own
				// toast.
				if (!showWatermarkCheck.isChecked()) {
					Toast toast = Toast.makeText(WaterMarkeSettingActivity.this, "没有设置显示水印", Toast.LENGTH_LONG);
					toast.show();
					return;
				}

				if (TextUtils.isEmpty(fontSizeEdit.getText())) {
					Toast toast = Toast.makeText(WaterMarkeSettingActivity.this, "请设置字体大小", Toast.LENGTH_LONG);
					toast.show();
					return;
				}

				if (TextUtils.isEmpty(fontColorText.getText())) {
					Toast toast = Toast.makeText(WaterMarkeSettingActivity.this, "请设置字体颜色", Toast.LENGTH_LONG);
					toast.show();
					return;
				}

				if (fieldValue == null || TextUtils.isEmpty(fieldValue)) {
					Toast toast = Toast.makeText(WaterMarkeSettingActivity.this, "请设置水印内容", Toast.LENGTH_LONG);
					toast.show();
					return;
				}

				// 水印内容转换
				String wmField = fieldValue;
				// Uses the map's last known location for the coordinate and time constants;
				// buildWatermarkData covers a null fix.
				Location location = MapzoneApplication.getInstance().getMainMapControl().getGeoMap()
						.getGpsManager().getLastLocation();
				MapDataStore mapData = buildWatermarkData(location);
				List<String> names = extractBracketNames(wmField);
				// Only constant tokens are replaced. Example: [#LON#] is looked up as LON, while
				// table-field tokens like [XBH] stay as literal text in the preview.
				for (String fieldName : names) {
					if (fieldName.startsWith("#")) {
						String fieldValue = mapData.getValue(fieldName.replace("#", "").toUpperCase());
						wmField = wmField.replace("[" + fieldName + "]", fieldValue == null ? "" : fieldValue);
					}
				}

				// Uses the values currently on screen, not the saved config, so the preview
				// reflects unsaved edits.
				HashMap<String, String> values = new HashMap<String, String>();
				values.put(AppRequestCodes.WATERMARK_FONT_SIZE, fontSizeEdit.getText() + "");
				values.put(AppRequestCodes.WATERMARK_POSITION, position);//水印位置
				values.put(AppRequestCodes.WATERMARK_FONT_COLOR, fontColorText.getText() + "");
				values.put(AppRequestCodes.WATERMARK_ALPHA, alphaPercent);//水印透明度
				values.put(AppRequestCodes.WATERMARK_CONTENT, wmField);//水印字段
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wmtemplate);
				Bitmap bitmap_output = ExifParser.getInstance().drawWatermark(bitmap, values);
				showPreviewDialog(bitmap_output, values);
			}
		});

	}

	/**
	 * Any touch-down that reaches the activity closes an open preview dialog; the event is always
	 * reported as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (previewDialog != null && previewDialog.isShowing()) {
				previewDialog.dismiss();
			}
		}
		return true;
	}

	@Override
	public void onCancelled(ColorPickerDialog dialog) {

	}

	/**
	 * Shows the chosen color on the swatch and writes its text form to the label that confirm and
	 * preview read.
	 */
	@Override
	public void onColorSelected(ColorPickerDialog dialog, int color) {
		fontColorImage.setBackgroundColor(color);
		fontColorText.setText(PhotoWMColorPickerPreference.formatColor(color));
	}

	/**
	 * Compares the editor text, not fieldValue, with the snapshot. If unchanged it exits at once;
	 * otherwise it asks whether to discard and exits on anything but cancel.
	 */
	public void confirmBeforeExit() {
		if (valueEdit.getText().toString().equals(originalValue)) {
			finishWithResult();
			return;
		}

		Dialogs.getInstance();
		Dialogs.showChoiceMessage(this, AppConstants.appName, "是否放弃修改", false,
				new Dialogs.SafeClickListener() {
					public void onClickListener_try(View view, Dialog dialog) {
						dialog.dismiss();

						if (view.getId() == R.id.dialog_cancel) {
							return;
						}
						finishWithResult();
					}
				});
	}

	/**
	 * Both finish and back go through confirmBeforeExit, so either path shows the discard prompt
	 * when the text changed.
	 */
	@Override
	public boolean beforeActivityFinish() {
		confirmBeforeExit();
		return false;
	}

	@Override
	protected boolean keycodeBack() {
		confirmBeforeExit();
		return true;
	}

	/**
	 * 获取拍摄图片的预览
	 */
	public List<PhotoSize> getPreviewTemplates() {
		// Wraps each filtered camera size as a PhotoSize for the preview spinner, keeping the
		// largest-first order.
		List<PhotoSize> list = new ArrayList<PhotoSize>();
		List<Camera.Size> pictureSizes = getPictureSizes();
		for (Camera.Size pictureSize : pictureSizes) {
			PhotoSize size = new PhotoSize(pictureSize);
			list.add(size);
		}
		return list;
	}

	/**
	 * 获取可用分辨率.
	 */
	private List<Camera.Size> getPictureSizes() {
		List<Camera.Size> pictureSizes = new ArrayList<Camera.Size>();
		// The camera is opened to read its parameters and released right after.
		if (camera == null) camera = Camera.open();
		Camera.Parameters cp = camera.getParameters();
		camera.release();
		camera = null;
		List<Camera.Size> sizes = cp.getSupportedPictureSizes();
		// Sorted by pixel count, largest first. Example: 4000x3000 (12,000,000) comes before
		// 1920x1080 (2,073,600).
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(final Camera.Size a, final Camera.Size b) {
				return b.width * b.height - a.width * a.height;
			}
		});

		for (Camera.Size size : sizes) {
			int pixels = size.width * size.height;
			// Keeps sizes from 2,000,000 pixels up to PhotoLimits.maxPixels. Example: 1280x720
			// (921,600) is dropped; 1920x1080 passes the lower bound.
			if (pixels > PhotoLimits.maxPixels) {
				continue;
			}
			if (pixels < 2000000) {//最小预览200W
				continue;
			}
			pictureSizes.add(size);
		}
		return pictureSizes;
	}

	/**
	 * Converts dp to pixels with the screen density, so popup and dialog sizes look the same
	 * across screens.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Maps an alpha of 0 to 255 onto 100 down to 0 percent, truncating. Example: alpha 127 gives
	 * (128/255)*100 = 50.2, shown as 50.
	 */
	private int alphaToPercent(int alpha) {
		if (alpha == 0) {
			return 100;
		}
		if (alpha == 255) {
			return 0;
		}
		return (int) ((255 - alpha) * 1.0f / 255 * 100);
	}

	/**
	 * Converts a percent to a seek bar progress with clamping. Example: 55 gives 55/100*255 =
	 * 140.25, truncated to 140; any value of 100 or more gives 255.
	 */
	private int percentToAlpha(int percent) {
		if (percent <= 0) {
			return 0;
		}
		if (percent >= 100) {
			return 255;
		}
		return (int) (percent * 1.0f / 100 * 255);
	}
}
