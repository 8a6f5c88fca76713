/*
 * Limits on the pictures the camera takes.
 */
package photo;

public class PhotoLimits {

    /** The largest picture, in pixels, that is offered or taken (as the camera screen picks it). */
    public static int maxPixels = 8000000;
}
