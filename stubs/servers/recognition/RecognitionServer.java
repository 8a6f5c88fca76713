/*
 * Stand-in for the image-classification service that the recognition tool calls
 * (image.recognition.AccessTokenManager for the token, cn.dradavo.mapzone.camera.CameraActivity
 * through recognition.HttpUtil for the answer), run on this machine. A plain stand-in: there is no
 * classifier here; it decodes the picture (javax.imageio: JPEG, PNG) and names the colours of a
 * few named ones that its pixels lie nearest to, each with its share of the pixels as the score,
 * the largest share first.
 *   GET  /oauth/2.0/token?grant_type=client_credentials&client_id=..&client_secret=..
 *        -> {"access_token": ..., "expires_in": 2592000}
 *   POST /rest/2.0/image-classify/v1/animal|plant?access_token=..  (form: image (Base64), baike_num)
 *        -> {"log_id": n, "result": [{"name": "绿色", "score": "0.9500", "baike_info": {"baike_url":
 *        ..}}, ..]} (baike_info on the first baike_num results); an unknown token ->
 *        {"error_code": 110, "error_msg": ...}; no image -> {"error_code": 216100, ...}; an image
 *        it can't decode -> {"error_code": 216201, ...}
 *   GET  /rest/2.0/image-classify/baike/<name> -> a page of that colour
 * app_settings.conf's "recognition_service_url" points the app at it.
 */
package servers.recognition;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import servers.Exchanges;

public class RecognitionServer {
    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    static final String BAIKE = "/rest/2.0/image-classify/baike/";
    static final String[] NAMES = {"红色", "橙色", "黄色", "绿色", "蓝色", "紫色", "棕色", "白色", "灰色", "黑色"};
    static final int[] COLOURS = {0xC81E1E, 0xF08C14, 0xE6D228, 0x28A028, 0x1E50C8, 0x8232A0, 0x785028, 0xF0F0F0, 0x808080, 0x141414};

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicLong logId = new AtomicLong(1);

    public void mount(HttpServer server) {
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/image-classify/v1/", this::classify);
        server.createContext(BAIKE, this::baike);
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
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(r.get("image"))));
            if (image == null) {
                out.addProperty("error_code", 216201);
                out.addProperty("error_msg", "image format error");
            } else {
                out.addProperty("log_id", logId.getAndIncrement());
                out.add("result", colours(image, r.get("baike_num").matches("\\d+") ? Integer.parseInt(r.get("baike_num")) : 0,
                        "http://" + ex.getRequestHeaders().getFirst("Host") + BAIKE));
            }
        }
        Exchanges.reply(ex, out);
    }

    /** The named colours nearest to the pixels (every step-th in each direction), largest share first. */
    private static JsonArray colours(BufferedImage image, int baikeNum, String baike) throws IOException {
        int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 200);
        int[] counts = new int[COLOURS.length];
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step, total++) {
                int rgb = image.getRGB(x, y), nearest = 0;
                long best = Long.MAX_VALUE;
                for (int i = 0; i < COLOURS.length; i++) {
                    long dr = (rgb >> 16 & 255) - (COLOURS[i] >> 16 & 255), dg = (rgb >> 8 & 255) - (COLOURS[i] >> 8 & 255);
                    long db = (rgb & 255) - (COLOURS[i] & 255), d = dr * dr + dg * dg + db * db;
                    if (d < best) {
                        best = d;
                        nearest = i;
                    }
                }
                counts[nearest]++;
            }
        }
        JsonArray result = new JsonArray();
        for (int n = 0; n < COLOURS.length; n++) {
            int top = 0;
            for (int i = 1; i < COLOURS.length; i++) if (counts[i] > counts[top]) top = i;
            if (counts[top] == 0) break;
            JsonObject item = new JsonObject();
            item.addProperty("name", NAMES[top]);
            item.addProperty("score", String.format(Locale.ROOT, "%.4f", counts[top] / (double) total));
            if (n < baikeNum) {
                JsonObject info = new JsonObject();
                info.addProperty("baike_url", baike + URLEncoder.encode(NAMES[top], "UTF-8"));
                item.add("baike_info", info);
            }
            result.add(item);
            counts[top] = 0;
        }
        return result;
    }

    private void baike(HttpExchange ex) throws IOException {
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(BAIKE.length()), "UTF-8");
        int i = Arrays.asList(NAMES).indexOf(name);
        String page = i < 0 ? "<html><body><p>没有" + name + "的词条</p></body></html>"
                : String.format("<html><body><h1>%s</h1><div style=\"height:120px;background:#%06X\"></div><p>RGB #%06X</p></body></html>", name, COLOURS[i], COLOURS[i]);
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(i < 0 ? 404 : 200, bytes.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(bytes);
        }
    }
}
