/*
 * Plays one video file, taken from the "play_video" intent extra, on a SurfaceView through a
 * MediaPlayer, and lets the user delete it or view its details. The player only exists between a
 * start and a stop. A start builds it, prepares it asynchronously and, once prepared, seeks to
 * savedPosition and begins a 500 ms Timer. That timer posts to messageHandler, which moves the
 * seek bar and time label. Pausing keeps the player and sets paused so the next start only resumes
 * it. Stopping, completion and loss of the surface release it. An orientation listener, active
 * between resume and pause, rotates the detail and delete buttons.
 */
package main.com.raltetec.video.activity;

import adjunct.AdjunctManager;
import adjunct.AdjunctOperation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.project.RotatableView;
import attachment.VideoInfo;

import com.raltetec.R;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.dialog.Dialogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.com.raltetec.photo.activity.CameraBaseActivity;
import main.com.raltetec.photo.activity.MPhotoShowActivity;

import ui.dialog.BroadcastKeys;
import ui.dialog.ByteUtils;

public class VideoPlayOldActivity extends CameraBaseActivity {

	/** 浏览的视频信息 */
	private VideoInfo videoInfo;
	/** 视频路径 */
	private String videoPath;
	/** 播放进度条 */
	private SeekBar seekBar;
	/** 工具按钮 */
	private List<RotatableView> toolButtons;
	/** 屏幕方向监听 */
	private OrientationWatcher orientationWatcher;
	/** 保存播放位置 */
	private int savedPosition = 0;
	/** 进度条定时器任务 */
	private TimerTask playTimerTask;
	/** 播放容器 */
	private View surfaceContainer;
	/** 播放画布 */
	private SurfaceView surfaceView;
	/** 预览图片 */
	private ImageView previewImage;
	/** 暂停 */
	private boolean paused;
	/** 播放时长 */
	private TextView playTimeView;
	/** 总时长 */
	private TextView totalTimeView;
	/** 播放预览 */
	private ImageView playPreview;
	private SurfaceHolder surfaceHolder;
	/** 播放器 */
	private MediaPlayer mediaPlayer;
	private ImageButton playButton;
	private ImageButton pauseButton;
	/** 进度条定时器 */
	private Timer progressTimer;
	/** 是否等待播放 */
	private boolean pendingPlay;
	/**
	 * Time of the last accepted click in videoOnClick; it is updated only when a click passes the
	 * 130 ms gap check.
	 */
	private long lastClickTime = 0L;

