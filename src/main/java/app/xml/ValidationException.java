/*
 * XMLStreamException that carries the ValidationProblem that caused it. Both constructors hand the
 * message, and optionally the stream location, to the superclass. They then reject a null problem
 * through checkNotNull, which always throws IllegalArgumentException.
 */
package app.xml;

import org.apache.poi.javax.xml.stream.Location;
import org.apache.poi.javax.xml.stream.XMLStreamException;

public class ValidationException extends XMLStreamException {

    /**
     * The problem that raised this exception.
     */
    protected ValidationProblem problem;

    protected ValidationException (ValidationProblem problem, String msg) {

        super(msg);

        // The superclass part is already built at this point, so a null problem still ends in
        // IllegalArgumentException instead of producing an exception with no problem.
        if (problem == null) {
            checkNotNull();
        }

        this.problem = problem;
    }

    protected ValidationException (ValidationProblem problem, String msg, Location location) {
        super(msg, location);

        if (problem == null) {
            checkNotNull();
        }

        this.problem = problem;

    }

    /**
     * Throws an illegal argument exception; called when the problem is null
     */
    protected static void checkNotNull () throws RuntimeException {
        throw new IllegalArgumentException("Validation problem argument can not be null");
    }

    /**
     * Returns the problem that raised this exception.
     *
     * @return The problem that raised this exception.
     */
    public ValidationProblem getProblem () {
        return this.problem;
    }

}
