/*
 * Keys of the photo and watermark settings in AppSettings, of the watermark values handed to
 * ExifParser.drawWatermark, and of the camera screen's intent extras. A setting that one screen
 * writes and another reads has one key under both names.
 */
package constants;

public class AppRequestCodes {
    /** Table name handed to MapToolUtils.openCamera by the create tool's 拍照 button. */
    public static final String TAKE_PHOTO = "TAKE_PHOTO";

    /** Intent extra of the camera screen: the table the photo belongs to. */
    public static final String cameraExtraKey = "extra_string";
    public static final String KEY_EXTRA_STRING = cameraExtraKey;

    /** Global watermark settings (AppSettings). */
    public static final String WATERMARK_SHOW = "WATERMARK_SHOW";
    public static final String KEY_SHOW_WATERMARK = WATERMARK_SHOW;
    public static final String PHOTO_TEXT_SHOW_XY = "PHOTO_TEXT_SHOW_XY";
    public static final String KEY_SHOW_LOCATION = PHOTO_TEXT_SHOW_XY;
    public static final String PHOTO_TEXT_SHOW_TIME = "PHOTO_TEXT_SHOW_TIME";
    public static final String KEY_SHOW_TIME = PHOTO_TEXT_SHOW_TIME;
    /** Stored as 255 minus the slider's value. */
    public static final String WATERMARK_ALPHA_VALUE = "WATERMARK_ALPHA_VALUE";
    public static final String WATERMARK_ALPHA_SETTING = WATERMARK_ALPHA_VALUE;
    public static final String KEY_WATERMARK_ALPHA = WATERMARK_ALPHA_VALUE;
    /** The settings screen's text colour, stored as the decimal string of the colour int. */
    public static final String PHOTO_TEXT_COLOR = "PHOTO_TEXT_COLOR";
    /** "#RRGGBB" or "#AARRGGBB". */
    public static final String KEY_WATERMARK_FONT_COLOR = "KEY_WATERMARK_FONT_COLOR";
    public static final String KEY_WATERMARK_POSITION = "KEY_WATERMARK_POSITION";
    public static final String photoWmTextSize = "photoWmTextSize";

    /** Keys of the values map that ExifParser.drawWatermark draws from. */
    public static final String WATERMARK_FONT_SIZE = "WATERMARK_FONT_SIZE";
    public static final String WATERMARK_POSITION = "WATERMARK_POSITION";
    public static final String WATERMARK_FONT_COLOR = "WATERMARK_FONT_COLOR";
    /** Transparency in percent. */
    public static final String WATERMARK_ALPHA = "WATERMARK_ALPHA";
    public static final String WATERMARK_FONT_ALPHA = WATERMARK_ALPHA;
    public static final String WATERMARK_CONTENT = "WATERMARK_CONTENT";
}
