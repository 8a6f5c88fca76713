/*
 * Callback contract for an offline tile task's lifecycle. It has one method for each transition,
 * from added through finished, failed or cancelled, plus progress reports.
 */
package offline;

import app.offline3.OfflineTileTask;

public interface TaskListener{
    void onTaskAdded(OfflineTileTask task);
    void onTaskStarted(OfflineTileTask task);
    void onTaskPaused(OfflineTileTask task);
    void onTaskResumed(OfflineTileTask task);
    void onTaskFinished(OfflineTileTask task);
    void onTaskFailed(OfflineTileTask task);
    void onTaskCancelled(OfflineTileTask task);
    void onTaskProgress(OfflineTileTask task, long progress);
}
