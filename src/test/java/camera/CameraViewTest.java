package camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorvetec.camera.view.MzCameraView;
import com.raltetec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's body on the camera Robolectric provides: the capture button asks the host
 * to prepare a record and then hands it the picture; the back button asks it to quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraViewTest {

    @Test
    public void captureHandsThePictureToTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MzCameraView view = new MzCameraView(activity, null);
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        view.setCameraListen(new MzCameraView.CameraListener() {
            @Override
            public void onPrepareCapture() {
                calls.add("prepare");
            }

            @Override
            public String onPrepareRecord() {
                return "";
            }

            @Override
            public boolean onPictureTaken(byte[] bytes) {
                calls.add("picture");
                return false;
            }

            @Override
            public void onVideoRecorded(String path) {
                calls.add("video");
            }

            @Override
            public void onQuit() {
                calls.add("quit");
            }
        });
        view.resume();
        assertNotNull(view.findViewById(R.id.tv_tip_message));

        view.findViewById(R.id.cb_capture_button_camera_view).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // An empty path records no video.
        view.findViewById(R.id.cb_capture_button2_camera_view).performClick();
        view.findViewById(R.id.im_back_camera_view).performClick();
        view.pause();

        assertEquals(List.of("prepare", "picture", "quit"), calls);
    }
}
