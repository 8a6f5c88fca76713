/*
 * Prepares the app's storage folders once the main screen starts: each folder that AppSettings
 * names for projects, attachments, images, tracks, forms, history, logs, backups, downloads,
 * offline maps and the map cache is created when it is missing. Runs off the UI thread.
 */
package storage;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppSettings;

import java.io.File;

public class StorageInitializer {

    public static void init(Context context) {
        AppSettings settings = AppSettings.getInstance();
        String[] dirs = {
                settings.getProjectDir(), settings.getAttachmentDir(), settings.getImageDir(),
                settings.getTrackDir(), settings.getFormDir(), settings.getHistoryDir(),
                settings.getLogDir(), settings.getBackupDir(), settings.getDownloadDir(),
                settings.getOfflineMapDir(), settings.getMapCacheDir()
        };
        for (String dir : dirs) {
            if (TextUtils.isEmpty(dir)) {
                continue;
            }
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
