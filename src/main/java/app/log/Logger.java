/*
 * Tagged form of the run log for the map engine and file code: each call names a tag, and some the
 * object and the method that log, and hands the joined text on to app.util.Logger.
 */
package app.log;

public class Logger {

    public static void log(String tag, String msg) {
        app.util.Logger.log(tag + " " + msg);
    }

    public static void debug(String tag, String msg) {
        app.util.Logger.debug(tag + " " + msg);
    }

    public static void error(String tag, String msg) {
        app.util.Logger.error(tag + " " + msg);
    }

    public static void log(String tag, Object source, String method, String msg) {
        app.util.Logger.log(tag + " " + source.getClass().getSimpleName() + "." + method + ": " + msg);
    }

    public static void logFrom(String tag, Object source, String method, String msg) {
        log(tag, source, method, msg);
    }
}
