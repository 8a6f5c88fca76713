/*
 * Base for tile providers that keeps a source key and a URL template. Every setUrl call rewrites
 * the token part of the URL from values held statically in TileLayerManager. Subclasses supply
 * loadTile, which produces a CacheableTile for a TileKey through a TileStore, and withUrl. The
 * constructor assigns sourceKey before calling setUrl, so the key-dependent branches in setUrl
 * already see the right key, including in a subclass override.
 */
package app.tile.source;

import android.text.TextUtils;
import android.util.Log;

import app.map.tile.TileKey;
import app.map.tile.TileLayerManager;
import app.map.tile.TileStore;

import bitmap.CacheableTile;

public abstract class TileSource {

    public TileSource(String url, String sourceKey) {
        this.sourceKey = sourceKey;
        setUrl(url);
        Log.v("", "sourceKey = " + sourceKey + "    url = " + url);
    }

    String sourceKey;

    String url;

    /**
     * The raw url is stored first so that every branch edits this.url. When
     * TileLayerManager.activeCount exceeds 1004, a literal {accesstoken} placeholder is replaced
     * with apiKey, serverUrl or cipherKeyHex, chosen by host and source key. Otherwise only the
     * two satellite source keys are handled, by swapping their trailing &tk= parameter.
     */
    public TileSource setUrl(String url) {
        this.url = url;
        int type = TileLayerManager.activeCount;
        if (type > 1004) {
            if (url.contains("{accesstoken}")) {
                if (this.url.contains("tiles.example/mapservice")) {
                    this.url = this.url.replace("{accesstoken}", TileLayerManager.apiKey);
                } else if ("TIANDITU_SAT_WGS1984".equals(this.sourceKey) || "TIANDITU_SAT_WGS1984_LABEL".equals(this.sourceKey)) {
                    this.url = this.url.replace("{accesstoken}", TileLayerManager.serverUrl);
                } else {
                    this.url = this.url.replace("{accesstoken}", TileLayerManager.cipherKeyHex);
                }
            }
        } else {
            String tdtWgs84Key = "TIANDITU_SAT_WGS1984";

            boolean key4label =
                    tdtWgs84Key.equals(this.sourceKey) || "TIANDITU_SAT_WGS1984_LABEL".equals(this.sourceKey);
            if (key4label) {//update token
                String tdtWgs84OfficialStart_placeHolder = "http://tiles.example/mapservice/";
                // Only URLs that are outside the placeholder host and already carry &tk= are
                // rewritten. When serverUrl is empty the URL is left as it is.
                if (!this.url.startsWith(tdtWgs84OfficialStart_placeHolder) && this.url.contains("&tk=")) {
                    if (!TextUtils.isEmpty(TileLayerManager.serverUrl)) {
                        String filledTdt_tkn = "&tk=" +  TileLayerManager.serverUrl;
                        String tokenFlag="&tk=";
                        // Everything from the first &tk= to the end counts as the token part, so
                        // any parameters after it are replaced too. For example, a URL ending
                        // ...&tk=old&x=1 becomes ...&tk=NEW when serverUrl is NEW.
                        String orgTdtTokenPart = this.url.substring(
                                this.url.indexOf(tokenFlag), this.url.length());
                        // The replace is skipped when the token already matches, so repeated
                        // setUrl calls leave the URL unchanged.
                        boolean url_contains_newToken = filledTdt_tkn.equals(orgTdtTokenPart);
                        if (!url_contains_newToken) {
                            Log.e("newTdtToken", "token updated");
                            this.url =
                                    this.url.replace(
                                            orgTdtTokenPart,
                                            filledTdt_tkn
                                    );
                        }
                    }
                }
            }
        }
        return this;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public abstract CacheableTile loadTile(TileStore cache, TileKey key, boolean retina, boolean allowDownload);



    public abstract TileSource withUrl(String url);
}
