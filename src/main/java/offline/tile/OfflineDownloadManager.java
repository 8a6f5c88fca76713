/*
 * A singleton that drives offline tile downloads by sending Intents to DownloadService and keeping
 * task state in OfflineTaskStore. At most one task is pending at a time: startTask checks the
 * network and pending state, records pendingTask and starts or cancels the service for it, while
 * pause, stop, abort and remove clear it. When a task ends, onTaskReleased and removeTask call
 * resumeNextTask, which either picks the next unfinished task or shuts everything down. Network
 * callbacks resume or abort the pending task, and the last Context given to startTask or resumeAll
 * serves the calls that take none.
 */
package offline.tile;

import app.util.AppSettings;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.dradavo.mapzone.offline.download.DownloadService;
import cn.dradavo.mapzone.offline.download.OfflineDownloadNotifier;

import app.offline3.OfflineTileTask;

import offline.NetworkMonitor;
import offline.OfflineTaskStore;
import offline.TaskListener;

import java.util.ArrayList;

/**
 * 离线服务状态监控
 * 
 * @ClassName: OfflineDownloadManager
 */
public class OfflineDownloadManager {

    /**
     * 任务列表监听
     */
    private TaskListener offlineTask;

    /**
     * 下载通知监听
     */
    private OfflineDownloadNotifier downloadListener;

    /**
     * 正在请求下载的任务
     */
    private OfflineTileTask pendingTask;

    /**
     * 网络监控监听
     */
    private NetworkMonitor notifier;

    /**
     * Last context from startTask or resumeAll, used by resumeNextTask, pauseCurrentTask,
     * getNetworkStatus and onTaskStopped.
     */
    private Context context;

    private final int maxThreads = defaultThreadCount();

    /**
     * Set by pauseAll and cleared by resumeAll; while it is set, resumeNextTask on this singleton
     * returns at once.
     */
    private boolean stopped = false;

    private static OfflineDownloadManager instance = new OfflineDownloadManager();

    private OfflineDownloadManager() {

    }

    // region 底层函数，不通知状态监听器
    private int startDownloadService(OfflineTileTask task) {
        // Marks the task with state 1 and saves it before the Intent goes out, and registers the
        // network monitor if it is not already registered.
        setTaskState(task, 1);
        ensureNotifier(context);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("actionType", 0);
        intent.putExtra("taskId", task.getTaskId());
        // From API 26, a service started while the app may be in the background must go through
        // startForegroundService; the same branch is repeated for every Intent sent here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return 0;
    }

    private void stopDownloadService(Context context) {
        context.stopService(new Intent(context, DownloadService.class));
    }

