/*
 * Turns accelerometer readings into a screen angle snapped to 0, 90, 180 or 270 degrees, and into
 * an event raised after movement is followed by stillness. Both are reported, along with the
 * display's current rotation, through one RotationCallback. start registers the inner
 * SensorHandler and at once reports the display rotation; stop unregisters the handler and drops
 * the display. The handler writes lastRotation and suppressUntil on the outer object, and reset
 * clears both along with the handler's own motion state.
 */
package rotation;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.WindowManager;

public class OrientationListener {
    /**
     * Maps Display.getRotation values 0 to 3 to degrees; it is static, yet every constructor call
     * rebuilds it.
     */
    private static SparseIntArray rotationDegrees;
    private RotationCallback callback;
    private Display display;
    private boolean registered = false;
    /**
     * -1 means no snapped angle has been reported yet, so the first snapped value always reaches
     * the callback.
     */
    private int lastRotation = -1;
    private final SensorManager sensorManager;
    private Sensor sensor;
    private SensorHandler sensorHandler;
    /**
     * Epoch milliseconds until which motion tracking is skipped; 0 means no suppression.
     */
    private long suppressUntil;

    class SensorHandler implements SensorEventListener {
        /**
         * -1 makes the first valid angle always count as new.
         */
        private int lastAngle = -1;
        private float lastX = 0.0F;
        private float lastY = 0.0F;
        private float lastZ = 0.0F;
        /**
         * Smallest change in the reading vector between two events that counts as movement, in the
         * sensor's own units.
         */
        private float movementThreshold = 0.25F;
        /**
         * 1 after movement and 2 once a quiet period has started; stillSince is only set on the
         * move into 2.
         */
        private int phase = 0;
        private long stillSince = 0L;
        private boolean stillDetected = false;

        public void updateRotation(int angle) {
            // Adding 45 before dividing rounds to the nearest quarter: 100 gives 145 / 90 = 1 and
            // so 90, 314 gives 3 and so 270, while 315 wraps to 360 % 360 = 0 and snaps to 0.
            int quadrant = ((angle + 45) % 360) / 90;
            int snapped = quadrant * 90;
            // The callback fires only when the snapped value changes, not on every new raw angle.
            if (OrientationListener.this.lastRotation != snapped) {
                OrientationListener.this.lastRotation = snapped;
                if (OrientationListener.this.callback != null) {
                    OrientationListener.this.callback.onRotationSnapped(snapped);
                }
            }
        }

        public void reset() {
            this.lastAngle = -1;
            this.lastX = 0.0F;
            this.lastY = 0.0F;
            this.lastZ = 0.0F;
            // Leaves the handler as if movement had just been seen, so the next quiet period
            // longer than 500 ms raises onShakeDetected again.
            this.phase = 1;
            this.stillDetected = true;
        }

