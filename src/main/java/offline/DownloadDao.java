/*
 * Reads and updates per-tile download rows in the TASK_DOWNLOAD_TITLE table of one SQLite file,
 * where state 0 is pending, 1 finished and 2 in progress. The connection opens lazily on first use
 * and is shared by all callers. A read-write lock lets reads run together while updates run alone.
 * Workers call acquire when they start and release when done, and closeIfIdle closes the
 * connection only once that count is back to zero.
 */
package offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.offline3.TileKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DownloadDao {
    private SQLiteDatabase database;
    private String tag="TAG";
    private final Lock writeLock;
    private final Lock readLock;
    private final ReadWriteLock rwLock;
    /**
     * Number of users registered through acquire; closeIfIdle reads it so a connection still in
     * use is not closed.
     */
    private final AtomicInteger openCount;
    private String path;

    public DownloadDao(String path) {
        this.path = path;
        this.rwLock = new ReentrantReadWriteLock();
        this.writeLock = this.rwLock.writeLock();
        this.readLock = this.rwLock.readLock();
        this.openCount = new AtomicInteger(0);
    }

    /**
     * Joins the row id (index) of each key with commas, e.g. rows 12, 12 and 13 give "12,12,13";
     * an empty list gives an empty string.
     */
    private String joinIds(List<TileKey> keys) {
        StringBuilder builder = new StringBuilder();
        boolean started = false;
        for (TileKey key : keys) {
            if (started) {
                builder.append(",");
            } else {
                started = true;
            }
            builder.append(key.index);
        }
        return builder.toString();
    }

    //重置下载状态
    public void resetDownloading() {
        SQLiteDatabase db=null;
        try {
            this.writeLock.lock();
            db=getDatabase();
            // Sets every row not yet finished back to pending, so tiles left in progress by an
            // interrupted run are fetched again.
            db.execSQL("UPDATE TASK_DOWNLOAD_TITLE SET state=0  WHERE state != 1");
        } finally {
            this.writeLock.unlock();
        }

    }

    // 仅在空闲（引用计数为 0）时关闭数据库
    public boolean closeIfIdle() {
        // Returns false and keeps the connection when it was never opened or any user is still
        // registered.
        if (this.database != null && this.openCount.get() == 0) {
            this.database.close();
            this.database = null;
            return true;
        }
        return false;
    }

    /**
     * Synchronized so two threads opening at once share one connection; after closeIfIdle, the
     * next call opens the file again.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (this.database == null) {
            this.database = SQLiteDatabase.openDatabase(this.path, null, 0);
        }
        return this.database;
    }

    /**
     * 返回已完成的瓦片数量
     * */
    public long countFinished() {
        // Stays 0 when the query yields no row or the wait for the lock is interrupted.
        long count = 0L;

        Cursor cursor;
        try {
            this.readLock.lockInterruptibly();
            try {
                SQLiteDatabase db = getDatabase();
                cursor = db.rawQuery("SELECT count(*) FROM TASK_DOWNLOAD_TITLE where state=1", null);
                while(cursor.moveToNext()) {
                    count = cursor.getLong(0);
                }
                cursor.close();
            } finally {
                this.readLock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<TileKey> fetchPending(int limit) {
        SQLiteDatabase db;
        List<TileKey> tiles = new ArrayList<>();


        // The limit is written into the SQL text, so the batch size caps how many pending rows one
        // call claims.
        String sql = "SELECT LEVEL, X, Y, ID FROM TASK_DOWNLOAD_TITLE where state=0 limit " + limit;
        db = this.getDatabase();
        //流程1：从数据库中读取
        try {
            // The write lock is held until the rows read here are marked below, so two callers
            // never claim the same pending rows.
            this.writeLock.lockInterruptibly();
            try {
                Cursor cursor = db.rawQuery(sql, null);
                while(cursor.moveToNext()) {
                    // Columns are read by position, in the order the query names them: zoom, x, y
                    // and id.
                    int zoom = cursor.getInt(0);
                    int x = cursor.getInt(1);
                    int y = cursor.getInt(2);
                    int id = cursor.getInt(3);
                    tiles.add(new TileKey(zoom,x,y,id));
                }

                cursor.close();

                //流程2：将读取出来的设置为正在下载
                if (!tiles.isEmpty()) {
                    String ids = this.joinIds(tiles);
                    db.execSQL("UPDATE TASK_DOWNLOAD_TITLE SET state=2 where id in (" + ids + ")");
                }
            } finally {
                this.writeLock.unlock();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return tiles;
    }

    //获取瓦片记录总数
    public long countAll() {
        long count = 0L;

        try {
            Cursor cursor = getDatabase().rawQuery("SELECT count(*) FROM TASK_DOWNLOAD_TITLE", null);

            while(cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    //更新瓦片状态
    public void updateState(List<TileKey> keyList, int state) {
        // Sets the given state on the rows matched by the joined keys; errors are printed and
        // swallowed, so callers are not told that an update failed.
        String sql = "UPDATE TASK_DOWNLOAD_TITLE SET state=" + state + "  WHERE ID in (" + this.joinIds(keyList) + ")";
        SQLiteDatabase db = this.getDatabase();
        try {
            this.writeLock.lock();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.writeLock.unlock();
        }
    }
    /**
     * Must be paired with release; DownloadWorker acquires in its constructor and releases when
     * its run ends.
     */
    public void acquire() {
        this.openCount.getAndIncrement();
    }

    public void release() {
        this.openCount.getAndDecrement();
    }
}
