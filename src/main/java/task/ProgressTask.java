/*
 * Runs one piece of work off the main thread behind a progress dialog that shows a message. The
 * work is a TaskCallback, or a subclass's doInBackground; the result goes to onResult on the main
 * thread once the dialog is dismissed. setMessage changes the dialog's text while the work runs.
 * Cancelling the dialog cancels the task. The callback's resultCancel runs once the dialog has
 * closed, either way.
 */
package task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ProgressTask extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "ProgressTask";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected Context context;
    private final TaskCallback callback;
    private String message;
    private boolean cancelable;
    private ProgressDialog dialog;
    private Exception error;
    private boolean showDialog = true;

    public ProgressTask(Context context, String message) {
        this(context, message, true, null);
    }

    public ProgressTask(Context context, String message, TaskCallback callback) {
        this(context, message, true, callback);
    }

    public ProgressTask(Context context, int messageId, boolean cancelable, TaskCallback callback) {
        this(context, context.getString(messageId), cancelable, callback);
    }

    public ProgressTask(Context context, String message, boolean cancelable, TaskCallback callback) {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** May be called from the work itself: the dialog shows the new text. */
    public void setMessage(final String message) {
        this.message = message;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.setMessage(message);
                }
            }
        });
    }

    /** False runs the work without this task's own progress dialog. */
    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /** An exception of the work, on the main thread; returns true when it was handled. */
    public boolean onError(Exception e) throws Exception {
        return false;
    }

    /** Runs on the main thread before the work starts. */
    protected void onStart() throws Exception {
    }

    /** Runs on the main thread after onResult. */
    protected void onFinished() throws Exception {
    }

    /** The work, off the main thread. */
    protected Object doInBackground() throws Exception {
        return callback == null ? null : callback.doingOperate();
    }

    /** The result, on the main thread. */
    protected boolean onResult(Context context, Object result) throws Exception {
        return callback == null || callback.resultOperate(context, result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            try {
                dialog = new ProgressDialog(context);
                dialog.setMessage(message);
                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        cancel(true);
                    }
                });
                dialog.show();
            } catch (RuntimeException e) {
                Log.e(TAG, "progress dialog", e);
                dialog = null;
            }
        }
        try {
            onStart();
        } catch (Exception e) {
            Log.e(TAG, "start", e);
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return doInBackground();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissDialog();
        if (error != null) {
            try {
                if (!onError(error)) {
                    Log.e(TAG, message == null ? "" : message, error);
                }
            } catch (Exception e) {
                Log.e(TAG, message == null ? "" : message, e);
            }
        } else {
            try {
                onResult(context, result);
                onFinished();
            } catch (Exception e) {
                Log.e(TAG, message == null ? "" : message, e);
            }
        }
        // The dialog has closed: the callback hears of it as after a cancel.
        onCancelled();
    }

    @Override
    protected void onCancelled() {
        dismissDialog();
        if (callback != null) {
            try {
                callback.resultCancel(context);
            } catch (Exception e) {
                Log.e(TAG, "cancel", e);
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                Log.e(TAG, "dismiss", e);
            }
        }
        dialog = null;
    }
}
