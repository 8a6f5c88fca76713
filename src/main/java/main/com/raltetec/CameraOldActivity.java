/*
 * Runs a photo capture screen on the legacy android.hardware.Camera API. onResume opens the
 * camera, attaches a new CameraPreview, sets up zoom and restores a saved picture size, and
 * onPause releases all of it again. A shutter tap goes through cameraOnClick and takePicture, and
 * the picture callback swaps the live surface for a rotated still image with review buttons. Kept
 * photos collect in photoStack, and every exit path ends in sendResult, which both returns and
 * broadcasts the result. An orientation listener keeps the on-screen buttons turned to match the
 * device.
 */
package main.com.raltetec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetec.R;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import adapter.PictureSizeAdapter;
import adjunct.AdjunctItem;
import image.BitmapLoader;
import media.PhotoFile;
import app.project.PictureSizeItem;
import app.project.RotatableView;
import ui.dialog.ByteUtils;
import ui.dialog.DialogSizer;
import util.ExifReader;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import main.com.raltetec.photo.activity.CameraBaseActivity;
import main.com.raltetec.photo.activity.MSinglePhotoShowActivity;
import main.com.raltetec.wiget.CameraPreview;
import main.com.raltetec.wiget.PopupHelper;

public class CameraOldActivity extends CameraBaseActivity implements
		Camera.OnZoomChangeListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Created once for the class; if the algorithm lookup fails, the message is printed and the
	 * field stays null.
	 */
	private static MessageDigest md5Digest;
	static {
		try {
			md5Digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private RelativeLayout surfaceLayout;
	private RelativeLayout controlLayout;
	private ImageView previewImage;
	private LinearLayout bottomBar;
	private ImageView lastPhotoView;

	private SeekBar zoomSeekBar;
	private View seekContainer;

	private Camera camera;
	private CameraPreview cameraPreview;
	private String photoPath;
	/**
	 * Copied from backCameraId on each resume; -1 means no back camera was found, and then the
	 * preview is never bound to the camera.
	 */
	private int cameraId;

	private OrientationListener orientationListener;

	// 摄像头的个数
	private int cameraCount;

	/**
	 * Filled once in initControlButtons, which onCreate runs before onResume enables the
	 * orientation listener that walks this list.
	 */
	private List<RotatableView> buttons;

	private PopupHelper settingPopup;

	/**
	 * Photos kept in this session, newest on top; the viewer's delete result pops the top entry.
	 * onCreate creates a fresh stack.
	 */
	Stack<PhotoFile> photoStack = new Stack<PhotoFile>();
	private PhotoFile lastPhoto;

	/**
	 * Request code for the single-photo viewer; onActivityResult_try ignores results that carry
	 * any other code.
	 */
	private final int requestCode = 11;

	private LastPhotoClickListener lastPhotoListener;

	/**
	 * 后置摄像头的ID -1 表示没有
	 */
	private int backCameraId = -1;
	/**
	 * Last device orientation in degrees as rounded by ByteUtils.roundOrientation; -1 until the
	 * first known reading, and while it is -1 setCameraRotation leaves the rotation at 0.
	 */
	private int orientation = -1;

	/**
	 * 0 while the live preview is ready for a shot, 1 from the shutter tap until a review button
	 * resets it; shutter taps in state 1 are ignored.
	 */
	private int captureState = 0;

	/**
	 * Stores the list index, not the dimensions, so it keeps its meaning only while
	 * getPictureSizes returns the same sorted list; commit writes synchronously.
	 */
	private void savePictureSize(int position) {
		SharedPreferences.Editor ed = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext()).edit();
		ed.putInt("picture_size_position", position);
		ed.commit();
	}

	/**
	 * Returns early when the camera already uses this size; otherwise sets it, asks the preview to
	 * lay out again and shows width x height in the size label.
	 */
	private void applyPictureSize(PictureSizeItem info) {
		Camera.Size size = info.getSize();
		android.hardware.Camera.Parameters parameters = camera.getParameters();
		if (parameters.getPictureSize().equals(size)) {
			return;
		}
		parameters.setPictureSize(size.width, size.height);
		camera.setParameters(parameters);
		cameraPreview.invalidate();
		cameraPreview.requestLayout();

		TextView picSize = (TextView) findViewById(R.id.camera_pic_size);
		Camera.Size s = parameters.getPictureSize();
		if (s != null) {
			picSize.setText((s.width + "x" + s.height));
		}

	}

	/**
	 * True until the first global layout picks a preview size, so the best-fit search runs once
	 * per activity even though layout callbacks repeat.
	 */
	private boolean previewSizeSet = true;

	/**
	 * Example: a back camera mounted at 90 with the device at 270 gives (90+270)%360 = 0; a front
	 * camera mounted at 270 with the device at 90 gives (270-90+360)%360 = 180.
	 */
	private void setCameraRotation(Camera.Parameters parameters, int cameraId,
			int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = 0;

		if (orientation != -1) {
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				rotation = (info.orientation - orientation + 360) % 360;
			} else { // back-facing
				rotation = (info.orientation + orientation) % 360;
			}
		}
		parameters.setRotation(rotation);
	}

	/**
	 * Time of the last accepted tap in cameraOnClick; later taps within 130 ms of it are dropped.
	 */
	private long lastClickTime = 0L;

	/**
	 * Index chosen by findBestPictureSize; the size menu pre-checks it when no position was saved.
	 * -1 when nothing was chosen.
	 */
	private int defaultSizeIndex = -1;

	/**
	 * Called once the camera delivers the JPEG bytes; the preview has stopped by then, which is
	 * why resetPreview restarts it before the next shot.
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		public void onPictureTaken(final byte[] data, Camera camera) {
			hideControls();// 界面处理

			// photoPath is what deleteTempFile later removes on retry or cancel.
			photoPath = photoFile.getPath();

			Location location = getLocation();
			// Exif
			ByteUtils.writeExif(data, photoPath, location,
					tableId, guid);
			// The EXIF orientation is read from the raw bytes and is added to the display-based
			// rotation computed below.
			int exifOrientation = ExifReader
					.readOrientation(data);// 读取照片exif

			// Decoded with the preview area's width and height as the target size, for display
			// only.
			Bitmap bitmap = ByteUtils.decodeBitmap(data,
					surfaceLayout.getWidth(), surfaceLayout.getHeight());

			int displayRotation = ByteUtils.getDisplayRotation(CameraOldActivity.this);
			// Example: orientation 90 with display rotation 0 gives relative 90, so the bitmap
			// turns (360-90)%360 = 270 degrees plus the EXIF value.
			int relativeOrientation = (orientation == -1 ? 0 : orientation) + displayRotation;
			// Rotation required to transform from the camera sensor orientation
			// to the
			// device's current orientation
			// in clockwise direction.
			int rotation = (360 - relativeOrientation) % 360 + exifOrientation;
			bitmap = ByteUtils.rotateBitmap(bitmap, rotation);

			previewImage.setImageBitmap(bitmap);
			ByteUtils.showView(previewImage);

			// The still image takes the place of the surface and zoom bar until resetPreview shows
			// them again.
			surfaceLayout.setVisibility(View.GONE);
			seekContainer.setVisibility(View.GONE);

		}

	};

	/**
	 * Deletes the file of the shot just taken, then builds a new path and restarts the preview.
	 */
	private void discardAndRetake() {
		deleteTempFile();
		createPhotoFile2();
	}

	/**
	 * The same intent is set as the activity result and sent as a broadcast with action
	 * com.lorvetec.utils.camera, and requestcode is always 2.
	 */
	private void sendResult(ArrayList<AdjunctItem> adjunctItems) {
		Stack<PhotoFile> photos = new Stack<PhotoFile>();
		photos.addAll(photoStack);
		photoStack.clear();
		Intent intent = new Intent("com.lorvetec.utils.camera");
		intent.putExtra("photos", photos);
		intent.putExtra("adjuncts", adjunctItems);
		intent.putExtra("requestcode", 2);
		setResult(RESULT_OK, intent);

		sendBroadcast(intent);
	}

	/**
	 * For null or an unloadable image, the thumbnail is hidden and its click handler removed.
	 * Otherwise the listener is created once and reused, and lastPhoto is updated only in this
	 * success branch.
	 */
	private void showLastPhoto(PhotoFile lastPhoto) {
		if (lastPhoto == null) {
			lastPhotoView.setOnClickListener(null);
			lastPhotoView.setVisibility(View.GONE);
			return;
		}

		Bitmap bitmap = BitmapLoader.loadThumbnail(
				lastPhotoView.getWidth(), lastPhoto.getPath());
		if (bitmap == null) {
			lastPhotoView.setOnClickListener(null);
			lastPhotoView.setVisibility(View.GONE);
		} else {
			lastPhotoView.setVisibility(View.VISIBLE);
			if (lastPhotoListener == null) {
				lastPhotoListener = new LastPhotoClickListener();
			}
			lastPhotoView.setOnClickListener(lastPhotoListener);
			this.lastPhoto = lastPhoto;
			Drawable d = new BitmapDrawable(bitmap);
			lastPhotoView.setImageDrawable(d);

		}

	}

	/**
	 * Orders sizes by height alone, ignoring width; this order defines the indices that
	 * savePictureSize stores.
	 */
	class PictureSizeComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.height > rhs.height)
				return 1;
			if (lhs.height < rhs.height)
				return -1;
			return 0;
		}
	}

	/**
	 * Saves the index only for taps from the settings list, then applies the tapped size either
	 * way.
	 */
	private SafeItemClickListener itemClickListener = new SafeItemClickListener() {

		@Override
		public void onItemClick_try(AdapterView<?> parent, View view,
				int position, long id) throws Exception {
			if (parent.getId() == R.id.camera_setting_list) {
				savePictureSize(position);
			}
			PictureSizeAdapter adapter = (PictureSizeAdapter) parent
					.getAdapter();
			applyPictureSize(adapter.getItem(position));

		}
	};

	/**
	 * The adapter is built on the first opening only; later openings reuse it, and the
	 * single-choice list keeps its own checked item from later taps. With no saved index it falls
	 * back to defaultSizeIndex.
	 */
	private void showPictureSizeMenu(View view) {
		View popupView = settingPopup.getPopupView();
		ListView list = (ListView) popupView
				.findViewById(R.id.camera_setting_list);

		if (list.getAdapter() == null) {
			List<PictureSizeItem> info = getPictureSizes(camera);

			int position = loadPictureSizePosition();
			position = position == -1 ? defaultSizeIndex : position;
			PictureSizeAdapter adapter = new PictureSizeAdapter(this,
					R.layout.camera_pic_size_item, info);
			list.setItemsCanFocus(false);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setAdapter(adapter);
			if (position > -1) {
				list.setItemChecked(position, true);
			}

			DialogSizer.applyDialogSize(settingPopup,
					getResources().getDimensionPixelOffset(
							R.dimen.common_dialog_size_width),
					getResources().getDimensionPixelOffset(
							R.dimen.common_dialog_size_small));
		}
		// Anchored below the view and pulled up by the large view margin.
		settingPopup
				.showBelow(
						view,
						0,
						-getResources().getDimensionPixelOffset(
								R.dimen.view_margin_large));

	}

	/**
	 * Returns early when the view is already visible, so repeated calls don't restart the 400 ms
	 * fade.
	 */
	public static void fadeIn(View view) {
		if (view.getVisibility() == View.VISIBLE) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(400);
		view.startAnimation(fadeInAnimation);
	}

	/**
	 * The view is set GONE as soon as the fade starts.
	 */
	public static void fadeOut(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		Animation fadeInAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeInAnimation.setDuration(400);
		view.startAnimation(fadeInAnimation);
		view.setVisibility(View.GONE);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Every change, from the user or from setZoom, is written straight to the camera; the bar's
	 * max is the camera's max zoom, so progress maps one to one onto zoom levels.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setZoom(progress);
		camera.setParameters(parameters);

	}

	@Override
	public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {

	}

	/**
	 * Goes through the seek bar so that bar and camera stay in step; SeekBar clamps out-of-range
	 * values to 0..max.
	 */
	public void setZoom(int level) {
		zoomSeekBar.setProgress(level);
	}

	/**
	 * Rounds raw sensor angles and rotates the control buttons only when the rounded value
	 * changes.
	 */
	private class OrientationListener extends OrientationEventListener {

		private OrientationListener(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int newOrientation) {
			// The angle is unknown when the device lies flat; the last orientation is kept.
			if (newOrientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
				return;
			}

			int previousOrientation = orientation;
			int roundedOrientation = ByteUtils.roundOrientation(
					newOrientation, orientation);
			if (roundedOrientation != previousOrientation) {
				orientation = roundedOrientation;

				int displayRotation = ByteUtils.getDisplayRotation(CameraOldActivity.this);
				int relativeOrientation = roundedOrientation + displayRotation;

				// A combined angle of 180, or 540 (180 plus a full turn), is never applied to the
				// buttons: it becomes 0 for some previous orientations and is skipped for the
				// rest.
				if (relativeOrientation == 180 || relativeOrientation == 540) {

					if (previousOrientation == 90
							|| ((previousOrientation % 90) % 3 == 0)) {
						relativeOrientation = 0;
					} else {
						return;
					}
				}
				for (RotatableView buttonView : buttons) {
					buttonView.setOrientation(relativeOrientation, true);
				}
			}

		}
	}

	/**
	 * Handles only the viewer's delete result: it pops the newest photo and shows the next one, or
	 * hides the thumbnail when none remain.
	 */
	@Override
	protected void onActivityResult_try(int requestCode, int resultCode,
			Intent data) {
		if (requestCode == this.requestCode) {
			if (data.getBooleanExtra("isdelete", false)) {
				photoStack.pop();
				showLastPhoto(photoStack.isEmpty() ? null : photoStack.peek());
			}
		}
	}

	/**
	 * initViews must run before initControlButtons, which reads the settings popup that initViews
	 * creates.
	 */
	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.camera_main);
		initTitleBar();

		readIntentExtras();
		initViews();
		initControlButtons();
		initCameras();
		photoStack = new Stack<PhotoFile>();

		// The surface has no measured size until the first layout pass, so the preview size is
		// picked here and not directly in onCreate.
		surfaceLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (previewSizeSet) {
							previewSizeSet = false;
							Camera.Parameters parameters = camera
									.getParameters();// 相机参数
							Camera.Size size = findBestPreviewSize(
									parameters.getSupportedPreviewSizes(),
									surfaceLayout.getMeasuredWidth(),
									surfaceLayout.getMeasuredHeight());
							if (size == null) {
								return;
							}
							parameters.setPreviewSize(size.width, size.height);
							camera.setParameters(parameters);
						}

					}
				});
	}

	/**
	 * Every exit uses an empty adjunct list.
	 */
	private void returnPhotos() {
		sendResult(new ArrayList<AdjunctItem>());
	}

	@Override
	protected void onDestroy_try() {
		if (unusedFlag) {
			unbindService(serviceConnection);
		}
		System.gc();
	}

	/**
	 * On the back key, the current photo is kept only when photoFile and its file are
	 * both non-null, then results are sent and the activity finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键是否触发
			if (photoFile != null) {
				if (photoFile.getFile() != null) {
					photoStack.push(photoFile);
				}
			}
			returnPhotos();
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The toolbar home button takes the same exit path as the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (photoFile != null) {
				if (photoFile.getFile() != null) {
					photoStack.push(photoFile);
				}
			}
			returnPhotos();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Unbinds the preview before releasing the camera and removes the preview view; onResume
	 * builds a new CameraPreview each time, so the views do not pile up.
	 */
	@Override
	protected void onPause_try() {
		if (camera != null) {
			camera.setZoomChangeListener(null);
			if (cameraId > -1) {
				cameraPreview.setCamera(null, cameraId);
			}
			camera.release();
			surfaceLayout.removeView(cameraPreview);
			camera = null;
		}
		orientationListener.disable();

	}

	/**
	 * Camera.open opens the first back-facing camera; the preview is bound using backCameraId from
	 * initCameras.
	 */
	@Override
	protected void onResume_try() {
		camera = Camera.open();
		Camera.Size size = null;
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();// 相机参数
			int maxZoom = parameters.getMaxZoom();
			if (maxZoom > 0) {
				zoomSeekBar.setVisibility(View.VISIBLE);
				zoomSeekBar.setMax(maxZoom);
				zoomSeekBar.setProgress(parameters.getZoom());
			} else {
				zoomSeekBar.setVisibility(View.GONE);
			}
			camera.setZoomChangeListener(this);
			cameraId = backCameraId;
			cameraPreview = new CameraPreview(this);
			if (cameraId > -1) {
				cameraPreview.setCamera(camera, cameraId);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			surfaceLayout.addView(cameraPreview, params);
			TextView picSize = (TextView) findViewById(R.id.camera_pic_size);
			size = parameters.getPictureSize();
			if (size != null) {
				picSize.setText((size.width + "x" + size.height));
			}
		}
		orientationListener.enable();
		if (camera == null) {
			return;
		}

		// With no saved index, the best size is chosen, applied and saved. A saved index past the
		// end of the current list falls back to the best size without overwriting the stored
		// value.
		int position = loadPictureSizePosition();
		List<PictureSizeItem> sizeList = getPictureSizes(camera);
		if (position == -1 || camera == null) {
			defaultSizeIndex = findBestPictureSize(sizeList);
			applyPictureSize(sizeList.get(defaultSizeIndex));
			savePictureSize(defaultSizeIndex);
		} else {
			if (position < sizeList.size()) {
				applyPictureSize(sizeList.get(position));
			} else {
				applyPictureSize(sizeList.get(findBestPictureSize(sizeList)));
			}
		}
	}

	private int loadPictureSizePosition() {
		return PreferenceManager.getDefaultSharedPreferences(getBaseContext())
				.getInt("picture_size_position", -1);
	}

	/**
	 * Picks the largest size of at most 8,000,000 pixels, or the smallest size if all are larger.
	 * Example: 4000x3000 (12,000,000), 3264x2448 (7,990,272) and 1920x1080 gives 3264x2448. Also
	 * stores the result in defaultSizeIndex and returns -1 for a null or empty list.
	 */
	private int findBestPictureSize(List<PictureSizeItem> sizeList) {
		defaultSizeIndex = -1;
		int maxPixels = 8000000;
		if (sizeList == null || sizeList.size() == 0) {
			return defaultSizeIndex;
		}
		Camera.Size result = null;
		for (int i = 0; i < sizeList.size(); i++) {
			PictureSizeItem cameraSizeInfo = sizeList.get(i);
			Camera.Size size = cameraSizeInfo.getSize();
			int totalPixels = size.width * size.height;
			if (totalPixels <= maxPixels) {
				if (result == null) {
					result = size;
					defaultSizeIndex = i;
				} else {
					if (totalPixels > result.width * result.height) {
						result = size;
						defaultSizeIndex = i;
					}
				}
			}
		}
		if (result != null) {
			return defaultSizeIndex;
		} else {
			result = sizeList.get(0).getSize();
			defaultSizeIndex = 0;
			for (int i = 1; i < sizeList.size(); i++) {
				PictureSizeItem cameraSizeInfo = sizeList.get(i);
				Camera.Size size = cameraSizeInfo.getSize();
				if (size.width * size.height < result.width * result.height) {
					result = size;
					defaultSizeIndex = i;
				}
			}
			return defaultSizeIndex;
		}
	}

	/**
	 * Sorts the camera's supported list by height and wraps each size in that order, so list
	 * positions match the stored index.
	 */
	private List<PictureSizeItem> getPictureSizes(Camera camera) {
		List<Camera.Size> pictureSizes = camera.getParameters()
				.getSupportedPictureSizes();
		if (pictureSizes != null) {
			Collections.sort(pictureSizes, new PictureSizeComparator());
		}
		List<PictureSizeItem> info = new ArrayList<PictureSizeItem>();
		for (int index = 0; index < pictureSizes.size(); index++) {
			info.add(new PictureSizeItem(pictureSizes
					.get(index)));
		}

		return info;
	}

	/**
	 * The back arrow keeps the current photo when it has a file, sends results and finishes.
	 */
	private void initTitleBar() {
		View backView = findViewById(R.id.camera_title_back);
		TextView titleView = (TextView) findViewById(R.id.headtitle);

		titleView.setText("照相机");
		backView.setOnClickListener(new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) {
				if (photoFile != null) {
					if (photoFile.getFile() != null) {
						photoStack.push(photoFile);
					}
				}
				returnPhotos();
				finish();
			}
		});

	}

	/**
	 * Creates settingPopup, which initControlButtons reads, so it must run first.
	 */
	private void initViews() {
		surfaceLayout = (RelativeLayout) findViewById(R.id.surface_camera);
		controlLayout = (RelativeLayout) findViewById(R.id.control_camera);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_show_adjunct_activity);

		previewImage = (ImageView) findViewById(R.id.take_picture_preview);
		previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		lastPhotoView = (ImageView) findViewById(R.id.take_picture_lastphoto);

		zoomSeekBar = (SeekBar) findViewById(R.id.zoom_control);
		seekContainer = findViewById(R.id.camera_seek_container);
		zoomSeekBar.setOnSeekBarChangeListener(this);

		settingPopup = new PopupHelper(this);
		settingPopup.setContentLayout(R.layout.camera_setting_popup);
		ListView lisView = (ListView) settingPopup.getPopupView().findViewById(
				R.id.camera_setting_list);
		lisView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Loops over all cameras; if several face back, the first one found is used. Also creates the
	 * orientation listener that onResume enables.
	 */
	private void initCameras() {
		cameraCount = Camera.getNumberOfCameras(); // get cameras number

		Camera.CameraInfo info = new Camera.CameraInfo();
		// Assume there is only 1 back-facing camera.
		orientationListener = new OrientationListener(this);
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				backCameraId = i;
				break;
			}
		}

	}

	/**
	 * Only the views listed here follow the device orientation. In takeMode 1 the again button is
	 * hidden, so a shot cannot be kept while another one is started.
	 */
	private void initControlButtons() {
		buttons = new ArrayList<RotatableView>();

		RotatableView againButton = ((RotatableView) findViewById(R.id.take_picture_again));
		RotatableView backButton = ((RotatableView) findViewById(R.id.take_picture_back));
		RotatableView confirmButton = ((RotatableView) findViewById(R.id.take_picture_confirm));
		RotatableView retryButton = ((RotatableView) findViewById(R.id.take_picture_retry));

		RotatableView sizeButton = (RotatableView) settingPopup.getPopupView()
				.findViewById(R.id.rotate_setting_list);

		buttons.add(againButton);
		buttons.add(backButton);
		buttons.add(confirmButton);
		buttons.add(retryButton);
		buttons.add(sizeButton);

		if (this.takeMode == 1) {
			((View) againButton).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebinds the camera to the preview and restarts it; camera must be non-null here.
	 */
	private void resetPreview() {
		if (surfaceLayout.getVisibility() == View.GONE) {
			surfaceLayout.setVisibility(View.VISIBLE);
			seekContainer.setVisibility(View.VISIBLE);
		}
		previewImage.setVisibility(View.GONE);
		cameraPreview.setCamera(camera, cameraId);
		camera.startPreview();
	}

	/**
	 * True when there is nothing to delete; false only when the delete itself fails.
	 */
	private boolean deleteTempFile() {
		if (photoPath == null) {
			return true;
		}
		File file = new File(photoPath);
		if (file.exists()) {
			return file.delete();
		} else {
			return true;
		}
	}

	/**
	 * In uniqueNameMode 0, appends an underscore and a 14-digit yyyyMMddHHmmss timestamp; other
	 * modes use picName unchanged.
	 */
	public String buildPhotoName() {
		String finalPicName = picName;
		if (uniqueNameMode == 0) {
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
			finalPicName = picName + "_" + sf.format(new Date());
		}
		return finalPicName;
	}

	/**
	 * Shared click handler for the layout's buttons; taps within 130 ms of the last accepted one
	 * are dropped before any dispatch.
	 */
	public void cameraOnClick(View view) {
		long current = System.currentTimeMillis();
		if (current - lastClickTime > 130) {
			lastClickTime = current;
		} else {

			return;
		}
		if (view.getId() == R.id.take_picture) {

			if (captureState == 0) {
				captureState = 1;
				capture();
			}
		} else if (view.getId() == R.id.take_picture_again) {
			// Again: keeps the current shot, then prepares a new file and live preview without
			// leaving the screen.
			photoStack.push(photoFile);
			createPhotoFile2();
			showControls();

			captureState = 0;
		} else if (view.getId() == R.id.take_picture_back) {
			// cancelAndClose deletes this shot, sends the result and finishes.
			cancelAndClose();
			showControls();
			captureState = 0;
		} else if (view.getId() == R.id.take_picture_confirm) {
			// Confirm: keeps this shot and closes with all collected photos.
			photoStack.push(photoFile);
			returnPhotos();
			showControls();
			captureState = 0;
			finish();
		} else if (view.getId() == R.id.take_picture_retry) {
			discardAndRetake();
			showControls();
			captureState = 0;
		} else if (view.getId() == R.id.camera_pic_size
				|| view.getId() == R.id.camera_pic_size_iv) {
			showPictureSizeMenu(findViewById(R.id.camera_pic_size));
		}
	}

	/**
	 * Steps zoom by a tenth of the max, rounded down by integer division; for example, a max of 99
	 * gives steps of 9, and a max below 10 gives a step of 0.
	 */
	public void controalSeek(View view) {
		int step = zoomSeekBar.getMax() / 10;
		if (view.getId() == R.id.seek_sub) {
			setZoom(zoomSeekBar.getProgress() - step);
		} else if (view.getId() == R.id.seek_add) {
			setZoom(zoomSeekBar.getProgress() + step);
		}

	}

	private void capture() {
		takePicture(camera);
	}

	/**
	 * The rotation is set just before the shot so the JPEG matches the current orientation; a null
	 * camera is ignored.
	 */
	public void takePicture(android.hardware.Camera camera) {

		if (camera == null) {
			return;
		}
		Camera.Parameters param = camera.getParameters();

		setCameraRotation(param, cameraId, orientation);
		camera.setParameters(param);

		camera.takePicture(null, null, pictureCallback);
	}

	private void cancelAndClose() {
		deleteTempFile();
		returnPhotos();
		finish();
	}

	public void hideControls() {
		ByteUtils.hideView(findViewById(R.id.camera_pic_size));
		ByteUtils.hideView(controlLayout);
		ByteUtils.showView(bottomBar);
	}

	public void showControls() {
		fadeIn(findViewById(R.id.camera_pic_size));
		fadeIn(controlLayout);
		fadeOut(bottomBar);
	}

	/**
	 * The path is picDir with the name and .jpg appended directly, so picDir must end with a
	 * separator.
	 */
	public void createPhotoFile2() {
		String tempPicPath;
		String picName = buildPhotoName();
		tempPicPath = picDir + picName + ".jpg";
		photoFile = new PhotoFile(tempPicPath);
		resetPreview();
	}

	/**
	 * Opens the viewer for lastPhoto; its result comes back through onActivityResult_try under
	 * requestCode.
	 */
	private class LastPhotoClickListener extends SafeViewClickListener {

		@Override
		public void onClick_try(View v) {
			if (lastPhoto != null) {

				Intent intent = new Intent(CameraOldActivity.this,
						MSinglePhotoShowActivity.class);
				intent.putExtra("lastphoto", lastPhoto);
				startActivityForResult(intent, requestCode);
			}

		}
	}

}
