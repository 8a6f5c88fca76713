package treeheight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.calvira.R;
import com.calvira.dradavo.treeheight.activity.SGAngleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The angle step of the tree-height measurement: the phone is tilted towards the tree top, the
 * ruler reads the angle from the accelerometer and 确定 hands it back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeAngleTest {

    @Test
    public void tiltedPhoneReturnsItsAngle() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        SGAngleActivity activity = Robolectric.buildActivity(SGAngleActivity.class).setup().get();
        // camera 45° above the horizontal: gravity splits evenly between the y and -z axes
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 6.93f, -6.93f}).build());
        activity.findViewById(R.id.ac_angle_sure).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(45f, shadowOf(activity).getResultIntent().getFloatExtra("EXRAL_TREE_ANGLE", 0f), 0.01f);
    }
}