    /**
     * 取消下载
     * 
     * @param context Android 环境
     * @param task 任务对象
     */
    private int cancelDownloadService(Context context, OfflineTileTask task) {
        // State 5 is written to pendingTask, which startTask has just set to this same task; the
        // type-2 Intent then carries the task id.
        setTaskState(pendingTask, 5);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("actionType", 2);
        intent.putExtra("taskId", task.getTaskId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return 0;
    }

    public void setDownloadListener(OfflineDownloadNotifier downloadListener) {
        this.downloadListener = downloadListener;
        // Passes on any task listener that is already set, so the two setters link the listeners
        // whichever is called first.
        if (this.offlineTask != null) {
            this.downloadListener.setListener(this.offlineTask);
        }

    }

    /* 底层函数，不通知状态监听器 */
    // endregion

    public int startTask(Context context, OfflineTileTask entity) {
        this.context = context;
        // Checks run in a fixed order and return the first failure: network (-13 or -14 from
        // checkNetwork), an existing pending task (-21), then a completed task (-12); a null
        // entity gives -1. Only after these is pendingTask set, and a task that is already
        // downloading is toggled off through cancelDownloadService instead of being started again.
        if (entity != null) {
            int status = checkNetwork(context);
            if (status != 0) {
                return status;
            }
            if (hasPendingTask()) {
                return -21;
            }
            if (entity.isPreparing()) {
                return -12;
            }
            pendingTask = entity;
            if (entity.isDownloading()) {
                // 暂停
                return cancelDownloadService(context, entity);
            } else {
                return startDownloadService(entity);
            }
        } else {
            return -1;
        }
    }

    /**
     * 清除任务列表监听
     */
    public void reset() {
        this.offlineTask = null;
        if (downloadListener != null)
            downloadListener.clearListener();
    }

    private static int defaultThreadCount() {
        Runtime runtime = Runtime.getRuntime();
        int processors = runtime.availableProcessors();
        // Half the cores plus one: 8 cores give 5, and 1 core gives 1.
        return processors / 2 + 1;
    }

    /**
     * 设置下载任务的状态，并在数据库中更新下载状态
     * 
     * @param task
     * @param state
     */
    public void setTaskState(OfflineTileTask task, int state) {
        // Each state change is saved at once, so the store reflects every transition made here.
        task.setState(state);
        OfflineTaskStore.getInstance().saveTask(task);
    }

    public int checkNetwork(Context context) {
        // The setting defaults to 1, which means Wi-Fi only. Returns -13 when there is no manager
        // or no available active network, -14 when Wi-Fi only is set and the active network is not
        // Wi-Fi, and 0 otherwise.
        int type = AppSettings.getInstance().getIntSetting("offlineDownloadType", 1);
        boolean wifiOnly = type == 1;
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo netInfo = mgr.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isAvailable()) {
                return -13;
            }
            if (wifiOnly && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                return -14;
            }
            return 0;
        } else {
            return -13;
        }
    }

    /**
     * 判断当前是否有可用网络
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            NetworkInfo netInfo = mgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 停止自启动的下载线程，释放网络监听器，但不充值各类监听器
     */
    public void stopAll(Context context) {
        // Stops the service and unregisters the monitor but keeps the listeners; the next
        // startDownloadService registers a new monitor.
        stopDownloadService(context);
        if (notifier != null) {
            notifier.unregister(context);
            notifier = null;
        }
    }

    /**
     * 恢复所有下载任务。
     */
    public void resumeAll(Context context) {
        this.context = context;
        stopped = false;
        ArrayList<OfflineTileTask> list = OfflineTaskStore.getInstance().getUnfinishedTasks();
        if (list == null || list.isEmpty())
            return;
        // Tasks still marked as downloading are set to 6 and all others to 0; then a single task
        // is started through resumeNextTask.
        for (OfflineTileTask entity : list) {
            if (entity.isDownloading()) {
                setTaskState(entity, 6);

            } else {
                setTaskState(entity, 0);
            }
        }
        resumeNextTask();
    }

    /**
     * 暂停当前任务。
     */
    public void pauseCurrentTask() {
        // Uses the stored context, so startTask or resumeAll must have run before this.
        OfflineTileTask task = pendingTask;
        if (task != null) {
            // 更新数据库中的任务状态
            setTaskState(task, 9);
            // 取消预下载任务
            cancelPendingTask(context);
        }
    }

    /**
     * 停止当前任务。
     *
     * @param context Android 上下文对象
     */
    public void stopCurrentTask(Context context) {
        OfflineTileTask task = pendingTask;
        if (task != null) {
            // Same sequence as pauseCurrentTask, but it writes state 8 and uses the context it is
            // given.
            setTaskState(task, 8);
            cancelPendingTask(context);
        }
    }

    /**
     * 取消所有任务。
     * 
     * @param c
     */
    public void pauseAll(Context c) {
        // Cancels the notifier and aborts the pending task; the stopped flag also blocks every
        // later resumeNextTask until resumeAll runs.
        stopped = true;
        if (this.downloadListener != null) {
            this.downloadListener.cancel();
        }
        abortPending(c);
    }

    /**
     * 继续下载剩下的任务
     */
    private void resumeNextTask() {
        if (stopped) {
            return;
        }
        // With no task left, the service and monitor are shut down. Otherwise startTask runs, and
        // any non-zero code, such as -21 while a task is still pending, stops the service instead.
        OfflineTileTask task = pickNextTask();
        if (task == null) {
            stopAll(context);
        } else {
            // 启动服务
            int result = startTask(context, task);
            if (result != 0) {
                stopDownloadService(context);
            }
        }
    }

    /**
     * 取消预先申请的下载任务
     * 
     * @param c
     */
    private void cancelPendingTask(Context c) {
        if (pendingTask != null) {
            // pendingTask is cleared before the type-1 Intent is sent, so hasPendingTask is false
            // from here on; this Intent carries no task id.
            pendingTask = null;
            Intent intent = new Intent(c, DownloadService.class);
            intent.putExtra("actionType", 1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                c.startForegroundService(intent);
            } else {
                c.startService(intent);
            }
        }
    }

    /**
     * 确保网络监控已经开始，如果没有开启网络监听功能，则开启之
     */
    private NetworkMonitor ensureNotifier(Context c) {
        if (notifier == null) {
            notifier = new NetworkMonitor(c);
            notifier.register(c);
        }

        return notifier;
    }

    /**
     * 获取离线服务状态监控
     */
    public static OfflineDownloadManager getInstance() {
        return instance;
    }

    /**
     * 检测网络环境
     */
    public int getNetworkStatus() {
        return this.checkNetwork(context);
    }

    public TaskListener getOfflineTask() {
        return offlineTask;
    }

    /**
     * Codes that are not listed return an empty string.
     */
    public String getErrorMessage(int errorCode) {
        String msg = "";
        switch (errorCode) {
            case -11:
                msg = "当前下载的任务不存。";
                break;
            case -12:
                msg = "当前下载的任务已经下载完成，无需再次下载。";
                break;
            case -13:
                msg = "当前网络环境不可用。";
                break;
            case -14:
                msg = "离线影像下载设置为仅WIFI下载，当前网络不允许下载。";
                break;
            case -21:
                msg = "已有任务正在下载，请先停止下载中的任务，再做尝试。";
                break;
            case -22:
                msg = "当前下载队列中没有下载任务。";
                break;
            case -23:
                msg = "下载任务的数据丢失，无法进行下载。";
                break;
            case -1:
                msg = "下载任务瓦片数据库不存在，无法新建下载任务。";
                break;
        }
        return msg;
    }

    /**
     * 判断是否有任务
     */
    public boolean hasPendingTask() {
        return pendingTask != null;
    }

    /**
     * 任务停止事件
     *
     * @param task 任务对象
     */
    public void onTaskStopped(OfflineTileTask task) {
        stopDownloadService(context);
    }

    /**
     * 任务释放回调事件
     *
     * @param task 任务对象
     */
    public void onTaskReleased(OfflineTileTask task) {
        this.resumeNextTask();
    }

    /**
     * 网络恢复事件回调
     *
     * @param context Android 上下文对象
     */
    public void onNetworkRestored(Context context) {
        int status = this.checkNetwork(context);
        if (status == 0) {
            // 若已有待下载的任务
            if (this.hasPendingTask()) {
                return;
            }

            // Goes through resumeNextTask and so honours the stopped flag.
            this.resumeNextTask();
        }
    }

    /**
     * 网络环境改变事件触发
     *
     * @param context
     */
    public void onNetworkChanged(Context context) {
        int status = this.checkNetwork(context);
        if (status == 0) {
            // 若已有待下载的任务
            if (this.hasPendingTask()) {
                return;
            }

            if (stopped) {
                return;
            }

            // 若没有待下载的任务，启动一个
            OfflineTileTask task = this.pickNextTask();
            // Starts the picked task directly with startTask once the stopped flag is checked.
            if (task != null) {
                this.startTask(context, task);
            }
        } else {
            // 断网时中断待下载的任务
            if (this.hasPendingTask()) {
                // When the check fails, the pending task is aborted but no next task is picked.
                this.abortPending(context);
            }
        }
    }

    /**
     * 移除任务，并继续下载剩下的任务
     *
     * @param task 任务对象
     */
    public void removeTask(OfflineTileTask task) {
        // Also drops downloadListener, so setOfflineTask forwards nothing until
        // setDownloadListener is called again; the task is saved with state 3 before the next task
        // starts.
        this.pendingTask = null;
        this.downloadListener = null;
        this.setTaskState(task, 3);
        this.resumeNextTask();
    }

    /**
     * 任务删除事件回调
     *
     * @param context
     * @param task
     */
    public void onTaskRemoved(Context context, OfflineTileTask task) {
        this.resumeNextTask();
        this.pickNextTask();
    }

    /**
     * 中断预下载任务
     *
     * @param context
     */
    public void abortPending(Context context) {

        // refreshState decides the state that is saved; cancelPendingTask then clears pendingTask
        // and notifies the service.
        if (this.pendingTask != null) {
            // 更新数据库中的任务状态
            this.pendingTask.refreshState();
            OfflineTaskStore.getInstance().saveTask(this.pendingTask);
            this.cancelPendingTask(context);
        }
    }

    /**
     * 给任务列表添加监听
     *
     * @param listener
     */
    public void setOfflineTask(TaskListener listener) {
        this.offlineTask = listener;
        if (this.downloadListener != null)
            this.downloadListener.setListener(this.offlineTask);
    }

    // 挑选未完成任务
    public OfflineTileTask pickNextTask() {
        // Preference order: the first task whose isCancelled is true, otherwise the first that is
        // neither failed nor stopped, in the store's list order. Returns null when nothing
        // qualifies, which makes resumeNextTask shut everything down.
        ArrayList<OfflineTileTask> list = OfflineTaskStore.getInstance().getUnfinishedTasks();
        if (list == null || list.isEmpty()) {
            return null;
        }
        OfflineTileTask defTask = null;
        for (OfflineTileTask task : list) {
            if (task.isCancelled()) {
                defTask = task;
                break;
            }
        }
        if (defTask == null) {
            for (OfflineTileTask task : list) {
                if (!task.isFailed() && !task.isStopped()) {
                    defTask = task;
                    break;
                }
            }
        }
        return defTask;
    }
}
