/*
 * Runs a task with a stored Context and routes any exception first to onError and, if that returns
 * false, to defErrorHandle. Subclasses put their work in run_try or override execute2; run itself
 * is final.
 */
package com.calvira.dradavo.error;

import android.content.Context;

public abstract class ContextTask extends ErrorHandlingComponent implements Runnable {

    private Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    @Deprecated
    @Override
    public final void run() {
        try {
            execute2();
        } catch (Exception e) {
            e.printStackTrace();
            // A handler returning true stops the fallback; otherwise the default handling runs
            // with the same context.
            boolean handled = onError(e, context, null);
            if (!handled) {
                defErrorHandle(e, context, null);
            }
        }
    }

    public void execute2() throws Exception {
        run_try(context);
    }

    public void run_try(Context context) throws Exception {

    }

    /**
     * Replaces the context used both for run_try and for error handling on the next run.
     */
    public void setContext(Context context) {
        this.context = context;
    }


}
