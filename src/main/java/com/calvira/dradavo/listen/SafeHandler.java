/*
 * Handler base whose handleMessage runs the subclass's handleMessage_try inside a try block; an
 * exception is printed, attached to the one CrashReport.CrashInfo this handler keeps, and reported
 * with the stored context. The text from setActionInfo and the type from setErrorHandleType live
 * on that same CrashInfo, so they must be set before a failure to go out with its report.
 */
package com.calvira.dradavo.listen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvira.dradavo.error.CrashReport;

public abstract class SafeHandler extends Handler {
    private Context context;
    private CrashReport.CrashInfo mActionInfo;

    public SafeHandler(Context context) {
        this.context = context;
        mActionInfo = new CrashReport.CrashInfo();
    }

    @Deprecated
    @Override
    public final void handleMessage(Message msg) {
        try {
            handleMessage_try(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The same CrashInfo is reused, so a later failure overwrites the exception stored by
            // an earlier one.
            mActionInfo.setException(e);
            CrashReport.report(mActionInfo, context);
        }
    }

    /**
     * 重写这个函数，把函数内部的可能发生异常的操作写在这里面
     *
     * @param msg 消息
     * @throws Exception
     */
    public abstract void handleMessage_try(Message msg) throws Exception;

    /**
     * 设置额外信息，出错时随错误一起报告
     *
     * @param mex 动作信息
     */
    public void setActionInfo(String mex) {
        mActionInfo.setMessage(mex);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置错误处理的类型
     * @param errorHandleType 设置错误处理方案
     */
    public void setErrorHandleType(int errorHandleType) {
        mActionInfo.setType(errorHandleType);
    }
}
