/*
 * Shows one attachment item full-size, either as a picture scaled to this view or as a video with
 * a preview frame, a play/pause control, a seek bar and time labels. setData builds the item's
 * path from the app settings and picks the type from the file extension. setType then switches the
 * visible widgets, and refreshPreview draws the picture or a preview frame. Tapping play runs
 * play, then playVideo and prepareAsync, and preparedListener then starts a 100 ms timer that
 * drives progressHandler. Playback ends when the video completes or release is called, and both go
 * through stopPlayback, which frees the player. playState, type, savedPosition and pendingLoad are
 * shared by all these callbacks.
 */
package main.com.raltetec.wiget;

import app.util.AppSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltetec.R;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import attachment.VideoInfo;

import ui.dialog.AdjunctDownloader;

import adjunct.AdjunctItem;

import layout.LayoutAdjuster;

@SuppressLint("ValidFragment")
public class AdjunctPWView extends FrameLayout {

	/**
	 * Created again on each prepare and cancelled in stopPlayback; its task only posts ticks to
	 * progressHandler.
	 */
	private Timer progressTimer;
	private final VideoView videoView;
	private final ImageView playButton;
	private final SeekBar seekBar;
	private final ImageView previewView;//预览
	private final ImageView pictureView;
	private final TextView playTimeView;
	private TextView totalTimeView;
	/**
	 * Null until the first play and again after stopPlayback; while paused it is kept and reused
	 * through reset().
	 */
	private MediaPlayer mediaPlayer;
	private AdjunctItem data;
	// -1未知 0 图片 1 视频
	private int type = -1;// 文件类型
	/**
	 * 0 while playing, 1 while paused or stopped; clickListener chooses pause or play from it.
	 */
	private int playState = 1;
	/**
	 * Milliseconds to resume from: stored on pause, applied in onPrepared, reset to 0 on stop.
	 */
	private int savedPosition = 0;
	//是否需要加载点击大图的标志.
	private int pendingLoad = 1;

	/**
	 * Set only by surfaceCallback once the video surface exists; setType clears it when switching
	 * to video, and playVideo prepares nothing while it is null.
	 */
	public SurfaceHolder surfaceHolder;


