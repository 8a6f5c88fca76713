/*
 * One page of the attachment viewer: a picture, or a video that play starts and stop pauses and
 * rewinds. Setting the data reports to the screen's download listener whether the file could be
 * shown (a missing file is reported as failed, with the page's position taken from its tag).
 */
package com.lorvetec.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.io.File;

import filemodel.FileInfo;
import filemodel.FileType;
import ui.dialog.AdjunctDownloader;

public class AdjunctView extends FrameLayout {
    private final ImageView pictureView;
    private final VideoView videoView;
    private AdjunctDownloader.DownloadListener downloadListener;
    private FileInfo data;

    public AdjunctView(Context context) {
        super(context);
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView = new VideoView(context);
        videoView.setVisibility(View.GONE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public void setActivityDownloadAdjunctListen(AdjunctDownloader.DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setData(FileInfo data) {
        this.data = data;
        File file = data.getPath() == null ? null : new File(data.getPath());
        if (file == null || !file.isFile()) {
            pictureView.setImageBitmap(null);
            if (downloadListener != null) {
                int position = getTag() instanceof Integer ? (Integer) getTag() : -1;
                downloadListener.onLoadFailed(position, "附件不存在：" + data.getName(), data);
            }
            return;
        }
        if (data.getType() == FileType.VIDEO) {
            pictureView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(file.getPath());
        } else {
            videoView.setVisibility(View.GONE);
            pictureView.setVisibility(View.VISIBLE);
            Bitmap bitmap = decode(file.getPath());
            pictureView.setImageBitmap(bitmap);
            if (bitmap == null) {
                if (downloadListener != null) {
                    int position = getTag() instanceof Integer ? (Integer) getTag() : -1;
                    downloadListener.onLoadFailed(position, "附件无法显示：" + data.getName(), data);
                }
                return;
            }
        }
        if (downloadListener != null) {
            downloadListener.onLoadSucceeded(data);
        }
    }

    /** Starts the video from where it stands; a picture has nothing to play. */
    public void play() {
        if (data != null && data.getType() == FileType.VIDEO) {
            videoView.start();
        }
    }

    /** Pauses the video and goes back to its start. */
    public void stop() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.seekTo(0);
    }

    /** Lets go of the video and the picture when the page leaves the pager. */
    public void release() {
        videoView.stopPlayback();
        pictureView.setImageBitmap(null);
    }

    /** The picture scaled down by a power of two to about the screen's width. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(1, getResources().getDisplayMetrics().widthPixels);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
