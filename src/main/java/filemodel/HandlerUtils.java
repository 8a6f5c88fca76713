/*
 * Static entry points that pass calls through to a FileHandler.
 */
package filemodel;

import android.app.Activity;
import android.content.Context;

import records.MapDataStore;
import records.Record;

public final class HandlerUtils {
    /**
     * Only the record, classification and item reach canHandle; the context is not used.
     */
    public static boolean tryHandle(FileHandler handler, Context ctx, Record layer, Classification config, FileInfo item) {
        return handler.canHandle(layer, config, item);
    }

    public static void onActivityStateChanged(FileHandler handler, Activity activity, boolean created) {
    }

    public static void onDetach(FileHandler handler) {
    }

    public static void dispatchResult(FileHandler handler, MapDataStore data) {
    }
}
