/*
 * Downloads tile images over HTTP with one shared OkHttp client that uses 30-second connect and
 * read timeouts and sends fixed User-Agent and Referer headers.
 */
package app.map.tile;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import app.util.Logger;
import app.util.AppSettings;
import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @功能描述 Tile 进行地址下载工具类
 */
public class TileHttpClient {

    private static OkHttpClient client;
    private static OkUrlFactory urlFactory;
    private static String cacheDir = AppSettings.getInstance().getMapCacheDir();

    static {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        urlFactory = new OkUrlFactory(client);
    }

    /**
     * Both headers are public static, so callers can replace them before downloading.
     */
    public static String referer = "http://www.tile-client.example";
    public static String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.70 Safari/537.36";

    /**
     * Returns the body bytes only when the content type's top-level type is image, as in
     * image/png. Any other body is logged as text and null is returned. Network failures surface
     * as IOException from execute.
     */
    public static byte[] download(URL url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", userAgent)
                .addHeader("Referer", referer)
                .build();

        Response response = client.newCall(request).execute();

        if (response == null) return null;

        ResponseBody body = response.body();
        byte[] bytes = null;

        try {
            if (body.contentType() != null && "image".equals(body.contentType().type())) {
                bytes = body.bytes();
            } else {
                Logger.error(body.string());
            }
        } finally {
            response.close();
        }
        return bytes;
    }
}
