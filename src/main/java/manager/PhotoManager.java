/*
 * The camera screen's saving of a photo: the field store the program that loads the camera hands
 * in (the one CameraSettings keeps), the taken picture's file and whether the screen closes once
 * a photo is saved.
 */
package manager;

import android.app.Activity;
import android.location.Location;

import fieldstore.FieldStore;
import settings.CameraSettings;
import ui.dialog.ByteUtils;

public class PhotoManager {
    private static final PhotoManager INSTANCE = new PhotoManager();

    public static PhotoManager getInstance() {
        return INSTANCE;
    }

    public FieldStore getFieldStore() {
        return CameraSettings.getInstance().getFieldStore();
    }

    /** Writes the taken JPEG to path with its location and the record it belongs to. */
    public void savePicture(String tableId, String recordKey, String path, Location location,
            byte[] data) {
        ByteUtils.writeExif(data, path, location, tableId, recordKey);
    }

    /** Whether the camera screen closes once the photo is saved: it does. */
    public boolean onPhotoSaved(String tableId, String recordKey, String path, Activity activity,
            Location location) {
        return true;
    }
}
