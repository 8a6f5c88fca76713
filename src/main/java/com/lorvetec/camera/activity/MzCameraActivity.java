/*
 * Capture screen that saves photos and videos as records for a table. On create it reads table,
 * data and classification ids from the Intent, looks up a FileHandler by tableId in
 * HandlerRegistry, and hooks an anonymous CameraListener into MzCameraView. For a photo,
 * onPrepareCapture creates a pending FileInfo and its info text. onPictureTaken then makes sure
 * the folder exists, lets checkItem veto the save, builds a MapDataStore record, writes the image
 * with an optional watermark and passes the bytes to the handler. Video follows the same steps,
 * split between onPrepareRecord, which returns the target path, and onVideoRecorded. Lifecycle
 * calls are forwarded to the view, and onDestroy resets the handler.
 */
package com.lorvetec.camera.activity;

import app.util.AppSettings;
import app.util.Logger;
import app.util.ParseUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvetec.camera.view.MzCameraView;
import com.raltetec.R;
import com.calvira.dradavo.base.MzTryActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import model.attribute.FeatureAttributes;

import records.MapDataStore;
import records.Record;

import filemodel.Classification;
import filemodel.DivisionManager;
import filemodel.FileHandler;
import filemodel.FileInfo;
import filemodel.FileType;
import filemodel.HandlerRegistry;

import app.photo.PhotoExporter;
import photo.PhotoWatermark;

import exif.ExifParser;

import factory.RecordFactory;

import app.project.LocationViewHandler;

/**
 * The activity registers itself with ExifParser and as the focus listener of HandlerRegistry in
 * initView, and clears both in onDestroy.
 */
public class MzCameraActivity extends MzTryActivity implements DivisionManager
{
	/**
	 * tableId, dataId and classifyId come from Intent extras and are null when missing.
	 */
	private String tableId;
	private String dataId;
	private String classifyId;
	private boolean showTips;
	/**
	 * Looked up once in initView by tableId and reset in onDestroy; every listener callback goes
	 * through it.
	 */
	private FileHandler cameraHelper;

	private ExifParser eventManager;
	private MzCameraView cameraView;
	private TextView customNameView;
	private TextView titleView;
	private TextView tipMessageView;
	private TextView locationView;

	/**
	 * Supplies the classification entries, the watermark settings and the argument passed to
	 * checkItem.
	 */
	private Classification cameraConfig;
	/**
	 * Entry matched by classifyId; when null, the title shows plain 拍照 and TYPE_NAME is saved as
	 * an empty string.
	 */
	private Classification.Entry selectedItem;
	/**
	 * Written by onPrepareRecord and read by onVideoRecorded, carrying the item across one
	 * recording.
	 */
	private FileInfo videoRecord;
	
