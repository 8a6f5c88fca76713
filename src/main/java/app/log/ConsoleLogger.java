/*
 * Writes log messages to System.err with an Error or Warning prefix; a silent flag suppresses info
 * and error output, while trace always prints.
 */
package app.log;

import app.core.Logger;

/**
 * Logger that writes to the standard error stream.
 * Warnings are suppressed while silent.
 */
public class ConsoleLogger extends Logger {


    private boolean silent=false;

    @Override
    public void trace(Object s) {
        System.err.print("Error: ");
        System.err.println(s);
    }

    @Override
    public void info(Object s) {
        if (!silent) {
            System.err.print("Warning:  ");
            System.err.println(s);
        }
    }

    @Override
    public void error(Object s, Throwable e) {
        if (!silent) {
            System.err.print("Warning:  ");
            System.err.println(s);
            // The stack trace also goes to System.err, through printStackTrace.
            e.printStackTrace();
        }
    }

    @Override
    protected Logger forClass(Class cls) {
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The argument is inverted, so setEnabled(false) makes info and error print nothing.
        silent = !enabled;
    }
}
