/*
 * Lets the user build a photo watermark template for the attached table, set its style (shown
 * flag, position, font size, colour, transparency) and preview it drawn on a sample image.
 * onCreateView_try resolves the table's TableInfo from the activity's table name, builds the
 * constant list, binds the views, loads stored values in initData, and only then attaches
 * listeners. The template text holds placeholders: "[FIELD]" for table fields and "[#KEY#]" for
 * built-in constants. contentWatcher keeps contentText and each field row's selected flag in step
 * with the edit box. saveWatermarkSettings writes everything back into the TableInfo as JSON, and
 * previewWatermark fills in constant placeholders and renders through ExifParser.
 */
package app.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View;
import android.view.ViewGroup;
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
import cn.dradavo.mapzone.activity.AttachmentActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.AdvancedSettingBean;
import cn.dradavo.mapzone.view.ColorPickerDialog;
import cn.dradavo.mapzone.view.LongClickButton;
import cn.dradavo.mapzone.view.PhotoWMColorPickerPreference;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.AdvancedSettingAdapter;
import app.backup2.FileUtils2;
import app.backup2.ScanCodeHandler;
import capture.PhotoSizeHelper;
import photo.PhotoLimits;
import constants.AppRequestCodes;
import constants.AppConstants;
import app.dialog.Dialogs;
import exif.ExifParser;
import json.JsonMap;
import records.MapDataStore;
import app.util.AppSettings;
import app.util.Logger;
import data.DataManager;
import data.FieldDef;
import data.TableInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 用于设置图片水印样式的 Fragment
public class WatermarkSettingFragment extends BaseFragment2{
	
	// 根视图对象，用于存储整个 Fragment 的根布局视图
	private View rootView; 
    // 数据库字段列表
	private ListView fieldListView;
	// 水印内容编辑框
    private EditText valueEditText;// 显示
    // 清空按钮
    private Button cleanButton;// 清空
    // 常量字段列表
    private ListView constantsList;
	// 基础设置展开/收起箭头
	private ImageButton baseSettingArrow;
	// 常量设置展开/收起箭头
	private ImageButton constantArrow;
	/**
	 * Arrow for the database field section; settingToggleListener swaps its drawable between down
	 * and right as fieldListView is shown or hidden.
	 */
	private ImageButton databaseArrow;
	// 数据库字段列表数据
	private List<AdvancedSettingBean> fieldBeans = new ArrayList<AdvancedSettingBean>();

	// 内容是否可编辑
	private boolean editable = true;

	private int sourceType = 1;
	private int targetType = 2;

	/**
	 * Set to the template loaded in initData, so it holds the content as it was when the screen
	 * opened.
	 */
	String lastContent = "";// 初始水印内容

	/**
	 * TableInfo of layerName; initAlphaControls and initData read it, and applyDefaultSettings
	 * writes defaults into it when no style is stored.
	 */
	private TableInfo currentSetting;

	/**
	 * Taken from the host activity in onCreateView_try; saveWatermarkSettings looks the table up
	 * again by this name when writing.
	 */
	private String layerName;
	// 设置模式名称
	String settingMode;
	TextView previewText;
	ScrollView previewScroll;
	/**
	 * Display names for the built-in constants; their order here sets the row order of the
	 * constant list.
	 */
	private List<String> systemFieldNames = new ArrayList<String>();// 公共字段名称
	private DataManager dataManager;
	private AdvancedSettingAdapter fieldAdapter;
	// 常量数据列表，用于显示在常量列表中
	private List<AdvancedSettingBean> constantBeans = new ArrayList<AdvancedSettingBean>();
	/**
	 * Current template text; filled in initData, replaced on every edit by contentWatcher, emptied
	 * by the clear button and saved under the "显示字段" key.
	 */
	private String contentText;

	private AttachmentActivity activity;
	private Spinner  wmLocationSpinner;
	private TextView wmLocationText;
	private EditText textSizeEdit;
	private TextView colorText;// 颜色
	// 字体颜色预览
	private ImageView colorPreview;
	// “是否显示水印”勾选框
	private CheckBox showWatermarkCheck;// 是否显示水印
	// 水印位置编号
	private String wmPosition = "1";
	// “是否显示水印”所在布局
    private LinearLayout showWatermarkLayout;
	// 基础设置内容布局
	private LinearLayout baseSettingValue;
	/**
	 * Opened by getSupportedPictureSizes to read its parameters and released right after.
	 */
	private Camera camera;
	/**
	 * Transparency as a percent string without '%'; formatAlphaText updates it whenever the label
	 * changes, and saveWatermarkSettings and previewWatermark read it.
	 */
	private String alphaValue = "50";
	private TextView alphaValueText;
	private SeekBar alphaSeekBar;
	private LongClickButton alphaMinusButton;
	private LongClickButton alphaPlusButton;

    //日期、时间格式
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * The arguments bundle stays empty; everything the fragment needs comes from the host activity
     * and DataManager.
     */
    public static WatermarkSettingFragment newInstance() {
        Bundle args = new Bundle();
        WatermarkSettingFragment fragment = new WatermarkSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        // The cast requires the host to be an AttachmentActivity, which must supply getTableName
        // for onCreateView_try.
        super.onCreate_try(savedInstanceState);

        // 获取 Activity 的引用，强制转换为 AttachmentActivity 类型，后续可通过该引用调用相关方法
        activity = (AttachmentActivity) getActivity();
    }

