/*
 * Static factory that asks native code for a data source and wraps the returned pointer. The
 * source can come from a connection-info object or from a sqlite file path, and both ways treat a
 * zero pointer as failure.
 */
package com.lorvetec.api.spatialdatabase;

/**
 * 数据源提供者(Provider)管理类
 */
public class mzProviderManager
{
    /**
     * 创建统一数据源
     * @param dsType 数据源类型
     * @param dsConnInfo 连接信息
     * @return 统一数据源对象，创建失败时为null
     */
    public static mzDataSource createDataSource(int dsType, mzDsConnInfo dsConnInfo)
    {
        // dsConnInfo is dereferenced for its native handle before the call, so it must not be
        // null; dsType is passed through unchecked.
        long dataSourceHandle = mzprovidermanager_CreateMZDataSource(dsType, dsConnInfo.getNativeHandle());
        // A zero pointer from native code means creation failed and becomes null instead of a
        // wrapper.
        return dataSourceHandle == 0 ? null : new mzDataSource(dataSourceHandle, true);
    }
    
    /**
     * 创建sqlite统一数据源
     * @param dsType 数据源类型
     * @param filePath 文件路径
     * @return 统一数据源对象，创建失败时为null
     */
    public static mzDataSource createDataSourceBySqlite(int dsType, String filePath)
    {
    	// The native side opens the file at filePath itself, so no connection-info object is
    	// needed.
    	long dataSourceHandle = mzprovidermanager_CreateMZDataSourceBySqlLite(dsType, filePath);
        return dataSourceHandle == 0 ? null : new mzDataSource(dataSourceHandle, true);
    }

    /**
     * JNI本地方法，根据sqlite文件创建统一数据源
     * @param dsType 数据源类型
     * @param filePath 文件路径
     * @return mzDataSource C++指针
     */
    private static native long mzprovidermanager_CreateMZDataSourceBySqlLite(int dsType, String filePath);

    /**
     * JNI本地方法，根据连接信息创建统一数据源
     * @param dsType 数据源类型
     * @param dsConnInfoHandle mzDsConnInfo C++指针
     * @return mzDataSource C++指针
     */
    private static native long mzprovidermanager_CreateMZDataSource(int dsType, long dsConnInfoHandle);
}
