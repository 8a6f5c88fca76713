/*
 * Turns a caught exception into a crash log on disk and, when the error type is 2, shows the
 * crash-report screen for it. report builds the text from a CrashInfo, writes it to a new file in
 * the configured log directory, and passes that file's name to CrashDialog.launch. All of this
 * runs synchronously on the caller's thread. The dialog is always opened in ENDTYPEFINISH mode, so
 * submitting only closes the report screen.
 */
package com.calvira.dradavo.error;

import app.util.AppInfo;
import app.util.AppSettings;
import app.util.DateFormatter;
import app.backup2.FileUtils2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 错误报告类，捕获异常后，显示错误提示窗口，并写入本地日志。
 */

public class CrashReport {


    /**
     * The text has an optional action line, an optional stack trace and a trailing block of app
     * information; an empty message or a null exception simply omits that section.
     */
    private static String buildLogText(Context applicationContext, CrashInfo info) {
        StringBuilder sb = new StringBuilder();
        String message = info.getMessage();
        if (!TextUtils.isEmpty(message)) {
            sb.append("执行动作：");
            sb.append(message);
            sb.append("\n");
        }
        if (info.exception != null) {
            sb.append("错误信息：\n");
            sb.append(Log.getStackTraceString(info.exception));
            sb.append("\n");
        }
        sb.append("\n");
        sb.append(AppInfo.getAppInfo(applicationContext));
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Carries one error: its type decides whether the dialog appears, message names the action
     * that failed and exception supplies the stack trace.
     */
    public static class CrashInfo {
        /**
         * 错误类型，为2时显示错误提示窗口
         */
        private int type;
        /**
         * 执行的动作
         */
        private String message;
        /**
         * 捕获的异常
         */
        private Exception exception;


        /**
         * Defaults to type 2 with an empty message, so a default instance opens the dialog with
         * the generic hint.
         */
        public CrashInfo() {
            this(2, "");
        }

        public CrashInfo(int type, String message) {
            this.type = type;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 生成错误日志并显示错误提示窗口
     */
    public static void report(final CrashInfo info,
                              final Context context) {
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() throws Exception {
                String errorContent = buildLogText(context, info);
                return writeLogFile(AppSettings.getInstance().getLogDir(), errorContent);
            }
        };
        FutureTask<String> ftask = new FutureTask<String>(callable);
        // Runs the callable on the calling thread; get() then returns the file name or throws
        // ExecutionException if building or writing failed, in which case no dialog is shown.
        ftask.run();
        try {
            String fileName = ftask.get();
            showCrashDialog(context, info, fileName);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 写入日志文件
     *
     * @param logDir 源日志目录
     * @param log    带写入的日志内容
     */
    private static String writeLogFile(String logDir, String log) {
        String nowTime = DateFormatter.format("yyyy-MM-dd-HH-mm-ss");
        // A random UUID plus a seconds-resolution timestamp keeps names distinct even for several
        // crashes in the same second, e.g. "crash-<uuid>-<date-time>.mzlog".
        String fileName = "crash-" + UUID.randomUUID().toString() + "-" + nowTime
                + ".mzlog";
        File file = new File(logDir, fileName);
        // Creates the log directory on first use so the write does not fail for a missing folder.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileUtils2.writeTextFile(log, file.getParentFile(), file.getName());
        // Only the bare name is returned; CrashDialog joins it with the log directory again when
        // reading.
        return fileName;
    }

    /**
     * errorContent actually receives the log file name from report. A null context returns without
     * launching anything.
     */
    private static void showCrashDialog(Context context, CrashInfo info, String errorContent) {
        String hinMsg = "";
        if (context == null) {
            return;
        }
        if (null != info) {
            // A non-empty message is quoted in 【】 ahead of the fixed apology; a null info or an
            // empty message gives just the apology.
            hinMsg = TextUtils.isEmpty(info.message) ? "" : ("【" + info.message + "】，出现未知错误，");
        }
        hinMsg += "很抱歉给您的使用带来不便！请输入出现此错误前的操作过程，点击提交错误信息，以帮助我们解决问题。\n如需要其它帮助，请联系技术支持人员。";
        // A null info is treated as type 2, so the dialog still appears; any other type only
        // leaves the log file behind.
        int type = (info != null) ? info.type : 2;
        if (type == 2) {
            CrashDialog.launch(context, errorContent, "ENDTYPEFINISH", hinMsg);
        }

    }


}
