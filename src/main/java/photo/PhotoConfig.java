/*
 * Where the pictures that form cells take are kept.
 */
package photo;

public class PhotoConfig {

    /**
     * True while pictures are written to the projects' folders on shared storage, which from
     * Android 11 on needs all-files access before the camera opens.
     */
    public static boolean useExternalStorage = true;
}
