/*
 * Signs the query of a request to the analysis pages: the app key (ServerConfig.appKey) is added
 * to the query, and an MD5 signature of the query with that key is appended, so the page can check
 * that the query came from the app unchanged.
 */
package app.backup2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RequestSigner {

    /** "a=1&b=2" gives "a=1&b=2&appkey=<key>&sign=<md5 of a=1&b=2&appkey=<key>>". */
    public static String sign(String query) {
        String keyed = query + "&appkey=" + ServerConfig.appKey;
        return keyed + "&sign=" + md5(keyed);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
