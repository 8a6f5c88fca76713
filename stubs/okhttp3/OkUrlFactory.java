/*
 * Stand-in for okhttp3.OkUrlFactory, which only okhttp 3.x (up to 3.14) had; the build uses
 * okhttp 4. The code only builds one around its OkHttpClient, which it keeps.
 */
package okhttp3;

public final class OkUrlFactory {

    private final OkHttpClient client;

    public OkUrlFactory(OkHttpClient client) {
        this.client = client;
    }
}
