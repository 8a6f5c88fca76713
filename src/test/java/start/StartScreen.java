package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.module.LoginModule;
import java.io.File;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import java.io.FileOutputStream;
import map.MainScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import servers.LocalServers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs a screen (the launcher StartActivity unless -Dscreen names another
 * Activity class) with the app's own Application under Robolectric, prints the texts it shows,
 * its dialog and the screen it starts, and saves a PNG of it (-Dpng, default target/screen.png).
 * -Dextras=key=value,key=value puts string extras on the Intent. -Dlogin=<phone> first starts the
 * stand-in servers (servers.LocalServers, data under -Dservers.dir, default target/server-data),
 * signs the phone in by SMS code as the login screen does, restores the saved login as the
 * launcher does, and opens the main screen with the default project.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String phone = System.getProperty("login");
        if (phone != null) savedLoginAndMainScreen(phone);
        String screen = System.getProperty("screen", "cn.dradavo.mapzone.activity.StartActivity");
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        for (String kv : System.getProperty("extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 60; i++) { // the screen's own tasks (a project opening, a map frame) finish
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + cls.getName() + " \"" + activity.getTitle() + "\"");
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("starts: " + next.getComponent());
        File png = new File(System.getProperty("png", "target/screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        View shot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : root;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, shot.getWidth()), Math.max(1, shot.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        shot.draw(canvas);
        drawMaps(shot, canvas);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
        assertNotNull(root);
    }

    private static void savedLoginAndMainScreen(String phone) throws Exception {
        LocalServers servers = new LocalServers();
        servers.start(new File(System.getProperty("servers.dir", "target/server-data")));
        MainScreen.prepare();
        LoginModule.getInstance().getVerifyCode(phone);
        LoginModule.getInstance().phoneLogin(phone, servers.login.lastCode(phone), null);
        LoginSet.userInfo.clear();
        LoginModule.getInstance().loadUserInfo();
        org.greenrobot.eventbus.EventBus.getDefault().post("initMzDir"); // as StartActivity does before the main screen
        MainScreen.openPrepared();
    }

    /** A map is a TextureView, which a software canvas leaves empty: the picture gets the map's own rendered frame. */
    private static void drawMaps(View view, Canvas canvas) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof MapControl && ((MapControl) view).getGeoMap() != null && ((MapControl) view).getGeoMap().getMainBitmap() != null) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            canvas.drawBitmap(((MapControl) view).getGeoMap().getMainBitmap(), at[0], at[1], null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) drawMaps(((ViewGroup) view).getChildAt(i), canvas);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
