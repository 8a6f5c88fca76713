/*
 * A module's hook around a named data operation ("生成增量", "数据上传"): beforeOperate runs first
 * and may stop the operation by returning false; afterOperate runs once it is done.
 */
package operation;

import android.content.Context;

public interface OperationHandler {
    boolean beforeOperate(Context context, String operation, Object data);

    void afterOperate(Context context, String operation, Object data);
}