    /**
     * 解析传入字符串中被方括号包裹的字段名称，并以字符串列表的形式返回提取出的字段名。
     * 例如，输入字符串 "abc[margarine]cde[head]"，将返回 ["margarine", "head"]。
     *
     * @param fieldNames 包含被方括号包裹的字段名称的原始字符串。若传入 null 或不含 '['，则直接返回空列表。
     * @return 提取出的所有字段名组成的字符串列表；若无匹配项，则返回空列表。
     */
    private List<String> parseBracketFields(String fieldNames)
    {
        // 创建一个用于存放解析出的结果的列表
        List<String> list = new ArrayList<>();
        // 如果不是空且包含 '[' 则视为一个有效的输入
        if(fieldNames != null && fieldNames.contains("["))
        {
            // 查找第一个 '[' 的位置
            int start = fieldNames.indexOf('[', 0);

            // Each pass takes the text between one '[' and the next ']'. Example: "a[X]b[#LAT#]"
            // gives ["X", "#LAT#"], and "[a[b]" gives ["a[b"], because no ']' is looked for before
            // the next '['.
            while(start >= 0)
            {
                // 获取下一个 ']' 的位置
                int end = fieldNames.indexOf(']', start + 1);

                // 没有配对的 ']'，直接返回提取到的结果
                if(end < 0)
                {
                    // No ']' appears anywhere after this '[', so no later pair can exist and
                    // stopping loses nothing.
                    break;
                }
                // 获取 start, end 两个位置之间的名字（字段名）
                String str = fieldNames.substring(start + 1, end);

                // Empty brackets "[]" add an empty string to the list.
                list.add(str);

                // 获取下一个 '[' 的位置
                start = fieldNames.indexOf('[', end + 1);
            }
        }
        // 返回提取结果
        return list;
    }

	/**
	 * Parallel to positionNames: spinner index i stores id positionIds[i], so index 4 ("中心")
	 * becomes "5". initData maps back by selecting id minus one.
	 */
	private String[] positionIds = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
	private String[] positionNames = {"左上", "中上", "右上", "左中","中心", "右中", "左下", "中下", "右下"};

	/**
	 * 将透明度百分比转换为十六进制透明度值
	 */
	private String alphaToHexColor(String alpha){
		String hexColor;
		alpha = (100 - FileUtils2.parseIntSafe(alpha))*255/100 + "";
		if(Integer.toHexString(Integer.parseInt(alpha)).length() >= 2){
			hexColor = "#"+ Integer.toHexString(Integer.parseInt(alpha));
		}else{
			// Pads a single hex digit to two, e.g. "00" + "f" gives "00f" and the last two
			// characters give "0f", so the result is "#0f".
			hexColor ="00"+ Integer.toHexString(Integer.parseInt(alpha));
			hexColor = "#"+ hexColor.substring(hexColor.length()-2);
		}
		return hexColor;
	}

	/**
	 * Builds the watermark config from the current widgets and stores it in the table's TableInfo
	 * under Chinese keys; the top level has the shown flag and the template, and "基本参数" holds the
	 * style. Always returns true; JSONException can only come from put.
	 */
	public boolean saveWatermarkSettings() throws JSONException {

		setActionInfo("设置水印");

		// The label reads like "50%"; the number before '%' becomes alphaValue. Without '%' the
		// previous alphaValue is kept.
		if (alphaValueText.getText().toString().contains("%")) {
			alphaValue = alphaValueText.getText().toString().split("%")[0];
		}
        String alphaHex = alphaToHexColor(alphaValue);

        String color = colorText.getText().toString();
        // A 7-character "#RRGGBB" gets the alpha prefix in front of RRGGBB. A 9-character
        // "#AARRGGBB" has its AA replaced, e.g. "#66FFFFFF" with prefix "#ff" becomes "#ffFFFFFF".
        // Colours of any other length are saved unchanged.
        if (color.length()==7){
            color = alphaHex + color.substring(1);
        }else if (color.length()==9){
            color = alphaHex + color.substring(3);
        }

		// Values are read back below by index 0 to 5, so the order of the adds matters; entries 6
		// and 7 are never written out.
		List WatermarkTag = new ArrayList();

		WatermarkTag.add(showWatermarkCheck.isChecked() + "");
		WatermarkTag.add(contentText + "");
		WatermarkTag.add(wmPosition.toString());
		WatermarkTag.add(textSizeEdit.getText().toString());
		WatermarkTag.add(color);
		WatermarkTag.add(alphaValue);
		WatermarkTag.add("");
		WatermarkTag.add("");

		JSONObject wm_json_obj = new JSONObject();
		wm_json_obj.put("是否显示水印", WatermarkTag.get(0));
		wm_json_obj.put("显示字段", WatermarkTag.get(1));

		JSONObject content = new JSONObject();
		content.put("位置", WatermarkTag.get(2));
		content.put("字体大小", WatermarkTag.get(3));
		content.put("字体颜色", WatermarkTag.get(4));
		content.put("字体透明度", WatermarkTag.get(5));
		// The background colour is fixed and is the same value applyDefaultSettings writes.
		content.put("背景颜色", "#66555555");
		content.put("背景透明度", "");
		wm_json_obj.put("基本参数", content);

		DataManager.getInstance().getTableByName(layerName).getLayerDef().setWatermarkConfig(wm_json_obj);

		return true;

	}

