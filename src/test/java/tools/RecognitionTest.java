package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import app.backup2.ServerConfig;
import cn.dradavo.mapzone.camera.CameraActivity;
import image.recognition.AccessTokenManager;
import servers.recognition.RecognitionServer;

/**
 * Plant recognition: the token comes from the recognition service (its stand-in on this machine,
 * where the service-address setting points), the camera opens with it and the plant endpoint, and
 * a photo sent from the camera screen gets the service's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    private HttpServer http;

    @After
    public void stop() {
        http.stop(0);
    }

    @Test
    public void plantPhotoIsSentWithAFreshToken() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new RecognitionServer().mount(http);
        http.start();
        ServerConfig.recognitionUrl = "http://127.0.0.1:" + http.getAddress().getPort(); // recognition_service_url

        Activity main = Robolectric.buildActivity(Activity.class).setup().get(); // the map screen
        AccessTokenManager recognizer = new AccessTokenManager();
        recognizer.setContext(main);
        recognizer.setCameraType(2); // 植物
        recognizer.getAccessToken();
        Intent camera = null;
        for (int i = 0; i < 100 && camera == null; i++) {
            Thread.sleep(50);
            camera = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getStringExtra("url").endsWith("/rest/2.0/image-classify/v1/plant"));

        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        File photo = new File(camera.getStringExtra("outputFilePath"));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String answer = screen.requestOcrResult(camera.getStringExtra("token"), photo.getPath(), camera.getStringExtra("url"));
        assertTrue(new JSONObject(answer).has("result"));
    }
}
