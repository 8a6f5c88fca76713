package cn.dradavo.mapzone.login.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES 加解密保存在本地的登录记录（LoginInfo.infoDes3Json）。
 * 算法、密钥和 Base64 形式与 app.paths.LoginCipher 相同，读审计字段时由 LoginCipher 解密同一份记录。
 */
public class DESedeUtil {

    /** 与 app.paths.LoginCipher 的密钥相同 */
    private static final String LOGIN_KEY = "LOGIN_KEY_PLACEHOLDER";

    private static byte[] keyBytes() {
        byte[] key = new byte[24];
        byte[] temp = LOGIN_KEY.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(temp, 0, key, 0, Math.min(24, temp.length));
        return key;
    }

    private static byte[] doFinal(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(mode, new SecretKeySpec(keyBytes(), "DESede"));
        return cipher.doFinal(input);
    }

    /**
     * 加密，返回 Base64 文本；str 为 null 时按空串加密
     */
    public static String get3DesString(String str) {
        try {
            byte[] data = doFinal(Cipher.ENCRYPT_MODE, (str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密 get3DesString 的结果；空串或无法解密时返回空串
     */
    public static String getDe3DesString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return new String(doFinal(Cipher.DECRYPT_MODE, Base64.decode(str, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
