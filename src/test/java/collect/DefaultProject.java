package collect;

import android.content.Context;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzRing;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.lorvetec.api.spatialdatabase.mzFeature;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.backup2.FileUtils2;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import geodb.SqliteGeoDatabase;
import org.robolectric.shadows.ShadowLooper;

/**
 * The default project as the app holds it after start-up. prepare: the launcher's files and
 * settings (map.MainScreen) and LDT.zdb copied where the main screen's initDefaultProject puts it
 * (the 默认工程 folder);
 * addPolygon then puts an XB feature in the file, as collected data. openMain: the main screen
 * with the project open on its map. open: the data alone opened into DataManager through
 * MapDocumentManager.loadProjectData, what the project opener does, without the map.
 */
final class DefaultProject {
    private static ActivityController<LDTMainActivity> main;

    private DefaultProject() {
    }

    static String dbPath() {
        return AppSettings.getInstance().getUserAppDirByType(0) + "/默认工程/LDT.zdb";
    }

    static void prepare() {
        map.MainScreen.prepare();
        new File(dbPath()).getParentFile().mkdirs();
        FileUtils2.copyAssetFile(RuntimeEnvironment.getApplication(), "默认工程/LDT.zdb", dbPath());
    }

    /** Adds one XB polygon with the given field/value pairs and returns its PK_UID. */
    static int addPolygon(String... values) {
        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, dbPath());
        source.open();
        mzRing ring = new mzRing();
        ring.addPointByXY(110, 30);
        ring.addPointByXY(110.01, 30);
        ring.addPointByXY(110.01, 30.01);
        mzPolygon polygon = new mzPolygon();
        polygon.addRing(ring);
        mzFeature feature = new mzFeature();
        feature.setGeometry(polygon);
        for (int i = 0; i + 1 < values.length; i += 2) feature.setValueString(values[i], values[i + 1]);
        int id = source.getDatasetByIndex(0).addFeature(feature);
        source.dispose();
        return id;
    }

    /** The main screen with the default project open on its map, as after start-up and login. */
    static LDTMainActivity openMain() throws InterruptedException {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        main = map.MainScreen.open();
        return main.get();
    }

    /** Closes the main screen as the app does (its onDestroy lets go of the bus and the map). */
    static void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** Writes the project's form file 表单/<table>.json with the given widgets ({"type":…}, …). */
    static void form(String table, String title, String... widgets) throws java.io.IOException {
        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0) + "/默认工程/表单");
        dir.mkdirs();
        String json = "{\"form_id\":\"" + table + "\",\"form_name\":\"" + title + "\",\"views\":[{\"tab_id\":\"1\",\"tab_name\":\"" + title
                + "\",\"widgets\":[" + String.join(",", widgets) + "]}]}";
        java.nio.file.Files.write(new File(dir, table + ".json").toPath(), json.getBytes("UTF-8"));
    }

    static String widget(int type, String title, String field) {
        return "{\"type\":\"" + type + "\",\"style\":\"1\",\"title\":\"" + title + "\",\"data_key\":\"" + field + "\"}";
    }

    /** Runs statements on the project's database file, as the user's own data. */
    static void sql(String... statements) {
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(dbPath(), null, 0);
        for (String statement : statements) db.execSQL(statement);
        db.close();
    }

    /** Lays a view out at a phone's size, as a window would (the title-bar screens' content area is sized elsewhere). */
    static void layout(android.view.View view) {
        for (int i = 0; i < 2; i++) {
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
            ShadowLooper.idleMainLooper();
        }
    }

    static SqliteGeoDatabase open() {
        Context context = RuntimeEnvironment.getApplication();
        SqliteGeoDatabase db = new SqliteGeoDatabase();
        db.open(dbPath());
        MapDocumentManager.getInstance(context).loadProjectData(context, new File(dbPath()).getParent(), db);
        return db;
    }
}
