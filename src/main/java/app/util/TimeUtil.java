/*
 * Current time as text for record update times, attachment names and log file tags.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getNowString() {
        return getCurrentTime();
    }

    public static String now() {
        return getCurrentTime();
    }

    /**
     * The name of an attachment made now: the time to the second, "yyyyMMddHHmmss".
     */
    public static String getAdjunctName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * The date tag, "yyyyMMdd", of the day that lies days - 1 days back, so 1 gives today's tag,
     * the one that names the run-log files written today.
     */
    public static String getFileTag(int days) {
        long time = System.currentTimeMillis() - (days - 1) * 24L * 3600 * 1000;
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
    }
}
