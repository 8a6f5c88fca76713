/*
 * Wraps a native vector dataset. It adds, updates, deletes and fetches features by id, runs
 * display queries that yield a feature cursor, and reads its name, alias, bounds, fields, SRID and
 * type. Handles returned from native code are wrapped only when non-zero. Bounds and field info
 * are wrapped with owned false, while fetched features and cursors are wrapped with owned true.
 * Boolean results are true only when the native int equals 1.
 */
package com.lorvetec.api.spatialdatabase;

import com.lorvetec.api.geometry.mzEnvelope;

public class mzDatasetVector {
	protected long nativeHandle;
	protected boolean owned;
	protected boolean disposed = false;

	public mzDatasetVector(long nativeHandle, boolean owned) {
		this.nativeHandle = nativeHandle;
		this.owned = owned;
	}

	/**
	 * 向数据集添加要素。
	 * 
	 * @param feature:
	 *            要添加的要素
	 * @return 原生接口的返回值，要素为空时返回 -1
	 */
	public int addFeature(mzFeature feature) {
		// A null feature gives -1 before native code runs. Other values come unchanged from the
		// native call.
		if (feature == null) {
			return -1;
		}
		return mzDatasetVector_AddFeature(nativeHandle, feature.getNativeHandle());
	}

	/**
	 * 根据要素 ID 进行删除要素。
	 * 
	 * @param id:
	 *            要素编号
	 * @return 返回 true 表示删除成功，否则表示失败
	 */
	public boolean deleteFeature(int id) {
		// Negative ids are rejected in Java. For example, deleteFeature(-1) returns false without
		// a native call, while id 0 and above go through.
		if (id < 0) {
			return false;
		}
		return 1 == mzDatasetVector_DeleteFeature(nativeHandle, id);
	}

	/**
	 * 计算指定查询条件（mzQueryDef）的显示结果，并通过游标（mzFeatureCursor）进行返回。
	 * 
	 * @param queryDef:
	 *            mzQueryDef 对象
	 * @param minZoomLevel:
	 *            显示级别参数
	 * @return 返回显示结果，失败时返回 null
	 */
	public mzFeatureCursor displayQuery(mzQueryDef queryDef, double minZoomLevel) {
		// queryDef is dereferenced without a null check, so it must be non-null. minZoomLevel is
		// forwarded unchanged.
		long handle = mzDatasetVector_DisplayQuery(nativeHandle, queryDef.getHandle(), minZoomLevel);
		return 0 == handle ? null : new mzFeatureCursor(handle, true);
	}

	/**
	 * 1.获取数据集的别名
	 */
	public String getAlias() {
		return mzDatasetVector_GetAlias(nativeHandle);
	}

	// 2.获取数据集外边界，不要手工删除返回的 mzEnvelope 对象
	public mzEnvelope getBounds() {
		long handle = mzDatasetVector_GetBounds(nativeHandle);
		// owned false ties the envelope to the dataset, which is why callers must not free it
		// themselves.
		return 0 == handle ? null : new mzEnvelope(handle, false);
	}

	// 3.获取数据集字段信息，不要手工删除返回的 mzFieldInfos 对象
	public mzFieldInfos getFieldInfos() {
		long handle = mzDatasetVector_GetFieldInfos(nativeHandle);
		// The field info is also wrapped with owned false, so it stays tied to the dataset.
		return 0 == handle ? null : new mzFieldInfos(handle, false);
	}

	// 4.获取要素
	public mzFeature getFeature(int id) {
		long handle = mzDatasetVector_GetFeature(nativeHandle, id);
		// Each call wraps the returned handle in a new owned feature. A 0 handle gives null.
		return 0 == handle ? null : new mzFeature(handle, true);
	}

	// 5.获取几何字段名称
	public String getGeometryFieldName() {
		return mzDatasetVector_GetGeometryFieldName(nativeHandle);
	}

	/**
	 * 获取名称
	 */
	public String getName() {
		return mzDatasetVector_GetName(nativeHandle);
	}

	/** 获取数据投影编号。 */
	public int getSrid() {
		return mzDatasetVector_GetSrid(nativeHandle);
	}

	/** 获取数据集类型 */
	public int getType() {
		return mzDatasetVector_GetType(nativeHandle);
	}

	/**
	 * 数据集是否已经打开
	 * 
	 * @return 返回是否打开
	 */
	public boolean isOpen() {
		// Any native value other than 1 reads as not open.
		return 1 == mzDatasetVector_IsOpen(nativeHandle);
	}

	/**
	 * 打开数据集
	 * 
	 * @return 返回是否成功
	 */
	public boolean open() {
		return 1 == mzDatasetVector_Open(nativeHandle);
	}

	// 重新计算数据集的外边界
	public void reCalcBounds() {
		mzDatasetVector_ReCalcBounds(nativeHandle);
	}

	/**
	 * 设置数据集的别名
	 */
	public void setAlias(String alias) {
		mzDatasetVector_SetAlias(nativeHandle, alias);
	}

	// 根据要素 feature 对数据集中的要素进行更新
	public boolean updateFeature(mzFeature feature) {
		if (feature == null) {
			return false;
		}
		// A null feature returns false without calling native code. The feature reaches native
		// code through its handle.
		return 1 == mzDatasetVector_UpdateFeature(nativeHandle, feature.getNativeHandle());
	}

	/**
	 * Exposes the raw handle so other wrappers, such as mzDataSource.initDatasetVector, can pass
	 * it to native calls.
	 */
	public final long getNativeHandle() {
		return nativeHandle;
	}

	protected void finalize() throws Throwable {
	}

	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions

	private native int mzDatasetVector_AddFeature(long handle, long feature);

	private native int mzDatasetVector_DeleteFeature(long handle, int id);

	private native long mzDatasetVector_DisplayQuery(long handle, long queryDef, double minZoomLevel);

	private native String mzDatasetVector_GetAlias(long handle);

	private native long mzDatasetVector_GetBounds(long handle);

	private native long mzDatasetVector_GetFeature(long handle, int id);

	private native long mzDatasetVector_GetFieldInfos(long handle);

	private native String mzDatasetVector_GetGeometryFieldName(long handle);

	private native String mzDatasetVector_GetName(long handle);

	private native int mzDatasetVector_GetSrid(long handle);

	private native int mzDatasetVector_GetType(long handle);

	private native int mzDatasetVector_IsOpen(long handle);

	private native int mzDatasetVector_Open(long handle);

	private native void mzDatasetVector_ReCalcBounds(long handle);

	private native void mzDatasetVector_SetAlias(long handle, String alias);

	private native int mzDatasetVector_UpdateFeature(long handle, long feature);
}
