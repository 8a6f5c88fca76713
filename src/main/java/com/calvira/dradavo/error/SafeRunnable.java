package com.calvira.dradavo.error;

import android.content.Context;

/**
 * A guarded block: the work goes in run_try(Context) and runs at once, when the object is made
 * (its callers read the block's results right after the constructor); an exception goes to
 * onError and defErrorHandle as in ContextTask.
 */
public abstract class SafeRunnable extends ContextTask {

    public SafeRunnable(Context context) {
        super(context);
        run();
    }
}
