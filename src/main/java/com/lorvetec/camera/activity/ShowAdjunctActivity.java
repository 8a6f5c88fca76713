/*
 * Full-screen pager that previews a list of attachment files. It lets the user page back and
 * forth, view a file's details and delete the shown file. start stores the preview arguments in
 * the PreviewSession singleton, and initData reads them back during onCreate_try. The adapter is
 * attached on the first resume only. Page selection stops the old page's view and plays the new
 * one. Load failures are kept per file name so the failure notice can be shown again when the user
 * comes back to that page.
 */
package com.lorvetec.camera.activity;

import app.util.DateFormatter;
import app.util.ParseUtils;
import app.dialog.Dialogs;
import adjunct.AdjunctPreviewArgs;
import config.AppConfig;
import preview.AdjunctDeleter;
import session.PreviewSession;

import filemodel.FileInfo;
import filemodel.GeoPoint;
import filemodel.ItemManager;
import records.Record;
import belroria.BelroRiaAdapter;
import ui.dialog.AdjunctDownloader;
import ui.dialog.BroadcastKeys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.raltetec.R;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.listen.StatusCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import main.com.raltetec.photo.activity.CameraBaseActivity;
import main.com.raltetec.photo.activity.MPhotoShowActivity;
import main.com.raltetec.wiget.RotateButton;

public class ShowAdjunctActivity extends CameraBaseActivity {

	/**
	 * 当前展示的图片的position
	 */
	public int currentPosition = -1;
	private List<FileInfo> adjuncts;
	private ViewPager pager;
	private BelroRiaAdapter adapter;
	private TextView titleView;
	private int startIndex;
	private AdjunctDeleter fileDeleter;
	private ItemManager deleteHandler;
	private Record cameraConfig;
	private boolean readOnly;
	/**
	 * Set by lockNavigation and cleared after a delay, so fast repeated taps on previous/next are
	 * ignored while the pager scrolls.
	 */
	private boolean navigating = false;
	private AdjunctDownloader.DownloadListener adapterListener;
	private boolean firstResume = true;
	private RotateButton lastButton, nextButton;
	/**
	 * File name to load-failure message. Entries are added on failure and removed on success, so
	 * two files with the same name share one entry.
	 */
	private HashMap<String, String> textMap = new HashMap<>();
	private LinearLayout failedLayout;
	private ImageView noticeImage;
	private String currentText;

