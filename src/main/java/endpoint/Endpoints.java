/*
 * The server endpoints that actions address.
 */
package endpoint;

public class Endpoints {

    /** Gives the addresses of the endpoints; the action registry holds one. */
    public interface Provider {
    }
}
