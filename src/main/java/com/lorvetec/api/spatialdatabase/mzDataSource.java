/*
 * Wraps a native spatial data source. It can be created or opened, and its vector datasets can be
 * listed, created, initialised and deleted through the same handle. Datasets found by index come
 * back in wrappers that do not own their handle, while createDatasetVector returns one that does.
 * Boolean operations succeed only when the native int is 1. dispose frees the native source once,
 * and only if this wrapper owns it.
 */
package com.lorvetec.api.spatialdatabase;

/**
 * 空间数据对象类
 */
public class mzDataSource {
	protected long nativeHandle;
	protected boolean owned;
	protected boolean disposed = false;

	public mzDataSource(long nativeHandle, boolean owned) {
		this.nativeHandle = nativeHandle;
		this.owned = owned;
	}

	/**
	 * 创建空间数据库。
	 * 
	 * @return 返回 true 表示创建数据库成功，否则表示失败。
	 */
	public boolean create() {
		return 1 == mzDataSource_Create(nativeHandle);
	}

	/**
	 * 在空间数据库中创建一个空间要素类，新创建的要素类包含由 infos 定义的一组字段。
	 * 
	 * @param infos:
	 *            要素类的字段定义，为空时返回 null
	 * @param dsName:
	 *            要素类名称
	 * @param alias:
	 *            要素类别名
	 * @param type:
	 *            几何类型
	 * @param srid:
	 *            SRID
	 * @param compressGeometry:
	 *            是否压缩存储几何对象
	 * @param compressLevel:
	 *            压缩级别
	 * @return 新建的数据集，失败时返回 null
	 */
	public mzDatasetVector createDatasetVector(mzFieldInfos infos, String dsName, String alias, int type, int srid, int compressGeometry,
			 int compressLevel) {
		if (infos == null) {
			return null;
		}
		// alias is not part of the native create call. It is applied afterwards through setAlias
		// on the new dataset.
		long handle = mzDataSource_CreateDatasetVector(nativeHandle, infos.getNativeHandle(), dsName, type, srid,
				compressGeometry, compressLevel);
		// A 0 handle means creation failed. Null is returned and no alias is set.
		if (0 == handle) {
			return null;
		}
		// Marked owned because this call created the dataset, unlike the wrappers from
		// getDatasetByIndex.
		mzDatasetVector dsv = new mzDatasetVector(handle, true);
		dsv.setAlias(alias);
		return dsv;
	}

	/**
	 * 从空间数据库删除名称为 datasetName 的数据集。
	 * 
	 * @param datasetName
	 *            数据集名字
	 * @return 原生接口的返回值
	 */
	public long deleteDataset(String datasetName) {
		// The native long is returned raw, with no mapping to success or failure.
		return mzDataSource_DeleteDataset(nativeHandle, datasetName);
	}

	/**
	 * 返回内部数据源指针
	 * 
	 * @return 内部数据源指针
	 */
	public long getInnerPointer() {
		// Returns a native address as a long. It is only meaningful to native calls that accept
		// it.
		return mzDataSource_GetDataSourceInnerPtr(nativeHandle);
	}

	/**
	 * 通过索引获取数据集
	 * 
	 * @param idx:
	 *            索引
	 * @return 数据集，未找到时返回 null
	 */
	public mzDatasetVector getDatasetByIndex(int idx) {
		long handle = mzDataSource_GetDatasetByIndex(nativeHandle, idx);
		// owned false means this wrapper is not responsible for the dataset. idx is forwarded
		// without a range check, and a 0 result becomes null.
		return 0 == handle ? null : new mzDatasetVector(handle, false);
	}

	/**
	 * 获取数据集数目
	 * 
	 * @return 数据集数目
	 */
	public int getDatasetCount() {
		return mzDataSource_GetDatasetCount(nativeHandle);
	}

	public boolean initDatasetVector(mzDatasetVector dsv) {
		if (dsv == null) {
			return false;
		}
		// A null dataset returns false before native code runs. Otherwise only a native result of
		// 1 counts as success.
		return 1 == mzDataSource_InitialDatasetVector(nativeHandle, dsv.getNativeHandle());
	}

	/**
	 * 打开数据源
	 * 
	 * @return 返回是否成功
	 */
	public boolean open() {
		return 1 == mzDataSource_Open(nativeHandle);
	}

	/**
	 * 重新加载数据集
	 */
	public void reloadDatasets() {
		mzDataSource_ReloadDatasets(nativeHandle);
	}

	/**
	 * 回滚事务操作
	 */
	public void rollbackTrans() {
		mzDataSource_RollbackTrans(nativeHandle);
	}

	//////////////////////////////////////////////////////////////////////////
	protected void release(boolean disposing) {
		if (!disposed) {
			if (owned) {
				// Only an owned source is destroyed. The handle is then 0 for any later call.
				mzDataSource_Destory(nativeHandle);
				this.nativeHandle = 0;
			}
			disposed = true;
		}
	}

	public void dispose() {
		this.release(true);
	}

	protected void finalize() throws Throwable {
	}

	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
	private native long mzDataSource_CreateDatasetVector(long handle, long info, String dsName, int type,
		int cs, int flag, int nBuful);

	private native long mzDataSource_DeleteDataset(long handle, String name);

	private native long mzDataSource_GetDataSourceInnerPtr(long handle);

	private native long mzDataSource_GetDatasetByIndex(long handle, int idx);

	private native int mzDataSource_GetDatasetCount(long handle);

	private native int mzDataSource_InitialDatasetVector(long handle, long dsv);

	private native int mzDataSource_Open(long handle);

	private native void mzDataSource_ReloadDatasets(long handle);

	private native void mzDataSource_RollbackTrans(long handle);

	private native int mzDataSource_Create(long handle);
	
	private native void mzDataSource_Destory(long handle );

}
