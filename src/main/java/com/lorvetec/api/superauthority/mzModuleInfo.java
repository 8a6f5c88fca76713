/*
 * Read-only view of one module record held in native memory. The object stores only the pointer
 * and a validity flag from its creator. Every getter makes a fresh native call with that pointer
 * and returns the value unchanged, so nothing is cached and each result reflects the native record
 * at the time of the call. Times, names and the device code arrive as strings; ids, counts and
 * types arrive as ints.
 */
package com.lorvetec.api.superauthority;

/**
 * 模块信息类
 */
public class mzModuleInfo {
    /**
     * C++指针句柄，用于访问C++的对象
     */
    protected long handle;

    /**
     * C++指针句柄是否由Java来析构
     *
     * <p>
     * true表示由Java析构，false表示由C++析构
     * </p>
     */
    protected boolean ownsHandle = false;

    /**
     * Java对象是否有效
     */
    protected boolean valid;

    /**
     * Takes the pointer and flag as given; ownsHandle keeps its false default.
     */
    public mzModuleInfo(long handle, boolean valid) {
        this.handle = handle;
        this.valid = valid;
    }

    /**
     * Each native accessor takes the pointer as an argument instead of reading a field, so the
     * Java getters below choose the handle that is passed.
     */
    private native String ModuleInfo_GetDeviceCode(long handle);

    private native int ModuleInfo_GetLicenseType(long handle);

    private native int ModuleInfo_GetModuleID(long handle);

    private native String ModuleInfo_GetModuleName(long handle);

    private native int ModuleInfo_GetReserved(long handle);

    private native String ModuleInfo_GetStartTime(long handle);

    private native String ModuleInfo_GetStopTime(long handle);

    private native int ModuleInfo_GetSubModuleID(long handle);

    private native String ModuleInfo_GetSubModuleName(long handle);

    private native int ModuleInfo_GetUseTimes(long handle);

    /**
     * 获取设备代码
     * @return 设备代码
     */
    public String getDeviceCode() {
        // Returned as native text; no formatting happens in Java.
        return ModuleInfo_GetDeviceCode(handle);
    }

    /**
     * 获取许可类型
     * @return 许可类型
     */
    public int getLicenseType() {
        return ModuleInfo_GetLicenseType(handle);
    }

    /**
     * 获取模块ID
     * @return 模块ID
     */
    public int getModuleId() {
        // Module and sub-module ids are the same ints that checkModuleValid takes as its first two
        // arguments.
        return ModuleInfo_GetModuleID(handle);
    }

    /**
     * 获取模块名称
     * @return 模块名称
     */
    public String getModuleName() {
        return ModuleInfo_GetModuleName(handle);
    }

    /**
     * 获取保留字段
     * @return 保留字段
     */
    public int getReserved() {
        return ModuleInfo_GetReserved(handle);
    }

    /**
     * 获取起始时间
     * @return 起始时间
     */
    public String getStartTime() {
        // Start and stop times come back as strings, in whatever format native code writes them.
        return ModuleInfo_GetStartTime(handle);
    }

    /**
     * 析构方法
     */
    @Override
    protected void finalize() throws Throwable {
    }

    /**
     * 获取结束时间
     * @return 结束时间
     */
    public String getStopTime() {
        return ModuleInfo_GetStopTime(handle);
    }

    /**
     * 获取子模块ID
     * @return 子模块ID
     */
    public int getSubModuleId() {
        return ModuleInfo_GetSubModuleID(handle);
    }

    /**
     * 获取子模块名称
     * @return 子模块名称
     */
    public String getSubModuleName() {
        return ModuleInfo_GetSubModuleName(handle);
    }

    /**
     * 获取使用次数
     * @return 使用次数
     */
    public int getUseTimes() {
        // An int count straight from native code, read again on every call.
        return ModuleInfo_GetUseTimes(handle);
    }
}
