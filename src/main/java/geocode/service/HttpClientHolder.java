/*
 * Holds one pair of OkHttp clients for the whole process that differ only in their timeouts. Both
 * resolve hosts through TimeoutDns and check hostnames with the platform's default HTTPS verifier.
 */
package geocode.service;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
    private OkHttpClient defaultClient,fastClient ;

    /**
     * The JVM initializes this nested class once, on the first getInstance call, so every caller
     * shares the same instance without locking.
     */
    private static class InstanceHolder {
        private static final HttpClientHolder instance = new HttpClientHolder();
    }

    private OkHttpClient createClient(int dnsTimeout, int callTimeout, int ioTimeout) {
        OkHttpClient client = new OkHttpClient
                .Builder()
                .dns(new TimeoutDns(dnsTimeout))
                .callTimeout(callTimeout, TimeUnit.SECONDS)
                .connectTimeout(ioTimeout, TimeUnit.SECONDS)
                .readTimeout(ioTimeout, TimeUnit.SECONDS)
                .writeTimeout(ioTimeout, TimeUnit.SECONDS)
                .hostnameVerifier((hostname, session) -> verifyHost(hostname,session))
                .build();
        return client;
    }

    private HttpClientHolder() {
        // The default client allows 30 s per call and 15 s per connect, read or write. The fast
        // client allows 5 s for each. Both give DNS 3 s.
        defaultClient = createClient(3, 30, 15);
        fastClient = createClient(3, 5, 5);
    }

    public static HttpClientHolder getInstance() {
        return InstanceHolder.instance;
    }

    //-------------------------------------------------
    private static boolean verifyHost(String hostname,SSLSession session){
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    public OkHttpClient getFastClient() {
        return fastClient;
    }
}
