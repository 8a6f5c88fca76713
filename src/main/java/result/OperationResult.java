/*
 * The outcome of one step of opening, checking, saving or backing up a project: the step's name, a
 * message for the user and a code (negative codes tell errors apart; callers compare the absolute
 * value, e.g. 400 closes the app and 500 ends the opening).
 */
package result;

public class OperationResult {
    private final String name;
    private final String message;
    private final int code;

    public OperationResult(String name, String message, int code) {
        this.name = name;
        this.message = message;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
