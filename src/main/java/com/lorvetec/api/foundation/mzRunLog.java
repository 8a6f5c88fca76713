/*
 * Static wrappers over the engine's run log: one call names the log file, the other appends an
 * error message to it.
 */
package com.lorvetec.api.foundation;

public class mzRunLog { // 运行日志
    private static native void mzRunLog_SetLogFile(String FilePath);

    private static native void mzRunLog_LogError(String Message);

    public static void setLogFile(String FilePath) {
        mzRunLog_SetLogFile(FilePath);
    }

    public static void logError(String Message) {
        mzRunLog_LogError(Message);
    }
}
