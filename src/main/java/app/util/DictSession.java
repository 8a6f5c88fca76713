/*
 * Zips a folder for upload (LogUploader packs the log folder this way): the folder's children go
 * to the root of the archive, and the answer says whether the archive was written.
 */
package app.util;

import java.io.File;
import java.io.IOException;

import app.backup2.ZipUtils;

public class DictSession {

    public static boolean zipDirectory(String sourceDir, String zipPath) {
        try {
            ZipUtils.zipFile(sourceDir, zipPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return new File(zipPath).exists();
    }
}
