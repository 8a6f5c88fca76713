/*
 * Decodes Base64 login strings and decrypts them with Triple DES (DESede) under a fixed static
 * key, returning the plain text or null.
 */
package app.paths;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LoginCipher {
    private static String loginKey;

    static {
        loginKey = "LOGIN_KEY_PLACEHOLDER";
    }

    /**
     * A 10-byte key fills bytes 0 to 9 and leaves bytes 10 to 23 as zero. Keys of 24 bytes or more
     * are cut at 24, which is the DESede key length.
     */
    private static byte[] toKeyBytes(String secureKey) throws UnsupportedEncodingException {
        byte[] key = new byte[24];
        byte[] temp = secureKey.getBytes("UTF-8");
        if (24 > temp.length) {
            System.arraycopy(temp, 0, key, 0, temp.length);
        } else {
            System.arraycopy(temp, 0, key, 0, 24);
        }
        return key;
    }

    private static byte[] decryptBytes(String secureKey, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DESede");
            // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or bad padding is printed and yields
            // null.
            cipher.init(2, new SecretKeySpec(toKeyBytes(secureKey), "DESede"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] plain = decryptBytes(loginKey, Base64.decode(str, 0));
        if (plain == null) {
            return null;
        }
        return new String(plain);
    }
}
