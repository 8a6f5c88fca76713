/*
 * Static factory for the replica engine's objects: a data manager and a replica, each created
 * natively and handed to a wrapper that owns it; a zero handle gives null.
 */
package com.lorvetec.api.replica;

/**
 * 多实例对象工厂类
 */
public class mzReplicaFactory {
    /**
     * 创建多实例数据管理对象
     * @return 数据管理对象，失败时为null
     */
    public static mzMCDBDataManager createDataManager() {
        long handle = mzReplicaFactory_CreateDataManager();
        return handle == 0 ? null : new mzMCDBDataManager(handle, true);
    }

    /**
     * 创建副本对象
     * @return 副本对象，失败时为null
     */
    public static mzReplica createReplica() {
        long handle = mzReplicaFactory_CreateReplica();
        return handle == 0 ? null : new mzReplica(handle, true);
    }

    private static native long mzReplicaFactory_CreateDataManager();

    private static native long mzReplicaFactory_CreateReplica();
}
