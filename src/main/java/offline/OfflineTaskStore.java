/*
 * Keeps the process-wide list of offline tile download tasks and stores them in the offline_task
 * table of two SQLite databases. The primary database is opened from a given path; the optional
 * external one lives under the configured offline map directory. load runs init on a background
 * pool, and init opens both databases once and fills the list from their rows. A row becomes a
 * task only when its geometry decodes and its SOURCE_KEY matches a supplied tile layer.
 * selectDatabase sends paused tasks' writes to the external database and all others to the primary
 * one, while the getters only filter the in-memory list.
 */
package offline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppSettings;
import app.util.Logger;
import app.geometry.Geometry2;
import app.geometry.GeometryCodec;
import offlinedb.OfflineDbHelper;
import app.offline3.OfflineTileTask;
import app.map.tile.AbstractTileLayer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class OfflineTaskStore {
    private Context context;
    private SQLiteDatabase writeDb;
    /**
     * Single shared instance returned by getInstance; the constructor is private, so every caller
     * shares one task list and one pair of database handles.
     */
    private static final OfflineTaskStore instance=new OfflineTaskStore();
    /**
     * In-memory task list; init fills it only when it is null or empty, so a second init keeps
     * tasks already added.
     */
    private ArrayList<OfflineTileTask> tasks = new ArrayList<>();
    private HashMap<Long, Object> cache = new HashMap<>();

    /**
     * Handle to the database under the offline map directory. It stays null when that directory
     * setting is empty or opening fails, and loadAll then skips it.
     */
    private SQLiteDatabase externalDb;

    private OfflineTaskStore() {
    }

    /**
     * Rebuilds one task from the cursor's current row. It returns null, which drops the row, when
     * the GEOMETRY blob can't be decoded or no layer has a matching source key.
     */
    private OfflineTileTask buildTask(Cursor cursor, List<ServiceTileLayer> layers) {
        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        long createTime = cursor.getLong(cursor.getColumnIndex("CREATE_TIME"));
        String taskName = cursor.getString(cursor.getColumnIndex("TASK_NAME"));
        String url = cursor.getString(cursor.getColumnIndex("URL"));
        String downloadPath = cursor.getString(cursor.getColumnIndex("DOWNLOAD_PATH"));
        String sourceKey = cursor.getString(cursor.getColumnIndex("SOURCE_KEY"));
        byte[] geometryData = cursor.getBlob(cursor.getColumnIndex("GEOMETRY"));
        Geometry2 geometry = null;

        // Decode errors are caught here, so one corrupt blob skips only this row instead of
        // aborting the whole query.
        try {
            geometry = GeometryCodec.fromBytes(geometryData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (geometry == null) {
            return null;
        } else {
            AbstractTileLayer layer = this.findProject(layers,sourceKey);
            if (layer == null) {
                return null;
            } else {
                // The layer's tile matrix supplies the spatial reference for the decoded geometry
                // and is passed on to the task; a null matrix leaves the geometry's reference as
                // decoded.
                TileMatrix matrix = layer.getSource();
                if (matrix != null) {
                    geometry.setSpatialReference(matrix.getSpatialRef());
                }

                long tileTotal = cursor.getLong(cursor.getColumnIndex("TILE_TOTAL"));
                String levelText = cursor.getString(cursor.getColumnIndex("LEVELS"));
                // Malformed level text makes parseLevels throw; queryTasks catches that and skips
                // the row.
                int[] levels = this.parseLevels(levelText);
                int state = cursor.getInt(cursor.getColumnIndex("STATE"));
                // Rows stored with state 0, 1, 8 or 9 are logged as abnormal and loaded as state
                // 2; for example, a stored 8 comes back as 2.
                if (state == 1 || state == 0 || state == 8 || state == 9) {
                    String tag = "offline";
                    String message = "读取离线下载任务，发现任务状态异常：taskId = ";
                    StringBuilder builder = new StringBuilder();
                    builder.append(message);
                    builder.append(id);
                    Log.e(tag, builder.toString());
                    state = 2;
                }

                // State 5 is loaded as 7; every other value, including a 2 set just above, is kept
                // unchanged.
                int taskState = state == 5 ? 7 : state;
                return new OfflineTileTask(id, taskName, url, sourceKey, downloadPath, levels, matrix, geometry, createTime, tileTotal, taskState);
            }
        }
    }


    /**
     * Reads every row from the primary database, then appends only those external rows whose task
     * reports isPreparing. Each appended task is marked paused, so selectDatabase later sends its
     * writes back to the external database.
     */
    private ArrayList<OfflineTileTask> loadAll(List<ServiceTileLayer> layers) {
        ArrayList<OfflineTileTask> result = this.queryTasks(layers,writeDb);
        SQLiteDatabase database = this.externalDb;
        if (database != null) {
            ArrayList<OfflineTileTask> externalTasks = this.queryTasks(layers, database);
            Iterator<OfflineTileTask> iterator = externalTasks.iterator();

            while(iterator.hasNext()) {
                OfflineTileTask task = iterator.next();
                if (task.isPreparing()) {
                    task.setPaused(true);
                    result.add(task);
                }
            }
        }

        return result;
    }

    /**
     * A null or unpaused task maps to the primary database and a paused one to the external
     * database, which is null if it was never opened.
     */
    private SQLiteDatabase selectDatabase(OfflineTileTask task) {
        if (task == null) {
            return this.writeDb;
        } else {
            SQLiteDatabase database;
            if (task.isPaused()) {
                database = this.externalDb;
            } else {
                database = this.writeDb;
            }

            return database;
        }
    }

    /**
     * Splits comma-separated levels into ints, e.g. "12,13,14" gives {12, 13, 14}; an empty piece
     * or a non-number throws NumberFormatException.
     */
    private int[] parseLevels(String text) {
        String[] parts = text.split(",");
        int[] levels = new int[parts.length];

        for(int i = 0; i < levels.length; ++i) {
            levels[i] = Integer.parseInt(parts[i]);
        }

        return levels;
    }

    private ArrayList<OfflineTileTask> queryTasks(List<ServiceTileLayer> layers, SQLiteDatabase database) {
        ArrayList<OfflineTileTask> result= new ArrayList<>();
        // Ordering by CREATE_TIME keeps each database's tasks oldest first; loadAll places
        // external rows after primary ones.
        Cursor cursor = database.rawQuery("SELECT * FROM offline_task ORDER BY CREATE_TIME ASC", null);

        while(cursor.moveToNext()) {
            OfflineTileTask task;
            // Any exception while rebuilding a row, such as a missing column or a bad level list,
            // drops only that row.
            try {
                task = this.buildTask(cursor, layers);
            } catch (Exception e) {
                e.printStackTrace();
                task = null;
            }

            if (task != null) {
                result.add(task);
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Linear search for the first layer whose source key equals the given key exactly, case
     * included; returns null when none matches.
     */
    private ServiceTileLayer findProject(List<ServiceTileLayer> layers, String sourceKey) {
        int i = 0;

        for(int size = layers.size(); i < size; ++i) {
            ServiceTileLayer layer = layers.get(i);
            if (layer.getName().equals(sourceKey)) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Writes only the changing fields, STATE and the completed tile count kept in TILE_TOTAL, into
     * whichever database selectDatabase picks for the task.
     */
    private void updateTask(OfflineTileTask task) {
        SQLiteDatabase database = this.selectDatabase(task);
        ContentValues values = new ContentValues();
        values.put("STATE", task.getState());
        values.put("TILE_TOTAL", task.getCompletedTiles());
        database.update("offline_task", values, "ID=?", new String[]{Long.toString(task.getTaskId())});
    }

    /**
     * The task is saved first, so a new one gets its row id from insertTask before it joins the
     * list; a task in state 4 is not written but is still added.
     */
    public synchronized void addTask(OfflineTileTask offlineTileTask) {
        saveTask(offlineTileTask);
        tasks.add(offlineTileTask);
    }

    public synchronized void removeTask(OfflineTileTask task) {
        long taskId = task.getTaskId();
        // Walking backwards means remove(i) shifts only entries already visited, so every list
        // entry with this id is removed and set to state 4.
        int i = tasks.size() - 1;

        while(i >= 0) {
            OfflineTileTask current=tasks.get(i);
            if (current.getTaskId() == taskId) {
                current=tasks.remove(i);
                current.setState(4);
            }

            --i;
        }

        // The row is deleted even when no in-memory task matched the id.
        this.deleteTask(task);
    }

    /**
     * Deletes the task's row by id from the database selectDatabase picks, passing the id as a
     * bound argument.
     */
    public void deleteTask(OfflineTileTask task) {
        SQLiteDatabase database = this.selectDatabase(task);
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(task.getTaskId());
        String idText = builder.toString();
        String[] args = new String[1];
        args[0] = idText;
        database.delete("offline_task", "ID=?", args);
    }

    /**
     * Returns in list order the tasks whose isPreparing is false; getFinishedTasks returns the
     * ones where it is true, so each task lands in exactly one of the two lists.
     */
    public synchronized ArrayList<OfflineTileTask> getUnfinishedTasks() {
        ArrayList<OfflineTileTask> result = new ArrayList<>();
        Iterator<OfflineTileTask> iterator = tasks.iterator();

        while(iterator.hasNext()) {
            OfflineTileTask task = iterator.next();
            if (!task.isPreparing()) {
                result.add(task);
            }
        }
        return result;
    }

    public synchronized ArrayList<OfflineTileTask> getFinishedTasks() {
        ArrayList<OfflineTileTask> result = new ArrayList<>();
        Iterator<OfflineTileTask> iterator = tasks.iterator();

        while(iterator.hasNext()) {
            OfflineTileTask task = iterator.next();
            if (task.isPreparing()) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Returns the first in-memory task with this id, or null; the databases are never queried.
     */
    public synchronized OfflineTileTask findTask(long taskId) {
        Iterator<OfflineTileTask> iterator = tasks.iterator();
        while(iterator.hasNext()) {
            OfflineTileTask task = iterator.next();
            if (task.getTaskId() == taskId) {
                return task;
            }
        }
        return null;
    }

    /**
     * Compares layer names ignoring case, so "Imagery" also collects tasks stored under "imagery".
     */
    public synchronized ArrayList<OfflineTileTask> findTasksBySource(String layerName) {
        ArrayList<OfflineTileTask> result = new ArrayList<>();
        Iterator<OfflineTileTask> iterator = tasks.iterator();

        while(iterator.hasNext()) {
            OfflineTileTask task = iterator.next();
            if (task.getLayerName().equalsIgnoreCase(layerName)) {
                result.add(task);
            }
        }
        return result;
    }

    /**
     * Case-insensitive name check over the in-memory list only; rows that failed to load are not
     * seen.
     */
    public synchronized boolean hasTaskNamed(String taskName) {
        Iterator<OfflineTileTask> iterator = tasks.iterator();

        while(iterator.hasNext()) {
            OfflineTileTask task = iterator.next();
            if (task.getTaskName().equalsIgnoreCase(taskName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each database is opened only while its handle is null, so repeated calls reuse open handles,
     * and tasks are loaded only while the list is empty. Rows whose source key matches none of the
     * given layers are dropped, so the layers must already be available.
     */
    public void init(Context context, List<ServiceTileLayer> layers, String dbPath) {
        if (this.writeDb == null) {
            OfflineDbHelper helper = new OfflineDbHelper(context, dbPath);
            this.writeDb = helper.getWritableDatabase();
        }

        if (this.externalDb == null) {
            // An empty offline map directory setting leaves externalDb null, and only the primary
            // database is used.
            String offlineMapPath = AppSettings.getInstance().getOfflineMapDir();
            if (!TextUtils.isEmpty(offlineMapPath)) {
                OfflineDbHelper helper = new OfflineDbHelper(context, offlineMapPath);
                // A failure opening the external database is logged with its path and stack trace
                // and does not stop primary tasks from loading.
                try {
                    this.externalDb = helper.getWritableDatabase();
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuilder builder = new StringBuilder();
                    builder.append("-------------------------------------------------  离线地图初始化报错：------------------------------------------------- \nofflineMapPath = ");
                    builder.append(offlineMapPath);
                    builder.append("\n");
                    builder.append(Log.getStackTraceString(e));
                    Logger.log(builder.toString());
                }
            }
        }

        boolean empty;
        synchronized (this) {
            empty = this.tasks == null || this.tasks.isEmpty();
        }
        if (empty) {
            ArrayList<OfflineTileTask> loaded = this.loadAll(layers);
            synchronized (this) {
                // Tasks that addTask put in meanwhile stay, after the loaded ones; a loaded row of
                // the same database with the same id is one of them. Ids of the two databases
                // may match, so loaded tasks are not checked against each other.
                ArrayList<OfflineTileTask> added = this.tasks == null ? new ArrayList<>() : this.tasks;
                this.tasks = new ArrayList<>();
                for (OfflineTileTask task : loaded) {
                    boolean same = false;
                    for (OfflineTileTask other : added) {
                        same |= other.getTaskId() == task.getTaskId() && other.isPaused() == task.isPaused();
                    }
                    if (!same) {
                        this.tasks.add(task);
                    }
                }
                this.tasks.addAll(added);
            }
        }
    }

    /**
     * Stores the application context and runs init on AsyncTask's pool. The tile layers come from
     * the map control, and the primary database path is the offline map folder under the app root
     * directory. Exceptions are printed and dropped, and there is no completion signal, so the
     * list may still be empty right after this returns.
     */
    public void load(Context context, MapControl mapControl) {
        this.context = context.getApplicationContext();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ServiceTileLayer> layers = mapControl.getGeoMap().getTileLayers();
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppSettings.getInstance().getRootDir());
                    builder.append("/离线地图/");
                    String dbPath = builder.toString();
                    OfflineTaskStore.this.init(context, layers, dbPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Inserts a full row for the task; when SQLite returns a positive row id it is stored on the
     * task, so later saveTask calls update instead of insert. A failed insert returns -1 and is
     * only logged.
     */
    public long insertTask(OfflineTileTask task) {
        ContentValues values = new ContentValues();
        SQLiteDatabase database = selectDatabase(task);
        values.put("URL", task.getBaseDir());
        values.put("DOWNLOAD_PATH", task.getMapName());
        values.put("SOURCE_KEY", task.getLayerName());
        values.put("HDPI", task.getCachePath());
        values.put("TASK_NAME", task.getTaskName());
        values.put("STATE", task.getState());
        values.put("LEVELS", task.joinTileIds());
        values.put("TILE_TOTAL", task.getCompletedTiles());
        values.put("GEOMETRY", task.getRegionData());
        values.put("CREATE_TIME", task.getCreateTime());
        long rowId = database.insert("offline_task", null, values);
        if (rowId > 0L) {
            task.setTaskId(rowId);
        } else {
            String tag = "offline";
            StringBuilder builder = new StringBuilder();
            builder.append("离线任务插入数据库失败");
            builder.append("");
            Log.e(tag, builder.toString());
        }
        return rowId;
    }

    /**
     * Tasks in state 4, the state removeTask assigns, are never written. Otherwise a positive id
     * means the row exists and is updated, and an id of 0 or less means a new row is inserted.
     */
    public void saveTask(OfflineTileTask task) {
        if (task.getState()!=4) {
            if (task.getTaskId() > 0L) {
                this.updateTask(task);
            } else {
                this.insertTask(task);
            }
        }
    }

    public static OfflineTaskStore getInstance(){
        return instance;
    }
}