	/**
	 * Receives the empty messages the progress timer sends from its own thread, so the seek bar
	 * and label change through the handler rather than inside the timer task. It does nothing once
	 * stopPlayback has set mediaPlayer to null.
	 */
	private SafeHandler messageHandler = new SafeHandler(null) {
		@Override
		public void handleMessage_try(Message msg) {
			setContext(VideoPlayOldActivity.this);
			if (mediaPlayer != null) {
				int currentPosition = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(currentPosition);
				playTimeView.setText(VideoInfo.formatTime(currentPosition));
			}
		}
	};

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.activity_video_play_main);
		initView();
		initToolButtons();
	}

	@Override
	protected void onResume_try() {
		// The watcher is created in onCreate, which always runs before onResume, so it exists
		// here.
		orientationWatcher.enable();
	}

	@Override
	protected void onPause_try() {
		// Pausing rather than stopping keeps the player and its position, so returning to the
		// activity can resume with a plain start.
		pausePlayback();
		orientationWatcher.disable();
	}

	@Override
	protected void onDestroy_try() {
		stopPlayback();
	}

	private void initView() {

		videoInfo = (VideoInfo) this.getIntent().getSerializableExtra("play_video");
		videoPath = videoInfo == null ? "" : videoInfo.getPath();

		View backView = findViewById(R.id.camera_title_back);
		playTimeView = (TextView) findViewById(R.id.play_time);
		totalTimeView = (TextView) findViewById(R.id.total_time);
		surfaceView = (SurfaceView) findViewById(R.id.surface_video_play);
		previewImage = (ImageView) findViewById(R.id.surface_video_preview);
		playPreview = (ImageView) findViewById(R.id.play_preview);
		surfaceContainer = findViewById(R.id.surface_video_container);
		seekBar = (SeekBar) findViewById(R.id.zoom_control);
		playButton = (ImageButton) findViewById(R.id.video_play_start);
		pauseButton = (ImageButton) findViewById(R.id.video_play_pause);

		backView.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) {
				finish();
			}
		});
		totalTimeView.setText(videoInfo.getDurationText());

		// Both play controls stay disabled until surfaceCreated, because the player needs a live
		// surface for setDisplay.
		playPreview.setEnabled(false);
		playButton.setEnabled(false);

		surfaceHolder = surfaceView.getHolder();
		// Needed for MediaPlayer output on older Android versions; newer versions ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		surfaceContainer.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

					}
				});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeking happens only when the thumb is released, and onProgressChanged is empty,
				// so the timer's own setProgress calls never cause a seek. Releasing at 30000
				// seeks to 30000 ms and shows formatTime(30000).
				if (mediaPlayer != null) {
					int progress = seekBar.getProgress();
					mediaPlayer.seekTo(progress);
					playTimeView.setText(VideoInfo.formatTime(progress));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

		surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mediaPlayer != null) {
					// The position is kept before the player is released; the next startPlayback
					// builds a new player whose onPrepared seeks back to it. Leaving at 12500 ms
					// resumes at 12500 ms.
					savedPosition = mediaPlayer.getCurrentPosition();
					stopPlayback();
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Play is possible only from here on, once the surface exists.
				playButton.setEnabled(true);
				playPreview.setEnabled(true);

				if (pendingPlay) {
					startPlayback();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		});
	}

	private void initToolButtons() {
		toolButtons = new ArrayList<RotatableView>();
		// 详情和删除按钮
		RotatableView playDetail = (RotatableView) findViewById(R.id.video_play_detail);
		RotatableView playDelete = (RotatableView) findViewById(R.id.video_play_delete);

		// 把按钮添加到旋转动画列表中
		toolButtons.add(playDetail);
		toolButtons.add(playDelete);

		// Only the detail and delete buttons follow the device orientation; play and pause do not.
		orientationWatcher = new OrientationWatcher(this);
	}

	public void videoOnClick(View src) {
		long currentTimeMillis = System.currentTimeMillis();
		// Drops clicks that come too soon after an accepted one. With clicks at 1000, 1100 and
		// 1200 ms, the second is dropped (100 ≤ 130) and the third is accepted (200 > 130 from
		// 1000).
		if (currentTimeMillis - lastClickTime > 130) {
			int resId = src.getId();
			lastClickTime = currentTimeMillis;
			if (resId == R.id.video_play_start || resId == R.id.play_preview) {
				startPlayback();
			} else if (resId == R.id.video_play_pause) {
				// The preview overlay is shown again so the frame can be tapped to resume.
				playPreview.setVisibility(View.VISIBLE);
				pausePlayback();
			} else if (resId == R.id.video_play_detail) {
				showDetail();
			} else if (resId == R.id.video_play_delete) {
				confirmDelete();
			}
		}
	}

	private void confirmDelete() {

		Dialogs.showChoiceMessage(this, "删除", "是否删除视频？", false, new Dialogs.SafeClickListener() {
			@Override
			public void onClickListener_try(View src, Dialog dialog) {
				int resId = src.getId();
				// Only the confirm button deletes; any other button just closes the dialog.
				if (resId == R.id.dialog_sure) {
					deleteVideo();
				}
				dialog.dismiss();
			}
		});

	}

	private void deleteVideo() {
		// Deletes the file if present, then passes a type 1 operation with the file name to
		// AdjunctManager. It then broadcasts "groupListen" with the delete operation so receivers
		// can react, and closes the activity.
		File file = new File(videoInfo.getPath());
		if (file.exists()) {
			file.delete();
		}
		AdjunctOperation operation = new AdjunctOperation.AdjunctOperationBuilder().setType(1).setFileName(file.getName())
				.build();
		AdjunctManager.getInstance().execute(operation);
		Intent intent = new Intent("groupListen");
		intent.putExtra(BroadcastKeys.KEY_TYPE, BroadcastKeys.TYPE_PHOTO_DELETED);
		sendBroadcast(intent);
		finish();
	}

	private void showDetail() {

		View detailView = MPhotoShowActivity.createDetailView(VideoPlayOldActivity.this, videoInfo);
		Dialogs.showViewWithTitle(VideoPlayOldActivity.this, "详情", detailView);
	}

	private void pausePlayback() {
		// Nothing changes unless the player is actually playing, so paused is never set without a
		// live player.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;

			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}
	}

	private void startPlayback() {

		previewImage.setVisibility(View.GONE);
		playPreview.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		pauseButton.setVisibility(View.VISIBLE);

		// paused means the existing player still holds its position, so it is resumed without
		// building or preparing a new one.
		if (paused) {
			paused = false;
			mediaPlayer.start();
			return;
		}

		// A player that is still preparing will start itself in onPrepared.
		if (mediaPlayer != null) {
			return;
		}

		File file = new File(videoPath);
		if (!file.exists()) {
			Toast.makeText(this, "文件路径不存在", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			// A fresh player is built for every start that is not a resume. prepareAsync returns
			// at once and the rest happens in onPrepared.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playButton.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.GONE);

					playPreview.setVisibility(View.VISIBLE);
					// 重置播放时间
					playTimeView.setText("00:00");
					savedPosition = 0;
					// Completion releases the player, so pressing play afterwards takes the
					// new-player path.
					stopPlayback();
				}
			});
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The seek bar's max is the duration in milliseconds, so progress values and
					// player positions share one unit.
					seekBar.setMax(mediaPlayer.getDuration());
					progressTimer = new Timer();
					playTimerTask = new TimerTask() {

						@Override
						public void run() {
							messageHandler.sendEmptyMessage(1);
						}
					};
					// The first update runs immediately, then every 500 ms until stopPlayback
					// cancels the timer.
					progressTimer.schedule(playTimerTask, 0, 500);

					seekBar.setProgress(savedPosition);
					mediaPlayer.seekTo(savedPosition);
					mediaPlayer.start();
				}
			});

			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			playPreview.setVisibility(View.VISIBLE);
			Toast.makeText(this, "视频无法播放", Toast.LENGTH_LONG).show();
		}
	}

	private void stopPlayback() {
		// Clearing paused forces the next start to build a new player. A second call only clears
		// the flag, because mediaPlayer is then null.
		paused = false;
		if (mediaPlayer != null) {
			seekBar.setProgress(0);
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;

			if (progressTimer != null) {
				progressTimer.cancel();
			}

			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}
	}

	private class OrientationWatcher extends OrientationEventListener {

		/** 屏幕方向 */
		private int orientation = -1;

		private OrientationWatcher(Context context) {
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation) {

			// Skips readings taken while the device lies flat, so the stored orientation is not
			// changed by them.
			if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
				return;
			}

			// The stored value starts at -1, so the first known reading always counts as a change.
			int oldOrientation = this.orientation;
			this.orientation = ByteUtils.roundOrientation(orientation, this.orientation);

			if (this.orientation != oldOrientation) {
				// The tool buttons' angle is the computed orientation plus the current display
				// rotation.
				int rotation = this.orientation + ByteUtils.getDisplayRotation(VideoPlayOldActivity.this);
				// When the sum is 180 or 540, the buttons go to 0 only if the old value was 90 or
				// oldOrientation % 90 % 3 is 0. Otherwise no rotation is applied, though the new
				// orientation is already stored.
				if (rotation == 180 || rotation == 540) {
					if (oldOrientation == 90 || oldOrientation % 90 % 3 == 0) {
						rotation = 0;
					} else {
						return;
					}
				}
				for (RotatableView rb : toolButtons) {
					rb.setOrientation(rotation, true);
				}
			}
		}
	}
}
