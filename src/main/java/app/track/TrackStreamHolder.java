/*
 * Adds a package-visible FileOutputStream field, null until assigned, to TrackFileBase.
 */
package app.track;

import java.io.FileOutputStream;

public class TrackStreamHolder extends TrackFileBase {
    FileOutputStream outputStream = null;
}