	/**
	 * Maps each symbol button id to a literal and inserts it at the cursor through insertText; the
	 * colon and semicolon are full-width, and "tab" inserts four spaces.
	 */
	SafeViewClickListener symbolListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			int id = v.getId();
			if (id == R.id.custom_maohao) {
				insertText("：");
			} else if (id == R.id.custom_semicolon) {
				insertText("；");
			} else if (id == R.id.custom_median) {
				insertText("—");
			} else if (id == R.id.custom_virgule) {
				insertText("|");
			} else if (id == R.id.custom_newline) {
				insertText("\n");
			} else if (id == R.id.custom_tab) {
				insertText("    ");
			} else if (id == R.id.custom_blank) {
				insertText(" ");
			} else if (id == R.id.custom_bracket_left) {
				insertText("(");
			} else if (id == R.id.custom_bracket_right) {
				insertText(")");
			}

		}
	};

	/**
	 * Wraps the filtered camera picture sizes as PhotoSizeHelper.PhotoSize items for the preview
	 * size spinner.
	 */
	public List<PhotoSizeHelper.PhotoSize> getPreviewItems() {
		List<PhotoSizeHelper.PhotoSize> list = new ArrayList<>();
		List<Camera.Size> sizeList = getSupportedPictureSizes();
		for (Camera.Size size : sizeList) {
			list.add(new PhotoSizeHelper.PhotoSize(size));
		}
		return list;
	}

	private List<Camera.Size> getSupportedPictureSizes() {
		List<Camera.Size> results = new ArrayList<Camera.Size>();
		if (camera == null) {
			camera = Camera.open();
		}
		Camera.Parameters params = camera.getParameters();
		camera.release();
		camera = null;
		List<Camera.Size> sizes = params.getSupportedPictureSizes();
		// 按像素数从大到小排序
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size a, Camera.Size b) {
				return b.width * b.height - a.width * a.height;
			}
		});
		for (Camera.Size s : sizes) {
			int resolutionSize = s.width * s.height;
			// Keeps sizes from 2,000,000 pixels up to PhotoLimits.maxPixels inclusive;
			// 1920x1080 passes the lower bound, while 1600x1200 (1,920,000) is dropped.
			if (resolutionSize <= PhotoLimits.maxPixels && resolutionSize >= 2000000) {
				results.add(s);
			}
		}
		return results;
	}

	/**
	 * detail : 裁剪图片 将图片缩放后按所选尺寸进行裁剪
	 *
	 * @param cropBitmap
	 * @param width
	 * @param height
	 */
	public static Bitmap cropBitmap(Bitmap cropBitmap, int width, int height) {
		int cropWidth = cropBitmap.getWidth();
		int cropHeight = cropBitmap.getHeight();

		float scale1;
		float scaleW = (float) width / cropWidth;
		float scaleH = (float) height / cropHeight;

		if (scaleW > scaleH) {
			scale1 = scaleW;
		} else {
			scale1 = scaleH;
		}
		// True when the width ratio won, including equal ratios; then the width already matches
		// and only the height overflows.
		boolean flag = scale1 == scaleW;

		Matrix matrix = new Matrix();
		matrix.postScale(scale1, scale1);

		Bitmap result = Bitmap.createBitmap(cropBitmap, 0, 0, cropWidth,
				cropHeight, matrix, true);

		int bitMapwidth = result.getWidth();
		int bitMapheight = result.getHeight();

		// Keeps the bottom height rows of the scaled image; otherwise keeps the rightmost width
		// columns.
		if (flag == true) {
			result = Bitmap.createBitmap(result, 0, bitMapheight - height,
					bitMapwidth, height);

		} else {
			result = Bitmap.createBitmap(result, bitMapwidth - width, 0,
					width, bitMapheight);

		}

		return result;
	}

	/**
	 * Builds the values for "[#KEY#]" constants under upper-case keys, matching the upper-casing
	 * done in previewWatermark. With no location, coordinates are "0" and the date and time come
	 * from the current clock.
	 */
	private MapDataStore buildWatermarkInfo(Location location) {

		// 获取照片时间、经纬度及姿态角
		HashMap<String, String> map = new HashMap<>();
		map.put("LON", location != null ? ExifParser.getInstance().coordinateFormat.format(location
				.getLongitude()) : "0");
		map.put("LAT", location != null ? ExifParser.getInstance().coordinateFormat.format(location
				.getLatitude()) : "0");

		long time = location != null ? location.getTime() : System.currentTimeMillis();
		// 日期
		map.put("DATE", dateFormat.format(time));
		// 时间
		map.put("TIME", timeFormat.format(time));
        String photoInfo = AppSettings.getInstance().getString3("takePictureInfo");
        JsonMap json = new JsonMap(photoInfo);
        // Stored photo info may use English or Chinese keys; the English key is used when present.
        map.put("PITCHDEGREE", json.getString(json.has("PitchDegree") ? "PitchDegree" : "俯仰角"));
        map.put("ROLLDEGREE", json.getString(json.has("RollDegree") ? "RollDegree" : "横滚角"));
        map.put("YAWDEGREE", json.getString(json.has("YawDegree") ? "YawDegree" : "方位角"));
 		MapDataStore d = new MapDataStore(map);
		d.setLocation(location);
		return d;
	}

	SafeViewClickListener previewClickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			previewWatermark();
		}
	};

	/**
	 * Order of checks: camera permission first, because the size list opens the camera. The
	 * request uses code 112 and returns, so the user must tap preview again once permission is
	 * granted. Then the shown flag, font size, colour and template must all be set, each failing
	 * with a toast.
	 */
	public void previewWatermark() {
		if (!ScanCodeHandler.hasCameraPermission(activity)) {
			String[] permissions = {Manifest.permission.CAMERA};
			ActivityCompat.requestPermissions(activity, permissions,
					112);
			return;
		}
		if (showWatermarkCheck.isChecked() == false) {
			Toast.makeText(activity, "没有设置显示水印", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (TextUtils.isEmpty(textSizeEdit.getText())) {
			Toast.makeText(activity, "请设置字体大小", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (TextUtils.isEmpty(colorText.getText())) {
			Toast.makeText(activity, "请设置字体颜色", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if(contentText == null || TextUtils.isEmpty(contentText)){
			Toast.makeText(activity, "请设置水印内容", Toast.LENGTH_LONG)
					.show();
			return;
		}
		String content = contentText;
		Location location = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getGpsManager().getLastLocation();

		MapDataStore dic =buildWatermarkInfo(location);
		List<String> extractedFields = parseBracketFields(content);
		for(String fieldName : extractedFields){
			// Only constant placeholders are filled in: "[#LAT#]" parses to "#LAT#", removing '#'
			// and upper-casing gives "LAT", which buildWatermarkInfo supplies. Table-field
			// placeholders such as "[NAME]" stay as literal text in the preview.
			if(fieldName.startsWith("#")){
				String value = dic.getValue(fieldName.replace("#","").toUpperCase());
				if (value == null) {
					value = "";
				}
				// String.replace changes every occurrence, so a placeholder used twice is filled
				// both times; an unknown key becomes "".
				content = content.replace("[" + fieldName + "]", value);
			}
		}
     // 属性数据
		HashMap<String, String> data = new HashMap<>();
        // Colour goes in as typed, with no alpha merged in, and transparency goes in as the
        // separate percent value.
        data.put(AppRequestCodes.WATERMARK_FONT_SIZE, "" + textSizeEdit.getText());
		data.put(AppRequestCodes.WATERMARK_POSITION, wmPosition);
		data.put(AppRequestCodes.WATERMARK_FONT_COLOR, "" + colorText.getText());
		data.put(AppRequestCodes.WATERMARK_FONT_ALPHA, alphaValue);
		data.put(AppRequestCodes.WATERMARK_CONTENT, content);
		// Renders the uncropped template first; the dialog then draws again for each chosen
		// picture size.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wmtemplate);
		bitmap = ExifParser.getInstance().drawWatermark(bitmap, data);
		showPreviewDialog(bitmap, data);
	}

	/**
	 * Shows the rendered preview in a dialog with a spinner of picture sizes; choosing a size
	 * crops the template to that aspect and redraws the watermark into the dialog image.
	 */
	private void showPreviewDialog(Bitmap bitmap, HashMap<String, String> data) {
		View dialog = View.inflate(activity,
				R.layout.layout_dialog_watermark, null);
		ImageView ivPicture = (ImageView) dialog.findViewById(R.id.iv_picture);
		final Spinner previewSpinner = (Spinner) dialog.findViewById(R.id.sp_wm_setting_preview);

		final List<PhotoSizeHelper.PhotoSize> list = getPreviewItems();


		ArrayAdapter<PhotoSizeHelper.PhotoSize> adapter = new ArrayAdapter<PhotoSizeHelper.PhotoSize>(activity,
				R.layout.wm_setting_spinner_select, list);


		adapter.setDropDownViewResource(R.layout.wm_setting_spinner_drapdown);
		previewSpinner.setAdapter(adapter);
		previewSpinner.setSelection(0);
		previewSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				try {
					previewSpinner.setSelection(position);
					int width = list.get(position).width;
					int height = list.get(position).height;

					// Decodes a fresh template on every selection so successive crops never build
					// on an already cropped bitmap.
					Bitmap template = BitmapFactory.decodeResource(getResources(), R.drawable.wmtemplate);
					template = cropBitmap(template, width, height);
					Bitmap preview = ExifParser.getInstance().drawWatermark(template, data);
					ivPicture.setImageBitmap(preview);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(dialog);
		builder.setPositiveButton("", null);
		builder.setNegativeButton("", null);
		// Kept in the positionDialog field, which is shared with the declaration below.
		positionDialog = builder.create();
		positionDialog.show();
		Window mWindow = positionDialog.getWindow();
		// Size is set after show(). Portrait uses 300x550 dp; landscape keeps the 300 dp width and
		// uses the screen height minus 300 pixels (not dp).
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			mWindow.setLayout(dpToPx(300), dpToPx(550));
		}else{
			DisplayMetrics dm = getResources().getDisplayMetrics();
			mWindow.setLayout(dpToPx(300), dm.heightPixels - 300);
		}
	}

	private AlertDialog positionDialog = null;
	/**
	 * Reuses the preview layout with its title hidden to show a static example of the nine
	 * positions in a PopupWindow centred over the activity; size and image depend on orientation.
	 */
	private void showPositionDialog() {
		View dialog = View.inflate(activity,
				R.layout.layout_dialog_watermark, null);
		dialog.findViewById(R.id.ll_wm_dialogtitle).setVisibility(View.GONE);
		PopupWindow window;

		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			 window = new PopupWindow(dialog, dpToPx(200), dpToPx(350));
			 ((ImageView)dialog.findViewById(R.id.iv_picture)).setBackground(getResources().getDrawable(R.drawable.shili_wm_location));

		}else{
			window = new PopupWindow(dialog, dpToPx(510), dpToPx(290));
			((ImageView)dialog.findViewById(R.id.iv_picture)).setBackground(getResources().getDrawable(R.drawable.shili_wm_location_l));
		}

		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		/* 显示窗体 */
		window.setFocusable(true);
		/* 设置Popup弹出时的背景 */
		window.setBackgroundDrawable(new BitmapDrawable());
		/* 设置点击Popup外部区域时隐藏 */
		window.setOutsideTouchable(true);
		/* 设置动画 */
		window.setAnimationStyle(R.style.PopupAnimation2);
		window.showAtLocation(activity.getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * Turns each display name into a constant bean whose field name is the key inserted as
	 * "[#KEY#]". For example, "俯仰角" becomes "PitchDegree", which previewWatermark upper-cases to
	 * "PITCHDEGREE" to match buildWatermarkInfo; "侧偏角" maps to RollDegree.
	 */
	private void initSystemFields() {
		systemFieldNames.add("经度");
		systemFieldNames.add("纬度");
		systemFieldNames.add("日期");
		systemFieldNames.add("时间");
        systemFieldNames.add("俯仰角");
        systemFieldNames.add("侧偏角");
        systemFieldNames.add("方位角");

		for (int i = 0; i < systemFieldNames.size(); i++) {
			AdvancedSettingBean bean = new AdvancedSettingBean();
			String name = systemFieldNames.get(i);
			if (name.equals("经度")) {
				bean.setFieldName("LON");
			} else if (name.equals("纬度")) {
				bean.setFieldName("LAT");
			} else if (name.equals("日期")) {
				bean.setFieldName("DATE");
			} else if (name.equals("时间")) {
				bean.setFieldName("TIME");
            } else if (name.equals("俯仰角")) {
                bean.setFieldName("PitchDegree");
            } else if (name.equals("侧偏角")) {
                bean.setFieldName("RollDegree");
            } else if (name.equals("方位角")) {
                bean.setFieldName("YawDegree");
            }
			bean.setFieldAliasName(name);
			constantBeans.add(bean);
		}

	}

	/**
	 * An empty stored percent counts as 0. The label shows the stored value exactly, because the
	 * seek bar listener is attached only after this call. 50 sets progress 127, and moving the bar
	 * later shows 127*100/255 = 49.
	 */
	private void initAlpha() {
		String percentStr = currentSetting.getWatermarkFontAlpha();
		if(TextUtils.isEmpty(percentStr)){
			percentStr="0";
		}
		int percent = Integer.parseInt(percentStr);
		alphaValueText.setText(formatAlphaText(percent)+"");
		int progress = (int) ((percent / 100d) * 255);
		alphaSeekBar.setProgress(progress);
	}

	/**
	 * Works from the label rather than the bar: "50%" minus 5 is 45, which maps to progress 114.
	 * The listener then relabels it as 114*100/255 = 44, so "44%". percentToProgress already
	 * clamps results to 0.
	 */
	private void decreaseAlpha() {

		int progress = alphaSeekBar.getProgress();

		// 注意alphaSeekBar的取值为:0-255,但percent值为：0-100
		if(progress < 0){
			alphaSeekBar.setProgress(0);
		}else{
			int percent = percentToProgress(Integer.parseInt(alphaValueText.getText().toString().replace("%","")) - 5);
			if(percent >= 0){
				alphaSeekBar.setProgress(percent);
			}else{
				alphaSeekBar.setProgress(0);
			}
		}
	}

	/**
	 * Writes a default config (hidden, position "1", size "16", colour "#66FFFFFF") into the given
	 * TableInfo and resets alphaValue to "50"; initData calls it when both size and colour are
	 * empty.
	 */
	private void applyDefaultSettings(TableInfo currentSetting) {
		alphaValue = "50";
		try {
			JSONObject wm_json_obj = new JSONObject();
			wm_json_obj.put("是否显示水印", false);
			JSONObject content = new JSONObject();
			content.put("位置", "1");
			content.put("字体大小", "16");
			content.put("字体颜色", "#66FFFFFF");
			content.put("字体透明度", "");
			content.put("背景颜色", "#66555555");
			content.put("背景透明度",  "");
			wm_json_obj.put("基本参数", content);
            currentSetting.setWatermarkConfig(wm_json_obj);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Mirrors decreaseAlpha: "50%" plus 5 is 55, which maps to progress 140 and is relabelled as
	 * 140*100/255 = 54, so "54%"; 100 or more clamps to 255.
	 */
	private void increaseAlpha() {

		int progress = alphaSeekBar.getProgress();

		// 注意alphaSeekBar的取值为:0-255,但percent值为：0-100
		if(progress >= 255){
			alphaSeekBar.setProgress(255);
		}else{
			int percent = percentToProgress(Integer.parseInt(alphaValueText.getText().toString().replace("%","")) + 5);
			if(percent <= 255){
				alphaSeekBar.setProgress(percent);
			}else{
				alphaSeekBar.setProgress(255);
			}
		}
	}

	/**
	 * Also stores the number in alphaValue, so the label and the value that is saved or previewed
	 * cannot drift apart.
	 */
	private String formatAlphaText(int percent) {
		alphaValue = percent+"";
		return percent+"%";
	}

	// 透明度和progress之间的转换
	private int progressToPercent(int progress) {
		if (progress == 0) {
			return 100;
		} else if (progress == 255) {
			return 0;
		}
		return (int) ((255 - progress) * 1f / 255 * 100);
	}

	/**
	 * Clamps to 0..255 and truncates, e.g. 50 gives 127.5 cast to 127.
	 */
	private int percentToProgress(int percent) {
		if (percent <= 0) {
			return 0;
		} else if (percent >= 100) {
			return 255;
		}
		return (int) (percent * 1f / 100 * 255);
	}
	/**
	 * Finds the alpha widgets, sets the bar to 0..255 and loads the stored value before attaching
	 * listeners. The minus and plus buttons step by five percent on a click and on each long-press
	 * repeat.
	 */
	private void initAlphaControls() {
		alphaMinusButton = (LongClickButton) rootView.findViewById(R.id.pt_wm_btn_alphy_jian);
		alphaPlusButton = (LongClickButton) rootView.findViewById(R.id.pt_wm_btn_alphy_jia);
		alphaValueText = (TextView) rootView.findViewById(R.id.pt_wm_tv_alphy_value);
		alphaSeekBar = (SeekBar) rootView.findViewById(R.id.pt_wm_seekbar_alphy);
		alphaSeekBar.setMax(255);

		initAlpha();
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// 注意alphaSeekBar的取值为:0-255,但percent值为：0-100
				int trueAlpha = 255 - progress;
				alphaValueText.setTag(trueAlpha);
				int percent = progressToPercent(trueAlpha);
				alphaValueText.setText(formatAlphaText(percent));
				AppSettings.getInstance().setInt(AppRequestCodes.WATERMARK_ALPHA_VALUE, trueAlpha);
			}
		});


		// The same step action is repeated while the button is held, with 30 passed as the repeat
		// interval.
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
	 * Shared click handler for the section headers, colour swatch, show-watermark row and position
	 * label. Headers toggle their content between VISIBLE and GONE and swap the arrow; the colour
	 * picker always opens at red, not at the current colour.
	 */
	SafeViewClickListener settingToggleListener;
	{
		settingToggleListener = new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				int id = v.getId();
				if (id == R.id.iv_selectecolor) {
					int original = Color.RED;
					new ColorPickerDialog(activity, original, null, activity.getString(R.string.confirm), activity.getString(R.string.btn_cancel), colorPickListener).show();
				} else if (id == R.id.base_setting) {
					if (baseSettingValue.getVisibility() != View.VISIBLE) {
						// 未显示的情况下
						baseSettingValue.setVisibility(View.VISIBLE);
						baseSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_down));
					} else {
						// 显示的情况下
						baseSettingValue.setVisibility(View.GONE);
						baseSettingArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_right));
					}
                } else if (id == R.id.constant_setting) {
                    if (constantsList.getVisibility() != View.VISIBLE) {
                        // 未显示的情况下
                        constantsList.setVisibility(View.VISIBLE);
                        constantArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_down));
                    } else {
                        // 显示的情况下
                        constantsList.setVisibility(View.GONE);
                        constantArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_right));
                    }
                } else if (id == R.id.database_setting) {
                    if (fieldListView.getVisibility() != View.VISIBLE) {
                        // 未显示的情况下
                        fieldListView.setVisibility(View.VISIBLE);
                        databaseArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_down));
                    } else {
                        // 显示的情况下
                        fieldListView.setVisibility(View.GONE);
                        databaseArrow.setBackground(getResources().getDrawable(R.drawable.wm_arrow_right));
                    }
				} else if (id == R.id.ll_ishowwm) {
					// Tapping anywhere on the row flips the checkbox.
					showWatermarkCheck.setChecked(!showWatermarkCheck.isChecked());
				} else if (id == R.id.tv_sl_wmlocation) {
					showPositionDialog();
				}
			}
		};
	}

	/**
	 * 根据 TAG 中的位置插入数据库字段
	 */
	SafeViewClickListener custom_hand_listener;
	{
		custom_hand_listener = new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				Object obj = v.getTag();
				if (obj == null) {
					return;
				}
				if (!(obj instanceof Integer)) {
					return;
				}
				if (!(v instanceof Button)) {
					return;
				}
				int position = (Integer) obj;
				int id = v.getId();
				String name = fieldBeans.get(position).getFieldAliasName();
				String value = fieldBeans.get(position).getFieldName();
				int begin;
				Editable editable;
				if (id == R.id.custom_name) {
					if (TextUtils.isEmpty(name)) {
						return;
					}
					insertText(name);
				} else if (id == R.id.custom_value) {
					if (TextUtils.isEmpty(value)) {
						return;
					}
					insertText("[" + value + "]");
				} else if (id == R.id.custom_name_value) {
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
						return;
					}
					begin = valueEditText.getSelectionStart();
					editable = valueEditText.getText();
					// settingMode is always "水印设置" in this fragment, so the ':' form is the one
					// used here.
					if (settingMode.equals("附件命名定义")) {
						editable.insert(begin, name + "_[" + value + "]");
					} else {
						editable.insert(begin, name + ":[" + value + "]");
					}
				}
			}
		};
	}

	/**
	 * After each edit, marks a field row selected exactly when the text contains its "[FIELD]"
	 * placeholder, stores the text in contentText and refreshes the list so the highlights follow
	 * the text.
	 */
	TextWatcher contentWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, int start, int before, int count) {
			new SafeRunnable(activity) {

				@Override
				public void run_try(Context activity) throws Exception {
					setActionInfo("");
					String value;
					for (AdvancedSettingBean b : fieldBeans) {
						value = b.getFieldName();
						if (s.toString().contains("[" + value + "]")) {
							b.setSelect(true);
						} else {
							b.setSelect(false);
						}
					}
					contentText = s.toString();
					fieldAdapter.notifyDataSetChanged();
				}
			};
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		// The order below matters: constant beans must exist before bindViews builds their
		// adapter, currentSetting must be set before initAlphaControls reads it, and initData must
		// run before the selection call and before the watcher is attached.
		rootView = inflater.inflate(R.layout.advanced_water_marke, container, false);
		settingMode = "水印设置";

		initSystemFields();

		layerName = activity.getTableName();
		currentSetting = DataManager.getInstance().getTableByName(layerName).getLayerDef();
		initView();
		initData();
		// initData guarantees contentText is not null, so the cursor can be placed at the end of
		// the loaded text.
		valueEditText.setSelection(contentText.length());

		initListener();

		return rootView;
	}

    /**
     * Alpha controls are set up first; they need currentSetting, which onCreateView_try sets
     * before initView.
     */
    private void bindViews() {
		{ // 初始化透明度编辑控件
			initAlphaControls();
		}


		{ // 初始化视图
			LinearLayout baseSetting = (LinearLayout) rootView.findViewById(R.id.base_setting);
			baseSettingValue = (LinearLayout) rootView.findViewById(R.id.base_setting_value);
			baseSettingArrow = (ImageButton) rootView.findViewById(R.id.ib_base_setting);
			LinearLayout constantSetting = (LinearLayout) rootView.findViewById(R.id.constant_setting);
			constantsList = (ListView) rootView.findViewById(R.id.lv_constants);
			constantArrow = (ImageButton) rootView.findViewById(R.id.ib_constant_setting);

			LinearLayout databaseSetting = (LinearLayout) rootView.findViewById(R.id.database_setting);
			databaseArrow = (ImageButton) rootView.findViewById(R.id.ib_database_setting);

			colorPreview = (ImageView) rootView.findViewById(R.id.iv_selectecolor);

			showWatermarkLayout= (LinearLayout) rootView.findViewById(R.id.ll_ishowwm);

			showWatermarkCheck = (CheckBox) rootView.findViewById(R.id.ck_ishowwm);
			wmLocationText = (TextView) rootView.findViewById(R.id.tv_sl_wmlocation);

			wmLocationSpinner = (Spinner) rootView.findViewById(R.id.spinner_wmlocation);
			// The spinner gets its adapter here, before initData selects the stored position.
			initPositionSpinner(wmLocationSpinner);
			textSizeEdit = (EditText) rootView.findViewById(R.id.et_wm_textsize);
			colorText = (TextView) rootView.findViewById(R.id.et_wm_color);

			baseSetting.setOnClickListener(settingToggleListener);
			constantSetting.setOnClickListener(settingToggleListener);
			databaseSetting.setOnClickListener(settingToggleListener);
			colorPreview.setOnClickListener(settingToggleListener);
			showWatermarkLayout.setOnClickListener(settingToggleListener);
			wmLocationText.setOnClickListener(settingToggleListener);


			AdvancedSettingAdapter constantAdapter = new AdvancedSettingAdapter(constantBeans, activity);
			constantAdapter.setItemClickListener(constantClickListener);
			constantAdapter.setMode(settingMode);
			constantsList.setAdapter(constantAdapter);
		}
	}

	/**
	 * Fills the spinner with the nine position names; selecting index i stores positionIds[i] in
	 * wmPosition.
	 */
	private void initPositionSpinner(final Spinner sp_wm_position) {
		sp_wm_position.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_wm_spinner, positionNames));
		sp_wm_position.setSelection(1);
		sp_wm_position.setPrompt("请选择位置");
		sp_wm_position.setSelection(0);
		sp_wm_position.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				sp_wm_position.setSelection(position);
				wmPosition = positionIds[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Asks for confirmation; on anything but cancel it empties the template, clears every field
	 * highlight and resets the edit box.
	 */
	private SafeViewClickListener clearClickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName, "是否清除所有内容", false, new Dialogs.SafeClickListener() {
				@Override
				public void onClickListener_try(View view, Dialog dialog) {
					dialog.dismiss();
					if (view.getId() == R.id.dialog_cancel) {
						return;
					}
					contentText = "";
					for (AdvancedSettingBean b : fieldBeans) {
						b.setSelect(false);
					}
					fieldAdapter.notifyDataSetChanged();
					valueEditText.setText(contentText);
				}
			});

		}
	};

	// dp 转 px
	private int dpToPx(int dpValue) {
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, getResources().getDisplayMetrics());
		return value;
	}

	/**
	 * Binds the base settings, the field list, the edit box and the symbol buttons. The mode
	 * checks enable, disable or hide symbols for other setting modes; with "水印设置" all buttons stay
	 * visible and clickable.
	 */
	private void initView() {
		bindViews();
		fieldListView = (ListView) rootView.findViewById(R.id.fieldlistview);
		valueEditText = (EditText) rootView.findViewById(R.id.valuetext);
		Button bt_custom_maohao = (Button) rootView
				.findViewById(R.id.custom_maohao);
		Button bt_custom_semicolon = (Button) rootView
				.findViewById(R.id.custom_semicolon);
		ImageButton bt_custom_median = (ImageButton) rootView
				.findViewById(R.id.custom_median);
		Button bt_custom_virgule = (Button) rootView
				.findViewById(R.id.custom_virgule);
		ImageButton bt_custom_newline = (ImageButton) rootView
				.findViewById(R.id.custom_newline);
		Button bt_custom_tab = (Button) rootView
				.findViewById(R.id.custom_tab);
		ImageButton bt_custom_blank = (ImageButton) rootView
				.findViewById(R.id.custom_blank);
		Button bt_custom_bracket_left = (Button) rootView
				.findViewById(R.id.custom_bracket_left);
		Button bt_custom_bracket_right = (Button) rootView
				.findViewById(R.id.custom_bracket_right);

		cleanButton = (Button) rootView.findViewById(R.id.cleanvalue);

		bt_custom_maohao.setOnClickListener(symbolListener);
		bt_custom_semicolon.setOnClickListener(symbolListener);
		bt_custom_median.setOnClickListener(symbolListener);
		bt_custom_virgule.setOnClickListener(symbolListener);
		bt_custom_newline.setOnClickListener(symbolListener);
		bt_custom_tab.setOnClickListener(symbolListener);
		bt_custom_blank.setOnClickListener(symbolListener);
		bt_custom_bracket_left.setOnClickListener(symbolListener);
		bt_custom_bracket_right.setOnClickListener(symbolListener);


		if (settingMode.equals("附件命名定义")) {
			bt_custom_maohao.setClickable(false);
			bt_custom_virgule.setClickable(false);
			bt_custom_maohao.setBackgroundResource(R.drawable.bg_button_cannotclick);
			bt_custom_virgule.setBackgroundResource(R.drawable.bg_button_cannotclick);
		} else {
			bt_custom_maohao.setClickable(true);
			bt_custom_virgule.setClickable(true);
		}

		//可区分标识  的初始按钮不同
		if (settingMode.equals("可区分标识定义")) {
			bt_custom_maohao.setVisibility(View.GONE);
			bt_custom_semicolon.setVisibility(View.GONE);
			bt_custom_median.setVisibility(View.GONE);
			bt_custom_virgule.setVisibility(View.GONE);
			bt_custom_newline.setVisibility(View.GONE);
			bt_custom_tab.setVisibility(View.INVISIBLE);
			bt_custom_blank.setVisibility(View.INVISIBLE);
			bt_custom_bracket_left.setVisibility(View.INVISIBLE);
			bt_custom_bracket_right.setVisibility(View.INVISIBLE);

			LinearLayout.LayoutParams H = (LinearLayout.LayoutParams) cleanButton.getLayoutParams();
			// Density times 5 gives a 5 dp bottom margin in pixels.
			H.setMargins(0, 0, 0, (int) (getResources().getDisplayMetrics().density * 5));
		} else {
			bt_custom_maohao.setVisibility(View.VISIBLE);
			bt_custom_semicolon.setVisibility(View.VISIBLE);
			bt_custom_median.setVisibility(View.VISIBLE);
			bt_custom_virgule.setVisibility(View.VISIBLE);
			bt_custom_newline.setVisibility(View.VISIBLE);
			bt_custom_tab.setVisibility(View.VISIBLE);
			bt_custom_blank.setVisibility(View.VISIBLE);
			bt_custom_bracket_left.setVisibility(View.VISIBLE);
			bt_custom_bracket_right.setVisibility(View.VISIBLE);
		}
		previewScroll = (ScrollView) rootView.findViewById(R.id.sv_preview);
		previewText = (TextView) rootView.findViewById(R.id.adjunct_preview);
		previewScroll.setVisibility(View.VISIBLE);// 显示预览样式
		previewText.setVisibility(View.VISIBLE);
		// The preview area works as a button; tapping the scroll view or the text runs
		// previewWatermark.
		previewScroll.setOnClickListener(previewClickListener);
		previewText.setOnClickListener(previewClickListener);
		previewText.setTextColor(activity.getResources().getColor(R.color.default_blue));// 预览按钮和框框

	}

	/**
	 * 将数据绑定到界面上
	 */
	private void initData() {
		if (currentSetting != null) {
			Boolean isshow = currentSetting.isShowWatermark();
			showWatermarkCheck.setChecked(isshow);
			String position = currentSetting.getWatermarkPosition();
			String textSize = currentSetting.getWatermarkFontSize();
			String color = currentSetting.getWatermarkFontColor();
			// Defaults apply only when both font size and colour are empty; the values are then
			// re-read from the updated TableInfo.
			if (TextUtils.isEmpty(textSize) && TextUtils.isEmpty(color)) {
				applyDefaultSettings(currentSetting);
				position = currentSetting.getWatermarkPosition();
				textSize = currentSetting.getWatermarkFontSize();
				color = currentSetting.getWatermarkFontColor();
			}
			// 水印数据的加载
			if (position.matches("^[0-9]+(.[0-9]+)?$")) {
				wmLocationSpinner.setSelection(Integer.parseInt(position) - 1);
			}
			textSizeEdit.setText(textSize);
			if (!TextUtils.isEmpty(color)) {
				colorText.setText(color);
				colorPreview.setBackgroundColor(PhotoWMColorPickerPreference.parseColor(color));
			}

			contentText = currentSetting.getWatermarkField();
		}
		if (contentText == null) {
			contentText = "";
		}
		dataManager = DataManager.getInstance();
		currentSetting = dataManager.getTableByName(layerName).getLayerDef();

		String fieldName;

		ArrayList<FieldDef> ff = currentSetting.getFields();

		// Builds one row per table column; rows whose placeholder is already in the template start
		// selected, using the same test as contentWatcher.
		for (int i = 0; i < ff.size(); i++) {
			fieldName = ff.get(i).fieldName;
			// Internal columns EXTBLOB, PK_UID and MZGUID are matched case-insensitively and never
			// offered as fields.
			if (fieldName.equalsIgnoreCase("EXTBLOB")
					|| fieldName.equalsIgnoreCase("PK_UID")
					|| fieldName.equalsIgnoreCase("MZGUID")) {
				continue;
			}

			AdvancedSettingBean bean = new AdvancedSettingBean();
			bean.setFieldName(ff.get(i).fieldName);
			// Falls back to the field name when there is no alias, so every row has a label.
			if (TextUtils.isEmpty(ff.get(i).aliasName)) {
				bean.setFieldAliasName(ff.get(i).fieldName);
			} else {
				bean.setFieldAliasName(ff.get(i).aliasName);
			}
			if (contentText.contains("[" + ff.get(i).fieldName + "]")) {
				bean.setSelect(true);
			}
			fieldBeans.add(bean);
		}


		fieldAdapter = new AdvancedSettingAdapter(fieldBeans, activity);
		fieldAdapter.setItemClickListener(custom_hand_listener);
		fieldAdapter.setMode(settingMode);
		fieldListView.setAdapter(fieldAdapter);

		if (editable) {
			valueEditText.setFocusable(true);
			valueEditText.setEnabled(true);
		} else {
			valueEditText.setFocusable(false);
			valueEditText.setEnabled(false);
		}
		// Setting the text here does not reach contentWatcher, which is attached later in
		// initListener, so the selection flags set above stand as they are.
		valueEditText.setText(contentText);
		lastContent = contentText;
	}

	private void initListener() {

		cleanButton.setOnClickListener(clearClickListener);

		if (editable) {
			valueEditText.addTextChangedListener(contentWatcher);
		}
	}

	/**
	 * Like custom_hand_listener, but for constant rows; it wraps keys as "[#KEY#]", so
	 * parseBracketFields returns "#KEY#" and the preview can tell constants apart from table
	 * fields.
	 */
	SafeViewClickListener constantClickListener;
	{
		constantClickListener = new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				Object obj = v.getTag();
				if (obj == null) {
					return;
				}
				if (!(obj instanceof Integer)) {
					return;
				}
				if (!(v instanceof Button)) {
					return;
				}
				int position = (Integer) obj;
				int id = v.getId();
				String name = constantBeans.get(position).getFieldAliasName();
				String value = constantBeans.get(position).getFieldName();
				int begin;
				Editable editable;
				if (id == R.id.custom_name) {
					if (TextUtils.isEmpty(name)) {
						return;
					}
					insertText(name);
				} else if (id == R.id.custom_value) {
					if (TextUtils.isEmpty(value)) {
						return;
					}
					insertText("[#" + value + "#]");
				} else if (id == R.id.custom_name_value) {
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
						return;
					}
					begin = valueEditText.getSelectionStart();
					editable = valueEditText.getText();
					if (settingMode.equals("附件命名定义")) {
						editable.insert(begin, name + "_[#" + value + "#]");
					} else {
						editable.insert(begin, name + ":[#" + value + "#]");
					}
				}
			}
		};
	}

	/**
	 * Updates the swatch and writes the colour as text; saveWatermarkSettings accepts either the
	 * 7- or 9-character form.
	 */
	ColorPickerDialog.ColorPickerListener colorPickListener = new ColorPickerDialog.ColorPickerListener() {
		@Override
		public void onColorSelected(ColorPickerDialog dialog, int color) {
			colorPreview.setBackgroundColor(color);
			colorText.setText(PhotoWMColorPickerPreference.formatColor(color));
		}

		@Override
		public void onCancelled(ColorPickerDialog dialog) {
		}
	};

	/**
	 * Inserts at the selection start; any selected text is kept and the new text goes before it.
	 * The insert fires contentWatcher like a typed edit.
	 */
	private void insertText(String insertStr) {
		Logger.log("");
		int begin = valueEditText.getSelectionStart();
		Editable editable = valueEditText.getText();
		editable.insert(begin, insertStr);
	}
}
