/*
 * The ruler of the angle screen: a dial over the camera preview that turns with the tilt of the
 * phone (held sideways, camera towards the target). The fixed centre line reads the angle of the
 * camera's view above (positive) or below (negative) the horizontal, from the accelerometer;
 * getKedu gives that reading in degrees.
 */
package com.calvira.dradavo.treeheight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class SGCycleRulerView extends View implements SensorEventListener {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] gravity = new float[3];
    private boolean hasGravity;
    private float kedu;

    public SGCycleRulerView(Context context) {
        this(context, null);
    }

    public SGCycleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.RED);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setTextSize(18 * density);
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The angle of the camera's view to the horizontal in degrees, -90..90 (up is positive).
     */
    public float getKedu() {
        return kedu;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SensorManager manager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // low-pass filter against hand shake
        for (int i = 0; i < 3; i++) {
            gravity[i] = hasGravity ? gravity[i] * 0.8f + event.values[i] * 0.2f : event.values[i];
        }
        hasGravity = true;
        double norm = Math.sqrt(gravity[0] * gravity[0] + gravity[1] * gravity[1] + gravity[2] * gravity[2]);
        if (norm == 0) {
            return;
        }
        // the back camera looks along -Z; the accelerometer at rest points up
        kedu = (float) Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, -gravity[2] / norm))));
        invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, linePaint);
        canvas.save();
        canvas.rotate(kedu, cx, cy);
        for (int angle = -90; angle <= 90; angle += 5) {
            canvas.save();
            canvas.rotate(-angle, cx, cy);
            float tick = angle % 10 == 0 ? radius * 0.12f : radius * 0.06f;
            canvas.drawLine(cx + radius - tick, cy, cx + radius, cy, linePaint);
            if (angle % 30 == 0) {
                canvas.drawText(String.valueOf(angle), cx + radius - tick - textPaint.getTextSize(),
                        cy + textPaint.getTextSize() / 3, textPaint);
            }
            canvas.restore();
        }
        canvas.restore();
        // fixed reading line and cross
        canvas.drawLine(cx - radius, cy, cx + radius, cy, markPaint);
        canvas.drawLine(cx, cy - radius * 0.1f, cx, cy + radius * 0.1f, markPaint);
        canvas.drawText(String.format(Locale.getDefault(), "%.1f°", kedu), cx, cy - radius * 0.2f, markPaint);
    }
}
