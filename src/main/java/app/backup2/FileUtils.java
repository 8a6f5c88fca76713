/*
 * Helpers for local files: recursive deletion, human-readable sizes, display names from content
 * URIs, and a recursive shapefile search that collects results into a caller-supplied list.
 */
package app.backup2;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import cn.dradavo.mapzone.application.MapzoneApplication;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Description:文件管理器
 */
public class FileUtils {

    /**
     * 递归删除指定文件目录下的文件
     *
     * @param fileOrDirectory 文件或文件目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Children are removed depth-first, so each directory is already empty by the time its own
        // delete runs.
        File[] fileOrDirectoryList = fileOrDirectory.listFiles();
        if (fileOrDirectoryList == null) {
            fileOrDirectory.delete();
            return;
        }

        for (File file : fileOrDirectoryList) {
            if (file.isDirectory()) {
                //若file为文件目录，递归删除
                deleteRecursively(file);
                file.delete();
            } else {
                file.delete();
            }
        }

        //删除空白文件目录
        fileOrDirectory.delete();
    }

    /**
     * 文件大小
     *
     * @param kb 文件大小（字节）
     */
    public static String formatFileSize(long kb) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024 and the argument is a byte count; for example 1536 gives
        // 1536 / 1024.0 = 1.5, printed as "1.50K", and 512 gives "512.00B".
        if (kb < 1024) {
            fileSizeString = df.format(kb) + "B";
        } else if (kb < 1048576) {
            fileSizeString = df.format(kb / 1024.0) + "K";
        } else if (kb < 1073741824) {
            fileSizeString = df.format(kb / 1024.0 / 1024.0) + "M";
        } else {
            fileSizeString = df.format(kb / 1024.0 / 1024.0 / 1024.0) + "G";
        }
        return fileSizeString;
    }

    /**
     * 根据Uri获取文件名
     *
     * @param uri 统一资源标识符
     */
    public static String getFileName(Uri uri) {

        String res = null;
        // Only content URIs are queried for a display name; other schemes fall back to the last
        // path segment, as do queries with no row or no such column.
        if (uri.getScheme().equals("content")) {

            Cursor cursor = MapzoneApplication.getInstance().getContentResolver().query(uri, null, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    if (columnIndex != -1) {
                        res = cursor.getString(columnIndex);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (res == null) {
            // 取路径的最后一段
            res = uri.getLastPathSegment();
        }

        return res;
    }

    public static File[] collectShapeFiles(final List<File> shapeFiles, String externalFolder) {
        return new File(externalFolder).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isFile()) {
                    if (file.getName().endsWith(".shp")) {
                        shapeFiles.add(file);
                    }
                } else {
                    // 递归寻找
                    collectShapeFiles(shapeFiles, file.getAbsolutePath());
                }
                // Returning false keeps every entry out of the returned array, so results arrive
                // only through shapeFiles; subdirectories are searched recursively as the filter
                // visits them.
                return false;
            }
        });
    }
}
