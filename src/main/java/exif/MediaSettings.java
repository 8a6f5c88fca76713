/*
 * Where the camera screens keep their media when a photo's own folder is not known, and the
 * watermark stamps configured per table (field name to text), which are drawn instead of the
 * default watermark when a table has any.
 */
package exif;

import java.util.HashMap;

public class MediaSettings {
    private final String mediaDir;
    private final HashMap<String, HashMap<String, String>> stamps = new HashMap<>();

    public MediaSettings(String mediaDir) {
        this.mediaDir = mediaDir;
    }

    public String getMediaDir() {
        return mediaDir;
    }

    /** The stamps configured for the table, or null when it has none. */
    public HashMap<String, String> getStamps(String tableId) {
        return tableId == null ? null : stamps.get(tableId.toUpperCase());
    }
}
