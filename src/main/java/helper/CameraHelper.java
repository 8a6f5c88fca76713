package helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, fits its preview to a SurfaceView, shows it and releases it again
 * (android.hardware.Camera). Every method tolerates a missing camera (null).
 */
public class CameraHelper {

    private static final CameraHelper instance = new CameraHelper();

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        return instance;
    }

    /**
     * @return the back camera, or null when it can't be opened
     */
    public Camera openCamera() {
        try {
            return Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Picks the preview size closest to the view's shape and keeps focus continuous.
     */
    public void configureCamera(Context context, Camera camera, SurfaceView surfaceView) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        int width = Math.max(surfaceView.getWidth(), surfaceView.getHeight());
        int height = Math.min(surfaceView.getWidth(), surfaceView.getHeight());
        if (sizes != null && !sizes.isEmpty() && width > 0 && height > 0) {
            Camera.Size best = sizes.get(0);
            double target = (double) width / height;
            for (Camera.Size size : sizes) {
                if (Math.abs((double) size.width / size.height - target)
                        < Math.abs((double) best.width / best.height - target)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
    }

    public void startPreview(Activity activity, Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(getDisplayOrientation(activity));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.release();
        } catch (RuntimeException e) {
            // already released
        }
    }

    private int getDisplayOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        } catch (RuntimeException e) {
            info.orientation = 90;
        }
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
