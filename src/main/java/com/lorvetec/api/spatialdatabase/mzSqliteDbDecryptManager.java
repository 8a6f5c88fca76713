/*
 * Static wrappers over native sqlite encryption support: they encrypt a file with a password,
 * check whether a file is encrypted, read a password and set a system id on the native side. Each
 * method is a direct pass-through with no Java state.
 */
package com.lorvetec.api.spatialdatabase;

/**
 * sqlite解密管理类
 *
 * <p>
 * sqlite解密管理类
 * </p>
 */
public class mzSqliteDbDecryptManager {
    /**
     * 加密
     * @param filePath 文件路径
     * @param password 密码
     * @return 执行结果
     */
    public static int encryptSqliteDb(String filePath, String password) {
        // Returns the native int result unchanged; no Java exception signals failure.
        return mzSqliteDbDecryptManager_EncryptSqliteDb(filePath, password);
    }

    /**
     * 获取密码
     * @return 密码
     */
    public static String getPassword() {
        return mzSqliteDbDecryptManager_GetPassword();
    }

    /**
     * 是否加密状态
     * @param filePath 文件路径
     * @return 加密状态
     */
    public static int isEncryptSqliteDb(String filePath) {
        // The result is an int status rather than a boolean; its codes are defined natively.
        return mzSqliteDbDecryptManager_IsEncryptSqliteDb(filePath);
    }

    /**
     * 设置系统ID
     */
    public static void setSystemId(int nSystemID) {
        // The id goes only to native code; no Java field records it, so it cannot be read back
        // here.
        mzSqliteDbDecryptManager_SetSystemID(nSystemID);
    }

    /**
     * JNI本地方法 加密
     * @param filePath 文件路径
     * @param password 密码
     * @return 执行结果
     */
    private static native int mzSqliteDbDecryptManager_EncryptSqliteDb(String filePath, String password);

    /**
     * JNI本地方法 获取密码
     * @return 密码
     */
    private static native String mzSqliteDbDecryptManager_GetPassword();

    /**
     * JNI本地方法 是否加密状态
     * @param filePath 文件路径
     * @return 加密状态
     */
    private static native int mzSqliteDbDecryptManager_IsEncryptSqliteDb(String filePath);

    /**
     * JNI本地方法 设置系统ID
     */
    private static native void mzSqliteDbDecryptManager_SetSystemID(int nSystemID);
}
