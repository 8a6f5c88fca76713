/*
 * One picture size that the camera supports, as a row of the camera screen's size list.
 */
package app.project;

import android.hardware.Camera;

public class PictureSizeItem {
    private final Camera.Size size;

    public PictureSizeItem(Camera.Size size) {
        this.size = size;
    }

    public Camera.Size getSize() {
        return size;
    }

    /** The row's text: width x height, as the screen's size label shows it. */
    @Override
    public String toString() {
        return size.width + "x" + size.height;
    }
}