	/**
	 * Unregisters itself on the first size report, so the layout is adjusted once per prepared
	 * player.
	 */
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mp.setOnVideoSizeChangedListener(null);
			adjustVideoSize(width, height);
		}
	};

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			AdjunctPWView.this.surfaceHolder = holder;
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	};

	/**
	 * Handles each timer tick by copying the player position into the seek bar and the
	 * elapsed-time label. The null check covers ticks that arrive after stopPlayback has released
	 * the player.
	 */
	private Handler progressHandler = new SafeHandler(null) {
		@Override
		public void handleMessage_try(Message msg) {
			setContext(AdjunctPWView.this.getContext());
			if (mediaPlayer != null) {
				int position = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(position);
				playTimeView.setText(VideoInfo.formatTime(position));
			}
		}
	};

	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try (View v){
			if (playState == 0) {
				pausePlayback();
			} else {
				play();
			}
		}
	};

	/**
	 * Runs when a missing image has been fetched, and loads it only while pendingLoad is 0, the
	 * value downloadIfMissing sets.
	 */
	private AdjunctDownloader.ItemCallback loadListener = new AdjunctDownloader.ItemCallback() {
		@Override
		public void onDownloaded(AdjunctItem data) {
			if (pendingLoad == 0)
				loadImage(pictureView, getFilePath(data));
		}
	};

	/**
	 * Brings the preview frame back and resets everything through stopPlayback, so the next play
	 * starts from 0.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			previewView.setVisibility(View.VISIBLE);
			stopPlayback();
		}
	};

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

		// The first tick fires at once and then every 100 ms; the task only posts a message and
		// leaves the view updates to progressHandler.
		private void startProgressTimer() {
			if (progressTimer != null) {
				progressTimer.cancel();
			}
			progressTimer = new Timer();
			TimerTask mTimerTask = new TimerTask() {
				@Override
				public void run() {
					progressHandler.sendEmptyMessage(1);
				}
			};
			progressTimer.schedule(mTimerTask, 0, 100);
		}

		// The duration becomes the seek bar maximum, so progress and player position use the same
		// millisecond scale. Seeking to savedPosition is how a pause resumes, because play()
		// re-prepares the player instead of restarting the paused one. For example, pausing at
		// 12000 ms and then tapping play rebuilds the player and jumps back to 12000.
		@Override
		public void onPrepared(MediaPlayer mp) {
			startProgressTimer();
			int duration = mediaPlayer.getDuration();
			seekBar.setMax(duration);
			totalTimeView.setText(VideoInfo.formatTime(duration));
			seekBar.setProgress(savedPosition);
			mediaPlayer.seekTo(savedPosition);
			mediaPlayer.start();
		}
	};

	/**
	 * reset() lets an existing player take a new data source. Listeners are attached before
	 * prepareAsync so that onPrepared starts playback. An IOException is printed and the state
	 * goes back to paused.
	 */
	private void playVideo(String path) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.reset();
			}
			mediaPlayer.setDataSource(path);
			// With no surface yet, the source stays set but the player is never prepared, so
			// nothing plays.
			if (surfaceHolder == null){
			    return;
            }
			mediaPlayer.setSurface(surfaceHolder.getSurface());
			mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			setState(1);
		}
	}



    public AdjunctPWView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(context).inflate(R.layout.view_adjunct_layout, this, true);
        pictureView = findViewById(R.id.im_show_picture_adjunct_view);
        previewView = findViewById(R.id.im_preview_picture_adjunct_view);
        videoView = findViewById(R.id.vv_play_video_adjunct_view);
        playButton = findViewById(R.id.im_play_button_adjunct_view);
        View playButtonProgressLayout = findViewById(R.id.fl_play_button_progress_adjunct_layout);
        playTimeView = findViewById(R.id.tv_play_time_adjunct_view);
        totalTimeView = findViewById(R.id.tv_total_time_adjunct_view);
        seekBar = findViewById(R.id.sb_zoom_control_adjunct_view);
        playButton.setOnClickListener(clickListener);
        playButtonProgressLayout.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The player seeks only when the user releases the thumb, not on every progress
            // change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    int position = seekBar.getProgress();
                    mediaPlayer.seekTo(position);
                    savedPosition = position;
                    playTimeView.setText(VideoInfo.formatTime(position));
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

	/**
	 * Decodes only the bounds first, then scales the image against this view's size. The larger of
	 * the width and height ratios sets both the on-screen size and the sample size. For example, a
	 * 4000×3000 image in a 1000×800 view gives ratios 4.0 and 3.75, so inSampleSize is 4 and the
	 * layout becomes 1000×750. Images no larger than the view keep their own size.
	 */
	private void loadImage(ImageView pictureView, String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			float maxRatio = Math.max(((float) options.outWidth / ((float) this.getWidth())), ((float) options.outHeight / ((float) this.getHeight())));
			// The ratio is rounded, so 1.4 decodes at full resolution and 1.6 at half.
			options.inSampleSize = Math.round(maxRatio);
			ViewGroup.LayoutParams lp = pictureView.getLayoutParams();
			if (maxRatio <= 1){
				lp.width = options.outWidth;
				lp.height = options.outHeight;
			}
			else {
				lp.width = (int) (((float) options.outWidth) / maxRatio);
				lp.height = (int) (((float) options.outHeight) / maxRatio);
			}
			pictureView.setLayoutParams(lp);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			pictureView.setImageBitmap(bitmap);
		}
		catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Acts only on videos. The timer is cancelled before the player is released, and the player is
	 * then nulled so the next play builds a new one.
	 */
	private void stopPlayback() {
		if (type == 1) {
			setState(1);
			seekBar.setProgress(0);
			playTimeView.setText("00:00");
			savedPosition = 0;
			if (mediaPlayer != null) {
				if (progressTimer != null) {
					progressTimer.cancel();
				}
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Leaves the layout alone when the video and the view share an aspect ratio, e.g. 1280×720
	 * inside 1920×1080. Otherwise LayoutAdjuster computes new params for the video view.
	 */
	private void adjustVideoSize(int videoWidth, int videoHeight) {
		int w = this.getWidth();
		int h = this.getHeight();
		if (videoWidth * 1f / videoHeight == w * 1f / h) {
			return;
		}
		ViewGroup.LayoutParams lp = LayoutAdjuster.adjust(videoView, w, h, videoWidth, videoHeight);
		videoView.setLayoutParams(lp);
	}

	// 获取自定义的路径
	private String getCustomTakePhotoPath() {
		// An empty result means no custom folder is set, and getFilePath then falls back to the
		// default layouts.
		SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("MAPZONE_3_SETTING", Context.MODE_PRIVATE);
		if(sharedPreferences != null){
			return sharedPreferences.getString("CUSTOMPHOTOPATH","");
		}
		return "";
	}

	// 预览视频
	private Bitmap extractFrame(String filePath){
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			// A time of -1 leaves the choice of frame to the retriever, and OPTION_CLOSEST_SYNC
			// restricts it to a sync frame.
			return retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 按文件类型加载图片或视频预览帧
    private void refreshPreview(){
		switch(type){
			case 0:
				// Images are loaded only once the view has a width, because loadImage scales
				// against it; before layout, onSizeChanged performs the load.
				if(getWidth() > 0) {
					if(data != null){
						loadImage(pictureView, getFilePath(data));
					}
				}
				break;
			case 1:
				if(data != null){
					Bitmap b = extractFrame(getFilePath(data));
					previewView.setImageBitmap(b);
				}
				break;
		}
	}

	private void pausePlayback() {
		setState(1);
		if (mediaPlayer != null) {
			// The position is saved only while actually playing, so a second pause does not
			// overwrite it.
			if (mediaPlayer.isPlaying()) {
				savedPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			}
		}
	}

	private void play() {
		if (data != null) {
			setState(0);
			playVideo(getFilePath(data));
		}
	}

	/** The page became the one shown: a video starts playing. */
	public void onSelected() {
		if (type == 1) {
			play();
		}
	}

	/** The page was left: a video stops and rewinds. */
	public void onDeselected() {
		if (type == 1) {
			stopPlayback();
		}
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    super.onLayout(changed, l, t, r, b);

    }

    @Override
	protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
		super.onSizeChanged(newW, newH, oldW, oldH);

		// Reloads the picture 300 ms after the view gets a non-zero size, so the scaling uses the
		// settled dimensions.
		if (type == 0 && newW > 0 && newH > 0) {
			postDelayed(new ContextTask(getContext()) {
				@Override
				public void execute2() {
					loadImage(pictureView, getFilePath(data));
				}
			}, 300);
		}
	}

	/**
	 * For videos, turns off any pending image load and frees the player. For pictures, detaches
	 * the bitmap from the view before recycling it, so the view never draws a recycled bitmap.
	 */
	public void release() {
		if (type == 1) {
			pendingLoad = 1;
			stopPlayback();
		} else {
			Drawable d = pictureView.getDrawable();
			if (d instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) d).getBitmap();
				if (b != null && !b.isRecycled()) {
					pictureView.setImageBitmap(null);
					b.recycle();
				}
			}
			pictureView.setBackgroundDrawable(null);
		}
	}

	/**
	 * setType must run before refreshPreview, because refreshPreview switches on type.
	 */
	public void setData(AdjunctItem data) {
		this.data = data;
		String filePath = getFilePath(data);
		setType(getFileType(filePath));
		refreshPreview();
	}



	/**
	 * Playing (0) hides the preview frame and the big play button. Paused (1) only brings the
	 * button back, so the current video frame stays visible.
	 */
	public void setState(int playState) {
		this.playState = playState;
		final ImageView playStateView = findViewById(R.id.im_play_state_adjunct_layout);
		if (playState == 0) {
			previewView.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
			playStateView.setImageResource(R.drawable.ic_play_pause);
		} else if (playState == 1) {
			playButton.setVisibility(View.VISIBLE);
			playStateView.setImageResource(R.drawable.ic_play_start);
		}
	}

	public void setType(int type) {
		this.type = type;
		switch (type) {
		case 0:
			findViewById(R.id.camera_seek_container).setVisibility(View.GONE);
			pictureView.setVisibility(View.VISIBLE);
			previewView.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
			downloadIfMissing();
			break;
        case 1:
            findViewById(R.id.camera_seek_container).setVisibility(View.VISIBLE);
            pictureView.setVisibility(View.GONE);
            previewView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            // Cleared so that playback waits until the newly registered callback reports a
            // surface.
            surfaceHolder = null;
            videoView.getHolder().addCallback(surfaceCallback);
            break;
        }
	}

	/**
	 * Picks one of three layouts. With a custom folder the path is
	 * projectDir/custom/folder/fileName. With no map key prefix it is the attachment dir's "照片"
	 * folder, ignoring the item's folder. Otherwise it is the project's "附件" folder plus the
	 * item's folder.
	 */
	public String getFilePath(AdjunctItem data) {
		AppSettings appSettings = AppSettings.getInstance();
		// 检测自定义路径是否存在
		String customPath = getCustomTakePhotoPath();
		if (!TextUtils.isEmpty(customPath)) {
			return appSettings.getProjectDir() + File.separator + customPath + File.separator + data.getFolderName() + "/" + data.getFileName();
		}
		if (TextUtils.isEmpty(appSettings.getMapKeyPrefix())) {
			return appSettings.getAttachmentDir() + "/照片/" + "/" + data.getFileName();
		}
		return appSettings.getProjectDir() + File.separator + "附件" + File.separator + data.getFolderName() + "/" + data.getFileName();
	}

	public void downloadIfMissing() {
		// Set before the check, so loadListener shows the picture once a download finishes.
		pendingLoad = 0;
		String filePath = getFilePath(data);
		if (!new File(filePath).exists()) {
			AdjunctDownloader.download(getContext(), data, loadListener);
		}
	}



	private int getFileType(String filePath) {
		// Only an ".mp4" ending, in any case, counts as video: "a.MP4" gives 1, while "a.mov"
		// gives 0 and is shown as a picture.
		if (filePath.toLowerCase().endsWith(".mp4")){
			return 1;
		}
		return 0;
	}
}
