/*
 * The camera module's settings from app_settings.conf's "camera_module_settings" that have no
 * place in config.AppConfig (which takes the photo format and quality): the photo's normal and
 * over-limit sizes, whether video records sound, and the video's size (a CamcorderProfile
 * quality: 6 1080p, 5 720p, 4 480p), bit rate and frame rate.
 */
package camera;

public class CameraConfig {
    public static int photoDefaultSize;
    public static int photoMinSize;
    public static boolean isEnableRecording;
    public static int videoSize;
    public static int videoBitrate;
    public static int videoFrameRate;
}
