/*
 * The id under which the server knows this app's schema: the app's system id (the mapzone_id
 * string resource), which the start screen sends when it asks the server for the user's rights.
 */
package app.core;

import android.text.TextUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

public class SchemaManager {

    /**
     * Returns 0 when the resource is empty or not a number.
     */
    public static int getServerUrl() {
        String id = MapzoneApplication.getInstance().getResources().getString(R.string.mapzone_id);
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