	/**
	 * Read by onQuit; nothing here sets it to false, so quitting always finishes the activity.
	 */
	private boolean finishOnSave = true;
	private MzCameraView.CameraListener cameraListener = new MzCameraView.CameraListener()
	{
		// Set by onPrepareCapture and consumed by onPictureTaken; while null, a taken picture is
		// ignored.
		private FileInfo pendingItem;
		// Starts as the extras JSON or default info, then has the location added by
		// PhotoWatermark.appendLocation before the record is built.
		private String locationText;

		// Empty or missing extras fall back to the app setting takePictureInfo; otherwise they
		// become JSON, e.g. {A=1} gives {"A":"1"}.
		private String buildExtraInfo(FileInfo fileInfo) {
			HashMap<String, String> extrasInfo = fileInfo.getExtras();
			if (extrasInfo == null || extrasInfo.isEmpty()) {
				return AppSettings.getInstance().getString3("takePictureInfo");
			} else {
				return mapToJson(extrasInfo);
			}
		}

		@Override
		public void onPrepareCapture() {
			if (cameraHelper == null) {
				return;
			}
			Record recordType = cameraHelper.getType();
			pendingItem = cameraHelper.createItem(recordType,
					selectedItem,
					FileType.PICTURE);
			if (pendingItem != null) {
				locationText = buildExtraInfo(pendingItem);
			}
		}

		@Override
		public String onPrepareRecord() {
			if (cameraHelper == null) {
				return "";
			}
			Record recordType = cameraHelper.getType();
			// Stored in the field instead of a local because onVideoRecorded needs the same item
			// later.
			videoRecord = cameraHelper.createItem(recordType,
					selectedItem,
					FileType.VIDEO);
			if (videoRecord == null) {
				// An empty path tells the view no target file exists.
				return "";
			} else {
				locationText = buildExtraInfo(videoRecord);
				return videoRecord.getPath();
			}
		}

		@Override
		public void onVideoRecorded(String path) {
			Record recordType = cameraHelper.getType();
			FileInfo fileItem = videoRecord;
			// A true result from checkItem stops the save, the same as for photos.
			if (cameraHelper.checkItem(MzCameraActivity.this, recordType, cameraConfig, fileItem)
					== false) {
				Location location = null;
				if (fileItem.getLocation() != null) {
					location = fileItem.getLocation().toLocation();
				}
				locationText = PhotoWatermark.appendLocation(locationText, location);
				MapDataStore mapData = RecordFactory.create(location, recordType, locationText);
				mapData.setValue("TYPE_NAME", selectedItem == null ? "" : selectedItem.getCode());
				cameraHelper.handleResult(mapData);
				Logger.info("拍照 保存视频：" + path);
				// The video metadata uses the default info setting plus location, not the
				// extras-based locationText.
				PhotoWatermark.saveVideoRecord(path, location, tableId, dataId, PhotoWatermark.appendLocation(AppSettings.getInstance().getString3("takePictureInfo"), location));
				// Bytes are null because the video is already on disk at path.
				cameraHelper.handleBytes(MzCameraActivity.this, null, cameraConfig, fileItem, recordType);
			}
		}

		@Override
		public void onQuit() {
			if (finishOnSave) {
				finish();
			}
		}

		@Override
		public boolean onPictureTaken(byte[] bytes) {
			// Returns true when nothing was saved or checkItem stopped the save, and false after a
			// save or when permission is lacking.
			if (pendingItem == null) {
				return true;
			}
			long startTime = System.currentTimeMillis();

			Record recordType = cameraHelper.getType();
			String path = pendingItem.getPath();
			String savePath = path;

			// 检查目标文件夹是否存在，不存在创建
			if (!ensureParentDir(path)) {
				// Only from API 30 (Android 11) on, and only without all-files access, does a
				// failed folder creation stop the save; otherwise saving goes on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					if (!Environment.isExternalStorageManager()) {
						showPermissionDialog();
						return false;
					}
				}
			}

			Location location = null;
			if (pendingItem.getLocation() != null) {
				location = pendingItem.getLocation().toLocation();
			}

			Logger.debug("保存照片：filePath = " + path + "; location = " + (location == null ? "" : location.toString()));

			// The check runs before the record is built, so a stopped save leaves no record and no
			// image.
			if (cameraHelper.checkItem(MzCameraActivity.this, recordType, cameraConfig, pendingItem)
					== true) {
				return true;
			}

			locationText = PhotoWatermark.appendLocation(locationText, location);
			MapDataStore mapData = RecordFactory.create(location, recordType, locationText);
			mapData.setValue("TYPE_NAME", selectedItem == null ? "" : selectedItem.getCode());
			cameraHelper.handleResult(mapData);

			// 保存图片
			PhotoExporter.saveImage(bytes, savePath, createWatermark(), recordType, mapData, locationText);

			cameraHelper.handleBytes(MzCameraActivity.this, bytes, cameraConfig, pendingItem, recordType);

