/*
 * Encrypts and decrypts strings with DESede plus Base64, using a key built from the class's own
 * tables. A passIndex overload scores passIndex and passIndex + 1 with getPassIndex2, picks two
 * rows of passwordIndex with getPassIndex, and getDBPassword joins slices of passwordCode and
 * passwordCode2 into the key, which is cached in the static key field. The overloads without
 * passIndex reuse that cached key, so a passIndex overload has to run first.
 */
package com.dradavo.accumulation.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DES3Util {
    // 加密算法
    private static final String Algorithm = "DESede";

    /**
     * Only even positions are read as values by getPassIndex2; odd positions only set how many
     * times n is subtracted.
     */
    private static int[] passwordIndex2 = new int[]{3, 6, -5, 1, -8, 7, 4, -9, 8, 6, -2, 3, -1, -8, 5, 7, 4, -9, -8, -4, 1, 2, 3, 1, -6, 5, -3};

    /**
     * Each row holds two slice offsets; the first chosen row slices passwordCode and the second
     * slices passwordCode2, so each offset plus 8 must stay inside that string or substring
     * throws.
     */
    private static int[][] passwordIndex = new int[][]{
            {23, 45},
            {2, 12},
            {30, 40},
            {22, 50},
            {17, 25},
            {11, 21},
            {15, 23},
            {26, 34},
            {25, 33},
            {1, 55},
            {25, 33},
            {7, 27},
            {5, 39},
    };

    private static String passwordCode = "4vJQ3gPoQSUE38h6WGdhUXm07NN14nMcimrCjtxMH4LCi4z1zaGyWipH83iX8";

    private static String passwordCode2 = "BrZI96nXP04BIsLcC0xl7wKq03VXNcSQbwQSXsdsIIOHCEMul2px";

    /**
     * 根据字符串生成密钥字节数组
     *
     * @param keyStr 密钥字符串
     * @return
     * @throws UnsupportedEncodingException
     */
    private static byte[] build3DesKey(String keyStr)
            throws UnsupportedEncodingException {
        // The UTF-8 bytes are cut or zero-padded to 24: a 32-byte input keeps bytes 0 to 23, and a
        // 10-byte input fills slots 0 to 9 and leaves the rest zero.
        byte[] key = new byte[24];
        byte[] temp = keyStr.getBytes("UTF-8");
        if (key.length > temp.length) {
            System.arraycopy(temp, 0, key, 0, temp.length);
        } else {
            System.arraycopy(temp, 0, key, 0, key.length);
        }
        return key;
    }

    /**
     * The key is derived only while this is empty, so after the first passIndex call later
     * passIndex values have no effect.
     */
    private static String key = "";

    /**
     * 解密
     *
     * @param keyStr 密钥
     * @param src    加密的字节数组
     * @return
     */
    private static byte[] decryptMode(String keyStr, byte[] src) {

        // Any failure, such as a wrong key or damaged input, is printed and turned into a null
        // return rather than an exception.
        try {
            // 生成密钥
            SecretKey deskey = new SecretKeySpec(build3DesKey(keyStr), Algorithm);
            // 加密对象
            Cipher cipher = Cipher.getInstance(Algorithm);
            cipher.init(Cipher.DECRYPT_MODE, deskey);// 初始化为解密模式
            return cipher.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     *
     * @param keyStr 密钥
     * @param src    加密的字节数组
     * @return
     */
    private static byte[] encryptMode(String keyStr, byte[] src) {
        // Same key building and error handling as decryptMode: failure returns null.
        try {
            // 生成密钥
            SecretKey deskey = new SecretKeySpec(build3DesKey(keyStr), Algorithm);
            // 加密对象
            Cipher cipher = Cipher.getInstance(Algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, deskey);// 初始化为加密模式
            return cipher.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * Empty or null input returns null without touching the cipher; the text becomes bytes in the
     * platform default charset, which getDe3DesString also uses to rebuild it.
     */
    public static String get3DesString(String str, int passIndex) {

        if (TextUtils.isEmpty(key)) {

            int index1 = getPassIndex2(passIndex);
            int index2 = getPassIndex2(passIndex + 1);

            // index2 / 100 truncates toward zero before abs, so -250 becomes -2 and then 2; both
            // results must be valid row numbers of passwordIndex.
            key = getDBPassword(getPassIndex(Math.abs(index1), Math.abs(index2 / 100)));

        }

        String str2 = null;
        if (!TextUtils.isEmpty(str)) {
            str2 = Base64.encodeToString(encryptMode(key, str.getBytes()),
                    Base64.DEFAULT);
        }

        return str2;
    }

    /**
     * Relies on an earlier passIndex call having filled key.
     */
    public static String get3DesString(String str) {
        String str2 = null;
        if (!TextUtils.isEmpty(str)) {
            str2 = Base64.encodeToString(encryptMode(key, str.getBytes()),
                    Base64.DEFAULT);
        }

        return str2;
    }

    public static String getDe3DesString(String str) {
        String str2 = null;
        if (!TextUtils.isEmpty(str)) {
            // 解密数据
            byte[] srcBytes = Base64.decode(str, Base64.DEFAULT);
            byte[] decoded = decryptMode(key, srcBytes);
            str2 = decoded == null ? null : new String(decoded);
        }

        return str2;

    }

    /**
     * For even n the result is the sum of even-position entries and ignores n; for odd n each even
     * position adds its entry plus one and each odd position subtracts n. n % 2 is -1 for odd
     * negatives, so they take the odd branch too.
     */
    private static int getPassIndex2(int n) {
        int sum = 0;
        for (int i = 0; i < passwordIndex2.length; i++) {

            if (n % 2 == 0) {

                if (i % 2 == 0) {
                    sum += passwordIndex2[i];
                }
            } else {
                if (i % 2 != 0) {
                    sum -= n;
                } else {
                    sum += passwordIndex2[i] + 1;
                }
            }
        }
        return sum;

    }

    public static String getDe3DesString(String str, int passIndex) {

        if (TextUtils.isEmpty(key)) {

            int index1 = getPassIndex2(passIndex);
            int index2 = getPassIndex2(passIndex + 1);

            key = getDBPassword(getPassIndex(Math.abs(index1), Math.abs(index2 / 100)));


        }
        String str2 = null;
        // The literal text "null" is treated like empty input and returns null.
        if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
            // 解密数据
            byte[] srcBytes = Base64.decode(str, Base64.DEFAULT);
            byte[] decoded = decryptMode(key, srcBytes);
            str2 = decoded == null ? null : new String(decoded);
        }

        return str2;

    }

    /**
     * Joins four 8-character slices into 32 characters; build3DesKey keeps only the first 24
     * bytes, so the last slice never reaches the key.
     */
    private static String getDBPassword(int[][] indexHour) {
        String ss = "";

        ss = passwordCode.substring(indexHour[0][0], indexHour[0][0] + 8)
                + passwordCode.substring(indexHour[0][1], indexHour[0][1] + 8)

                + passwordCode2.substring(indexHour[1][0], indexHour[1][0] + 8)
                + passwordCode2.substring(indexHour[1][1], indexHour[1][1] + 8);

        return ss;

    }

    /**
     * Returns the chosen rows by reference; an index outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[][] getPassIndex(int n, int m) {
        int[][] pass = new int[2][];

        pass[0] = passwordIndex[n];
        pass[1] = passwordIndex[m];
        return pass;

    }


}
