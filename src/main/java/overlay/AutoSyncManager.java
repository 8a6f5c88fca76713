/*
 * Automatic upload for a logged-in user whose photo upload mode is 2: once started, it runs
 * every ten minutes and, when the network is up, hands the current project's photos that the
 * server lacks to the transfer manager's re-upload on the UI thread. start runs once per process;
 * later calls do nothing.
 */
package overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.AppSettings;
import app.util.NetworkUtils2;
import cn.dradavo.mapzone.application.MapzoneApplication;
import config.AppConfig;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AutoSyncManager {
    private static final long PERIOD_MINUTES = 10;
    private static final AutoSyncManager INSTANCE = new AutoSyncManager();

    private ScheduledExecutorService executor;

    public static AutoSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, PERIOD_MINUTES, PERIOD_MINUTES, TimeUnit.MINUTES);
    }

    private void sync() {
        final Context context = AppSettings.getInstance().getContext();
        if (context == null || !NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        if (AppConfig.getInstance().getPhotoUploadMode() == 2) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MapzoneApplication.getInstance().getDataTransmissionNineteen().openDataDirectory(context);
                }
            });
        }
    }
}