	/**
	 * Must run after setContentView, because it looks up views. startIndex must be a valid index
	 * into the session's list, or the title lookup throws.
	 */
	private void initData() {
		adapterListener = new AdjunctDownloader.DownloadListener() {
			@Override
			public void onLoadFailed(int position ,String message,FileInfo adjunct) {
				// The failure notice is shown at once only if the failed file is the page now on
				// screen. Otherwise the message is only stored, for onPageSelected to use.
				int currentpos = pager.getCurrentItem();
				FileInfo adjunct_ = adapter.getItem(currentpos);
				if(adjunct_.getName().equals(adjunct.getName())){
					noticeImage.setVisibility(View.VISIBLE);
					failedLayout.setVisibility(View.VISIBLE);
					currentText = message;
				}
				textMap.put(adjunct.getName(),message);
			}

			@Override
			public void onLoadSucceeded(FileInfo adjunct) {
				int currentpos = pager.getCurrentItem();
				FileInfo adjunct_ = adapter.getItem(currentpos);
				if(adjunct_.getName().equals(adjunct.getName())){
					noticeImage.setVisibility(View.GONE);
					failedLayout.setVisibility(View.GONE);
				}
				textMap.remove(adjunct.getName());
			}
		};
		AdjunctPreviewArgs previewInfo = PreviewSession.getInstance().getPreviewArgs();
		adjuncts = previewInfo.getAdjuncts();
		startIndex = previewInfo.getStartIndex();
		fileDeleter = previewInfo.getFileDeleter();
		deleteHandler = previewInfo.getItemManager();
		cameraConfig = previewInfo.getRecord();
		readOnly =previewInfo.isReadOnly();
		pager = findViewById(R.id.vp_show_picture_and_video);
		titleView = findViewById(R.id.tv_title_show_adjunct_activity);
		failedLayout = findViewById(R.id.linear_load_failed);
		noticeImage = findViewById(R.id.iv_notice);
		View backButton = findViewById(R.id.camera_title_back);
		ViewGroup bottomBar = findViewById(R.id.bottom_bar_show_adjunct_activity);
		backButton.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) {
				close();
			}
		});
		noticeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialogs.showAppMessage(context,currentText);
			}
		});

		String title = this.adjuncts.get(startIndex).getName();
		titleView.setText(title);
		adapter = new BelroRiaAdapter(this, this.adjuncts, adapterListener);
		bindButtons(bottomBar);
	}
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) {
			int id = v.getId();
			if (id == R.id.last_adjunct_show_adjunct_activity) {
				if (!navigating) {
					lockNavigation();
					showPrevious();
				}
			} else if (id == R.id.next_adjunct_show_adjunct_activity) {
				if (!navigating) {
					lockNavigation();
					showNext();
				}
			} else if (id == R.id.adjunct_details_show_adjunct_activity) {
				showDetails();
			} else if (id == R.id.adjunct_delete_show_adjunct_activity) {
				deleteAdjunct();

			}
		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i1) {

		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}

		@Override
		public void onPageSelected(int position) {
			// Skipped on the first selection, when no earlier page has been played.
			if (currentPosition != -1) {
				// 停止上一个position的播放界面
				adapter.getPageView(currentPosition).stop();
			}
			currentPosition = position;
			String title = adjuncts.get(currentPosition).getName();
			titleView.setText(title);

			// 重新播放界面
			adapter.getPageView(currentPosition).play();
			FileInfo adjunct = adapter.getItem(currentPosition);
			String name = adjunct.getName();
			// Restores or hides the failure notice for the newly shown file, so a notice never
			// carries over from another page.
			if(textMap.containsKey(name)){
				currentText = textMap.get(name);
				noticeImage.setVisibility(View.VISIBLE);
				failedLayout.setVisibility(View.VISIBLE);
			}else{
				currentText = "";
				noticeImage.setVisibility(View.GONE);
				failedLayout.setVisibility(View.GONE);
			}
		}
	};

	private void deleteAdjunct() {
		if (readOnly) {
			Dialogs.showMessage(this, "只读状态不允许删除！");
			return;
		}
		// Deletion needs an ItemManager or an AdjunctDeleter. deleteFile prefers the ItemManager
		// when both are set.
		if (deleteHandler == null && fileDeleter == null) {
			Dialogs.showMessage(this, "当前附件不允许删除！");
			return;
		}
		int currentPosition = pager.getCurrentItem();
		FileInfo adjunct = adjuncts.get(currentPosition);
		ArrayList<FileInfo> deleteItem = new ArrayList<>();
		deleteItem.add(adjunct);

		if (deleteHandler != null) {
			deleteHandler.addItems(this, cameraConfig, deleteItem, new StatusCallback<Boolean>() {
				@Override
				protected void dispatchResult_try(int statusCode, String s, Boolean success) throws Exception {
					// The confirmation dialog opens only when addItems reports an explicit false.
					// A true or null result ends the delete request here.
					if (success != null && !success) {
						confirmDelete();
					}
				}
			});
		} else {
			confirmDelete();
		}
	}

	public static View createDetailView(Context context, FileInfo adjunct) {
		View detailView = LayoutInflater.from(context).inflate(R.layout.takephoto_detail_layout, null);
		String fileName = adjunct.getName();
		setDetailRow(detailView, R.id.takephoto_detail_name, "文件名", fileName);
		String filePath = adjunct.getParentDir();
		// Removes the shared-storage prefix wherever it occurs, so the path is shown relative to
		// it.
		filePath = filePath.replace("/storage/emulated/0/", "");
		setDetailRow(detailView, R.id.takephoto_detail_path, "路径", filePath);
		GeoPoint location = adjunct.getLocation();
		double x = 0.0;
		if (location != null) {
			x = location.getLongitude();
		}
		// A missing location and a coordinate of exactly 0 both show as unknown. Otherwise the
		// value is formatted to AppConfig.coordinateDecimals places.
		setDetailRow(detailView, R.id.takephoto_detail_coorx, "X坐标", x == 0 ? "未知" : ParseUtils.formatDouble(x, AppConfig.coordinateDecimals));
		double y = 0.0;
		if (location != null) {
			y = location.getLatitude();
		}
		setDetailRow(detailView, R.id.takephoto_detail_coory, "Y坐标", y == 0 ? "未知" : ParseUtils.formatDouble(y, AppConfig.coordinateDecimals));
		String datetime = formatTime(adjunct);
		setDetailRow(detailView, R.id.takephoto_detail_datetime, "修改时间", datetime);
		String resolution = MPhotoShowActivity.getImageResolution(adjunct.getPath());
		setDetailRow(detailView, R.id.takephoto_detail_resolution, "分辨率", resolution);

		LinearLayout extraLayout = detailView.findViewById(R.id.extra_direction);
		// The extras section is made visible even when there are no extras. Each key then adds one
		// caption/value row.
		extraLayout.setVisibility(View.VISIBLE);
		HashMap<String, String> extras = adjunct.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				ViewGroup item = (ViewGroup) View.inflate(context, R.layout.takephoto_detail_item, null);
				((TextView) item.getChildAt(0)).setText(key + ":");

				TextView textView = (TextView) item.getChildAt(1);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				String sValue = extras.get(key).trim();
				textView.setText(sValue);
				item.setPadding(0, 30, 0, 30);
				extraLayout.addView(item);
			}
		}

		return detailView;
	}
	private class ConfirmDeleteListener extends Dialogs.SafeClickListener {
		private FileInfo adjunct;

		public ConfirmDeleteListener(FileInfo adjunct) {
			this.adjunct = adjunct;
		}

		@Override
		public void onClickListener_try(View v, Dialog dialog) {
			// Only the confirm button deletes. Every click, confirm or not, closes the dialog.
			if (v.getId() == R.id.dialog_sure) {
				deleteFile(adjunct);

			}
			dialog.dismiss();
		}
	}

	private void confirmDelete() {
		// Reads the page on screen when the dialog opens. The listener keeps that FileInfo, so
		// paging later does not change which file is deleted.
		int currentPosition = pager.getCurrentItem();
		FileInfo adjunct = adjuncts.get(currentPosition);
		Dialogs.showChoiceMessage(this, "删除", "是否删除当前浏览的" + adjunct.getType().getLabel() + "？", false, new ConfirmDeleteListener(adjunct));
	}

	private void deleteFile(final FileInfo adjunct) {
		StatusCallback<Boolean> cb = new StatusCallback<Boolean>() {
			@Override
			protected void dispatchResult_try(final int i, final String s, final Boolean sucess) throws Exception {
				// The local file is removed and the list shrunk in the callback itself. Widgets
				// are touched only inside runOnUiThread.
				if (sucess) {
					File file = new File(adjunct.getPath());
					if (file.exists()) {
						file.delete();
					}
					//删除文件体对象
					adjuncts.remove(adjunct);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (sucess) {
							//附件删除成功，广播通知
							Intent intent = new Intent("groupListen");
							intent.putExtra(BroadcastKeys.KEY_TYPE, BroadcastKeys.TYPE_PHOTO_DELETED);
							intent.putExtra(BroadcastKeys.extraUuid, adjunct.getUuid());
							intent.putExtra(BroadcastKeys.extraPath, adjunct.getPath());
							sendBroadcast(intent);
							// Deleting the last remaining file closes the activity instead of
							// showing an empty pager.
							if(adjuncts.size() == 0){
								Toast.makeText(getBaseContext(), "无图片预览", Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							int index = pager.getCurrentItem();
							// Clamps the index when the last page was deleted. For example,
							// deleting index 2 of 3 leaves size 2, so the title is taken from
							// index 1.
							index = index>=adjuncts.size() ? adjuncts.size()-1 : index ;
							String title = adjuncts.get(index).getName();
							titleView.setText(title);
							adapter.notifyDataSetChanged();
						}else{
							Dialogs.showMessage(ShowAdjunctActivity.this, "删除附件失败！"+s);
						}
					}
				});
			}
		};
		if (deleteHandler != null) {
			ArrayList<FileInfo> adjuncts = new ArrayList<>();
			adjuncts.add(adjunct);
			// Passes a null record here, while addItems in deleteAdjunct passes cameraConfig.
			deleteHandler.deleteItems(this, null, adjuncts, cb);
		} else {
			fileDeleter.delete(this, adjunct, cb);
		}
	}

	private static String formatTime(FileInfo adjunct) {
		String time = "未知";
		long dateTime = new File(adjunct.getPath()).lastModified();
		// A modified time of 0 is treated as unknown rather than formatted as a date.
		if(dateTime == 0){
			return time;
		}
		Date date = new Date(dateTime);
		return DateFormatter.format(date);
	}

	private void bindButtons(ViewGroup bar) {
		lastButton = bar.findViewById(R.id.last_adjunct_show_adjunct_activity);
		nextButton = bar.findViewById(R.id.next_adjunct_show_adjunct_activity);

		Button detailButton = bar.findViewById(R.id.adjunct_details_show_adjunct_activity);
		Button deleteButton = bar.findViewById(R.id.adjunct_delete_show_adjunct_activity);

		lastButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		detailButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);

		// A deleteMode of "-1" hides the delete button. Any other value, or an empty one, shows
		// it.
		if(!TextUtils.isEmpty(BroadcastKeys.deleteMode)&&BroadcastKeys.deleteMode.equalsIgnoreCase("-1")){
			deleteButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	private void showPrevious() {
		int current = pager.getCurrentItem();
		if (current > 0) {
			pager.setCurrentItem(current - 1, true);
		} else {
			Toast.makeText(getBaseContext(), "当前已经是第一张。", Toast.LENGTH_LONG).show();
		}
	}

	private void showNext() {
		int current = pager.getCurrentItem();
		// Bounds come from the pager's adapter count. After a deletion this follows the shrunk
		// list once notifyDataSetChanged has run.
		if (current < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(current + 1, true);
		} else {
			Toast.makeText(getBaseContext(), "当前已经是最后一张。", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The arguments are stored after startActivity returns. This still comes before initData,
	 * because Android creates the new activity later on the main thread.
	 */
	public static void start(Activity activity, AdjunctPreviewArgs previewInfo) {
		Intent intent = new Intent(activity, ShowAdjunctActivity.class);
		activity.startActivity(intent);
		PreviewSession.getInstance().setPreviewArgs(previewInfo);
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate_try and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate_try(savedInstanceState);

		setContentView(R.layout.activity_layout_show_adjunct);

		initData();
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		// The adapter is set only once, so coming back from another screen keeps the current page.
		// The listener is attached after setCurrentItem(startIndex), so the start page triggers no
		// onPageSelected and is passed to it directly.
		if (firstResume) {// 首次显示时，打开指定图片
			pager.setAdapter(adapter);
			pager.setCurrentItem(startIndex);
			pager.setOnPageChangeListener(pageChangeListener);
			pageChangeListener.onPageSelected(startIndex);
		}
		firstResume = false;
	}

	/**
	 * The child at index 0 is the caption and the child at index 1 is the value. A caption with an
	 * ASCII colon is used as is, and a full-width colon is turned into ASCII. Otherwise ":" is
	 * appended, so "路径" becomes "路径:".
	 */
	private static void setDetailRow(View detailView, int viewId, String caption, String value) {
		ViewGroup v = detailView.findViewById(viewId);
		if (caption.contains(":")){
			((TextView) v.getChildAt(0)).setText("" + caption);
		} else if (caption.contains("：")){
			caption = caption.replace("：", ":");
			((TextView) v.getChildAt(0)).setText("" + caption);
		} else {
			((TextView) v.getChildAt(0)).setText(caption + ":");
		}
		((TextView) v.getChildAt(1)).setText(value);
	}

	private void showDetails() {
		int currentPosition = pager.getCurrentItem();
		FileInfo adjunct = adjuncts.get(currentPosition);
		View detailView = createDetailView(ShowAdjunctActivity.this, adjunct);
		Dialogs.showViewWithTitle(this, "详情", detailView);
	}


	private void lockNavigation() {
		navigating = true;
		// Posted through the button's view, so the flag is cleared on the main thread after
		// MPhotoShowActivity.clickDelayMillis. ContextTask wraps the reset.
		lastButton.postDelayed(new ContextTask(this) {
			@Override
			public void execute2() {
				navigating = false;
			}
		}, MPhotoShowActivity.clickDelayMillis);
	}

	private void close() {
		finish();
	}

	/**
	 * Before any page change has been seen, this reports the page the preview opened on.
	 */
	public int getCurrentPosition() {
		if(currentPosition==-1){
			return startIndex;
		}
		return currentPosition;
	}
}
