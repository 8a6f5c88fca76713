/*
 * Exposes the fully qualified ConsoleLogger class name as a constant string.
 */
package app.log;

public class LoggerNames {
    public static final String loggerClassName = ConsoleLogger.class.getName();
}
