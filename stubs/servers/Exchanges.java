/*
 * Part of the stand-in servers in stubs/servers (the outside servers the app talks to, run on this
 * machine): reading a request's fields (query string, url-encoded form, multipart form with its
 * files, or a JSON body) and writing JSON or file answers, for the com.sun.net.httpserver handlers.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Exchanges {

    /** A request's fields and, for a multipart form, its files by field name. */
    public static class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject json = new JsonObject();

        public String get(String name) {
            String value = fields.get(name);
            if (value == null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement element = json.get(name);
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
            return value == null ? "" : value;
        }
    }

    public static Request read(HttpExchange ex) throws IOException {
        Request request = new Request();
        byte[] body = ex.getRequestBody().readAllBytes();
        parseForm(ex.getRequestURI().getRawQuery(), request.fields);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, request);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            try {
                request.json = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                request.json = new JsonObject();
            }
        } else {
            parseForm(text, request.fields);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> map) throws IOException {
        if (text == null) return;
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Request request) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headersStart = start + mark.length + 2;
            int next = indexOf(body, mark, headersStart);
            if (next < 0 || headersStart >= body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.files.put(name, data);
                request.fileNames.put(name, fileName);
            } else if (name != null) {
                request.fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        for (String prefix : new String[]{" ", ";"}) {
            String marker = prefix + key + "=\"";
            int at = headers.indexOf(marker);
            if (at >= 0) {
                int start = at + marker.length();
                return headers.substring(start, headers.indexOf('"', start));
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public static void reply(HttpExchange ex, JsonElement json) throws IOException {
        reply(ex, json.toString());
    }

    public static void reply(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void sendFile(HttpExchange ex, File file, String contentType) throws IOException {
        if (file == null || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** Parses JSON text; text that isn't JSON gives an empty object. */
    public static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** Reads a JSON file of the server's data folder, or null when there is none. */
    public static JsonElement readJson(File file) throws IOException {
        if (!file.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static void writeJson(File file, JsonElement json) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
