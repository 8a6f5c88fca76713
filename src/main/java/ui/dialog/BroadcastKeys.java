/*
 * The keys of the extras that the camera, photo grid, photo viewer and video player screens pass
 * in intents and in their "groupListen" broadcasts, the values those extras take, and two values
 * the app shares: the photo-delete setting of app_settings.conf (0, 1 or 2; -1 forbids deleting
 * in the preview) and the last location that the location service received.
 */
package ui.dialog;

import android.location.Location;

public class BroadcastKeys {
    public static final String KEY_TYPE = "type";
    public static final int TYPE_REFRESH_PHOTOS = 1;
    public static final int TYPE_PHOTO_DELETED = 2;
    public static final String KEY_FEATURE_ID = "feature_id";
    public static final String EXTRA_NAME = "name";
    public static final String extraUuid = "uuid";
    public static final String extraPath = "path";

    public static final String KEY_CAMERA = "camera";
    public static final String KEY_MULTI_SELECT = "multi_select";
    public static final String KEY_EXTRA_PATH = "extra_path";
    public static final String customValueKey = "custom_value";
    public static final String showSortKey = "show_sort";

    public static final String KEY_RESULT_TYPE = KEY_TYPE;
    public static final int RESULT_TYPE_PHOTO_SHOW = 1;
    public static final String KEY_PAGE_STATE = "page_state";

    public static String deleteMode = "";
    public static Location lastLocation;
}
