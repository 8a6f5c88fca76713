/*
 * Converts a length in density-independent pixels to pixels on the context's screen, rounded;
 * and gives a JSON record's keys in the one form that JsonRecord reads them in.
 */
package util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class DensityUtils {
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The UTF-8 text of an asset; empty when it can't be read. */
    public static String readAssetText(Context context, String path) {
        try (java.io.InputStream in = context.getAssets().open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** A copy of the object whose keys are trimmed and lower-cased; null gives an empty object. */
    public static JSONObject normalize(JSONObject json) {
        JSONObject result = new JSONObject();
        if (json == null) {
            return result;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                result.put(key.trim().toLowerCase(), json.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
