/*
 * The one Gson instance that the geocode service reads its answers with.
 */
package geocode.service;

import com.google.gson.Gson;

public class JsonCodecHolder {
    private static final Gson codec = new Gson();

    public static Gson getCodec() {
        return codec;
    }
}
