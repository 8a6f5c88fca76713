/*
 * Static checks that throw PreconditionFailure, with or without a message, when a condition is
 * false.
 */
package app.core;

public final class Preconditions {
    public static void ensure(boolean ok) {
        if (!ok) {
            throw new PreconditionFailure();
        }
    }

    public static void ensureWithMessage(boolean ok, String msg) {
        if (!ok) {
            throw new PreconditionFailure(msg);
        }
    }
}
