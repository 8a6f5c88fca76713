/*
 * Null guard that throws NullPointerException with a String.format message, otherwise returning
 * the value.
 */
package util.check;

public class NullChecks {
    public static <T> T requireNonNull(T t, String format, Object... args) {
        if (t == null) {
            throw new NullPointerException(String.format(format, args));
        }
        return t;
    }
}
