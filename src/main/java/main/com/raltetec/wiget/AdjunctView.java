/*
 * Shows an AttachmentFile full-size, either as a picture scaled to this view or as a playable
 * video with a preview frame, a play/pause control, a seek bar and time labels, using the file's
 * own getPath(). setData picks the type from the extension. setType switches the widgets and may
 * start a download, and refreshPreview then draws the picture or a preview frame. Playing runs
 * through playVideo and prepareAsync to preparedListener, which starts a 100 ms timer that feeds
 * progressHandler. Completion and release both end in stopPlayback. The file's existence is
 * checked before decoding, extracting a frame or playing, so an absent attachment leaves the view
 * empty instead of raising an error.
 */
package main.com.raltetec.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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

import attachment.AttachmentFile;
import attachment.VideoInfo;

import ui.dialog.AdjunctDownloader;

import layout.LayoutAdjuster;

@Deprecated
@SuppressLint("ValidFragment")
public class AdjunctView extends FrameLayout {

	/**
	 * Created on each prepare and cancelled in stopPlayback.
	 */
	private Timer progressTimer;
	private final VideoView videoView;
	private final ImageView playButton;
	private final SeekBar seekBar;
	private final ImageView previewView;
	private final ImageView pictureView;
	private final TextView playTimeView;
	private TextView totalTimeView;
	/**
	 * Null before the first play and after stopPlayback; a paused player is reused through
	 * reset().
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Set by setData; every load, preview and playback path comes from its getPath().
	 */
	private AttachmentFile data;
	private int type = -1;
	/**
	 * 0 while playing, 1 while paused or stopped.
	 */
	private int playState = 1;
	/**
	 * Playback position in milliseconds, saved on pause and restored in onPrepared.
	 */
	private int savedPosition = 0;
	/**
	 * 0 lets loadListener display a downloaded picture; release sets it back to 1 for videos.
	 */
	private int pendingLoad = 1;

	/**
	 * Filled by surfaceCallback, or by setType when the surface already exists; without it
	 * playVideo stops before preparing.
	 */
	public SurfaceHolder surfaceHolder;

