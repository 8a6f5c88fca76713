/*
 * Stand-in for the image-classification service that the recognition tool calls
 * (image.recognition.AccessTokenManager for the token, cn.dradavo.mapzone.camera.CameraActivity
 * through recognition.HttpUtil for the answer), run on this machine. A plain stand-in: there is no
 * classifier here, so every picture it is sent gets an empty result list.
 *   GET  /oauth/2.0/token?grant_type=client_credentials&client_id=..&client_secret=..
 *        -> {"access_token": ..., "expires_in": 2592000}
 *   POST /rest/2.0/image-classify/v1/animal|plant?access_token=..  (form: image, baike_num)
 *        -> {"log_id": n, "result": []}; an unknown token -> {"error_code": 110, "error_msg": ...};
 *        no image -> {"error_code": 216100, ...}
 * app_settings.conf's "recognition_service_url" points the app at it.
 */
package servers.recognition;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import servers.Exchanges;

public class RecognitionServer {
    static final long TOKEN_SECONDS = 30L * 24 * 3600;

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicLong logId = new AtomicLong(1);

    public void mount(HttpServer server) {
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/image-classify/v1/", this::classify);
    }

    private void token(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        JsonObject out = new JsonObject();
        if (!"client_credentials".equals(r.get("grant_type")) || r.get("client_id").isEmpty()) {
            out.addProperty("error", "invalid_client");
            out.addProperty("error_description", "unknown client id");
        } else {
            String token = UUID.randomUUID().toString();
            tokens.put(token, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
            out.addProperty("access_token", token);
            out.addProperty("expires_in", TOKEN_SECONDS);
        }
        Exchanges.reply(ex, out);
    }

    private void classify(HttpExchange ex) throws IOException {
        Exchanges.Request r = Exchanges.read(ex);
        JsonObject out = new JsonObject();
        Long expires = tokens.get(r.get("access_token"));
        if (expires == null || expires < System.currentTimeMillis() / 1000) {
            out.addProperty("error_code", 110);
            out.addProperty("error_msg", "Access token invalid or no longer valid");
        } else if (r.get("image").isEmpty()) {
            out.addProperty("error_code", 216100);
            out.addProperty("error_msg", "invalid param: image");
        } else {
            out.addProperty("log_id", logId.getAndIncrement());
            out.add("result", new JsonArray());
        }
        Exchanges.reply(ex, out);
    }
}
