/*
 * Runs a camera screen that takes photos and videos for one record, named by the tableId and guid
 * fields inherited from the base activity. Each time the screen resumes it loads candidate custom
 * values and either asks the user to pick one or picks the only one. The choice shapes the record
 * key, the display name and the title. The camera view drives cameraListener: a taken picture is
 * saved through the current project if there is one, otherwise through savePhoto, and a recorded
 * video is logged with location text. Both save paths store the choice in the record, write a
 * media record and notify every registered PhotoListener.
 */
package main.com.raltetec;

import app.dialog.Dialogs;
import app.photo.PhotoExporter;
import photo.PhotoWatermark;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import app.util.ParseUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorvetec.camera.view.MzCameraView;
import com.raltetec.R;
import com.calvira.dradavo.listen.StatusCallback;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableConfig;
import data.TableQuery;

import exif.ExifParser;

import fieldstore.FieldStore;

import media.PhotoFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.Project;
import model.TableRecord;
import model.ValueItem;

import main.com.raltetec.photo.activity.CameraBaseActivity;

import model.attribute.FeatureAttributes;

import listener.PhotoListener;
import listener.PhotoListenerRegistry;

import org.json.JSONArray;
import org.json.JSONException;

import manager.PhotoManager;
import manager.ProjectManager;

import geo.PhotoLocationHelper;

import records.DataStore;
import records.MapDataStore;
import records.Record;

import app.project.LocationViewHandler;

public class CameraActivity extends CameraBaseActivity {
	/**
	 * Static hook shared by every instance; when its list is non-empty, that list replaces every
	 * configured value source.
	 */
	public static CustomValueSource valueSource;

	public interface CustomValueSource {
		List<ValueItem> getValues();
	}

	public Location location;
	private String pictureInfo;
	private MzCameraView cameraView;
	private Project project;
	private final int requestCode = 11;
	private TextView customNameView;
	private TextView titleView;

	// 多选项样本支持
	private List<ValueItem> candidateValues = new ArrayList<ValueItem>();
	/**
	 * Null until a value is picked; while null, the record key is the plain guid and the choice is
	 * written under the key "MZGUID".
	 */
	private ValueItem selectedValue;
	// displayName as it was before the first value replaced its placeholder
	private String displayNameTemplate;

	private ExifParser mediaManager;
	private String imageControlType = "fsimgfile";
	private boolean usesDbPhotoType;
	/**
	 * Set when parseCustomValues finds bad field names, so refreshCandidates skips selection while
	 * the exit dialog is showing.
	 */
	private boolean hasConfigError = false;
	/**
	 * Starts true; savePhoto replaces it with the result of PhotoManager.onPhotoSaved, and
	 * onQuit reads it to decide whether to close the screen.
	 */
	private boolean shouldFinish = true;

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		Logger.log("进入拍照界面 onCreate");
		// 设置显示样式
		setContentView(R.layout.activity_camera);
		// Must run before the table lookup below, which needs tableId.
		readIntentExtras();
		usesDbPhotoType = false;
		TableQuery table = DataManager.getInstance().getTableByName(tableId);
		if (table != null) {
			// Decides whether parseCustomValues accepts only image-type fields; a missing table
			// leaves it false.
			usesDbPhotoType = table.getLayerDef().isUseDbPhoto();
		}

		cameraView = (MzCameraView) findViewById(R.id.jcameraview);
		// 设置 Context
		cameraView.setContext(this);
		// 设置监听
		cameraView.setCameraListen(cameraListener);

		// Its mediaDir is later passed to saveMediaRecord in savePhoto.
		mediaManager = ExifParser.getInstance();
		mediaManager.init(this);

