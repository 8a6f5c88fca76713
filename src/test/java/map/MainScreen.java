package map;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StartActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfigReflection;
import cn.dradavo.mapzone.config.APPReleaseFileConfig;
import cn.dradavo.mapzone.config.APPSettingsReflection;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.geometry.PointGeometry;
import app.util.AppSettings;
import java.util.concurrent.TimeUnit;
import layer.Projection;

/**
 * Opens the main screen behind the licence gate and the login, with what the launcher prepares
 * first: the Application's setup, then the steps of StartActivity.loadAppConfig that read files
 * (folders and assets, app_configuration, app_filelist, app_settings).
 * The main screen opens the default project copied from the assets on its own.
 */
public final class MainScreen {
    private MainScreen() {
    }

    /** The launcher's preparation alone: settings, folders, assets and configuration. */
    public static void prepare() {
        MapzoneApplication app = (MapzoneApplication) RuntimeEnvironment.getApplication();
        app.initThirdPartySdks();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).get();
        start.prepareAppFiles();
        new APPConfigReflection(start).reflectionConfig(AppSettings.getInstance().getSourceType() == 1
                ? "app_configuration.conf" : "app_configuration_local.conf");
        new APPReleaseFileConfig(start).releaseConfig();
        new APPSettingsReflection(start).reflectionConfig();
    }

    /**
     * The main screen with a saved login, once it has opened its project (the title shows the project's name).
     * Signed in, as the launcher requires: with no user id onResume opens the project again over the first open,
     * emptying DataManager's tables under the layer list.
     */
    public static ActivityController<LDTMainActivity> open() throws InterruptedException {
        prepare();
        LoginSet.userInfo.setUserID("1001");
        ActivityController<LDTMainActivity> controller = openPrepared();
        for (int i = 0; i < 100 && MapzoneApplication.getInstance().getGeoMap().getFeatureLayers().isEmpty(); i++) {
            idle(); // the project's layers are on the map (opening the project puts a new map in place of the one shown first)
        }
        return controller;
    }

    /** The main screen after {@link #prepare()}, once it has opened its project. */
    public static ActivityController<LDTMainActivity> openPrepared() throws InterruptedException {
        ActivityController<LDTMainActivity> controller = Robolectric.buildActivity(LDTMainActivity.class).setup();
        TextView title = controller.get().findViewById(R.id.tv_title_title_bar_main_activity);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }

    private static ActivityController<LDTMainActivity> shown;

    /** The main screen as {@link #open()} gives it; close() closes it. */
    static LDTMainActivity openSignedIn() throws InterruptedException {
        shown = open();
        return shown.get();
    }

    /** Closes the main screen as the app does (its onDestroy lets go of the bus and the map). */
    static void close() {
        if (shown != null) {
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /** Draws a polygon as a user does: 新建, the map centred on each lon/lat corner and taken (中心 tapped on the sketch bar), 完成. */
    static void drawPolygon(LDTMainActivity main, double... lonLat) throws InterruptedException {
        main.findViewById(R.id.create_feature_main_activity).performClick();
        idle();
        View tools = main.findViewById(R.id.main_bottom_uni_tool_fragment);
        for (int i = 0; i + 1 < lonLat.length; i += 2) {
            MapzoneApplication.getInstance().getMainMapControl().getGeoMap().setMapCenter(
                    new PointGeometry(Projection.fromCode(4490), lonLat[i], lonLat[i + 1]));
            tapText(tools, "中心");
        }
        tapText(tools, "完成");
        idle();
    }

    /** 工具, then the tool of that name in the tools popup. */
    public static void tool(LDTMainActivity main, String name) throws InterruptedException {
        main.findViewById(R.id.tools_main_activity).performClick();
        idle();
        RecyclerView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_main_tools);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            GridView grid = list.getChildAt(i).findViewById(R.id.gv_tool_main);
            for (int j = 0; grid != null && j < grid.getAdapter().getCount(); j++) {
                if (name.equals(((ActionItem) grid.getAdapter().getItem(j)).getName())) {
                    grid.performItemClick(null, j, j);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /** Taps the view at x, y and waits out the double-tap time, so the tap is a confirmed single one. */
    public static void tap(View view, float x, float y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        idle();
    }

    /** Taps, as a finger does, the middle of the shown text in its window: a word of 0 px or one under another control is not reached. */
    public static void tapText(View root, String text) throws InterruptedException {
        View v = findShown(root, text);
        if (v == null || v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError("no " + text + " to tap");
        tapView(v);
    }

    /** Taps the middle of the view through its window's root view. */
    public static void tapView(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static View findShown(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the control that shows the text (the text may sit in a child of the control). */
    static void click(View root, String text) {
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
}
