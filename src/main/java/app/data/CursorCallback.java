/*
 * Receives query results either as a native cursor or as an Android Cursor.
 */
package app.data;

import android.database.Cursor;

import com.draderio.mapzone.data.provider.UniNativeDBCursor;

public interface CursorCallback {
    void onNativeCursor(UniNativeDBCursor cursor);
    void onCursor(Cursor cursor);
}
