/*
 * The work that a ProgressTask runs: doingOperate off the main thread, then resultOperate on the
 * main thread with what it returned; resultCancel once the progress dialog has closed, after the
 * result or when the user cancels it.
 */
package task;

import android.content.Context;

public interface TaskCallback {
    Object doingOperate() throws Exception;

    boolean resultOperate(Context context, Object result) throws Exception;

    default void resultCancel(Context context) throws Exception {
    }
}
