/*
 * Encrypts and decrypts settings strings with Triple DES (DESede) under a fixed static key. The
 * ciphertext is wrapped in Base64 so it can be stored as text, and decryptString reverses
 * encryptString.
 */
package app.paths;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class SettingsCipher {
    private static String settingsKey;

    static {
        settingsKey = "SETTINGS_KEY_PLACEHOLDER";
    }

    /**
     * Pads the UTF-8 key bytes with zeros, or truncates them, to exactly 24 bytes, the DESede key
     * length.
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
            cipher.init(2, new SecretKeySpec(toKeyBytes(secureKey), "DESede"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE, and mode 2 in decryptBytes is DECRYPT_MODE. Failures in
     * either are printed and return null.
     */
    private static byte[] encryptBytes(String secureKey, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(1, new SecretKeySpec(toKeyBytes(secureKey), "DESede"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The plain text is turned into bytes with the platform default charset. It is then
        // encoded with Base64.DEFAULT, which can insert line breaks into the output.
        return Base64.encodeToString(encryptBytes(settingsKey, str.getBytes()), 0);
    }

    public static String decryptString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] decrypted = decryptBytes(settingsKey, Base64.decode(str, 0));
        return decrypted == null ? null : new String(decrypted);
    }
}
