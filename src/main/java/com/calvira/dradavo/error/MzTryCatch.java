/*
 * Runs its run_try body at once, inside a try block, when it is constructed: callers write
 * new MzTryCatch(context) { run_try(...) { ... } }; and nothing else. An exception goes to onError
 * and, when that returns false, to defErrorHandle with the same context.
 */
package com.calvira.dradavo.error;

import android.content.Context;

public abstract class MzTryCatch extends ErrorHandlingComponent {

    public MzTryCatch(Context context) {
        try {
            run_try(context);
        } catch (Exception e) {
            e.printStackTrace();
            if (!onError(e, context, null)) {
                defErrorHandle(e, context, null);
            }
        }
    }

    public abstract void run_try(Context context) throws Exception;
}
