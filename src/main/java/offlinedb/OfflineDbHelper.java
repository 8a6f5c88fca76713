/*
 * The database of the offline tile download tasks, a file in the given offline map folder with one
 * table, offline_task: a row per task with its region (GEOMETRY), levels, progress and state.
 */
package offlinedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class OfflineDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "offline_task.db";
    private static final int VERSION = 1;

    public OfflineDbHelper(Context context, String dir) {
        super(context, databasePath(dir), null, VERSION);
    }

    private static String databasePath(String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, DB_NAME).getAbsolutePath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS offline_task ("
                + "ID INTEGER PRIMARY KEY AUTOINCREMENT, CREATE_TIME INTEGER, TASK_NAME TEXT, "
                + "URL TEXT, DOWNLOAD_PATH TEXT, SOURCE_KEY TEXT, HDPI TEXT, STATE INTEGER, "
                + "LEVELS TEXT, TILE_TOTAL INTEGER, GEOMETRY BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
