package map;

import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StartActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfigReflection;
import cn.dradavo.mapzone.config.APPReleaseFileConfig;
import cn.dradavo.mapzone.config.APPSettingsReflection;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppSettings;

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

    /** The main screen, once it has opened its project (the title shows the project's name). */
    public static ActivityController<LDTMainActivity> open() throws InterruptedException {
        prepare();
        return openPrepared();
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
}
