/*
 * Static bridge for moving features between shapefiles and a database addressed by a raw native
 * pointer: one call imports a shapefile into it, another exports a filtered feature set to a
 * shapefile. Both return an int code. The two no-argument getters read error and progress text
 * kept on the native side, so the text describes native state shared by all calls rather than any
 * object. No instances are needed or kept.
 */
package com.lorvetec.api.spatialdatabase;

/**
 * Shape文件读写的类
 *
 * <p>
 * 操作shape文件
 * </p>
 */
public class mzShapeIO {
    /**
     * 获取最后的错误信息
     * @return 错误信息
     */
    public static String getLastError() {
        // Takes no arguments, so the text comes from state shared by every call; read it right
        // after a failing code to pair the message with that call.
        return mzShapeIO_GetLastError();
    }

    /**
     * 获取进度信息
     * @return 进度信息
     */
    public static String getProgressInfo() {
        // Reads shared native state as well; nothing on the Java side ties the text to one
        // particular import or export.
        return mzShapeIO_GetProgressInfo();
    }

    /**
     * 导入Shape文件到数据库中
     *
     * @param shapeFilePath shape文件路径
     * @param intputDataStorePointer 数据库指针
     * @param mapLayerName 图层名称
     * @param mapLayerFilter 图层过滤条件
     * @param srid 坐标系ID
     * @param shapeEncode shape文件编码
     * @param condition 条件，为null时按空字符串处理
     * @return 返回运行代码
     */
    public static int shapeToZdbPointer(String shapeFilePath, long intputDataStorePointer, String mapLayerName, String mapLayerFilter, int srid, int shapeEncode, String condition) {
        // A null condition becomes an empty string before crossing into native code; every other
        // string, mapLayerFilter included, goes through as given.
        return mzShapeIO_ShapeToZdbPointer(shapeFilePath, intputDataStorePointer, mapLayerName, mapLayerFilter, srid, shapeEncode, (condition == null ? "" : condition));
    }

    /**
     * 数据库要素集合导出为Shape文件
     *
     * @param zdbPointer 数据库指针
     * @param shapeFileDir Shape文件目录路径
     * @param shapeFileName shape文件名称，不带后缀
     * @param queryFilter 过滤条件
     * @param mapInfo 图层信息
     * @param isAsync 是否异步执行
     * @return 返回运行代码
     */
    public static int zdbPointerToShape(long zdbPointer, String shapeFileDir, String shapeFileName, String queryFilter, String mapInfo, boolean isAsync) {
        // isAsync is passed straight through; the Java side neither waits nor tracks completion,
        // so what the returned code means in the asynchronous case is decided natively.
        return mzShapeIO_ZdbPointerToShape(zdbPointer, shapeFileDir, shapeFileName, queryFilter, mapInfo, isAsync);
    }

    /**
     * 获取最后的错误信息
     * @return 错误信息
     */
    private static native String mzShapeIO_GetLastError();

    /**
     * 获取进度信息
     * @return 进度信息
     */
    private static native String mzShapeIO_GetProgressInfo();

    /**
     * JNI本地方法，将Shape文件导入到数据库中
     * @param shapeFilePath shape文件路径
     * @param zdbPointer 数据库指针
     * @param mapLayerName 图层名称
     * @param mapLayerFilter 图层过滤条件
     * @param srid 坐标系ID
     * @param shapeEncode shape文件编码
     * @param condition 条件
     * @return 返回运行代码
     */
    private static native int mzShapeIO_ShapeToZdbPointer(String shapeFilePath, long zdbPointer, String mapLayerName, String mapLayerFilter, int srid, int shapeEncode, String condition);

    /**
     * JNI本地方法，将数据库中的要素导出到Shape文件中
     * @param zdbPointer 数据库指针
     * @param shapeFileDir Shape文件目录路径
     * @param shapeFileName shape文件名称，不带后缀
     * @param queryFilter 过滤条件
     * @param mapInfo 图层信息
     * @param isAsync 是否异步执行
     * @return 返回运行代码
     */
    private static native int mzShapeIO_ZdbPointerToShape(long zdbPointer, String shapeFileDir, String shapeFileName, String queryFilter, String mapInfo, boolean isAsync);
}
