package cn.dradavo.mapzone.camera.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;

import recognition.PermissionCallback;

/**
 * 相机预览（android.hardware.Camera，后置摄像头）：开始、停止、拍照（旋转到显示方向，写入文件并回调位图）
 */
public class CameraView extends FrameLayout implements CameraControl, SurfaceHolder.Callback {

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady = false;
    private boolean paused = false;
    private int flashMode = 0;
    private int orientation = 0;
    private boolean enableScan = false;
    private PermissionCallback permissionCallback;
    private OnTakePictureCallback autoPictureCallback;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CameraControl getCameraControl() {
        return this;
    }

    /**
     * @param type 0 普通拍照
     */
    public void init(int type, Context context) {
        paused = false;
    }

    /** 自动识别拍照（需要本地检测模型，未开启时只手动拍照） */
    public void setEnableScan(boolean enableScan) {
        this.enableScan = enableScan;
    }

    public void setAutoPictureCallback(OnTakePictureCallback callback) {
        autoPictureCallback = callback;
    }

    /** 照片相对传感器的旋转角度（0、90、180、270） */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (camera != null) {
            camera.setDisplayOrientation(orientation);
        }
    }

    public void start() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (permissionCallback != null) {
                permissionCallback.onRequestPermission();
            }
            return;
        }
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        }
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(orientation);
        applyFlashMode();
        startPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera != null && surfaceReady && !paused) {
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void takePicture(final File outputFile, final OnTakePictureCallback callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null && orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            if (bitmap != null && outputFile != null) {
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        bitmap = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
            }
            startPreview();
            if (bitmap != null && callback != null) {
                callback.onPictureTaken(bitmap);
            }
        });
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getFlashMode() {
        return flashMode;
    }

    @Override
    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
        applyFlashMode();
    }

    @Override
    public void pause() {
        paused = true;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void resume() {
        paused = false;
        startPreview();
    }

    @Override
    public void setPermissionCallback(PermissionCallback callback) {
        permissionCallback = callback;
    }

    @Override
    public void refreshPermission() {
        start();
    }

    @Override
    public boolean setZoom(int zoom) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return false;
        }
        parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
        camera.setParameters(parameters);
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
