/*
 * Receives validation problems one at a time. Each implementation decides whether to continue or
 * to abort by throwing ValidationException.
 */
package app.xml;

public interface XmlVisitor {

    /**
     * "Visit" an element with a validation problem, leaving the problem resolution up to the implementation.
     *
     * @param problem The validation problem.
     * @throws ValidationException If this problem should abort processing.
     */
    public void visit (ValidationProblem problem) throws ValidationException;
}
