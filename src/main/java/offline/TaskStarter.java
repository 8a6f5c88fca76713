/*
 * Starts an offline tile task by opening its tile database and running a TileDownloadTask on a
 * fixed pool with one thread per available processor. start is the public entry and hands off to
 * launch. The first call to launch builds the pool and stores it in the static executor field.
 */
package offline;

import android.content.Context;

import app.offline3.OfflineTileTask;
import threading.NamedThreadFactory;
import tile.cache.TaskResultListener;
import tile.cache.TileDatabaseHelper;
import tile.cache.TileDownloadTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskStarter {
    private static AtomicBoolean started=new AtomicBoolean(false);
    private static ThreadPoolExecutor executor;

    private static synchronized void launch(Context context, OfflineTileTask task, TaskResultListener listener){
        if (executor == null) {
            executor=createPool(cpuCount());
        }
        TileDatabaseHelper dbHelper = new TileDatabaseHelper(context, task.getOfflineDir(), task.getDatabaseName());
        executor.execute(new TileDownloadTask(task,dbHelper,listener));
    }

    static ThreadPoolExecutor createPool(int poolSize){
        ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);
        // The factory is replaced before any execute call, so every worker thread the pool creates
        // afterwards comes from NamedThreadFactory.
        executor.setThreadFactory(new NamedThreadFactory(10, "创建任务数据库"));
        return executor;
    }


    public static void start(Context context, OfflineTileTask task, TaskResultListener listener){
        launch(context, task,listener);
    }

    private static int cpuCount(){
        return Runtime.getRuntime().availableProcessors();
    }
}
