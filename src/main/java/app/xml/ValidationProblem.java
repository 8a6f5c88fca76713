/*
 * Describes one validation problem: where in the XML stream it was found, a readable message, a
 * line number and optionally the name of the rule that raised it. Values are assigned once in the
 * constructor and only read through getters afterwards. ValidationException holds one problem, and
 * XmlVisitor receives problems for handling.
 */
package app.xml;

import org.apache.poi.javax.xml.stream.Location;

public class ValidationProblem {

    /**
     * Stored as given and may be null. Unlike message and lineNumber, it is not final.
     */
    protected Location location;

    protected final String message;

    /**
     * Kept apart from location, so a line number is still available when location is null.
     */
    protected final int lineNumber;

    /**
     * Null whenever the three-argument constructor is used.
     */
    protected String ruleName;

    /**
     * Convenience constructor which creates a problem without a rule name.
     *
     * @param location  The location of this problem in the document
     * @param message   A human-readable description of this problem
     * @param lineNumber The line number in the document of this problem
     */
    public ValidationProblem (Location location, String message, int lineNumber) {
        // Delegates to the full constructor with a null rule name, so both paths assign the same
        // fields.
        this(location, message, lineNumber, null);
    }

    /**
     * Creates a new ValidationProblem
     *
     * @param location  The location of this problem in the document
     * @param message   A human-readable description of this problem
     * @param lineNumber The line number in the document of this problem
     * @param ruleName  The name of the rule which raised this problem
     */
    public ValidationProblem (Location location, String message, int lineNumber, String ruleName) {
        this.location = location;
        this.message = message;
        this.lineNumber = lineNumber;
        this.ruleName = ruleName;
    }

    /**
     * Return the location of the problem in the document
     *
     * @return The location of the problem in the document
     */
    public Location getLocation () {
        return location;
    }

    /**
     * Returns the human-readable description of this exception
     *
     * @return A human-readable description of this exception
     */
    public String getMessage () {
        return this.message;
    }

    /**
     * Returns the line number in the document where this problem occurred
     *
     * @return The line number in the document where this problem occurred
     */
    public int getLineNumber () {
        return this.lineNumber;
    }

}
