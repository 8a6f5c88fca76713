/*
 * Paths of the app's own folders: the default project is the one that LDTMainActivity copies from
 * the assets into the user's local-app folder, under 默认工程.
 */
package util;

import java.io.File;

import app.util.AppSettings;

public class PathUtils {

    /** Whether the folder is the default project's folder. */
    public static boolean isDefaultProjectDir(String dir) {
        if (dir == null) {
            return false;
        }
        File defaultDir = new File(AppSettings.getInstance().getUserAppDirByType(0) + "/默认工程");
        return new File(dir).getAbsoluteFile().equals(defaultDir.getAbsoluteFile());
    }
}
