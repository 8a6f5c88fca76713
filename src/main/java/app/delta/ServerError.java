/*
 * One error that the transfer server reported; a failed transfer hands a list of them to its
 * listener.
 */
package app.delta;

public class ServerError {
    public String message;

    public ServerError(String message) {
        this.message = message;
    }
}
