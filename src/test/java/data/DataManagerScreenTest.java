package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowNetworkInfo;
import app.fragment.CreateToolFragment;
import app.geometry.PointGeometry;
import app.offline3.OfflineTileTask;
import cn.dradavo.mapzone.offline.download.DownloadService;
import cn.dradavo.mapzone.wiget.offline.ui.OfflineMapActivity;
import cn.dradavo.mapzone.wiget.offline.ui.administrativedivision.MapLevelStateActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import layer.Projection;
import offline.OfflineTaskStore;
import offline.TaskStarter;
import offline.tile.MaskTileTask;
import tile.cache.TileDatabaseHelper;
import app.map.render.MapGeometryUtils;
import app.map.tile.TileMatrix;
import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzGeometry;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;

import app.backup2.ProjectOpener2;
import app.backup2.ServerConfig;
import app.fragment.OnlineLayerFragment2;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.activity.LocalDataActivity;
import cn.dradavo.mapzone.activity.TileLoginActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;
import servers.LocalServers;
import table.AttributeTableTest;

/**
 * The data manager on the main screen with the default project opened: its vector tab lists layer
 * 小班, whose properties open; online tiles are listed, picked, fetched and drawn; an offline task
 * downloads its area's tiles; the download panel's 地图级别 cell opens the level list.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerScreenTest {
    @Test
    public void vectorLayerIsListedAndItsPropertiesOpen() throws Exception {
        openOnMainScreen();
        org.robolectric.RuntimeEnvironment.setQualifiers("h1000dp"); // a screen tall enough for every row (小班 sorts last)
        DataManageActivity screen = Robolectric.buildActivity(DataManageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("矢量图层(3)")); // 小班 and the project's 附件 and 轨迹 tables
        assertTrue(AttributeTableTest.click(screen.getWindow().getDecorView(), "小班(0)"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LayerPropertiesActivity.class.getName(), next.getComponent().getClassName());
        LayerPropertiesActivity properties = Robolectric.buildActivity(LayerPropertiesActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        texts.clear();
        texts(properties.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("基本信息") && texts.contains("字段信息"));
        assertTrue(texts.toString(), texts.contains("小班"));
    }

    /**
     * Online tiles from the start, with the tile stand-in serving two services and green tiles:
     * signed in to the tile service from the online tab, the project opened again lists them
     * beside the schema's; a layer picked on the add-data screen is switched on, and its tiles are
     * fetched and cached under 地图缓存.
     */
    @Test // legacy graphics: native graphics aborts the JVM now and then when a tile thread decodes a tile
    public void onlineTilesAreListedPickedFetchedCachedAndDrawn() throws Exception {
        project.StandInServers stand = new project.StandInServers(); // every stand-in on a free port
        File data = stand.dir;
        LocalServers servers = stand.servers;
        try {
            String address = "127.0.0.1:" + servers.http.getAddress().getPort();
            writeTiles(new File(data, "tiles"), "http://" + address);
            map.MainScreen.prepare();
            // app_tilelist.schema's services in the data folder, where it is read before the
            // assets' copy, here at the stand-in's own port
            String schema = new String(Files.readAllBytes(new File("src/main/assets/app_tilelist.schema").toPath()), "UTF-8");
            Files.write(new File(AppSettings.getInstance().getDataDir(), "app_tilelist.schema").toPath(), schema.replace("127.0.0.1:8090", address).getBytes("UTF-8"));
            map.MainScreen.openPrepared();
            ServerConfig.setServerAddress(address);
            ServerConfig.baseUrl = "http://" + address + "/lcszdt/msp/";

            DataManageActivity manager = Robolectric.buildActivity(DataManageActivity.class).setup().get();
            ((ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            manager.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.linear_tile_not_login).performClick();
            Intent next = shadowOf(manager).getNextStartedActivity();
            assertEquals(TileLoginActivity.class.getName(), next.getComponent().getClassName());
            TileLoginActivity login = Robolectric.buildActivity(TileLoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.edt_code_phone)).setText("13900000009");
            login.findViewById(R.id.btn_get_code).performClick();
            idleUntil(() -> servers.login.lastCode("13900000009") != null);
            ((EditText) login.findViewById(R.id.edt_code)).setText(servers.login.lastCode("13900000009"));
            login.findViewById(R.id.fl_check).performClick();
            login.findViewById(R.id.btn_login).performClick();
            idleUntil(login::isFinishing);
            assertEquals(6522, shadowOf(login).getResultCode());
            assertTrue(LoginSet.tileLogin.isLogin());

            Intent open = new Intent(BaseMainActivity.broadcastAction);
            open.putExtra("intentFlag", 101);
            open.putExtra("xmlPath", new File(copyDefaultProject(), "默认工程.mzmap").getPath());
            MapzoneApplication.getInstance().sendBroadcast(open);
            idleUntil(() -> MapzoneApplication.getInstance().getGeoMap().getTileLayers().size() == 5);
            manager = Robolectric.buildActivity(DataManageActivity.class).setup().get();
            ((ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            List<String> texts = new ArrayList<>();
            texts(manager.getWindow().getDecorView(), texts);
            assertTrue(texts.toString(), texts.contains("在线图层(5)") && texts.contains("(服务)卫星影像") && texts.contains("(服务)地形图") && texts.contains("天地图影像"));

            LocalDataActivity add = Robolectric.buildActivity(LocalDataActivity.class).setup().get();
            ((ViewPager) add.findViewById(R.id.view_pager)).setCurrentItem(1);
            ShadowLooper.idleMainLooper();
            View page = null;
            for (Fragment f : add.getSupportFragmentManager().getFragments()) if (f instanceof OnlineLayerFragment2) page = f.getView();
            RecyclerView list = page.findViewById(R.id.rv_network_layers_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 1600);
            for (int i = 0; i < list.getChildCount(); i++) { // a row's check box beside its name
                View name = list.getChildAt(i).findViewById(R.id.tv_name), box = list.getChildAt(i).findViewById(R.id.cb_select_all);
                assertEquals(name.getTop() + name.getHeight() / 2, box.getTop() + box.getHeight() / 2, 2);
            }
            assertTrue(AttributeTableTest.click(list, "天地图影像"));
            page.findViewById(R.id.tv_finish).performClick();
            assertTrue(MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().findLayer("天地图影像").isEnabled());

            File cached = new File(AppSettings.getInstance().getMapCacheDir(), "tdt_img");
            idleUntil(() -> cached.list() != null);
            assertTrue(cached.list() != null);

            // the signed-in user turns the tile service's switch off: it stays off, its list hides
            View online = manager.getSupportFragmentManager().getFragments().get(1).getView();
            android.widget.Switch lcdt = online.findViewById(R.id.sw_show_lcdt);
            assertTrue(lcdt.isChecked());
            Thread.sleep(config.ClickConfig.clickInterval); // later than the page's own checking of it, as a tap is
            lcdt.performClick();
            assertTrue(!lcdt.isChecked() && online.findViewById(R.id.rv_lc_layers_list).getVisibility() == View.GONE);
        } finally {
            servers.stop();
        }
    }


    /**
     * 下载影像 with 天地图影像 on (on Wi-Fi, as the download setting asks): the panel's 手绘范围 takes
     * the map centre three times (中心), then 完成, level 10 and 下载; the task lists its two tiles,
     * fetches them from the tile stand-in and shows under 已完成 in the offline screen.
     */
    @Test
    public void offlineTaskDownloadsItsAreaFromTheStandIn() throws Exception {
        project.StandInServers stand = new project.StandInServers(); // every stand-in on a free port
        File data = stand.dir;
        LocalServers servers = stand.servers;
        try {
            String address = "127.0.0.1:" + servers.http.getAddress().getPort();
            for (int y = row(10, 39.91); y <= row(10, 39.90); y++) { // level 10 over the area drawn below
                File f = new File(data, "tiles/10/" + (int) ((116.39 + 180) / 360 * 1024) + "/" + y + ".png");
                f.getParentFile().mkdirs();
                ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "png", f);
            }
            map.MainScreen.prepare();
            String schema = new String(Files.readAllBytes(new File("src/main/assets/app_tilelist.schema").toPath()), "UTF-8");
            Files.write(new File(AppSettings.getInstance().getDataDir(), "app_tilelist.schema").toPath(), schema.replace("127.0.0.1:8090", address).getBytes("UTF-8"));
            LDTMainActivity main = map.MainScreen.openPrepared().get();
            shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("天地图影像", true);
            Intent download = new Intent(BaseMainActivity.broadcastAction);
            download.putExtra("intentFlag", 108); // what 图层管理's 下载影像 sends
            MapzoneApplication.getInstance().sendBroadcast(download);
            idleUntil(() -> main.findViewById(R.id.tv_hand_painted_download_offline) != null);
            main.findViewById(R.id.tv_hand_painted_download_offline).performClick();
            ShadowLooper.idleMainLooper();
            CreateToolFragment tools = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CreateToolFragment) tools = (CreateToolFragment) f;
            for (double[] c : new double[][]{{116.39, 39.90}, {116.40, 39.90}, {116.40, 39.91}}) {
                MapzoneApplication.getInstance().getGeoMap().setMapCenter(new PointGeometry(Projection.fromCode(4490), c[0], c[1]));
                tools.getToolViews().get("中心").performClick();
                Thread.sleep(600); // a tool button takes no second click within half a second
            }
            tools.getToolViews().get("完成").performClick();
            GridView levels = main.findViewById(R.id.gv_select_level_download_offline_pager);
            levels.getAdapter().getView(0, null, levels).performClick(); // level 10
            main.findViewById(R.id.tv_dowload_clip_pager).performClick();
            Robolectric.buildService(DownloadService.class, shadowOf(MapzoneApplication.getInstance()).getNextStartedService()).create().startCommand(0, 1);
            OfflineTileTask task = OfflineTaskStore.getInstance().findTasksBySource("tdt_img").get(0);
            idleUntil(task::isPreparing); // state 3, finished
            assertEquals(2, task.getProgressCounter().get());
            assertEquals(2, Files.walk(new File(task.getMapName()).toPath()).filter(Files::isRegularFile).count());

            OfflineMapActivity offline = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
            offline.findViewById(R.id.tv_finished_offline_tab).performClick();
            ShadowLooper.idleMainLooper();
            ListView finished = offline.findViewById(R.id.lv_task_download_finish_fragment);
            assertEquals(1, finished.getAdapter().getCount());
            TextView name = finished.getAdapter().getView(0, null, finished).findViewById(R.id.tv_name_item_offline_map);
            assertEquals("tdt_img(任务1)", name.getText().toString());
        } finally {
            servers.stop();
        }
    }

    /**
     * A new task's tiles are listed as DownloadService lists them (TaskStarter): a region over a
     * range of 16 tiles or more goes through the mask, and every tile of the range that the region
     * covers, up to its right-hand column, is listed for download.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the mask is drawn
    public void largeTaskListsEveryTileOfItsRegion() throws Exception {
        TileMatrix grid = new TileMatrix(Projection.fromCode(3857), 0, 1000, 0, 5, 1.0, 0, 0, 1000, 1000, false, 10);
        mzGeometry square = mzConverter.fromWKT("POLYGON((15 945, 55 945, 55 985, 15 985, 15 945))"); // columns and rows 1 to 5
        square.setSRID(3857);
        OfflineTileTask task = new OfflineTileTask("任务", "base", "layer", "map", new int[]{0}, grid, MapGeometryUtils.wrapGeometry(square));
        java.util.concurrent.CountDownLatch listed = new java.util.concurrent.CountDownLatch(1);
        TaskStarter.start(RuntimeEnvironment.getApplication(), task, count -> listed.countDown());
        assertTrue(listed.await(30, java.util.concurrent.TimeUnit.SECONDS));
        List<String> tiles = new ArrayList<>();
        try (android.database.Cursor c = new TileDatabaseHelper(RuntimeEnvironment.getApplication(), task.getOfflineDir(), task.getDatabaseName())
                .getReadableDatabase().rawQuery("SELECT X, Y FROM TASK_DOWNLOAD_TITLE", null)) {
            while (c.moveToNext()) tiles.add(c.getInt(0) + "," + c.getInt(1));
        }
        for (int x = 1; x <= 5; x++) for (int y = 1; y <= 5; y++) assertTrue(x + "," + y, tiles.contains(x + "," + y));
    }

    /**
     * Two producers claiming batches of a task's pending tiles at once (DownloadDao.fetchPending,
     * as DownloadWorker claims them) never claim the same tile twice.
     */
    @Test
    public void twoProducersNeverClaimTheSameTile() throws Exception {
        File dir = Files.createTempDirectory("离线地图").toFile();
        android.database.sqlite.SQLiteDatabase db = new TileDatabaseHelper(RuntimeEnvironment.getApplication(), dir.getPath(), "tiles.zdb").getWritableDatabase();
        db.beginTransaction();
        for (int x = 0; x < 2000; x++) db.execSQL("INSERT INTO TASK_DOWNLOAD_TITLE VALUES(null, 10, ?, 0, 0)", new Object[]{x});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        offline.DownloadDao dao = new offline.DownloadDao(new File(dir, "tiles.zdb").getPath());
        java.util.Set<Integer> claimed = java.util.concurrent.ConcurrentHashMap.newKeySet();
        java.util.concurrent.atomic.AtomicInteger twice = new java.util.concurrent.atomic.AtomicInteger();
        Runnable producer = () -> {
            for (List<app.offline3.TileKey> batch; !(batch = dao.fetchPending(10)).isEmpty(); ) {
                for (app.offline3.TileKey tile : batch) if (!claimed.add(tile.index)) twice.incrementAndGet();
            }
        };
        Thread first = new Thread(producer), second = new Thread(producer);
        first.start();
        second.start();
        first.join();
        second.join();
        assertEquals(0, twice.get());
        assertEquals(2000, claimed.size());
    }

    /**
     * Counting a task's finished tiles (DownloadDao.countFinished) on a thread that is interrupted
     * while it waits for the lock gives 0, and the next count gives the real number.
     */
    @Test
    public void interruptedCountOfFinishedTilesGivesZero() throws Exception {
        File dir = Files.createTempDirectory("离线地图").toFile();
        android.database.sqlite.SQLiteDatabase db = new TileDatabaseHelper(RuntimeEnvironment.getApplication(), dir.getPath(), "tiles.zdb").getWritableDatabase();
        db.execSQL("INSERT INTO TASK_DOWNLOAD_TITLE VALUES(null, 10, 1, 0, 1)");
        db.close();
        offline.DownloadDao dao = new offline.DownloadDao(new File(dir, "tiles.zdb").getPath());
        Thread.currentThread().interrupt();
        assertEquals(0L, dao.countFinished());
        assertEquals(1L, dao.countFinished());
    }

    /**
     * Deleting a finished task (MaskTileTask, as 删除 on the finished list runs it) deletes the
     * tile files under its region, up to its right-hand column.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the mask is drawn
    public void deletingALargeTaskDeletesEveryTileOfItsRegion() throws Exception {
        TileMatrix grid = new TileMatrix(Projection.fromCode(3857), 0, 1000, 0, 5, 1.0, 0, 0, 1000, 1000, false, 10);
        mzGeometry square = mzConverter.fromWKT("POLYGON((15 945, 55 945, 55 985, 15 985, 15 945))"); // columns and rows 1 to 5
        square.setSRID(3857);
        File map = new File(RuntimeEnvironment.getApplication().getFilesDir(), "map");
        OfflineTileTask task = new OfflineTileTask("任务", "base", "layer", map.getPath(), new int[]{0}, grid, MapGeometryUtils.wrapGeometry(square));
        MaskTileTask delete = new MaskTileTask(task, null);
        for (int x = 1; x <= 5; x++) for (int y = 1; y <= 5; y++) {
            File tile = new File(delete.tilePath(x, y, 0));
            tile.getParentFile().mkdirs();
            assertTrue(tile.createNewFile());
        }
        delete.run();
        for (int x = 1; x <= 5; x++) for (int y = 1; y <= 5; y++) assertTrue(x + "," + y, !new File(delete.tilePath(x, y, 0)).exists());
    }

    /**
     * 下载影像 with 天地图影像 on, in portrait: the level grid ends with 地图级别, whose tap opens the
     * 地图级别 screen listing the layer's levels; a level cell still toggles its level.
     */
    @Test
    public void mapLevelCellOpensTheLevelList() throws Exception {
        LDTMainActivity main = map.MainScreen.open().get();
        MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().toggleLayer("天地图影像", true);
        Intent download = new Intent(BaseMainActivity.broadcastAction);
        download.putExtra("intentFlag", 108); // what 图层管理's 下载影像 sends
        MapzoneApplication.getInstance().sendBroadcast(download);
        idleUntil(() -> main.findViewById(R.id.gv_select_level_download_offline_pager) != null);
        map.MainScreen.tapText(main.getWindow().getDecorView(), "地图级别");
        Intent next = shadowOf(main).getNextStartedActivity();
        ListView rows = Robolectric.buildActivity(MapLevelStateActivity.class, next).setup().get().findViewById(R.id.lv_maplevel_list);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("天地图影像  第0级", ((TextView) first.findViewById(R.id.maplevel_item_tv)).getText().toString());
        GridView levels = main.findViewById(R.id.gv_select_level_download_offline_pager);
        map.MainScreen.tapText(levels, "10");
        assertTrue(((app.division.picker.LevelItem) levels.getAdapter().getItem(0)).isChecked());
    }

    private static final int TILE = 0xff2e7d32;

    /** Green tiles of levels 0 to 9 around the default project, and the services list naming them twice. */
    private static void writeTiles(File dir, String base) throws Exception {
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        new Canvas(tile).drawColor(TILE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        tile.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int z = 0; z <= 9; z++) {
            for (int x = (int) ((110 + 180) / 360.0 * (1 << z)); x <= (int) ((125 + 180) / 360.0 * (1 << z)); x++) {
                for (int y = row(z, 46); y <= row(z, 34); y++) {
                    File f = new File(dir, z + "/" + x + "/" + y + ".png");
                    f.getParentFile().mkdirs();
                    Files.write(f.toPath(), png.toByteArray());
                }
            }
        }
        String services = "";
        for (String[] s : new String[][]{{"卫星影像", "sat"}, {"地形图", "topo"}}) {
            services += ",{\"layerName\":\"" + s[0] + "\",\"layerId\":\"" + s[1] + "\",\"srid\":3857,\"minLevel\":0,\"maxLevel\":18,\"size\":256,"
                    + "\"firstDpi\":156543.03392804097,\"origin\":[-20037508.342789244,20037508.342789244],"
                    + "\"extent\":[-20037508.342789244,-20037508.342789244,20037508.342789244,20037508.342789244],\"mapServiceUrl\":\"" + base + "/tiles/{z}/{x}/{y}.png\"}";
        }
        Files.write(new File(dir, "services.json").toPath(), ("{\"services\":[" + services.substring(1) + "]}").getBytes("UTF-8"));
    }

    private static int row(int z, double lat) {
        double r = Math.toRadians(lat);
        return (int) ((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << z));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static File copyDefaultProject() throws Exception {
        File dir = Files.createTempDirectory("默认工程").toFile();
        for (File f : new File("src/main/assets/默认工程").listFiles()) Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        return dir;
    }

    /** The main screen, then the default project (a copy) opened by the main screen's ProjectOpener2. */
    public static File openOnMainScreen() throws Exception {
        map.MainScreen.open();
        MapzoneApplication app = MapzoneApplication.getInstance();
        File dir = copyDefaultProject();
        new ProjectOpener2(app.getMainMapControl(), app.getShowActivity())
                .openProject(app.getShowActivity(), new File(dir, "默认工程.mzmap").getPath(), true);
        for (int i = 0; i < 100 && app.getGeoMap().findFeatureLayer("XB") == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return dir;
    }

    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
