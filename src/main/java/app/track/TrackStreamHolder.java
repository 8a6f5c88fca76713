/*
 * Adds a package-visible FileOutputStream field, null until assigned, to TrackFileStore.
 */
package app.track;

import java.io.FileOutputStream;

public class TrackStreamHolder extends TrackFileStore {
    FileOutputStream outputStream = null;
}
