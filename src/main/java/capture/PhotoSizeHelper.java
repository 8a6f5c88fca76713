/*
 * Picture sizes of the camera as the watermark settings offer them in their preview spinner.
 */
package capture;

import android.hardware.Camera;

public class PhotoSizeHelper {

    /**
     * One supported picture size; the spinner shows it as "width x height".
     */
    public static class PhotoSize {
        public final int width;
        public final int height;

        public PhotoSize(Camera.Size size) {
            this.width = size.width;
            this.height = size.height;
        }

        @Override
        public String toString() {
            return width + " x " + height;
        }
    }
}
