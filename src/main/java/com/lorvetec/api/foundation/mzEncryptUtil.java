/*
 * Static wrapper over the engine's decryption of a byte buffer that carries a validity date; the
 * native side returns the plain bytes, or null when it cannot decrypt them.
 */
package com.lorvetec.api.foundation;

public class mzEncryptUtil { // 加解密
    private static native byte[] mzEncryptUtil_Decrypt(byte[] Buffer, int Length, int ValidDate);

    public static byte[] decrypt(byte[] Buffer, int Length, int ValidDate) {
        return mzEncryptUtil_Decrypt(Buffer, Length, ValidDate);
    }
}
