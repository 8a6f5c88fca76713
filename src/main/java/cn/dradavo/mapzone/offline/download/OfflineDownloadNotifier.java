/*
 * Shows and updates the status-bar notification for one offline tile-download task, acting as the
 * callback target of the download workers. The constructor seeds its counters from the task's
 * stored progress counter. It then posts a start notice and replaces it with an ongoing, silent
 * progress notification under the task's notification id. Progress callbacks add to the running
 * count and refresh the bar only after a minimum number of tiles and at least 50 ms apart. A
 * status change picks a final notification from the task's state and informs the download manager
 * and any listener. The callbacks read and write the shared counters and flags inside
 * synchronized(this), and cancel() sets its flag the same way.
 */
package cn.dradavo.mapzone.offline.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import app.offline3.NotificationHelper;
import app.offline3.OfflineTileTask;

import cn.dradavo.mapzone.wiget.offline.ui.OfflineMapActivity;

import com.calvira.dradavo.error.SafeRunnable;

import offline.TaskListener;
import offline.tile.OfflineDownloadManager;

/**
 * 离线影像下载，通知栏显示
 */
public class OfflineDownloadNotifier implements TileDownloadWorker.DownloadCallback {

    private Context context;
    private int notificationId = 100023;
    private final OfflineTileTask task;
    private final NotificationHelper notificationBuilder;
    private boolean cancelled;
    /**
     * Denominator of the progress bar, read from task.getCompletedTiles() once at construction.
     */
    private final long totalCount;
    /**
     * Count already done when this notifier was built, so the speed figures cover only this
     * session's tiles.
     */
    private final long startCount;
    private long downloadedCount;
    /**
     * Minimum number of newly counted tiles between two progress-bar refreshes.
     */
    private int progressStep;
    /**
     * Tiles counted since the last refresh; it is reset only when a refresh actually happens.
     */
    private int pendingProgress;
    /**
     * Time in milliseconds of the last refresh, used for the 50 ms throttle.
     */
    private long lastUpdateTime = 0;
    /**
     * Set once a status change arrives, so progress callbacks that come in later are ignored.
     */
    private boolean paused = false;
    private TaskListener listener;

    public OfflineDownloadNotifier(Context context, OfflineTileTask task) {
        this.context = context;
        this.cancelled = false;
        this.task = task;
        long initialCount = task.getProgressCounter().get();
        this.startCount =initialCount;
        this.downloadedCount = initialCount;
        this.totalCount = task.getCompletedTiles();
        this.pendingProgress = 0;
        // Rounds totalCount / 10000 to the nearest integer, for example 25,000 tiles give 2.5 +
        // 0.5 = 3, while 4,000 tiles give 0.9, which truncates to 0 and is raised to 1 below.
        this.progressStep = (int) (totalCount / 10000.0 + 0.5);
        if (this.progressStep < 1) {
            this.progressStep = 1;
        }
        // Replaces the field's initial value, so every notification this object posts uses the
        // task's own id.
        this.notificationId = task.getNotificationId();
        // The start notice is posted first and is then overwritten by the progress notification,
        // since both use the same id.
        showStartNotification();
        this.notificationBuilder = createNotification(context);
        notificationBuilder.updateProgress(totalCount, downloadedCount);
    }

