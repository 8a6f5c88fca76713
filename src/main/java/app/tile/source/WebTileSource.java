/*
 * Tile source that fetches raster tiles over HTTP, keeps them in a TileStore and writes them under
 * the configured cache directory. It falls back to disk when downloading is off or fails. loadTile
 * chooses the order from the loadWebtileType setting: network first for types 4 and 5, disk first
 * otherwise. URLs are built from a template by filling in level, column, row, a retina suffix and
 * a region code taken from LoginSet. For one source key, a signed token is requested
 * asynchronously and spliced into the URL, both on every setUrl and after any download that
 * returns no data.
 */
package app.tile.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.geomap.render.GeoMapView;
import app.map.tile.TileHttpClient;
import app.map.tile.TileKey;
import app.map.tile.TileSourceConfig;
import app.map.tile.TileStore;
import app.util.AppSettings;
import app.util.Logger;
import app.util.NetworkUtils2;

import bitmap.CacheableTile;

import cn.dradavo.mapzone.login.bean.LoginSet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.net.GetSJKjToken;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.net.RetrofitUtil;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.net.bean.GetTokenParam;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.net.bean.GetTokenResult;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebTileSource extends TileSource {

    private final TileSourceConfig config;

    private final MapControl mapControl;
    private AtomicInteger activeDownloads = new AtomicInteger(0);
    protected boolean forceRefresh = false;
    private boolean enabled = true;
    private boolean loginRequired = false;

    public WebTileSource(MapControl mapControl, String urlKey, String url, TileSourceConfig config, boolean maxZoomFix, boolean loginRequired) {
        super(url, urlKey);
        this.config = config;
        this.mapControl = mapControl;
        initUrl(urlKey, url, maxZoomFix);
        this.loginRequired = loginRequired;
    }


    /**
     * Draws over onto under in place and returns under, so each later URL's image is layered on
     * top of the earlier ones. Canvas requires under to be a mutable bitmap.
     */
    private Bitmap drawOver(Bitmap over, Bitmap under) {
        Canvas canvas = new Canvas(under);
        canvas.drawBitmap(over, 0, 0, paint);
        return under;
    }


    /**
     * Picks one of eight subdomain strings uniformly for the {0-7} placeholder, so consecutive
     * downloads may hit different subdomains.
     */
    private String randomSubdomain() {
        // 定义子域名范围
        String[] subdomains = {"0", "1", "2", "3", "4", "5", "6", "7"};

        Random random = new Random();
        // 生成 0 到 7 之间的随机数
        int index = random.nextInt(subdomains.length);

        return subdomains[index];
    }

    private static final Locale locale = Locale.US;
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Chooses the value for {mask}. When loginRequired is set, only the tile login's code is used.
     * Otherwise the working range code is used if isUseWorkingRange is on, or else the tile
     * login's code. A missing login or a null code gives an empty string, never null.
     */
    private String currentZqcode() {
        String zqcode = "";
        if (loginRequired) {
            if (LoginSet.tileLogin.isLogin()) {
                zqcode = LoginSet.tileLogin.getLoginInfo().getZqcode();
            }
        } else {
            if (LoginSet.isUseWorkingRange) {
                zqcode = LoginSet.workingRangeCode;
            } else {
                if (LoginSet.tileLogin.isLogin()) {
                    zqcode = LoginSet.tileLogin.getLoginInfo().getZqcode();
                }
            }
        }
        if (zqcode == null) {
            zqcode = "";
        }
        return zqcode;
    }

    /**
     * Set before a token request is enqueued and cleared in both callbacks, so a call made while a
     * request is outstanding returns at once.
     */
    volatile boolean tokenPending = false;

    /**
     * Returns without a request when the network is unavailable. The request is signed with a hex
     * MD5 of the parent id, the current millisecond timestamp and a constant string. Only a status
     * of "200" with a non-null result updates the URL.
     */
    private void requestToken() {
        if(!NetworkUtils2.isNetworkAvailable()){
            return;
        }
        synchronized (this) {
            if (tokenPending) {
                return;
            }
            tokenPending = true;
        }
        GetSJKjToken service = RetrofitUtil.getInstance().getImageTokenService();

        String parentId = "forestry";
        String timestamp = Long.toString(System.currentTimeMillis());
        String sourceStr = parentId + timestamp + "YOUR_TOKEN_SIGN_SECRET";
        Call<GetTokenResult> tokenCall = service.getImageToken(new GetTokenParam(parentId, timestamp, md5(sourceStr)));
        tokenCall.enqueue(new Callback<GetTokenResult>() {
            @Override
            public void onResponse(Call<GetTokenResult> call, Response<GetTokenResult> response) {
                GetTokenResult body = response.body();
                if (body != null) {
                    String status = body.getStatus();
                    if (status != null && status.equals("200")) {
                        GetTokenResult.Result result = body.getResult();
                        if (result != null) {
                            String client_token = result.getClient_token();

                            // Passes the url field as it stands when the response arrives, so the
                            // token is spliced into the latest URL rather than the one in use when
                            // the request started.
                            replaceToken(url, client_token);
                        }
                    } else {
                        Logger.error("获取世纪空间2022 token 失败：" + body.getMsg());
                    }
                }
                // Also reached for a null body, which clears the flag without logging anything.
                tokenPending = false;
            }

            @Override
            public void onFailure(Call<GetTokenResult> call, Throwable t) {
                Logger.error("获取世纪空间2022 token 失败：\n" + Log.getStackTraceString(t));
                tokenPending = false;
            }
        });
    }

    /**
     * Called after a download returns no data. Only the SHIJIKONGJIAN_2022 source key triggers a
     * token request.
     */
    private void refreshTokenIfNeeded(TileKey key) {
        if (sourceKey.equals("SHIJIKONGJIAN_2022")) {
            //获取过期瓦片token
            requestToken();
        }
    }

    /**
     * Drops everything from the first "&token" onward and appends a fresh token parameter. For
     * example, a?x=1&token=old&y=2 with token T becomes a?x=1&token=T, and the y parameter is
     * removed.
     */
    private void replaceToken(String url, String token) {
        this.url = url.split("&token")[0] + "&token=" + token;
    }

    @Override
    public CacheableTile loadTile(TileStore cache, TileKey key, boolean retina, boolean allowDownload) {
        Bitmap base = null;

        // The default is 1 when the setting is missing. Types 4 and 5 try a download, then the
        // TileStore disk cache, then the raw file in the cache directory. All other types try the
        // disk cache, then the raw file, then a download if allowed.
        final int loadType = AppSettings.getInstance().getIntSetting("loadWebtileType", 1);
        if (loadType == 4 || loadType == 5) {
            if (allowDownload) {
                String[] urls = getUrls(key, retina);
                if (urls == null) {
                    Logger.info("瓦片" + key.getPath() + "url为空");
                    return null;
                }
                // URLs are tried in turn and failed ones are skipped. The first bitmap that
                // succeeds becomes the base, and later ones are drawn over it.
                for (String url : urls) {
                    Bitmap bitmap = downloadTile(key, url, cache, config.getCacheDir() + File.separator + sourceKey + File.separator + key.getFileName());
                    if (bitmap == null) continue;
                    base = base == null ? bitmap : drawOver(bitmap, base);
                }
                CacheableTile tile = null;
                if (base != null) {
                    // If nothing downloaded or putTile returns null, execution falls through to
                    // the disk lookups below.
                    tile = cache.putTile(key, base);
                }
                if (tile != null) {
                    return tile;
                }
            }
            CacheableTile tile = cache.loadFromDisk(key);
            if (tile != null) {
                return tile;
            }

            // 从文件加载
            {
                // Uses the path cacheDir/sourceKey/fileName, the same path that downloadTile
                // writes to.
                String imgStr = config.getCacheDir() + File.separator + sourceKey + File.separator + key.getFileName();
                File imgFile = new File(imgStr);
                if (imgFile.exists() && imgFile.isFile()) {
                    Bitmap bet = BitmapFactory.decodeFile(imgStr);
                    if (bet != null) {
                        return cache.createTile(key, bet);
                    }
                }
                return null;
            }
        } else {
            long startTime = System.currentTimeMillis();
            CacheableTile tile = cache.loadFromDisk(key);

            if (tile != null) {
                app.log.Logger.debug("", "Refresh Track MzWebTileSource-CacheableBitmapDrawable. getTileFromDisk time = " + (System.currentTimeMillis() - startTime));
                return tile;
            } else {
                // 从文件加载
                {
                    String imgStr = config.getCacheDir() + File.separator + sourceKey + File.separator + key.getFileName();
                    File imgFile = new File(imgStr);
                    if (imgFile.exists() && imgFile.isFile()) {
                        Bitmap bet = BitmapFactory.decodeFile(imgStr);
                        if (bet != null) {
                            return cache.createTile(key, bet);
                        }
                    }
                }

                if (allowDownload) {
                    String[] urls = getUrls(key, retina);
                    if (urls == null) {
                        Logger.info("瓦片" + key.getPath() + "url为空");
                        return null;
                    }
                    for (String url : urls) {
                        Bitmap bitmap = downloadTile(key, url, cache, config.getCacheDir() + File.separator + sourceKey + File.separator + key.getFileName());
                        if (bitmap == null) continue;
                        base = base == null ? bitmap : drawOver(bitmap, base);
                    }
                }
            }
            // Null when downloading was disallowed or every URL failed. Otherwise the combined
            // bitmap is cached and returned.
            return base != null ? cache.putTile(key, base) : null;
        }

    }

    @Override
    public TileSource setUrl(String url) {
        // The base token rewrite runs first. For the SHIJIKONGJIAN_2022 key, a token request is
        // then queued on the AsyncTask thread pool. This override runs both from the TileSource
        // constructor and again from initUrl.
        TileSource source = super.setUrl(url);
        if (sourceKey.equals("SHIJIKONGJIAN_2022")) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    requestToken();
                }
            });
        }
        return source;
    }

    // Single download method common to all providers
    public Bitmap downloadTile(TileKey key, String url, TileStore cache, String filePath) {

        // The subdomain is filled in before the empty check, and each call may pick a different
        // one.
        if (url.contains("{0-7}")) {
            url = url.replace("{0-7}", randomSubdomain());
        }
        Log.i("url", url);

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Incremented here and decremented in finally, so the counter tracks downloads in progress
        // on this source even when one throws.
        activeDownloads.incrementAndGet();
        Bitmap bitmap = null;
        try {
            byte[] response = TileHttpClient.download(new URL(url));
            if (response == null) {
                // A null response is the only outcome that triggers a token refresh. Exceptions
                // thrown during the download are caught below without one.
                refreshTokenIfNeeded(key);
                Logger.info("下载瓦片" + key.getPath() + "失败 " + "url:" + url);
                return null;
            }

            // Write image to disk as a cache
            File file = new File(filePath);
            // When a file already exists at filePath, it is deleted and rewritten with the new
            // bytes. When no file exists, nothing is written to disk here.
            if (file.exists()) {
                file.delete();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = new ByteArrayInputStream(response);
                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[8 * 1024];
                    int len;
                    while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                } catch (Throwable e) {
                    // Rethrown to the outer catch, which logs it and returns null. The finally
                    // block closes the streams first.
                    throw e;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                }
            }

            // Decoding uses the downloaded bytes directly, so it does not depend on whether the
            // file write happened.
            bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);

            if (bitmap != null) {

                // Each single bitmap is cached here. loadTile later puts the combined result under
                // the same key.
                cache.putTile(key, bitmap);
                //增加在线流量
                synchronized (GeoMapView.class) {
                    GeoMapView.onlineTraffic += (double) response.length / 1024;
                }
            } else {
                // The data could not be decoded, so any file at filePath is removed, leaving no
                // unreadable image behind.
                file.delete();
                Logger.info("瓦片" + key.getPath() + "失败" + "转换bitmap失败");
            }

        } catch (Throwable e) {
            bitmap = null;
            Log.e("MzWebTileSource", "Error downloading MzTileBean: " + url + ":" + e);
        } finally {
            activeDownloads.decrementAndGet();

        }
        if (bitmap == null) {
            return null;
        }

        return bitmap;
    }

    // Options for how to get urls for this tile
    public String[] getUrls(TileKey key, boolean retina) {
        // Returns a one-element array, or null when the built URL is empty. loadTile logs a null
        // result and returns no tile.
        String url = getUrl(key, retina);
        if (!TextUtils.isEmpty(url)) {
            return new String[]{url};
        }
        return null;
    }

    // Options for how to make the actual tile url
    public String getUrl(TileKey key, boolean retina) {
        return buildUrl(this.url, key, retina);
    }

    protected void initUrl(String urlKey, String url, boolean maxZoomFix) {
        // The super constructor has already applied url once. This second setUrl repeats the token
        // rewrite, and for the token source it queues another token request.
        this.forceRefresh = maxZoomFix;
        setUrl(url);
    }

    /**
     * Hex-encodes each digest byte as two lowercase digits, giving a 32-character string. If MD5
     * is unavailable, it returns an empty string. getBytes uses the platform default charset.
     */
    public String md5(String string) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                stringBuilder.append(String.format("%02x", b & 0xff));
            }
            result = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    /**
     * Plain text substitution, so placeholders missing from the template are left alone. {-y}
     * flips the row within the 2^level rows: at level 3, row 2 becomes 8 - 1 - 2 = 5.
     */
    public String buildUrl(String url, TileKey tile, boolean retina) {
        String result;
        String zqcode = currentZqcode();
        result = url.replace("{z}", String.valueOf(tile.getLevel()))
                .replace("{x}", String.valueOf(tile.getColumn()))
                .replace("{y}", String.valueOf(tile.getRow()))
                .replace("{2x}", retina ? "@2x" : "").replace("{mask}", zqcode);
        if (url.contains("{-y}")) {
            int ytile = (int) (Math.pow(2.0, tile.getLevel()) - 1 - tile.getRow());
            result = result.replace("{-y}", String.valueOf(ytile));
        }

        return result;
    }

    @Override
    public TileSource withUrl(String url) {
        return this;
    }
}