			long endTime = System.currentTimeMillis();
			Logger.debug("保存照片耗时：" + (endTime - startTime) + " ms");
			return false;
		}
	};

	/**
	 * Returns whether the folder exists after the attempt; the mkdirs result itself is ignored.
	 */
	private boolean ensureParentDir(String path) {
		File targetFile = new File(path);
		File parentDir = targetFile.getParentFile();
		if (!parentDir.exists()) {
			parentDir.mkdirs();
		}
		return parentDir.exists();
	}

	/**
	 * Returns null, meaning no watermark, when the config, its settings or either color is
	 * missing, or when isAllowMultiple is false.
	 */
	private FeatureAttributes createWatermark() {
		if (cameraConfig == null) {
			return null;
		}
		Classification.Settings2 settingsInfo = cameraConfig.getSettings();
		if (settingsInfo == null) {
			return null;
		}
		if (settingsInfo.isAllowMultiple() == false) {
			return null;
		}
		String watermarkColor = settingsInfo.getHint();
		String fogColor = settingsInfo.getDirectory();
		if (TextUtils.isEmpty(watermarkColor) || TextUtils.isEmpty(fogColor)) {
			return null;
		}
		FeatureAttributes feature = new FeatureAttributes();
		// Color.parseColor takes #RRGGBB or #AARRGGBB strings.
		int wColor = Color.parseColor(watermarkColor);
		int fColor = Color.parseColor(fogColor);
		// Watermark alpha as a percent with integer division, e.g. alpha 128 gives 12800/255 = 50.
		feature.setLabel(String.valueOf(Color.alpha(wColor) * 100 / 255));
		feature.setRemark(watermarkColor);
		// Always true here, since the false case returned null earlier.
		feature.setEnabled(settingsInfo.isAllowMultiple());
		feature.setDescription(settingsInfo.getSuffix());
		// Fog transparency as a percent, e.g. alpha 51 gives 204*100/255 = 80 and alpha 255 gives
		// 0.
		feature.setAddress(String.valueOf((255 - Color.alpha(fColor)) * 100 / 255));
		feature.setType(LocationViewHandler.colorToHex(fColor));
		feature.setName(settingsInfo.getTitle());
		feature.setCode(ParseUtils.intToString(settingsInfo.getMaxCount()));
		return feature;
	}

	/**
	 * HashMap order is unspecified, so key order in the JSON can vary; if put throws, the keys
	 * added so far are returned.
	 */
	private String mapToJson(HashMap<String, String> map) {
		JSONObject jObject = new JSONObject();
		try {
			for (String key: map.keySet()) {
				jObject.put(key, map.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject.toString();
	}
	
	/**
	 * With no Intent the ids stay null and showTips stays false.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		tableId = intent.getStringExtra("TableId");
		dataId = intent.getStringExtra("DataId");
		classifyId = intent.getStringExtra("ClassifyId");
		showTips = intent.getBooleanExtra("showTips", false);
	}
	
	@Override
	public void screenAdaptation() {
	}
	
	@Override
	public void lockInitScreenOrientation() {
	}
	
	private void updateTitle() {
		if (selectedItem != null) {
			titleView.setText("拍照（"+selectedItem.getCode()+"）");			
		} else {
			titleView.setText("拍照");
		}
	}

	/**
	 * The button opens the all-files access settings page for this app's package.
	 */
	private void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示")
				.setMessage("保存附件失败！请授予程序【读写权限】。")
				.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * The listener is attached first, and the text views are looked up inside cameraView.
	 * selectedItem depends on cameraConfig, which depends on the handler, so the lookups must run
	 * in this order.
	 */
	private void initView() {
		cameraView = (MzCameraView)findViewById(R.id.jcameraview);
		cameraView.setCameraListen(cameraListener);
		cameraView.setShowTipMessage(showTips);
		customNameView = (TextView)cameraView.findViewById(R.id.custom_name);
		titleView = (TextView)cameraView.findViewById(R.id.title);
		tipMessageView = (TextView)cameraView.findViewById(R.id.tv_tip_message);
		locationView = (TextView)cameraView.findViewById(R.id.tv_location);
		cameraView.setShowTipMessage(showTips);
		eventManager = ExifParser.getInstance();
		eventManager.register(this);
		HandlerRegistry.getInstance().setFocusListener(this);
		cameraHelper = HandlerRegistry.getInstance().getHandler(tableId);
		if (cameraHelper != null) {
			cameraConfig = cameraHelper.getConfig();
			cameraHelper.onActivityChanged(this, showTips);
		}
		if (cameraConfig != null) {
			selectedItem = cameraConfig.findEntry(classifyId);
		}
		updateTitle();
		if (showTips) {
			tipMessageView.setVisibility(View.VISIBLE);
			locationView.setVisibility(View.VISIBLE);
		} else {
			// Only the tip view is hidden; locationView keeps its layout visibility.
			tipMessageView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed() {
		Logger.info("拍照过程 点击设备返回按钮");
        // The view handles back first; the activity handles it only when the view declines.
        if (!cameraView.handleBackPressed()) {
            super.onBackPressed();
        }
	}
	
	@Override
	protected void onCreate_try(Bundle savedInstanceState)
	{
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_camera);
		// readIntent must run before initView, which uses tableId, classifyId and showTips.
		readIntent();
		initView();
	}
	
	@Override
	protected void onPause_try() throws Exception {
		super.onPause_try();
		cameraView.pause();
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		cameraView.resume();
	}
	
	@Override
	protected void onDestroy_try() throws Exception {
		if (cameraHelper != null) {
			// The handler is reset before the base class tears down.
			cameraHelper.reset();
		}		
		ExifParser.getInstance().register(null);
		HandlerRegistry.getInstance().setFocusListener(null);
		super.onDestroy_try();
	}
}
