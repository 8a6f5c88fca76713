/*
 * Static bridge to native license handling. init takes a register code, setDeviceId passes the
 * device identifier, and checkModuleValid returns a status for a module and sub-module pair. The
 * count and index getters list the registered modules. Module data is not copied into Java:
 * getModuleByIndex returns an mzModuleInfo around a native pointer, which reads its fields on
 * demand.
 */
package com.lorvetec.api.superauthority;

/**
 * 授权管理类
 *
 * <p>
 * 用于注册及获取模块信息
 * </p>
 */
public class mzDradavoAuth {
    /**
     * 根据顺序索引获取模块
     * @param index 模块索引
     * @return 模块信息，获取失败时为null
     */
    public static mzModuleInfo getModuleByIndex(int index) {
        long moduleHandle = mzDradavoAuth_FSGetModuleByIndex(index);
        // A zero pointer becomes null, so callers that walk the modules up to getModuleCount must
        // still check each result; otherwise the wrapper is created with valid set to true.
        return moduleHandle == 0 ? null : new mzModuleInfo(moduleHandle, true);
    }

    /**
     * 验证模块
     * @param moduleId 模块ID
     * @param subModuleId 子模块ID
     * @param key 注册码
     * @return 注册状态
     */
    public static int checkModuleValid(int moduleId, int subModuleId, String key) {
        // The status code comes back from native code unchanged.
        return mzDradavoAuth_FSCheckModuleValid(moduleId, subModuleId, key);
    }

    /**
     * 获取模块数量
     * @return 模块的总数量
     */
    public static int getModuleCount() {
        return mzDradavoAuth_FSGetModuleCount();
    }

    /**
     * 注册
     *
     * @param key 注册码
     */
    public static void init(String key) {
        // Returns nothing, so this call gives the Java side no sign of whether the code was
        // accepted.
        mzDradavoAuth_FSInit(key);
    }

    /**
     * 设置设备ID
     *
     * @param deviceId 设备ID
     */
    public static void setDeviceId(String deviceId) {
        mzDradavoAuth_FSSetDeviceID(deviceId);
    }

    /**
     * 验证模块
     * @param iModuleID 模块ID
     * @param iSubModuleID 子模块ID
     * @param szRegisterCode 注册码
     * @return 注册状态
     */
    private static native int mzDradavoAuth_FSCheckModuleValid(int iModuleID, int iSubModuleID, String szRegisterCode);

    /**
     * 根据顺序索引获取模块
     * @param iIndex 模块索引
     * @return 模块信息C++指针
     */
    private static native long mzDradavoAuth_FSGetModuleByIndex(int iIndex);

    /**
     * 获取模块数量
     * @return 模块的总数量
     */
    private static native int mzDradavoAuth_FSGetModuleCount();

    /**
     * 注册
     *
     * @param szRegisterCode 注册码
     */
    private static native void mzDradavoAuth_FSInit(String szRegisterCode);

    /**
     * 设置设备ID
     *
     * @param szDeviceID 设备ID
     */
    private static native void mzDradavoAuth_FSSetDeviceID(String szDeviceID);
}
