/*
 * Declares a logger with a settable tag and a debug method that takes any object.
 */
package logging;

public interface Logger {
    void setTag(String tag);
    void debug(Object obj);

}
