/*
 * Landscape screen that shows a live camera preview under an SGCycleRulerView and returns the
 * ruler's getKedu reading to the caller as the extra "EXRAL_TREE_ANGLE". The activity registers
 * itself as the surface callback, so preview setup runs in surfaceCreated, surfaceChanged and
 * onResume. The Camera is opened in onResume and released in onPause, onDestroy and
 * surfaceDestroyed through the CameraHelper singleton.
 */
package com.calvira.dradavo.treeheight.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calvira.R;
import com.calvira.dradavo.base.MzTryActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.treeheight.view.SGCycleRulerView;

import helper.AnnotationGuide;
import helper.CameraHelper;
import helper.PreferenceStore;

public class SGAngleActivity extends MzTryActivity
		implements SurfaceHolder.Callback {
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private SGCycleRulerView cycleRulerView;
	private Context activityContext;
	private AnnotationGuide annotationGuide;
	private String showAnnotation = "1";
	private CameraHelper cameraController;

	private void initView() {
		this.cycleRulerView = ((SGCycleRulerView) findViewById(R.id.ac_angle_view));

		this.surfaceView = ((SurfaceView) findViewById(R.id.ac_angle_surfaceView));
		this.surfaceHolder = this.surfaceView.getHolder();
		// Registering this activity as the callback is what makes surfaceCreated, surfaceChanged
		// and surfaceDestroyed fire for this surface.
		this.surfaceHolder.addCallback(this);
		this.cameraController = CameraHelper.getInstance();
	}

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView( R.layout.sg_activity_angle);
		this.activityContext = this;
		initView();
		this.annotationGuide = new AnnotationGuide();
		// The guide is shown unless this preference holds exactly "1"; a missing value or any
		// other value shows it.
		this.showAnnotation = PreferenceStore.getString(this, "SHARE_ISSHOW_ANNOTE");
		// Locks the screen to landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (!"1".equals(this.showAnnotation)) {
			// 显示帮助
			this.annotationGuide.show(this);
		}
	}

	@Override
	protected void onDestroy_try() throws Exception {
		if (this.camera != null) {
			this.cameraController.releaseCamera(this.camera);
		}
		this.camera = null;
		super.onDestroy_try();
	}

	@Override
	protected void onPause_try() throws Exception {
		// Clearing the field after release is what lets onResume_try see null and open a new
		// camera when the activity comes back.
		if (this.camera != null) {
			this.cameraController.releaseCamera(this.camera);
		}
		this.camera = null;
		super.onPause_try();
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		// surfaceHolder is assigned in initView during onCreate_try, so each resume without a
		// camera configures and starts the preview right after opening it.
		if (this.camera == null) {
			this.camera = this.cameraController.openCamera();
			if (this.surfaceHolder != null) {
				this.cameraController.configureCamera(this, this.camera, this.surfaceView);
				this.cameraController.startPreview(this, this.camera, this.surfaceHolder);
			}
		}
	}

	public void mOnClick(final View view) {
		new SafeRunnable(context) {
			@Override
			public void run_try(Context context) throws Exception {
				int i = view.getId();
				if (i == R.id.ac_angle_back) {
					SGAngleActivity.this.finish();
				} else if (i == R.id.ac_angle_help) {
					annotationGuide.show(activityContext);
				} else if (i == R.id.ac_angle_sure) {
					// The extra is added to the Intent that started this activity and returned
					// with RESULT_OK before the activity finishes.
					SGAngleActivity.this.setResult(RESULT_OK,
							SGAngleActivity.this.getIntent().putExtra("EXRAL_TREE_ANGLE", cycleRulerView.getKedu()));
					SGAngleActivity.this.finish();
				}
			}
		};
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
		new SafeRunnable(context) {
			@Override
			public void run_try(Context context) throws Exception {
				// The preview is stopped before the camera is reconfigured for the changed
				// surface, then started again on the same holder.
				SGAngleActivity.this.camera.stopPreview();
				SGAngleActivity.this.cameraController.configureCamera(activityContext, camera, surfaceView);
				SGAngleActivity.this.cameraController.startPreview(SGAngleActivity.this, camera, holder);
			}
		};
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		new SafeRunnable(context) {
			@Override
			public void run_try(Context context) throws Exception {
				SGAngleActivity.this.cameraController.configureCamera(SGAngleActivity.this.activityContext, camera, surfaceView);
				SGAngleActivity.this.cameraController.startPreview(SGAngleActivity.this, camera, holder);
			}
		};
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.cameraController.releaseCamera(this.camera);
	}
}
