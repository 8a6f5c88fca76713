package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import app.backup2.ServerConfig;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.WebViewActivity;
import cn.dradavo.mapzone.camera.CameraActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import map.MainScreen;
import servers.recognition.RecognitionServer;

/**
 * Plant recognition (工具 → 植物识别): the token comes from the recognition service (its stand-in on
 * this machine, where the service-address setting points), the camera opens with it and the plant
 * endpoint, a picture picked from the album (相册) is sent and the service's answer is listed; two
 * different pictures give two different names, and a result's 百科 opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    private HttpServer http;
    private ActivityController<LDTMainActivity> main;

    @After
    public void stop() {
        main.pause().stop().destroy();
        http.stop(0);
    }

    @Test
    public void twoPicturesGiveTwoNamesAndTheBaikeOpens() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        new RecognitionServer().mount(http);
        http.start();
        MainScreen.prepare();
        ServerConfig.recognitionUrl = "http://127.0.0.1:" + http.getAddress().getPort(); // recognition_service_url
        main = MainScreen.openPrepared();
        shadowOf(main.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] names = new String[2];
        for (int k = 0; k < 2; k++) {
            MainScreen.tool(main.get(), "植物识别");
            Intent camera = null; // the first time after the token is fetched
            for (int i = 0; i < 100 && camera == null; i++) {
                Thread.sleep(50);
                camera = shadowOf(main.get()).getNextStartedActivity();
            }
            assertTrue(camera.getStringExtra("url").endsWith("/rest/2.0/image-classify/v1/plant"));
            CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
            screen.findViewById(R.id.linear_album).performClick(); // 相册
            File picture = new File(screen.getCacheDir(), k + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(k == 0 ? Color.GREEN : Color.RED);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            RecyclerView results = screen.findViewById(R.id.rv_result);
            for (int i = 0; i < 100 && results.getAdapter() == null; i++) {
                Thread.sleep(50);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 480, 600);
            names[k] = ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
            if (k == 1) { // 百科 of the result shown first
                results.getChildAt(0).findViewById(R.id.tv_baike).performClick();
                Intent web = shadowOf(screen).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
                String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
                assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains(names[1]));
            }
        }
        assertNotEquals(names[0], names[1]);
    }
}
