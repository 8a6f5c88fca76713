/*
 * Opens a SQLite database named by tablename at schema version 2, with a DatabaseContext built
 * from path supplying the context. It creates the TASK_DOWNLOAD_TITLE table that TileDownloadTask
 * fills.
 */
package tile.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import storage.DatabaseContext;

public class TileDatabaseHelper extends SQLiteOpenHelper {

    public TileDatabaseHelper(Context context, String path, String tablename){
        //设置数据库的名字
        super(new DatabaseContext(context, path), tablename, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//第一次创建表的时候调用
        // 创建一个表
        db.beginTransaction();
        try{
            // LEVEL, X and Y hold a tile's level, column and row; STATE is written as 0 on insert.
            db.execSQL("CREATE TABLE TASK_DOWNLOAD_TITLE (ID INTEGER PRIMARY KEY AUTOINCREMENT, LEVEL INTEGER, X INTEGER, Y INTEGER, STATE INTEGER);");
            db.execSQL("CREATE UNIQUE INDEX ID_index on TASK_DOWNLOAD_TITLE (ID);");
            db.setTransactionSuccessful();
        }
        catch(SQLException e)
        {
            // After a caught SQLException, the transaction is never marked successful, so
            // endTransaction rolls it back.
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {//数据库版本号升级的时候调用
    }
}
