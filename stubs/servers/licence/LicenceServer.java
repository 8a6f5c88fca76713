/*
 * Stand-in for the licence server (license.LicenseActivator / license.LicenseRequest), run on this
 * machine. It always refuses: no licence is ever issued, whatever is asked.
 *   POST <prefix>get-license.do?data=<json>  -> 1001{"result":"fail","message":...}
 *   POST <prefix>validate.do?data=<json>     -> 1001{"result":"success","message":""} (the report
 *                                               is only printed; the client only logs the answer)
 * The answer form is the one app.http.AsyncUrlCallback splits: a version number, then the JSON.
 * The client trusts only the certificate asset DradavoAuth.cer (DradavoAuthTest.cer in test mode),
 * so this server speaks HTTPS with the key in licence.p12 beside this file, whose certificate those
 * assets hold (CN=127.0.0.1, store password "changeit"). app_settings.conf's "license_service_url"
 * and "license_test_service_url" point the app at it.
 */
package servers.licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import servers.Exchanges;

public class LicenceServer {
    private final String prefix;

    public LicenceServer(String prefix) {
        this.prefix = prefix.endsWith("/") ? prefix : prefix + "/";
    }

    /** An HTTPS server on 127.0.0.1:port with the key of the given PKCS#12 store. */
    public static HttpsServer https(int port, File keyStore, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return server;
    }

    public void mount(HttpServer server) {
        server.createContext(prefix + "get-license.do", this::refuse);
        server.createContext(prefix + "validate.do", this::report);
    }

    private void refuse(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        System.out.println("licence server: refused " + r.get("data"));
        JsonObject out = new JsonObject();
        out.addProperty("result", "fail");
        out.addProperty("message", "授权服务拒绝：本机的授权服务不发放授权");
        Exchanges.reply(ex, "1001" + out);
    }

    private void report(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        System.out.println("licence server: check reported " + r.get("data"));
        JsonObject out = new JsonObject();
        out.addProperty("result", "success");
        out.addProperty("message", "");
        Exchanges.reply(ex, "1001" + out);
    }
}
