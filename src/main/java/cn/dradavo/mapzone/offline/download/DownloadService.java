/*
 * Foreground service that downloads the tiles of one offline task, started by
 * OfflineDownloadManager with actionType 0 (start the task taskId), 2 (list a new task's tiles
 * through TaskStarter, then start it) or 1 (stop the running task). A producer
 * thread claims pending tiles from the task's TaskTilesInfo database in batches and hands them to
 * a TileBatchQueue; WORKER_COUNT TileDownloadWorkers take the batches, download the tiles and
 * report through the task's OfflineDownloadNotifier. The workers stop by themselves once the task
 * leaves the queued state (cancelled, paused) or the queue is closed and empty.
 */
package cn.dradavo.mapzone.offline.download;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.offline3.OfflineTileTask;
import app.offline3.TileBatchQueue;
import app.offline3.TileKey;
import cn.dradavo.mapzone.R;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import offline.DownloadDao;
import offline.OfflineTaskStore;
import offline.TaskStarter;
import offline.tile.OfflineDownloadManager;

import okhttp3.OkHttpClient;

public class DownloadService extends Service {

    private static final int WORKER_COUNT = 3;
    private static final int BATCH_SIZE = 50;

    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private TileBatchQueue queue;
    private OfflineDownloadNotifier notifier;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        OfflineTileTask task = OfflineTaskStore.getInstance().findTask(intent.getLongExtra("taskId", -1));
        int actionType = intent.getIntExtra("actionType", 0);
        if (actionType == 1) {
            cancelTask();
        } else if (task == null) {
            stopSelf();
        } else if (actionType == 0) {
            startTask(task);
        } else if (actionType == 2) {
            // a new task (state 5): its tiles are listed in its database first (their count is
            // the task's tile total, which the store keeps as TILE_TOTAL), then fetched
            Handler main = new Handler(Looper.getMainLooper());
            TaskStarter.start(this, task, count -> main.post(() -> {
                task.setCompletedTiles(count);
                OfflineTaskStore.getInstance().saveTask(task);
                startTask(task);
            }));
        }
        return START_NOT_STICKY;
    }

    private void startTask(final OfflineTileTask task) {
        notifier = new OfflineDownloadNotifier(this, task);
        OfflineDownloadManager.getInstance().setDownloadListener(notifier);
        startForeground(task.getNotificationId(), buildNotification(task));

        final DownloadDao dao = new DownloadDao(task.getOfflineDir() + task.getDatabaseName());
        queue = new TileBatchQueue(WORKER_COUNT * 2);
        TileDownloadWorker.activeWorkers = new AtomicInteger(0);
        for (int i = 0; i < WORKER_COUNT; i++) {
            TileDownloadWorker worker = new TileDownloadWorker(queue, httpClient, task, dao, BATCH_SIZE);
            worker.setListener(notifier);
            new Thread(worker, "tile-download-" + i).start();
        }
        final TileBatchQueue batches = queue;
        new Thread(() -> {
            try {
                while (task.isQueued()) {
                    List<TileKey> batch = dao.fetchPending(BATCH_SIZE);
                    if (batch.isEmpty()) {
                        break;
                    }
                    // offerBatch does not wait: retry while the workers drain the queue
                    while (task.isQueued() && !batches.offerBatch(batch)) {
                        Thread.sleep(100);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            batches.close();
        }, "tile-download-producer").start();
    }

    private void cancelTask() {
        if (queue != null) {
            queue.close();
            queue = null;
        }
        if (notifier != null) {
            notifier.cancel();
            notifier = null;
        }
        stopForeground(true);
        stopSelf();
    }

    private Notification buildNotification(OfflineTileTask task) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, "notify1") : new Notification.Builder(this);
        return builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("影像下载")
                .setContentText(task.getTaskName())
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
