/*
 * Unchecked exception for failed Preconditions checks; the no-message form prints its own stack
 * trace when constructed.
 */
package app.core;

public class PreconditionFailure extends RuntimeException {
    public PreconditionFailure() {
        this.printStackTrace();
    }

    public PreconditionFailure(String msg) {
        super(msg);
    }
}
