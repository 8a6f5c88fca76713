/*
 * Told of every photo (media type 1) or video (media type 2) the camera screen saves for a record.
 */
package listener;

import android.location.Location;

public interface PhotoListener {
    void onMediaSaved(String path, Location location, String tableId, String recordKey,
            int mediaType);
}
