/*
 * A module's hook around a named data operation ("生成增量", "数据上传"): beforeOperate runs first
 * and returns true when the handler has done the operation itself, so the built-in work is
 * skipped; afterOperate runs once the built-in work is done.
 */
package operation;

import android.content.Context;

public interface OperationHandler {
    boolean beforeOperate(Context context, String operation, Object data);

    void afterOperate(Context context, String operation, Object data);
}
