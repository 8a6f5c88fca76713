/*
 * Runs the manager's item check and reports status 0 with the check's outcome to the callback.
 */
package filemodel;

import android.content.Context;

import com.calvira.dradavo.listen.StatusCallback;

import records.Record;

import java.util.List;

public final class ListHelper {
    public static void sendListResult(ItemManager manager, Context ctx, Record layer, List result, StatusCallback reply) {
        // The cast is unchecked, so a non-FileInfo element fails only when checkItems reads it.
        List<FileInfo> list = (List<FileInfo>) result;
        boolean success = manager.checkItems(ctx, layer, list);
        int status = 0;
        String msg = "";
        reply.dispatchResult(status, msg, success);
    }
}
