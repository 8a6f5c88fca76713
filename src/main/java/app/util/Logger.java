/*
 * The app's run log. Every static call prints its message through android.util.Log; once init and
 * startRecord have run, the message is also kept, with its time and level, in a run-log file under
 * the log folder (one file a day, a new part when a file passes the size limit), and error-level
 * messages again in the error folder. Lines are buffered and written at 8 KB, on errors and by
 * flush. init deletes log files older than the given lifetime (days) and then the oldest ones while
 * the folder holds more than the given disk space.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class Logger {
    private static final String TAG = "MZLog";
    private static final int BUFFER_LIMIT = 8 * 1024;

    private static boolean initialized = false;
    private static boolean recording = false;
    private static boolean enabled = true;
    private static boolean debug = false;
    private static String logDir;
    private static String errorDir;
    private static String logName;
    private static int maxFileSize;
    private static Context context;
    private static final StringBuilder buffer = new StringBuilder();
    private static final StringBuilder errorBuffer = new StringBuilder();

    public static synchronized void init(String logDir, long diskSpaceSize, int lifeTime, int maxFileSize,
                                         String logName, String errorDir) {
        Logger.logDir = logDir;
        Logger.errorDir = errorDir;
        Logger.logName = logName;
        Logger.maxFileSize = maxFileSize;
        new File(logDir).mkdirs();
        new File(errorDir).mkdirs();
        File[] files = new File(logDir).listFiles();
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long oldest = System.currentTimeMillis() - lifeTime * 24L * 3600 * 1000;
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith(logName) && (f.lastModified() < oldest || total > diskSpaceSize)) {
                    total -= f.length();
                    f.delete();
                }
            }
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void startRecord() {
        recording = initialized;
    }

    public static void setContext(Context context) {
        Logger.context = context;
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(Object msg) {
        write(Log.INFO, msg);
    }

    public static void info(Object msg) {
        write(Log.INFO, msg);
    }

    public static void trace(Object msg) {
        write(Log.VERBOSE, msg);
    }

    public static void debug(Object msg) {
        if (debug) {
            write(Log.DEBUG, msg);
        }
    }

    public static void warn(Object msg) {
        write(Log.WARN, msg);
    }

    public static void logWarning(Object msg) {
        write(Log.WARN, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : msg);
    }

    public static void writeLog(Object msg) {
        write(Log.INFO, msg);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logStackTrace(Throwable e) {
        error(e);
    }

    private static void write(int level, Object msg) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(msg);
        Log.println(level, TAG, text);
        if (!recording) {
            return;
        }
        synchronized (buffer) {
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())
                    + " " + "VVDIWE".charAt(Math.max(0, Math.min(level - 1, 5))) + " " + text + "\n";
            buffer.append(line);
            if (level == Log.ERROR) {
                errorBuffer.append(line);
            }
            if (level == Log.ERROR || buffer.length() > BUFFER_LIMIT) {
                flush();
            }
        }
    }

    public static void flush() {
        if (!recording) {
            return;
        }
        synchronized (buffer) {
            String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            append(logDir, logName + "_" + day, buffer);
            append(errorDir, logName + "_error_" + day, errorBuffer);
        }
    }

    private static void append(String dir, String name, StringBuilder text) {
        if (text.length() == 0) {
            return;
        }
        File file = new File(dir, name + ".log");
        for (int part = 1; file.length() > maxFileSize; part++) {
            file = new File(dir, name + "_" + part + ".log");
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(text.toString());
            text.setLength(0);
        } catch (IOException e) {
            Log.e(TAG, "写日志失败：" + file, e);
        }
    }
}
