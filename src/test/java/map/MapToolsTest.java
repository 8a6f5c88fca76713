package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AnalyzeFullScreenActivity;
import cn.dradavo.mapzone.activity.FenXiActivity;
import cn.dradavo.mapzone.activity.TileLoginActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.DetailsMenusBean;
import cn.dradavo.mapzone.service.LocationService;
import cn.dradavo.mapzone.view.NavigationPopup;
import cn.dradavo.mapzone.view.TrackInfoPopup;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.backup2.ServerConfig;
import app.mainpage.MainPageState;
import app.fragment.MeasureFragment;
import app.fragment.RollingShutterFragment;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import layer.Projection;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.io.WKTReader;
import project.StandInServers;

/** The map's tools on the main screen: 测量, 卷帘, 导航 and 林草分析 from 工具, 叠加分析 from a selected feature's 更多. */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {

    @After
    public void closeMainScreen() {
        MainScreen.close();
    }

    /** 工具 → 测量: two taps give a length in metres, a third an area in square metres, 清除 empties it; 工具 → 卷帘 opens the swipe panel. */
    @Test
    public void toolsMeasureAndSwipe() throws Exception {
        LDTMainActivity main = MainScreen.openSignedIn();
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        MapzoneApplication.getInstance().getMainMapControl().setMapScale(10000);
        map.setMapCenter(new PointGeometry(Projection.fromCode(4490), 110.006, 30.003));
        MainScreen.tool(main, "测量");
        View panel = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MeasureFragment) panel = f.getView();
        double[][] points = {{110.005, 30.002}, {110.007, 30.002}, {110.007, 30.004}};
        for (double[] p : points) {
            PointF at = map.geoToScreen(new PointGeometry(Projection.fromCode(4490), p[0], p[1]));
            MainScreen.tap(MapzoneApplication.getInstance().getMainMapControl(), at.x, at.y);
            if (p == points[1]) { // 0.002 degrees of longitude at 30 N: about 193 m, to a pixel
                assertEquals(193, Double.parseDouble(textAfter(panel, "长度：", " 米")), 4);
            }
        }
        assertEquals(21400, Double.parseDouble(textAfter(panel, "面积：", " 平方米")), 600);
        MainScreen.tapText(panel, "清除"); // the bar's 清除, tapped where it shows, empties the result label
        assertEquals("0", textAfter(panel, " 长度：", " 米"));

        main.getMapAction().changeState(0);
        MainScreen.tool(main, "卷帘");
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) shown.add(f.getClass());
        assertTrue(shown.contains(RollingShutterFragment.class));
        assertFalse(shown.contains(MeasureFragment.class));
    }

    /** 工具 → 导航: in the popup, 起点's 定位 takes the map centre and 开始导航, tapped where it shows, starts navigating. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fonts' own line heights, as on a device
    public void navigationStartsFromItsPopup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LDTMainActivity main = MainScreen.openSignedIn();
        Intent started; // the location service that the main screen starts; the popup listens to its locator
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        MainScreen.tool(main, "导航");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MainScreen.tapText(popup, "定位");
        MainScreen.tapText(popup, "开始导航");
        assertTrue(NavigationPopup.navigating);
    }

    /**
     * 导航 towards a point east of the start, then a new candidate target north of it: a GPS fix
     * leaves the info popup's bearing pointing at the navigated target, not at the candidate.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the fonts' own line heights, as on a device
    public void navigationBearingStaysOnTheNavigatedTarget() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        LDTMainActivity main = MainScreen.openSignedIn();
        Intent started;
        do started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(LocationService.class.getName()));
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        GeoMapView map = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();
        map.setMapCenter(new PointGeometry(Projection.fromCode(4490), 110.016, 30.003)); // the target: the map centre
        MainScreen.tool(main, "导航");
        NavigationPopup navigation = (NavigationPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        map.setMapCenter(new PointGeometry(Projection.fromCode(4490), 110.006, 30.003));
        MainScreen.tapText(navigation.getContentView(), "定位"); // the start: the new map centre
        MainScreen.tapText(navigation.getContentView(), "开始导航");
        TextView bearing = TrackInfoPopup.getInstance().getLayoutView().findViewById(R.id.navigation_distancet);
        String towardsTarget = bearing.getText().toString();
        MainPageState.getInstance().showSketchInfo(new PointGeometry(Projection.fromCode(4490), 110.006, 30.013));
        Location fix = new Location("gps");
        fix.setLongitude(110.006);
        fix.setLatitude(30.003);
        navigation.locationChanged(fix);
        String afterFix = bearing.getText().toString();
        MainPageState.getInstance().dismissSketchWithMessage("导航结束"); // stops navigating, so the next test opens a popup of its own
        assertEquals(towardsTarget, afterFix);
    }

    /** In the line of a TextView that starts with prefix and ends with suffix, what stands between the two. */
    private static String textAfter(View view, String prefix, String suffix) {
        for (String line : view instanceof TextView ? ((TextView) view).getText().toString().split("\n") : new String[0]) {
            if (line.startsWith(prefix) && line.endsWith(suffix)) return line.substring(prefix.length(), line.length() - suffix.length());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = textAfter(((ViewGroup) view).getChildAt(i), prefix, suffix);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * 更多 → 叠加分析 on a feature just drawn, grouped by 小班号 with 面积: the result screen lists the
     * piece that the feature cuts from 小班, in 亩.
     */
    @Test
    public void drawnFeatureIsOverlaid() throws Exception {
        LDTMainActivity main = MainScreen.openSignedIn();
        MapzoneApplication.getInstance().getMainMapControl().setMapScale(10000);
        MainScreen.drawPolygon(main, 110, 30, 110.01, 30, 110.01, 30.01); // it stays selected
        Fragment tools = main.getSupportFragmentManager().findFragmentById(R.id.main_bottom_uni_tool_fragment);
        MainScreen.click(tools.getView(), "更多");
        GridView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_tools_view_gridview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("叠加分析".equals(((DetailsMenusBean) menu.getAdapter().getItem(i)).getMenuName())) menu.performItemClick(null, i, i);
        }
        MainScreen.idle();
        pickFirst(main, R.id.analyze_content_sfilter_select); // 小班号
        pickFirst(main, R.id.analyze_content_sfields); // 面积
        main.findViewById(R.id.analyze_fragment_statistical_tv).performClick();
        Intent result = null;
        for (int i = 0; i < 50 && result == null; i++) {
            MainScreen.idle();
            for (Intent next; result == null && (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(AnalyzeFullScreenActivity.class.getName())) result = next;
            }
        }
        AnalyzeFullScreenActivity screen = Robolectric.buildActivity(AnalyzeFullScreenActivity.class, result).setup().get();
        ViewGroup content = screen.findViewById(R.id.analyze_full_screen_content);
        TableLayout table = (TableLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        TableRow piece = (TableRow) table.getChildAt(1); // under the header: 小班号 (none yet), 面积
        assertEquals(534908 * 0.0015, Double.parseDouble(((TextView) piece.getChildAt(1)).getText().toString()), 1);
    }

    /**
     * 工具 → 林草分析 from the start (the tile service's sign-in first): 提交分析 with no polygon
     * selected is refused; two polygons, each drawn and submitted, reach the analysis stand-in with
     * the address of the place nearest to each, and the page that FenXiActivity opens lists both.
     */
    @Test
    public void drawnPolygonsAreSubmittedForAnalysis() throws Exception {
        StandInServers stand = new StandInServers();
        Files.write(new File(stand.dir, "places.json").toPath(), ("[{\"name\": \"白桦林场\", \"address\": \"北沟\", \"lonlat\": \"110.006,30.004\"},"
                + " {\"name\": \"红松林场\", \"address\": \"南坡\", \"lonlat\": \"110.3,30.2\"}]").getBytes("UTF-8"));
        try {
            LDTMainActivity main = MainScreen.openSignedIn();
            stand.signIn("13800000001");
            ServerConfig.mapApiUrl = "http://127.0.0.1:" + stand.servers.places.port(); // app_settings.conf's map_api_url
            ServerConfig.baseUrl = ServerConfig.platformUrl + "/lcszdt/msp/"; // and msp_service_url
            MainScreen.tool(main, "林草分析");
            Intent next;
            do next = shadowOf(main).getNextStartedActivity(); // past the licence refusal
            while (!next.getComponent().getClassName().equals(TileLoginActivity.class.getName()));
            TileLoginActivity login = Robolectric.buildActivity(TileLoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.edt_code_phone)).setText("13900000009");
            login.findViewById(R.id.btn_get_code).performClick();
            for (int i = 0; i < 50 && stand.servers.login.lastCode("13900000009") == null; i++) MainScreen.idle();
            ((EditText) login.findViewById(R.id.edt_code)).setText(stand.servers.login.lastCode("13900000009"));
            login.findViewById(R.id.fl_check).performClick();
            login.findViewById(R.id.btn_login).performClick();
            MainScreen.idle();

            MainScreen.tool(main, "林草分析");
            View buttons = (View) main.findViewById(R.id.ll_tjfx).getParent(); // the panel's 提交分析 / 查看分析 / 返回
            MainScreen.click(buttons, "提交分析");
            assertEquals("请选择面状标记后提交分析。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            MainScreen.click(buttons, "返回");
            MapzoneApplication.getInstance().getMainMapControl().setMapScale(10000);
            Intent page = null;
            for (double x : new double[]{110, 110.3}) {
                MainScreen.drawPolygon(main, x, 30, x + 0.01, 30, x + 0.01, 30.01); // it stays selected
                MainScreen.tool(main, "林草分析");
                MainScreen.click(buttons, "提交分析");
                page = null;
                for (int i = 0; i < 100 && page == null; i++) {
                    MainScreen.idle();
                    page = shadowOf(main).getNextStartedActivity();
                }
                assertEquals(FenXiActivity.class.getName(), page.getComponent().getClassName());
                MainScreen.click(buttons, "返回"); // the panel lies over the sketch bar: a tap on 中心 would reach 查看分析
            }
            FenXiActivity screen = Robolectric.buildActivity(FenXiActivity.class, page).setup().get();
            String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
            String html = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
            List<List<String>> rows = new ArrayList<>(); // the page's table, under its header
            for (String row : html.split("<tr>")) {
                Matcher cell = Pattern.compile("<td>(.*?)</td>").matcher(row);
                rows.add(new ArrayList<>());
                while (cell.find()) rows.get(rows.size() - 1).add(cell.group(1));
            }
            assertEquals(4, rows.size());
            String[] addresses = {"北沟白桦林场", "南坡红松林场"};
            for (int i = 0; i < 2; i++) { // 序号, 提交时间, 位置, 面积, 分析类型, 图形
                assertEquals(addresses[i], rows.get(i + 2).get(2));
                Envelope shape = new WKTReader().read(rows.get(i + 2).get(5)).getEnvelopeInternal();
                assertEquals(110 + 0.3 * i, shape.getMinX(), 1e-6);
                assertEquals(30.01, shape.getMaxY(), 1e-6);
            }
        } finally {
            stand.stop();
        }
    }

    /** The analysis page keeps the page the user went on to when the screen is left and returned to. */
    @Test
    public void analysisPageKeepsItsPlaceOnReturn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenXiActivity.class)
                .putExtra("webview_type", "分析").putExtra("webview_url", ServerConfig.getAnalysisListUrl());
        org.robolectric.android.controller.ActivityController<FenXiActivity> screen = Robolectric.buildActivity(FenXiActivity.class, intent).setup();
        WebView web = screen.get().findViewById(R.id.webView);
        String detail = ServerConfig.getAnalysisListUrl() + "/1"; // one analysis opened from the list
        web.loadUrl(detail);
        screen.pause().stop().restart().start().resume(); // another app and back
        assertEquals(detail, shadowOf(web).getLastLoadedUrl());
    }

    private static void pickFirst(LDTMainActivity main, int button) throws InterruptedException {
        main.findViewById(button).performClick();
        MainScreen.idle();
        ListView list = main.findViewById(R.id.analyze_filter_fragment_lv);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        main.findViewById(R.id.analyze_filter_fragment_sure).performClick();
        MainScreen.idle();
    }
}
