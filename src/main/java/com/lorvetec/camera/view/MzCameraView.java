/*
 * Camera screen body: the preview of the back camera with pinch zoom, a title, a custom name, a
 * tip and a location line, and buttons to go back, take a picture and start or stop a video. The
 * host hands in a CameraListener. A picture asks onPrepareCapture first, and the JPEG bytes go to
 * onPictureTaken, after which the preview runs again. A video takes its file path from
 * onPrepareRecord (an empty path records nothing) and reports the finished file through
 * onVideoRecorded. The back button asks onQuit. The camera is opened by resume and released by
 * pause, which the host calls from its own lifecycle.
 */
package com.lorvetec.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetec.R;

import java.io.IOException;

public class MzCameraView extends FrameLayout {

    /**
     * Events of the camera screen that the host acts on.
     */
    public interface CameraListener {
        void onPrepareCapture();

        /**
         * Returns the file the video is recorded to; an empty path records nothing.
         */
        String onPrepareRecord();

        boolean onPictureTaken(byte[] bytes);

        void onVideoRecorded(String path);

        void onQuit();
    }

    private Context context;
    private CameraListener listener;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder recorder;
    private String videoPath;
    private boolean capturing;
    private float zoomStart = -1;
    private TextView tipMessageView;
    private Button recordButton;

    public MzCameraView(Context context) {
        this(context, null);
    }

    public MzCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_camera_view_layout, this, true);
        tipMessageView = findViewById(R.id.tv_tip_message);
        SurfaceView surfaceView = findViewById(R.id.sf_preview_view_camera_layout);
        surfaceView.getHolder().addCallback(surfaceCallback);
        GestureLayout gestureLayout = findViewById(R.id.gl_gesture_layout_camera_layout);
        gestureLayout.setGestureListen(gestureListener);
        findViewById(R.id.im_back_camera_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onQuit();
                }
            }
        });
        findViewById(R.id.cb_capture_button_camera_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                takePicture();
            }
        });
        recordButton = findViewById(R.id.cb_capture_button2_camera_view);
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCameraListen(CameraListener listener) {
        this.listener = listener;
    }

    public void setShowTipMessage(boolean show) {
        tipMessageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Back stops a running video and is then taken; otherwise it is left to the host.
     */
    public boolean handleBackPressed() {
        if (recorder != null) {
            stopRecord();
            return true;
        }
        return false;
    }

    public void resume() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        startPreview();
    }

    public void pause() {
        if (recorder != null) {
            stopRecord();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        capturing = false;
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        if (camera == null || capturing || recorder != null) {
            return;
        }
        capturing = true;
        if (listener != null) {
            listener.onPrepareCapture();
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                capturing = false;
                if (listener != null) {
                    listener.onPictureTaken(data);
                }
                startPreview();
            }
        });
    }

    private void startRecord() {
        if (camera == null || listener == null) {
            return;
        }
        String path = listener.onPrepareRecord();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoPath = path;
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            if (surfaceHolder != null) {
                recorder.setPreviewDisplay(surfaceHolder.getSurface());
            }
            recorder.prepare();
            recorder.start();
            recordButton.setText("停止");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    private void stopRecord() {
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recorded = false;
        }
        releaseRecorder();
        if (recorded && listener != null) {
            listener.onVideoRecorded(videoPath);
        }
    }

    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        recordButton.setText("录像");
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
        }
    };

    /**
     * Spreading two fingers zooms in from the zoom the pinch began at, as far as the camera goes.
     */
    private final GestureLayout.GestureListener gestureListener = new GestureLayout.GestureListener() {
        @Override
        public void onTouch(MotionEvent event) {
        }

        @Override
        public void onScale(float value) {
            if (camera == null) {
                return;
            }
            try {
                Camera.Parameters parameters = camera.getParameters();
                if (!parameters.isZoomSupported()) {
                    return;
                }
                if (zoomStart < 0) {
                    zoomStart = parameters.getZoom();
                }
                int max = parameters.getMaxZoom();
                int zoom = Math.round(zoomStart + (value - 1) * max);
                parameters.setZoom(Math.max(0, Math.min(max, zoom)));
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGestureEnd() {
            zoomStart = -1;
        }
    };
}
