/*
 * Draws a compass image that turns against the device heading and keeps azimuth, level, pitch and
 * roll label strings up to date. Heading comes from CompassManager through onOrientationChanged,
 * which also fills the azimuth label and pushes all four labels to the attached CompassWindow. A
 * private sensor listener fills the tilt labels. It uses the orientation sensor if the device has
 * one, or else derives tilt, and a heading of its own, from accelerometer and magnetic readings.
 * Every tilt update stores the labels as JSON in AppSettings and writes pitch and azimuth to
 * AppConstants. The static listener list is notified on each heading change.
 */
package cn.dradavo.mapzone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.location.CompassManager;
import app.util.AppSettings;
import listener.DirectionListener;
import constants.AppConstants;
import sensor.AzimuthData;
import com.calvira.dradavo.listen.SafeViewClickListener;

@SuppressLint("AppCompatCustomView")
public class CompassViewSmall extends ImageView implements CompassManager.OrientationListener {
    private CompassWindow window;
    CompassManager sensorHelper;
    /**
     * Heading in degrees, 0 to 360 on the fused-sensor path, as received on the CompassManager
     * path; its rotation is 360 minus this value.
     */
    private float targetDirection;
    private int directionDegree;
    private Sensor orientationSensor;
    private Sensor accelerometerSensor;
    private Sensor magneticSensor;
    /**
     * Latest accelerometer and magnetometer vectors; both start as zero-filled arrays and are
     * replaced by the event arrays as events arrive.
     */
    private float[] accelValues = new float[3];
    private float[] magnetValues = new float[3];
    float[] inclinationMatrix = new float[9];
    float[] rotationMatrix = new float[9];
    private Display display;
    /**
     * Time of the last fused-sensor event accepted by the throttle; 0 means none yet, so the first
     * event always passes.
     */
    private long lastUpdateTime = 0;
    /**
     * Tilt labels in the form "label:  value°"; saveDirectionJson keeps the part after the colon.
     */
    private String pitchText, rollText, levelText;
    /**
     * One listener serves both sensor setups chosen in initSensors: it throttles and fuses the raw
     * sensors when no orientation sensor exists, and otherwise passes events to handleSensorEvent.
     */
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            //为了降低传感器灵敏度
            if (orientationSensor == null) {
                // Throttle shared by both raw sensors: an event within 200 ms of the last accepted
                // one is dropped, whatever its sensor type.
                long currentTime = System.currentTimeMillis();
                if (lastUpdateTime != 0 && currentTime - lastUpdateTime <= 200) {
                    //每200ms响应一次
                    return;
                }
                lastUpdateTime = currentTime;
                // An accepted event replaces only its own sensor's vector; the other keeps its
                // last value for the fusion below.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelValues = sensorEvent.values;
                }
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magnetValues = sensorEvent.values;
                }
                if (accelValues != null && magnetValues != null) {
                    // getRotationMatrix returns false when the readings can't give a rotation, for
                    // example in free fall; that event then changes nothing.
                    if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magnetValues)) {
                        float[] orientations = new float[3];
                        SensorManager.getOrientation(rotationMatrix, orientations);
                        float[] values = new float[3];
                        // getOrientation returns radians in the order azimuth, pitch, roll; they
                        // are turned into degrees here.
                        values[0] = (float) Math.toDegrees(orientations[0]); // Azimuth (Yaw)
                        values[1] = (float) Math.toDegrees(orientations[1]); // Pitch
                        values[2] = (float) Math.toDegrees(orientations[2]); // Roll

                        // 更新方向
                        targetDirection = values[0];
                        // Azimuth arrives in -180..180; for example -30 becomes 330, and the
                        // drawable is then turned by 360 - 330 = 30 degrees.
                        if (targetDirection < 0) targetDirection += 360;
                        directionDegree = (int) targetDirection;
                        rotationAngle = 360 - targetDirection;
                        setRotationAngle(rotationAngle);
                        // 通知监听器方向改变
                        for (DirectionListener listener : CompassViewSmall.listeners) {
                            listener.onSensorDirectionChanged();
                        }
                        // This path updates tilt labels and the heading but not azimuthText, which
                        // only onOrientationChanged rewrites.
                        updateFromOrientation(values);


                    }
                }
            } else {
                // Orientation-sensor path: events are not throttled and carry degrees directly; a
                // failure in one event is printed and ignored.
                try {
                    handleSensorEvent(sensorEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }






        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    private void handleSensorEvent(SensorEvent event) {
        // getRotation gives 0..3 for 0, 90, 180 and 270 degrees; in landscape, values[1] and
        // values[2] swap roles.
        int orientation = display.getRotation(); // 获取屏幕旋转角度
        int level;
        if (orientation == 0 || orientation == 2) { // 竖直方向 0°，180°
            level = (int) event.values[1];
            levelText = "水平角:  " + Math.abs(level) + "°";

            // Pitch is the level angle shifted by 90, so a level of -90 gives a pitch of 0 and a
            // level of 0 gives 90.
            int pitch = level + 90;
            pitchText = "俯仰角:  " + pitch + "°";
            AppConstants.pitchAngle = pitch;
            float roll = event.values[2];

            // Roll is folded into -90..90: 120 becomes -60 and -150 becomes 30.
            if (roll > 90) {
                roll -= 180;
            } else if (roll < -90) {
                roll += 180;
            }
            String tiltValue;
            if (roll > 0) {
                tiltValue = (int) roll + "";
            } else if (roll < 0) {
                tiltValue = (int) roll + "";
            } else if (roll == 0) {
                tiltValue = "0";
            } else {
                // Reached only when roll is NaN, since NaN fails every comparison above, and the
                // label then has no number.
                tiltValue = "";
            }
            rollText = "横滚角:  " + tiltValue + "°";

        } else if (orientation == 1 || orientation == 3) { // 水平方向 90° 270°
            level = (int) event.values[2];
            levelText = "水平角:  " + Math.abs(level) + "°";

            int pitch = level + 90;
            pitchText = "俯仰角:  " + pitch + "°";
            AppConstants.pitchAngle = pitch;
            float roll = event.values[1];
            if (roll > 90) {
                roll -= 180;
            } else if (roll < -90) {
                roll += 180;
            }
            String tiltValue;
            if (roll > 0) {
                tiltValue = (int) roll + "";
            } else if (roll < 0) {
                tiltValue = (int) roll + "";
            } else if (roll == 0) {
                tiltValue = "0";
            } else {
                tiltValue = "";
            }
            rollText = "横滚角:  " + tiltValue + "°";

        }

        // Stores the refreshed tilt labels, along with the current azimuth label, in settings.
        saveDirectionJson();

    }


    private void updateDirectionText() {
        // Writes the heading to settings only when it differs from the stored value.
        if (AppSettings.getInstance().getFloat2("mTargetDirection", 0) != targetDirection) {
            AppSettings.getInstance().setFloat("mTargetDirection", targetDirection);
        }

        AppConstants.azimuthAngle = targetDirection;

        directionDegree = (int) targetDirection;
        // Eight sectors with 40-degree bands centred on the compass points: 345 and 20 are north,
        // 21 is northeast, 70 is east. The integer cast drops the fraction, so 20.9 still counts
        // as 20.
        if (directionDegree >= 340 || directionDegree <= 20) {
            azimuthText = "方位角:  北" + directionDegree + "°";
        }
        if (20 < directionDegree && directionDegree < 70) {
            azimuthText = "方位角:  东北" + directionDegree + "°";
        }
        if (70 <= directionDegree && directionDegree <= 110) {
            azimuthText = "方位角:  东" + directionDegree + "°";
        }
        if (110 < directionDegree && directionDegree < 160) {
            azimuthText = "方位角:  东南" + directionDegree + "°";
        }
        if (160 <= directionDegree && directionDegree <= 200) {
            azimuthText = "方位角:  南" + directionDegree + "°";
        }
        if (200 < directionDegree && directionDegree < 250) {
            azimuthText = "方位角:  西南" + directionDegree + "°";
        }
        if (250 <= directionDegree && directionDegree <= 290) {
            azimuthText = "方位角:  西" + directionDegree + "°";
        }
        if (290 < directionDegree && directionDegree < 340) {
            azimuthText = "方位角:  西北" + directionDegree + "°";
        }
    }

    /**
     * Same tilt rules as handleSensorEvent, applied to the degree values derived from the fused
     * rotation matrix.
     */
    private void updateFromOrientation(float[] orientationValues) {
        int orientation = display.getRotation(); // 获取屏幕旋转角度
        int level;
        if (orientation == 0 || orientation == 2) { // 竖直方向
            level = (int) orientationValues[1];
            levelText = "水平角:  " + Math.abs(level) + "°";

            int pitch = level + 90;
            pitchText = "俯仰角:  " + pitch + "°";
            AppConstants.pitchAngle = pitch;
            float roll = orientationValues[2];
            if (roll > 90) {
                roll -= 180;
            } else if (roll < -90) {
                roll += 180;
            }
            String tiltValue;
            if (roll > 0) {
                tiltValue = (int) roll + "";
            } else if (roll < 0) {
                tiltValue = (int) roll + "";
            } else if (roll == 0) {
                tiltValue = "0";
            } else {
                tiltValue = "";
            }
            rollText = "横滚角:  " + tiltValue + "°";

        } else if (orientation == 1 || orientation == 3) {// 水平方向
            level = (int) orientationValues[2];
            levelText = "水平角:  " + Math.abs(level) + "°";


            int pitch = level + 90;
            pitchText = "俯仰角:  " + pitch + "°";
            AppConstants.pitchAngle = pitch;
            float roll = orientationValues[1];
            if (roll > 90) {
                roll -= 180;
            } else if (roll < -90) {
                roll += 180;
            }
            String tiltValue;
            if (roll > 0) {
                tiltValue = (int) roll + "";
            } else if (roll < 0) {
                tiltValue = (int) roll + "";
            } else if (roll == 0) {
                tiltValue = "0";
            } else {
                tiltValue = "";
            }
            rollText = "横滚角:  " + tiltValue + "°";
        }
        saveDirectionJson();
    }

    /**
     * Each label goes in under its own name and keeps only the text after its first colon; for
     * example "俯仰角:  30°" is stored as "  30°". The azimuth label starts empty and is left out
     * until onOrientationChanged fills it.
     */
    private void saveDirectionJson() {
        try {
            JSONObject paramsData = new JSONObject();
            if(azimuthText.contains(":")){
                paramsData.put("方位角", azimuthText.split(":")[1]);
            }
            if(levelText.contains(":")){
                paramsData.put("水平角", levelText.split(":")[1]);
            }
            if(pitchText.contains(":")){
                paramsData.put("俯仰角", pitchText.split(":")[1]);
            }
            if(rollText.contains(":")){
                paramsData.put("横滚角", rollText.split(":")[1]);
            }
            AppSettings.getInstance().setString("SensorDirection", paramsData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String azimuthText = "";
    /**
     * Angle handed to canvas.rotate in onDraw; both sensor paths set it through setRotationAngle.
     */
    private float rotationAngle = 0; // 当前旋转角度

    /**
     * Cached image to draw, taken from the ImageView on the first draw.
     */
    private Drawable compassDrawable = null;
    private long startTime;

    /**
     * Sensors and the CompassManager callback are registered as soon as the view is built, and
     * updates can arrive before the view is first drawn.
     */
    public CompassViewSmall(Context context, AttributeSet attr) {
        super(context, attr);
        setScaleType(ScaleType.FIT_XY);
        initSensors();
        startTime = System.currentTimeMillis(); // 记录开始时间
    }
    public Location lastLocation;
    /**
     * Static, so every compass view notifies the same listeners; addListener skips a listener that
     * is already present.
     */
    public static ArrayList<DirectionListener> listeners = new ArrayList<>();
    public static void addListener(DirectionListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * CompassManager's heading callback: it turns the image, rebuilds the azimuth label and pushes
     * all current labels to the window, then notifies listeners. The AzimuthData argument is not
     * read.
     */
    @Override
    public void onOrientationChanged(float orientation, AzimuthData azimuthData) {
        // 更新方向
        targetDirection = orientation; // 设置目标方向
        // Turns the drawable against the heading: a heading of 90 gives 270.
        rotationAngle = 360 - orientation;

        setRotationAngle(rotationAngle);
        updateDirectionText();
        if (window != null) {
            window.updateDisplay(directionDegree, azimuthText, levelText, pitchText, rollText);
        }
        if (window != null) {
            window.updateDisplay(directionDegree, azimuthText, levelText, pitchText, rollText);
        }
        // 通知监听器方向改变
        for (DirectionListener l : listeners) {
            l.onSensorDirectionChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are set once, from the view size at the first draw.
        if (compassDrawable == null) {
            compassDrawable = getDrawable();
            compassDrawable.setBounds(0, 0, getWidth(), getHeight());
        }

        canvas.save();
        // Rotates about the view centre, and restore keeps the rotation from reaching later
        // drawing.
        canvas.rotate(rotationAngle, getWidth() / 2, getHeight() / 2);
        compassDrawable.draw(canvas);
        canvas.restore();
    }
    public void setWindow(final CompassWindow w) {
        this.window = w;
        // A tap opens the compass window, unless no window is attached or the shared window's
        // popup is already showing.
        this.setOnClickListener(new SafeViewClickListener(){
            @Override
            public void onClick_try(View v) throws Exception {
                if (window == null) return;
                if (CompassWindow.getInstance().getPopupWindow() != null && CompassWindow.getInstance().getPopupWindow().isShowing()) {
                    return;
                }

                window.show();


            }

        });
    }

    /**
     * 获取传感器对象
     * 获取磁力传感器和重力传感器的采样数据
     */
    public void initSensors() {
        // Uses the display to read screen rotation in the tilt handlers, and adds this view to
        // CompassManager for heading callbacks.
        display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        sensorHelper = CompassManager.getInstance(getContext());
        sensorHelper.addListener(this);
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Prefers the orientation sensor at game rate; if it is absent, the accelerometer and
        // magnetometer are registered at UI rate and fused in the listener.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientationSensor != null) {
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sensorHelper.addListener(this);
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (orientationSensor != null) {
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
        sensorHelper.removeListener(this);
        super.onDetachedFromWindow();
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate(); // 更新视图
    }

    public void setLastLocation(Location location) {
        // Stores a copy made with Location's copy constructor, not the caller's object.
        this.lastLocation = new Location(location);
    }






}