		customNameView = (TextView) cameraView.findViewById(R.id.custom_name);
		titleView = (TextView) cameraView.findViewById(R.id.title);
		// Tapping the title reopens the chooser so the value can be changed between shots; nothing
		// happens when there are no candidates.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showValueDialog();
			}
		});
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		project = ProjectManager.getInstance().getCurrentProject();
	}

	/**
	 * Prefers the record from FieldStore.getPlace. It falls back to wrapping getPhotoRecord's row
	 * only when both tableId and guid are set, and may return null, in which case callers skip
	 * writing the choice.
	 */
	private Record createDataStore() {
		FieldStore fieldStore = PhotoManager.getInstance().getFieldStore();
		Record store = null;
		if (fieldStore != null) {
			store = fieldStore.getPlace(tableId, guid);
		}
		// 如果是外部状态库加载失败，自己加载一遍
		if (store == null && !TextUtils.isEmpty(tableId)
				&& !TextUtils.isEmpty(guid)) {
			DataRow dataRow = getPhotoRecord();
			if (dataRow != null) {
				store = new TableRecord(tableId, dataRow);
			}
		}
		return store;
	}

	/**
	 * With guid "A1" and a selected value named "front" this gives "A1_front"; with no selection
	 * or an empty name it gives "A1".
	 */
	private String getRecordKey() {
		if (selectedValue == null) {
			return guid;
		}
		// 如果没有名称，取GUID
		if (TextUtils.isEmpty(selectedValue.getName())) {
			return guid;
		}
		return guid + "_" + selectedValue.getName();
	}

	/**
	 * Tries sources in order: the static valueSource if it returns a non-empty list, then
	 * FieldStore.getItems, and without a FieldStore the JSON in extraPath.
	 */
	private List<ValueItem> loadCandidateValues() {
		List<ValueItem> result = new ArrayList<>();
		if (valueSource != null) {
			List<ValueItem> sourceValues = valueSource.getValues();
			if (sourceValues != null && sourceValues.size() > 0) {
				// Returns before hasConfigError is cleared, so an earlier error flag stays set.
				return sourceValues;
			}
		}
		hasConfigError = false;
		FieldStore fieldStore = PhotoManager.getInstance().getFieldStore();
		if (fieldStore == null) {
			result = parseCustomValues();
		} else {
			// With a FieldStore present, extraPath is never parsed; a null or empty list yields an
			// empty result.
			List<ValueItem> values = fieldStore.getItems(tableId, guid);
			if (!ListUtils.isEmpty(values)) {
				result = values;
			}
		}
		return result;
	}

	/**
	 * Keeps the order of candidateValues, so the index the dialog reports maps straight back to
	 * the list.
	 */
	private String[] toStringArray(List<ValueItem> values) {
		String[] result = new String[values.size()];
		for (int i = 0; i < values.size(); i++) {
			result[i] = values.get(i).toString();
		}

		return result;
	}

	/**
	 * Reads extraPath as a JSON array of field names, for example ["f1","f2"]. With
	 * usesDbPhotoType on, each name must match a field whose controlType, lowercased, equals
	 * "fsimgfile", and the item is built from that field's aliasName and its name; otherwise the
	 * name is used for both arguments.
	 */
	private List<ValueItem> parseCustomValues() {
		List<ValueItem> result = new ArrayList<>();
		// An empty extraPath gives an empty list; with usesDbPhotoType on, it also shows a dialog
		// whose button closes the screen.
		if (TextUtils.isEmpty(extraPath)) {
			// 使用数据库字段时，需要配置拍照类型字段
			if (usesDbPhotoType) {
				// 如果配置错误 给个提示
				Dialogs.SafeClickListener listener = new Dialogs.SafeClickListener() {
					@Override
					public void onClickListener_try(View v, Dialog dialog)
							throws Exception {
						finish();
					}
				};
				Dialogs.showChoiceMessage(
						context,
						getResources().getString(R.string.app_name),
						"高级配置不正确，在配置 '使用数据库照片类型' 值为true时，需要配置 '附件自定义值内容设置' 内容。",
						true, listener);
			}
			return result;
		}
		TableQuery table = DataManager.getInstance().getTableByName(tableId);
		if (table == null) {
			return result;
		}
		List<String> errors = new ArrayList<String>();
		try {
			JSONArray items = new JSONArray(extraPath);
			for (int i = 0; i < items.length(); i++) {
				String fieldName = items.getString(i);
				// 空值不处理
				if (TextUtils.isEmpty(fieldName)) {
					continue;
				}

				// 如果使用数据库照片类型
				if (usesDbPhotoType) {
					FieldDef field = table.findField(fieldName);
					// if: controlType =FsImgFile 保留，其余错误提示
					if (field == null || TextUtils.isEmpty(field.controlType)
							|| !field.controlType.toLowerCase().equals(imageControlType)) {
						errors.add(fieldName);
						continue;
					}
					result.add(new ValueItem(field.aliasName, fieldName));
				}
				// 否则
				else {
					result.add(new ValueItem(fieldName, fieldName));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errors.add(extraPath);
		}
		// if: 存在错误字段，需要弹窗提示，点击OK需要退出相机界面
		if (!ListUtils.isEmpty(errors)) {
			hasConfigError = true;
			Dialogs.SafeClickListener listener = new Dialogs.SafeClickListener() {
				@Override
				public void onClickListener_try(View v, Dialog dialog)
						throws Exception {
					finish();
				}
			};
			Dialogs.showChoiceMessage(
					context,
					getResources().getString(R.string.app_name),
					"高级配置中 '附件自定义值内容设置' 中的内容 "
							+ ListUtils.join(errors, ",")
							+ " 存在错误，无法选择类型,请检查字段名称是否正确以及字段的s_controltype是否配置为FsImgFile后再进行拍照。",
					true, listener);
		}
		return result;
	}

	/**
	 * Directory part of the video path; onPrepareRecord appends the file name to it without adding a
	 * separator.
	 */
	private String getCustomName() {
		if (!TextUtils.isEmpty(videoDir)) {
			return videoDir;
		}
		return AppSettings.getInstance().getVideoDir(guid, tableId);
	}

	/**
	 * Uses the videoName extra when it is set, otherwise buildFileName, and adds ".mp4" either
	 * way.
	 */
	public String getVideoFileName() {
		if (!TextUtils.isEmpty(videoName)) {
			return videoName + ".mp4";
		}
		return buildFileName() + ".mp4";
	}

	/**
	 * A watermark config from FieldStore.getSession wins. Otherwise one is built from the layer
	 * definition, and null is returned when tableId is empty, the watermark is turned off, or
	 * either color is empty. The FeatureAttributes setters carry the watermark settings: label
	 * holds background opacity, remark the background color, description the text field, address
	 * the font transparency, type the font color, name the position and code the font size.
	 */
	private FeatureAttributes buildWatermarkConfig() {
		FeatureAttributes config = null;
		// 如果没有表名称，不做处理
		if (TextUtils.isEmpty(tableId)) {
			return config;
		}
		// 优先使用业务层提供的配置
		FieldStore fieldStore = PhotoManager.getInstance().getFieldStore();
		if (fieldStore != null) {
			config = fieldStore.getSession(tableId, guid);
		}
		// 如果没有配置，就自已读取水印参数
		if (config == null) {
			TableQuery table = DataManager.getInstance().getTableByName(tableId);
			if (table != null) {
				TableConfig layerDef = table.getLayerDef();
				if (layerDef != null) {
					// 如果不展示水印
					if (!layerDef.isShowWatermark()) {
						return null;
					}
					// 构建水印参数
					String bgColorString = layerDef.getWatermarkBgColor();
					String fontColorString = layerDef.getWatermarkFontColor();
					if (TextUtils.isEmpty(bgColorString) || TextUtils.isEmpty(fontColorString)) {
						return null;
					}
					config = new FeatureAttributes();
					// An unparseable color string makes Color.parseColor throw
					// IllegalArgumentException, which reaches savePhoto's catch and stops that
					// save.
					int bgColor = Color.parseColor(bgColorString);
					int fontColor = Color.parseColor(fontColorString);
					// 透明度：0是透明 ,100是不透明
					config.setLabel(String.valueOf((Color.alpha(bgColor) * 100 / 255)));
					// 背景颜色
					config.setRemark(bgColorString);
					// 是否启用
					config.setEnabled(layerDef.isShowWatermark());
					// 水印内容数据库字段名字
					config.setDescription(layerDef.getWatermarkField());
					// 字体透明度
					config.setAddress(String.valueOf((255 - Color.alpha(fontColor)) * 100 / 255));
					// 字体颜色
					config.setType(LocationViewHandler.colorToHex(fontColor));
					// 水印位置
					config.setName(layerDef.getWatermarkPosition());
					// 字体大小
					config.setCode(ParseUtils.intToString(LocationViewHandler.parseFontSize(layerDef
							.getWatermarkFontSize())));
				}
			}
		}
		return config;
	}

	@Override
	public void onBackPressed() {
		Logger.log("拍照过程 点击设备返回按钮");
		// When the camera view reports that it handled the back press, the activity stays open.
		if (!cameraView.handleBackPressed()) {
			super.onBackPressed();
		}
	}

	private MzCameraView.CameraListener cameraListener = new MzCameraView.CameraListener() {
		// Captures the location and the base takePictureInfo text that is later extended with that
		// location.
		private void refreshLocation() {
			location = CameraActivity.this.getLocation();
			pictureInfo = AppSettings.getInstance().getString3(
					"takePictureInfo");
		}

		@Override
		public void onPrepareCapture() {
			refreshLocation();
		}

		@Override
		public String onPrepareRecord() {
			refreshLocation();
			return getCustomName() + getVideoFileName();
		}

		@Override
		public boolean onPictureTaken(byte[] data) {
			// Falls back to a fresh location if onPrepareCapture did not set one.
			if (location == null) {
				location = CameraActivity.this.getLocation();
			}
			// On the project path the save result callback is ignored, and the record keys, media
			// record, listeners and shouldFinish handling of savePhoto are not used.
			if (project != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				PhotoLocationHelper.savePhotoWithLocation(project, bitmap,
						location, new StatusCallback<String>() {
							@Override
							protected void dispatchResult_try(int statusCode,
									String msg, String snapshot)
									throws Exception {
							}
						});
			} else {
				savePhoto(data);
			}
			// Cleared so the next capture fetches a new location; always returns false.
			location = null;
			return false;
		}

		@Override
		public void onVideoRecorded(String path) {
			try {
				if (location == null) {
					location = CameraActivity.this.getLocation();
				}
				Logger.log("拍照 保存视频：" + path);
				pictureInfo = PhotoWatermark.appendLocation(pictureInfo, location);
				String key = selectedValue != null ? selectedValue.getName()
						: "MZGUID";
				String recordKey = getRecordKey();
				DataStore store = createDataStore();
				// 如果有多个样本，更新样本
				if (!ListUtils.isEmpty(candidateValues) && store != null) {
					store.setValue(key, recordKey);
					store.save();
				}
				/*
				 * 照片：MediaType = 1 视频：MediaType = 2
				 */
				PhotoWatermark
						.saveVideoRecord(path, location, tableId, recordKey, pictureInfo);
				for (PhotoListener pl : PhotoListenerRegistry.getInstance()
						.getListeners()) {
					if (pl != null) {
						// Listeners receive media type 2 for video, as saveVideoRecord's comment
						// above describes.
						pl.onMediaSaved(path, location, tableId, recordKey, 2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onQuit() {
			if (shouldFinish) {
				finish();
			}
		}
	};

	/**
	 * Runs on every resume. Several values open the chooser, one is selected directly, and no
	 * values or a config error leave the current selection as it is.
	 */
	private void refreshCandidates() {
		candidateValues = loadCandidateValues();
		if (ListUtils.isEmpty(candidateValues) || hasConfigError) {
			return;
		}
		if (candidateValues.size() > 1) {
			showValueDialog();
		} else {
			selectValue(candidateValues.get(0));
		}
	}

	/**
	 * Replaces the "自定义值" placeholder in displayName with the value's text before createPhotoFile,
	 * and then updates the title.
	 */
	private void selectValue(ValueItem value) {
		selectedValue = value;
		if (displayNameTemplate == null) {
			displayNameTemplate = displayName;
		}
		displayName = displayNameTemplate.replace("自定义值", value.toString());
		createPhotoFile();
		titleView.setText("拍照(" + selectedValue + ")");
	}

	/**
	 * Steps in order: name the file, save the raw picture under the record key, write the choice
	 * into the record, save the watermarked image, write a media record of type 1, let
	 * PhotoManager decide shouldFinish, then notify listeners. Any exception skips all the steps
	 * after it.
	 */
	private void savePhoto(byte[] data) {
		try {
			if (data == null) {
				Logger.log("拍照 保存照片出错：data = null");
				return;
			}
			String name = buildFileName();
			FieldStore store = PhotoManager.getInstance().getFieldStore();
			if (store != null) {
				// FieldStore may supply the file name; an empty answer keeps the generated one.
				String tempName = store.getNote(tableId, guid, name);
				if (!TextUtils.isEmpty(tempName)) {
					name = tempName;
				}
			}
			photoFile = new PhotoFile(picDir + name + ".jpg");
			String fileName = photoFile.getFileName();
			Logger.log("拍照保存照片：fileName " + fileName);
			String key = selectedValue != null ? selectedValue.getName()
					: "MZGUID";
			String recordKey = getRecordKey();
			PhotoManager.getInstance().savePicture(tableId, recordKey,
					fileName, location, data);
			Record store1 = createDataStore();
			// 如果有多个样本，更新样本
			if (!ListUtils.isEmpty(candidateValues) && store1 != null) {
				store1.setValue(key, recordKey);
				store1.save();
			}
			MapDataStore mapStore = PhotoLocationHelper.buildMapDataStore(
					location, store1, pictureInfo);
			// Builds the watermark text fresh from takePictureInfo, not from the pictureInfo
			// field.
			String info = PhotoWatermark.appendLocation(AppSettings
					.getInstance().getString3("takePictureInfo"), location);
			PhotoExporter.saveImage(data, fileName, buildWatermarkConfig(),
					store1, mapStore, info);
			String date = ExifParser.dateFormat.format(new Date());
			ExifParser.saveMediaRecord(
					1, // 1 代表照片
					fileName, location, tableId, recordKey, date, info,
					mediaManager.mediaDir);
			shouldFinish = PhotoManager
					.getInstance()
					.onPhotoSaved(tableId, recordKey,
							fileName,
							this,
							location);
			for (PhotoListener pl : PhotoListenerRegistry.getInstance()
					.getListeners()) {
				if (pl != null) {
					pl.onMediaSaved(fileName, location, tableId,
							recordKey,
							1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示多选选项对话框，选择自定义值
	private void showValueDialog() {
		// Without candidates no dialog is shown; once shown, the dialog stays open until an item
		// is picked.
		if (ListUtils.isEmpty(candidateValues)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("自定义值");
		builder.setItems(toStringArray(candidateValues),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectValue(candidateValues.get(which));
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 点击对话框外面不能取消对话框
		dialog.show();
	}

	@Override
	protected void onPause_try() {
		Logger.log("拍照界面 onPause");
		// 生命周期
		cameraView.pause();
	}

	@Override
	protected void onResume_try() {
		Logger.log("拍照界面 onResume");
		cameraView.resume();
		// Called after the camera resumes, so the value chooser can reappear each time the screen
		// returns to the foreground.
		refreshCandidates();
	}

	@Override
	protected void onDestroy_try() {
		Logger.log("离开拍照界面 onDestroy");
	}
}
