/*
 * Wraps a native query cursor handle. Callers step through rows with moveToNext, read each column
 * as a string by zero-based index, and then close the cursor. After closing, the handle is zero
 * and isClosed() reports true.
 */
package com.draderio.mapzone.data.provider;

public class UniNativeDBCursor {

    private long nativeCursor;

    private native int native_cursor_getColumnCount(long cursor);
    private native void native_cursor_close(long cursor);
    private native int native_cursor_moveToNext(long cursor);
    private native String native_cursor_getColumnName(long cursor, int columnID);
    private native String native_cursor_getValue(long cursor, int columnID);


    public UniNativeDBCursor(long nativeCursor)
    {
        this.nativeCursor = nativeCursor;
    }

    public int getColumnCount()
    {
        return native_cursor_getColumnCount(nativeCursor);
    }

    public void close()
    {
        // Clearing the handle makes a repeated close a no-op.
        if (nativeCursor != 0) {
            native_cursor_close(nativeCursor);
            nativeCursor = 0;
        }
    }

    /**
     * Only the native result 100 counts as a row being available; any other code returns false.
     */
    public boolean moveToNext() {
        int result = native_cursor_moveToNext(nativeCursor);
        return result == 100;
    }

    public String getColumnName(int columnID)
    {
        return native_cursor_getColumnName(nativeCursor, columnID);
    }

    public String getValue(int columnID)
    {
        return native_cursor_getValue(nativeCursor,columnID);
    }

    public boolean isClosed() {
        return nativeCursor == 0;
    }

    /**
     * Reads names for indexes 0 to getColumnCount()-1; with zero columns it returns an empty
     * array.
     */
    public String[] getColumnNames() {
        int columnCount = getColumnCount();
        String[] columnNames = new String[columnCount];
        for(int i = 0;i < columnCount ; i ++){
            columnNames[i] = getColumnName(i);
        }
        return columnNames;
    }
}
