/*
 * Static helpers that take a FileInfo together with a location or a size.
 */
package filemodel;

public final class FileItemUtils {
    public static void setLocation(FileInfo item, GeoPoint location) {
    }

    public static void setSize(FileInfo item, long size) {
    }
}