        @Override // android.hardware.SensorEventListener
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override // android.hardware.SensorEventListener
        public void onSensorChanged(SensorEvent sensorEvent) {
            int angle;
            float[] values = sensorEvent.values;
            // All three axes are negated before use, and the angle and movement checks below work
            // on these negated values.
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // an angle is only derived while the device is not lying flat
            if ((x * x + y * y) * 4.0f >= z * z) {
                // atan2 returns radians, and 57.29578 converts them to degrees; with x = 0 and y
                // negative, atan2(-y, x) is 90 degrees, so the angle is 0. The loops then bring
                // any result into 0 to 359.
                angle = 90 - Math.round(((float) Math.atan2(-y, x)) * 57.29578f);
                while (angle >= 360) {
                    angle -= 360;
                }
                while (angle < 0) {
                    angle += 360;
                }
            } else {
                angle = -1;
            }
            // Only a new valid angle is passed on; the -1 of a flat device leaves lastAngle and
            // lastRotation as they are.
            if (angle != -1 && angle != this.lastAngle) {
                this.lastAngle = angle;
                updateRotation(angle);
            }
            // Rotation snapping above keeps running during suppression, but the motion tracking
            // below is skipped. lastX to lastZ are not updated either, so the first event after
            // suppression is compared with values from before it.
            if (OrientationListener.this.suppressUntil > 0 && System.currentTimeMillis() < OrientationListener.this.suppressUntil) {
                return;
            }
            OrientationListener.this.suppressUntil = 0L;
            float abs = Math.abs(x - this.lastX);
            float abs2 = Math.abs(y - this.lastY);
            float abs3 = Math.abs(z - this.lastZ);
            // The first event is compared with the zero start values, so it normally counts as
            // movement.
            if (Math.sqrt((abs * abs) + (abs2 * abs2) + (abs3 * abs3)) > this.movementThreshold) {
                this.phase = 1;
                this.stillDetected = true;
            } else {
                if (this.phase != 2) {
                    this.stillSince = System.currentTimeMillis();
                    this.phase = 2;
                }
                // stillDetected makes this fire once per movement: movement or reset sets it, and
                // it is cleared here. The 2000 ms suppression then pauses motion tracking.
                if (this.stillDetected && System.currentTimeMillis() - this.stillSince > 500) {
                    this.stillDetected = false;
                    OrientationListener.this.notifyShake();
                    OrientationListener.this.setSuppressUntil(System.currentTimeMillis() + 2000);
                }
            }
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
        }
    }

    public interface RotationCallback {
        void onDisplayRotation(int rotation);

        void onRotationSnapped(int rotation);

        void onShakeDetected();
    }

    public OrientationListener(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService("sensor");
        this.sensorManager = manager;
        Sensor defaultSensor = manager.getDefaultSensor(1);
        this.sensor = defaultSensor;
        // Without a default sensor no handler is created, and start and stop then skip
        // registration.
        if (defaultSensor != null) {
            this.sensorHandler = new SensorHandler();
        }
        SparseIntArray degrees = new SparseIntArray();
        rotationDegrees = degrees;
        degrees.put(0, 0);
        rotationDegrees.put(1, 90);
        rotationDegrees.put(2, 180);
        rotationDegrees.put(3, 270);
    }

    private void notifyShake() {
        RotationCallback rotationCallback = this.callback;
        if (rotationCallback != null) {
            rotationCallback.onShakeDetected();
        }
    }

    public void stop() {
        if (this.sensor != null) {
            if (this.registered) {
                this.sensorManager.unregisterListener(this.sensorHandler);
                this.registered = false;
            }
            // The display is only cleared when a sensor exists, so without one setCallback keeps
            // reporting the display seen at start.
            this.display = null;
        }
    }

    void dispatchRotation(int rotation) {
        RotationCallback rotationCallback = this.callback;
        if (rotationCallback != null) {
            rotationCallback.onDisplayRotation(rotation);
        }
    }

    public void start(Activity activity) {
        // The display is captured even when there is no sensor, so setCallback can still report
        // its rotation.
        this.display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
        if (this.sensor != null) {
            // registered keeps repeated start calls from adding the listener twice.
            if (!this.registered) {
                this.sensorManager.registerListener(this.sensorHandler, this.sensor, 2);
                this.registered = true;
            }
            // The display rotation is reported in degrees on every start, even when the listener
            // was already registered.
            dispatchRotation(rotationDegrees.get(this.display.getRotation()));
        }
    }

    /**
     * Clears the last snapped angle and any suppression so the next angle is reported again, and
     * puts the handler back into its just-moved state.
     */
    public void reset() {
        this.lastRotation = -1;
        this.suppressUntil = 0;
        SensorHandler handler = this.sensorHandler;
        if (handler != null) {
            handler.reset();
        }
    }

    /**
     * A callback set after start gets the current display rotation at once; before start, or after
     * stop has cleared the display, nothing is sent.
     */
    public void setCallback(RotationCallback rotationCallback) {
        this.callback = rotationCallback;
        Display currentDisplay = this.display;
        if (currentDisplay != null) {
            dispatchRotation(rotationDegrees.get(currentDisplay.getRotation()));
        }
    }

    public void setSuppressUntil(long time) {
        this.suppressUntil = time;
    }
}
