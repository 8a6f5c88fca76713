/*
 * Tree-height measurement with the camera (sg_activity_camera): the preview shows under the
 * angle ruler (ac_cross_view, an SGCycleRulerView). The distance to the tree is typed in first
 * (sg_view_dialog_measure_input), either level or along the slope (ac_main_radio_leval /
 * ac_main_radio_slope). A tap on the screen takes the angle to the foot of the tree, the next one
 * the angle to its top; the height is then level distance × (tan top − tan foot), where a slope
 * distance counts as distance × cos(foot angle). A further tap starts over. First the measure type
 * is chosen (sg_view_dialog_measure_type): 测高 as above, or 测角, one angle read on SGAngleActivity.
 */
package com.calvira.dradavo.treeheight.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvira.R;
import com.calvira.dradavo.base.MzTryActivity;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.treeheight.view.SGCycleRulerView;

import java.util.Locale;

import helper.CameraHelper;

public class SGMeasureActivity extends MzTryActivity implements SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private CameraHelper cameraController;
	private SGCycleRulerView rulerView;
	private TextView topMsgView;
	private TextView msgView;
	private TextView distanceView;
	private TextView heightView;
	private TextView slopeView;
	private RadioGroup typeGroup;

	/** distance to the tree in metres; 0 while none is typed in */
	private double distance;
	/** angles taken so far: 0 none, 1 the foot, 2 foot and top */
	private int step;
	private float footAngle;
	private static final int REQUEST_ANGLE = 1;

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);
		setContentView(R.layout.sg_activity_camera);
		// landscape, as on the angle screen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		cameraController = CameraHelper.getInstance();
		rulerView = (SGCycleRulerView) findViewById(R.id.ac_cross_view);
		topMsgView = (TextView) findViewById(R.id.ac_camera_top_msg);
		msgView = (TextView) findViewById(R.id.ac_camera_msg);
		distanceView = (TextView) findViewById(R.id.ac_text_view);
		heightView = (TextView) findViewById(R.id.ac_camera_height);
		slopeView = (TextView) findViewById(R.id.ac_camera_slope);
		typeGroup = (RadioGroup) findViewById(R.id.ac_main_radio_group);
		typeGroup.check(R.id.ac_main_radio_leval);
		typeGroup.setOnCheckedChangeListener((group, checkedId) -> showResult());
		distanceView.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View view) throws Exception {
				showDistanceInput();
			}
		});
		findViewById(R.id.ac_root_layout).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View view) throws Exception {
				takeAngle();
			}
		});
		showResult();
		showMeasureType();
	}

	/** 测高 goes on to the distance; 测角 reads one angle on the angle screen (SGAngleActivity). */
	private void showMeasureType() {
		View view = LayoutInflater.from(this).inflate(R.layout.sg_view_dialog_measure_type, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("测量方式").setView(view).create();
		view.findViewById(R.id.dialog_height).setOnClickListener(v -> {
			dialog.dismiss();
			showDistanceInput();
		});
		view.findViewById(R.id.dialog_angle).setOnClickListener(v -> {
			dialog.dismiss();
			startActivityForResult(new Intent(this, SGAngleActivity.class), REQUEST_ANGLE);
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
		super.onActivityResult_try(requestCode, resultCode, data);
		if (requestCode == REQUEST_ANGLE && resultCode == RESULT_OK && data != null) {
			msgView.setText(String.format(Locale.getDefault(), "角度 %.1f°", data.getFloatExtra("EXRAL_TREE_ANGLE", 0f)));
		}
	}

	private void showDistanceInput() {
		View view = LayoutInflater.from(this).inflate(R.layout.sg_view_dialog_measure_input, null);
		final EditText input = (EditText) view.findViewById(R.id.dialog_input);
		if (distance > 0) {
			input.setText(String.valueOf(distance));
		}
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("到树的距离（米）").setView(view).create();
		view.findViewById(R.id.dialog_sure).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				double value;
				try {
					value = Double.parseDouble(input.getText().toString().trim());
				} catch (NumberFormatException e) {
					value = 0;
				}
				if (value <= 0) {
					input.setError("请输入大于0的距离");
					return;
				}
				distance = value;
				dialog.dismiss();
				showResult();
			}
		});
		view.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	private void takeAngle() {
		if (distance <= 0) {
			showDistanceInput();
			return;
		}
		float angle = rulerView.getKedu();
		if (step == 0 || step == 2) {
			footAngle = angle;
			step = 1;
		} else {
			heightView.setTag(angle);
			step = 2;
		}
		showResult();
	}

	private void showResult() {
		distanceView.setText(distance > 0 ? String.format(Locale.getDefault(), "距离 %.2f 米", distance) : "输入距离");
		if (step == 0) {
			topMsgView.setText("对准树基，点击屏幕");
			slopeView.setText("");
			heightView.setText("");
			msgView.setText("");
			return;
		}
		slopeView.setText(String.format(Locale.getDefault(), "树基 %.1f°", footAngle));
		if (step == 1) {
			topMsgView.setText("对准树梢，点击屏幕");
			heightView.setText("");
			msgView.setText("");
			return;
		}
		float topAngle = (Float) heightView.getTag();
		double level = typeGroup.getCheckedRadioButtonId() == R.id.ac_main_radio_slope
				? distance * Math.cos(Math.toRadians(footAngle)) : distance;
		double height = level * (Math.tan(Math.toRadians(topAngle)) - Math.tan(Math.toRadians(footAngle)));
		topMsgView.setText("点击屏幕重新测量");
		msgView.setText(String.format(Locale.getDefault(), "树梢 %.1f°", topAngle));
		heightView.setText(String.format(Locale.getDefault(), "树高 %.2f 米", height));
	}

	@Override
	protected void onResume_try() throws Exception {
		super.onResume_try();
		if (camera == null) {
			camera = cameraController.openCamera();
			cameraController.configureCamera(this, camera, surfaceView);
			cameraController.startPreview(this, camera, surfaceHolder);
		}
	}

	@Override
	protected void onPause_try() throws Exception {
		cameraController.releaseCamera(camera);
		camera = null;
		super.onPause_try();
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		new SafeRunnable(context) {
			@Override
			public void run_try(Context context) throws Exception {
				cameraController.configureCamera(context, camera, surfaceView);
				cameraController.startPreview(SGMeasureActivity.this, camera, holder);
			}
		};
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
		new SafeRunnable(context) {
			@Override
			public void run_try(Context context) throws Exception {
				if (camera != null) {
					camera.stopPreview();
				}
				cameraController.configureCamera(context, camera, surfaceView);
				cameraController.startPreview(SGMeasureActivity.this, camera, holder);
			}
		};
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraController.releaseCamera(camera);
		camera = null;
	}
}
