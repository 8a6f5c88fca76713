/*
 * Picks one process-wide Logger by reflection and hands out per-class loggers from it. getLogger
 * creates the shared instance on first use through the synchronized initLogger, then delegates to
 * the concrete subclass's forClass.
 */
package app.core;

import java.security.AccessControlException;

import app.log.ConsoleLogger;
import app.log.LoggerNames;

public abstract class Logger {
    private static volatile Logger instance;

    public static final Logger getLogger(Class cls) {
        if (null == instance) {
            initLogger();
        }

        return instance.forClass(cls);
    }

    /**
     * Rechecks instance under the lock so that concurrent first callers create only one logger.
     * The system property "logger" overrides the default class name, and the named class needs an
     * accessible no-argument constructor.
     */
    private static synchronized void initLogger() {
        if (null != instance) {
            return;
        }

        String logClass = LoggerNames.loggerClassName;

        try {
            String classProp = System.getProperty("logger");
            if (null != classProp) {
                logClass = classProp;
            }

            Class cls = Class.forName(logClass);
            instance = (Logger) cls.newInstance();
        } catch (IllegalAccessException | InstantiationException | AccessControlException | ClassNotFoundException ex) {
            instance = new ConsoleLogger();
            instance.info("Could not instantiate logger " + logClass + " using default");
        }
    }

    protected Logger() {
    }

    protected abstract Logger forClass(Class cls);

    public void setEnabled(boolean value) {
        // no-op by default
    }

    public abstract void trace(Object msg);

    public abstract void info(Object msg);

    public abstract void error(Object msg, Throwable ex);
}
