/*
 * The live picture of the legacy android.hardware.Camera: a SurfaceView that the camera draws its
 * preview on while one is set, turned to the display's rotation.
 */
package main.com.raltetec.wiget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import ui.dialog.ByteUtils;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraId;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Binds the camera (or, with null, unbinds the current one and stops its preview). */
    public void setCamera(Camera camera, int cameraId) {
        if (this.camera != null && this.camera != camera) {
            this.camera.stopPreview();
        }
        this.camera = camera;
        this.cameraId = cameraId;
        if (camera != null && getHolder().getSurface() != null
                && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int degrees = getContext() instanceof Activity
                    ? ByteUtils.getDisplayRotation((Activity) getContext()) : 0;
            int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + degrees) % 360) % 360
                    : (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
