/*
 * Base64 text of the picture that goes to the recognition service.
 */
package recognition;

import java.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
