package export;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.backup2.ProjectDataChecker;
import app.project.MapDocumentManager;
import cn.dradavo.mapzone.application.MapzoneApplication;
import app.store.ObjectStore;
import app.util.AppSettings;
import geodb.SqliteGeoDatabase;
import result.OperationResult;
import task.ProgressTask;

/**
 * Runs the start's app setup and opens a copy of the default project (assets 默认工程) as the
 * project opener's check, database and path steps do: the workspace in ObjectStore,
 * DataManager's tables, and the project path settings.
 */
public final class DefaultProject {
    private DefaultProject() {
    }

    public static SqliteGeoDatabase open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start's setup after the consent dialog.
        ((MapzoneApplication) app).initThirdPartySdks();
        // The main screen's first start lays it out: the database, the map document and the
        // advanced settings in the 默认工程 folder of the user's data folder.
        File project = new File(AppSettings.getInstance().getUserAppDirByType(0), "默认工程");
        project.mkdirs();
        for (String name : new String[]{"LDT.zdb", "默认工程.mzmap", "advanced_settings.cus"}) {
            Files.copy(new File("src/main/assets/默认工程", name).toPath(), new File(project, name).toPath());
        }
        // The opener's integrity check first: it also puts the project's dictionaries in one table.
        List<OperationResult> problems = ProjectDataChecker.getInstance().checkProject(project.getPath(), new ProgressTask(app, ""));
        assertTrue(problems == null || problems.isEmpty() ? "" : problems.get(0).getName() + ": " + problems.get(0).getMessage(), problems == null || problems.isEmpty());
        File zdb = new File(project, "LDT.zdb");
        SqliteGeoDatabase db = new SqliteGeoDatabase();
        assertTrue(db.open(zdb.getPath()));
        ObjectStore.getInstance().putObject(zdb.getPath(), db);
        AppSettings settings = AppSettings.getInstanceWithContext(app);
        String mzmap = new File(project, "默认工程.mzmap").getPath();
        settings.setXmlPath(mzmap);
        settings.setDataSourceName(mzmap);
        settings.setOrgCode(zdb.getPath());
        settings.setProjectDir(project.getPath());
        settings.setString("ZDBPATH", zdb.getPath());
        settings.setMapKeyPrefix(project.getName());
        MapDocumentManager.getInstance(app).loadProjectData(app, project.getPath(), db);
        return db;
    }
}
