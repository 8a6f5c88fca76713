/*
 * Corrects the time of a satellite fix. Receivers whose GPS week number has rolled over report
 * fixes 1024 weeks (about 19.6 years) too early; such a time is moved forward by whole 1024-week
 * periods until it lies near the device clock. Other times are returned unchanged.
 */
package app.util;

public class TimeUtil2 {
    private static final long ROLLOVER = 1024L * 7 * 24 * 3600 * 1000;

    public static long adjustTime(long time) {
        long now = System.currentTimeMillis();
        while (time > 0 && now - time > ROLLOVER / 2) {
            time += ROLLOVER;
        }
        return time;
    }
}
