package treeheight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.calvira.R;
import com.calvira.dradavo.treeheight.activity.SGAngleActivity;
import com.calvira.dradavo.treeheight.activity.SGMeasureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The angle step of the tree-height measurement: 树高测量 offers 测角, the phone is tilted towards
 * the tree top, the ruler reads the angle from the accelerometer and 确定 hands it back to the
 * measure screen, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeAngleTest {

    @Test
    public void tiltedPhoneReturnsItsAngle() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        SGMeasureActivity measure = Robolectric.buildActivity(SGMeasureActivity.class).setup().get();
        View screen = measure.getWindow().getDecorView(); // the distance and 平距 / 斜距 lie over the preview
        screen.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1920, 1080);
        assertTrue(measure.findViewById(R.id.ac_text_view).getHeight() > 0 && measure.findViewById(R.id.ac_main_radio_slope).getHeight() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_angle).performClick();
        ShadowActivity.IntentForResult open = shadowOf(measure).getNextStartedActivityForResult();
        assertEquals(SGAngleActivity.class.getName(), open.intent.getComponent().getClassName());

        SGAngleActivity activity = Robolectric.buildActivity(SGAngleActivity.class, open.intent).setup().get();
        // camera 45° above the horizontal: gravity splits evenly between the y and -z axes
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 6.93f, -6.93f}).build());
        activity.findViewById(R.id.ac_angle_sure).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(45f, shadowOf(activity).getResultIntent().getFloatExtra("EXRAL_TREE_ANGLE", 0f), 0.01f);
        shadowOf(measure).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("角度 45.0°", ((TextView) measure.findViewById(R.id.ac_camera_msg)).getText().toString());
    }
}
