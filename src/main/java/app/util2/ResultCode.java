/*
 * Pairs an integer code with a message. EMPTY is a shared instance with code zero and an empty
 * message, and only the message can be read.
 */
package app.util2;

/**
 * Result code.
 */
public class ResultCode
{

    public static final ResultCode EMPTY = new ResultCode(0, "");

    private int code;

    private String message;

    public ResultCode(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }

}