    /**
     * 下载完成，发通知
     */
    private void showCompleteNotification(OfflineTileTask task) {
        try {
            // Blocks the calling thread for 100 ms before posting the final notice; an interrupt
            // is only logged.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, OfflineMapActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        long endTime = System.currentTimeMillis();
        long overallTime = (endTime - task.getTotalTiles()) / 1000;
        float avgSpeed = 0f;
        if (overallTime > 0) {
            // Keeps one decimal by truncation, for example 1,234 tiles in 100 s gives 12,340 / 100
            // = 123, shown as 12.3.
            avgSpeed = (((downloadedCount - startCount) * 10L) / overallTime) / 10.0f;
        }
        NotificationHelper notificationBuilder =
                new NotificationHelper(
                        context, "离线影像下载完成", "下载完成", "本次下载耗时" + formatDuration(overallTime) + ";  平均每秒下载" + avgSpeed + "张瓦片;", pendingIntent);
        notificationBuilder.show(notificationId);
        vibrate3(context);
    }

    /**
     * Builds a Chinese hours/minutes/seconds text, for example 3,725 s gives 62 min 5 s, then 1 h
     * 2 min 5 s; zero hours or minutes are left out, but seconds always appear, so 0 gives "0秒".
     */
    private String formatDuration(long overallSeconds) {
        int mins = 0;
        int secs;
        if (overallSeconds >= 60) {
            mins = (int) (overallSeconds / 60);
            secs = (int) (overallSeconds % 60);
        } else {
            secs = (int) overallSeconds;
        }
        int hours = 0;
        if (mins >= 60) {
            hours = mins / 60;
            mins = mins % 60;
        }
        String ret = "";
        if (hours > 0) {
            ret += hours + "小时";
        }
        if (mins > 0) {
            ret += mins + "分钟";
        }
        ret = ret + secs + "秒";
        return ret;
    }

    private void vibrate3(Context context) {
        // Vibrates for 400 ms only on API 26 or higher and does nothing on older devices; any
        // failure is only logged.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击通知栏跳转到对应功能
     */
    private NotificationHelper createNotification(Context context) {
        Intent notificationIntent = new Intent(context, OfflineMapActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        NotificationHelper notificationBuilder =
                new NotificationHelper(context, null, "下载离线影像", "下载准备中……", pendingIntent);

        // An ongoing, non-auto-cancel, silent notification stays until it is replaced or
        // cancelled, and frequent progress updates do not sound or vibrate.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.silence();
        notificationBuilder.show(notificationId);
        return notificationBuilder;
    }


    /**
     * Only forwards the removal to the listener, if one is set; no notification is touched.
     */
    public void notifyRemoved() {
        if (listener != null) {
            listener.onTaskCancelled(task);
        }
    }


    public void showStartNotification() {
        NotificationHelper helper =
                new NotificationHelper(
                        context, "离线影像开始下载", "影像下载",  "离线影像正在后台下载中", null);
        helper.show(this.notificationId);
    }

    @Override
    public void onError(OfflineTileTask task) {
        synchronized (this) {
            OfflineDownloadManager.getInstance().pauseCurrentTask();
        }
    }

    /**
     * 每成功几张瓦片更新一次进度
     */
    @Override
    public void onProgress(final long count) {
        synchronized (this) {
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                    if (cancelled || paused) {
                        return;
                    }
                    downloadedCount = downloadedCount + count;
                    pendingProgress = pendingProgress + (int) count;
                    if (pendingProgress >= progressStep) {
                        if (System.currentTimeMillis() - lastUpdateTime >= 50) {
                            notificationBuilder.updateProgress(totalCount, downloadedCount);
                            if (listener != null) {
                                listener.onTaskProgress(task, downloadedCount);
                            }
                            pendingProgress = 0;
                            lastUpdateTime = System.currentTimeMillis();
                        }
                    }
                }
            };
        }
    }

    @Override
    public void onComplete(OfflineTileTask task) {
        synchronized (this) {
            OfflineDownloadManager.getInstance().stopCurrentTask(context);
        }
    }

    @Override
    public void onStatusChanged(OfflineTileTask task, long finish) {
        synchronized (this) {
            new SafeRunnable(context) {
                @Override
                public void run_try(Context context) throws Exception {
                    setActionInfo("");
                    if (cancelled) {
                        return;
                    }
                    paused = true;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Writes the count back into the task's progress counter as an int; a notifier
                    // built later for this task starts its counts from this value.
                    task.getProgressCounter().set((int) finish);
                    Intent notificationIntent = new Intent(context, OfflineMapActivity.class);
                    PendingIntent pendingIntent =
                            PendingIntent.getActivity(context, 0, notificationIntent, 0);
                    if (task.isStopped()) {
                        OfflineDownloadManager.getInstance().onTaskRemoved(context, task);
                        long endTime = System.currentTimeMillis();
                        long overallTime = (endTime - task.getTotalTiles()) / 1000;

                        float avgSpeed = 0f;
                        if (overallTime > 0) {
                            // Uses the reported finish count rather than downloadedCount, so tiles
                            // that were not yet counted in progress callbacks are included.
                            avgSpeed = (((finish - startCount) * 10L) / overallTime) / 10.0f;
                        }

                        NotificationHelper notificationBuilder =
                                new NotificationHelper(
                                        context,
                                        "离线影像下载暂停",
                                        "下载暂停",
                                        "本次下载耗时"
                                                + formatDuration(overallTime)
                                                + ";  平均每秒下载"
                                                + avgSpeed
                                                + "张瓦片;",
                                        pendingIntent);
                        notificationBuilder.show(notificationId);
                        vibrate3(context);
                        if (listener != null) {
                            listener.onTaskFinished(task);
                        }
                    } else if (task.isCancelled()) {
                        OfflineDownloadManager.getInstance().onTaskStopped(task);
                        String errorMsg = "离线影像下载已暂停:  请检查网络环境！";
                        // If a network is available, the message points to the download setting;
                        // otherwise it asks the user to check the network.
                        if (OfflineDownloadManager.getInstance().isNetworkAvailable(context)) {
                            errorMsg = "当前网络不允许下载，请检查设置项：我的->设置->离线影像下载";
                        }
                        NotificationHelper notificationBuilder =
                                new NotificationHelper(
                                        context, "离线影像下载暂停", "下载暂停", errorMsg, pendingIntent);
                        notificationBuilder.show(notificationId);
                        vibrate3(context);
                        if (listener != null) {
                            listener.onTaskStarted(task);
                        }
                    } else if (task.isFailed()) {
                        OfflineDownloadManager.getInstance().onTaskReleased(task);
                        NotificationHelper notificationBuilder =
                                new NotificationHelper(
                                        context,
                                        "离线影像下载暂停",
                                        "下载出错",
                                        "大量瓦片下载出错，请检查影像服务是否正常！",
                                        pendingIntent);
                        notificationBuilder.show(notificationId);
                        vibrate3(context);
                        if (listener != null) {
                            listener.onTaskAdded(task);
                        }
                    } else {
                        // The final branch removes the task from the manager and posts the
                        // completion notice.
                        OfflineDownloadManager.getInstance().removeTask(task);
                        showCompleteNotification(task);
                        if (listener != null) {
                            listener.onTaskPaused(task);
                        }
                    }
                }
            };
        }
    }

    /**
     * The flag is set under the same lock as the callbacks. cancelAll clears every notification of
     * the app, not only this task's id.
     */
    public void cancel() {
        synchronized (this) {
            this.cancelled = true;
        }
        clearListener();
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        notificationManager.cancelAll();
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }
}
