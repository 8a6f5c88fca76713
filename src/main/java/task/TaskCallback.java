/*
 * The work that a ProgressTask runs: doingOperate off the main thread, then resultOperate on the
 * main thread with what it returned; resultCancel when the user cancels the progress dialog.
 */
package task;

import android.content.Context;

public interface TaskCallback {
    Object doingOperate() throws Exception;

    boolean resultOperate(Context context, Object result) throws Exception;

    default void resultCancel(Context context) throws Exception {
    }
}