	/**
	 * Runs once per prepared player, because it unregisters itself before resizing.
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
			AdjunctView.this.surfaceHolder = holder;
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	};

	/**
	 * Moves the seek bar and elapsed label on each tick and skips ticks that arrive after the
	 * player is released.
	 */
	private Handler progressHandler = new SafeHandler(null) {
		@Override
		public void handleMessage_try(Message msg) {
			setContext(AdjunctView.this.getContext());
			if (mediaPlayer != null) {
				int position = mediaPlayer.getCurrentPosition();
				seekBar.setProgress(position);
				playTimeView.setText(VideoInfo.formatTime(position));
			}
		}
	};

	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) {
			if (playState == 0) {
				pausePlayback();
			} else {
				play();
			}
		}
	};

	/**
	 * Loads the fetched picture only while pendingLoad is 0.
	 */
	private AdjunctDownloader.AttachmentCallback loadListener = new AdjunctDownloader.AttachmentCallback() {
		@Override
		public void onDownloaded(AttachmentFile data) {
			if (pendingLoad == 0)
				loadImage(pictureView, data.getPath());
		}
	};

	/**
	 * Restores the preview frame, and stopPlayback rewinds the seek bar and position to 0.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			previewView.setVisibility(View.VISIBLE);
			stopPlayback();
		}
	};

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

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
			// Ticks start immediately and repeat every 100 ms; the task never touches views
			// itself.
			progressTimer.schedule(mTimerTask, 0, 100);
		}

		// The seek bar maximum equals the duration in ms, so progress maps directly onto seekTo.
		// Resuming re-prepares the player and seeks to savedPosition, e.g. a pause at 5000 ms
		// restarts playback at 5000.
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

    public AdjunctView(Context context) {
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

            // Seeks only when the user lets go of the thumb.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    int position = seekBar.getProgress();
                    mediaPlayer.seekTo(position);
                    playTimeView.setText(VideoInfo.formatTime(position));
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
    }

	/**
	 * Returns quietly when the file is absent. Otherwise it scales by the larger of the
	 * image-to-view ratios: a 3000×2000 image in a 1500×1200 view gives ratios 2.0 and 1.67, so
	 * inSampleSize is 2 and the layout is 1500×1000. Images that fit the view keep their own size.
	 */
	private void loadImage(ImageView pictureView, String path) {
		try {
		    File file = new File(path);
		    if(!file.exists()){
		        return;
            }
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			float maxRatio = Math.max(((float) options.outWidth / ((float) this.getWidth())), ((float) options.outHeight / ((float) this.getHeight())));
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
	 * Only videos are affected. The timer is stopped before the player is released and nulled, so
	 * the next play creates a fresh player.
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

	private void adjustVideoSize(int videoWidth, int videoHeight) {
		int w = this.getWidth();
		int h = this.getHeight();
		// Equal aspect ratios need no change, e.g. a 640×480 video in an 800×600 view.
		if (videoWidth * 1f / videoHeight == w * 1f / h) {
			return;
		}
		ViewGroup.LayoutParams lp = LayoutAdjuster.adjust(videoView, w, h, videoWidth, videoHeight);
		videoView.setLayoutParams(lp);
	}

	private Bitmap extractFrame(String filePath){
        File file = new File(filePath);
        // Returns null for a missing file, and refreshPreview then keeps the current preview
        // image.
        if(!file.exists()){
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			return retriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    private void refreshPreview(){
		switch(type){
			case 0:
				// Needs a measured width because loadImage divides by it; onSizeChanged covers the
				// case where the view is not measured yet.
				if(getWidth() > 0) {
					if(data != null){
						loadImage(pictureView, data.getPath());
					}
				}
				break;
			case 1:
				if(data != null){
					Bitmap b = extractFrame(data.getPath());
					if(b != null){
                        previewView.setImageBitmap(b);
                    }
				}
				break;
		}
	}

	private void pausePlayback() {
		setState(1);
		if (mediaPlayer != null) {
			// Saving only while playing keeps a repeated pause from overwriting the resume point.
			if (mediaPlayer.isPlaying()) {
				savedPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			}
		}
	}

	private void play() {
		if (data != null) {
			setState(0);
			playVideo(data.getPath());
		}
	}

	/**
	 * The player is created or reset before the existence check, so a missing file leaves it reset
	 * and unprepared. An IOException is printed and the player is not prepared. Both put the
	 * state back to paused.
	 */
	private void playVideo(String path) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				mediaPlayer.reset();
			}
			File file = new File(path);
			if(!file.exists()){
				setState(1);
			    return;
            }
			mediaPlayer.setDataSource(path);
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

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    super.onLayout(changed, l, t, r, b);

    }

    @Override
	protected void onSizeChanged(int newW, int newH, int oldW, int oldH) {
		super.onSizeChanged(newW, newH, oldW, oldH);

		// Reloads the picture 300 ms after a non-zero size arrives, so scaling uses the settled
		// view size.
		if (type == 0 && newW > 0 && newH > 0) {
			postDelayed(new ContextTask(getContext()) {
				@Override
				public void execute2() {
					loadImage(pictureView, data.getPath());
				}
			}, 300);
		}
	}

	/**
	 * Only videos free anything here: pending picture loads are turned off and the player is
	 * released.
	 */
	public void release() {
		if (type == 1) {
			pendingLoad = 1;
			stopPlayback();
		}
	}

	/**
	 * The type must be set before refreshPreview, which branches on it.
	 */
	public void setData(AttachmentFile data) {
		this.data = data;
		setType(getFileType(data.getPath()));
		refreshPreview();
	}


	/**
	 * 0 hides the preview frame and play button and shows the pause icon; 1 shows the button and
	 * play icon again.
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

	/**
	 * Type 0 shows only the picture and may start a download. Type 1 shows the video widgets,
	 * takes the surface if it already exists and otherwise waits for it through the callback.
	 */
	public void setType(int type) {
		if (this.type == 1 && type != 1) stopPlayback();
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
            surfaceHolder = null;
            videoView.getHolder().addCallback(surfaceCallback);
            if (videoView.getHolder().getSurface().isValid()) {
                surfaceHolder = videoView.getHolder();
            }
            break;
        }
	}

	public void downloadIfMissing() {
		// Set first so that a finished download is displayed through loadListener.
		pendingLoad = 0;
		String filePath = data.getPath();
		if (!new File(filePath).exists()) {
			AdjunctDownloader.download(getContext(), data, loadListener);
		}
	}



	private int getFileType(String filePath) {
		// Case-insensitive: "clip.MP4" is a video, and every other extension is treated as a
		// picture.
		if (filePath.toLowerCase().endsWith(".mp4")){
			return 1;
		}
		return 0;
	}
}
