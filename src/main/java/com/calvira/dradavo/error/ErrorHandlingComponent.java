/*
 * Base of the guarded listeners and tasks (SafeViewClickListener, ContextTask, ...): each catches
 * the exception of its _try method, offers it to onError and, when that returns false, to
 * defErrorHandle, which writes the crash log and shows the crash dialog through CrashReport with
 * the action text from setActionInfo and the type from setErrorHandleType.
 */
package com.calvira.dradavo.error;

import android.content.Context;
import android.view.View;

public abstract class ErrorHandlingComponent {

    private final CrashReport.CrashInfo mActionInfo = new CrashReport.CrashInfo();

    /**
     * 设置额外信息，出错时随错误一起报告
     */
    public void setActionInfo(String message) {
        mActionInfo.setMessage(message);
    }

    /**
     * 设置错误处理的类型（2 显示错误提示窗口）
     */
    public void setErrorHandleType(int errorHandleType) {
        mActionInfo.setType(errorHandleType);
    }

    /**
     * 子类自行处理错误时重写并返回 true
     */
    public boolean onError(Exception e, Context context, View view) {
        return false;
    }

    /**
     * 默认处理：记录错误日志并显示错误提示
     */
    public void defErrorHandle(Exception e, Context context, View view) {
        mActionInfo.setException(e);
        CrashReport.report(mActionInfo, context);
    }
}
