/*
 * Wraps a native feature, either a new one from the no-argument constructor or an existing handle
 * with an owned flag chosen by the caller. Its id, geometry and text attributes are read and
 * written through native calls on the handle. getGeometry returns a non-owning wrapper of the
 * feature's own geometry, so edits made through it act on the feature.
 */
package com.lorvetec.api.spatialdatabase;

import com.lorvetec.api.geometry.mzGeometry;

public class mzFeature {

	protected long nativeHandle;
	protected boolean owned;
	protected boolean disposed = false;

	/**
	 * mzFeature 构造方法，创建一个新的底层要素对象。
	 */
	public mzFeature() {
		this.nativeHandle = 0;
		this.disposed = false;
		this.owned = true;
		this.nativeHandle = mzFeature_Create();
		this.owned = false;
	}
	
	/**
	 * Stores the given handle and owned flag unchecked. Wrappers made by mzDatasetVector and
	 * mzFeatureCursor pass owned true.
	 */
	public mzFeature(long handle,boolean owned) {
		this.disposed = false;
		this.nativeHandle = handle;
		this.owned = owned;
	}
	
	// 1.获取要素ID
	public int getID() {
		return mzFeature_GetID(nativeHandle);
	}

	/**
	 * 2. 获取几何对象，该方法获取的几何直接是原要素对象，
	 * 因为不需要进行删除，直接进行编辑即可
	 * @return 返回几何对象，没有时返回 null
	 */
	public mzGeometry getGeometry() {
		long handle = mzFeature_GetGeometry(nativeHandle);
		// owned false means the geometry belongs to the feature, so this wrapper must not be the
		// one that frees it.
		return 0 == handle ? null : mzGeometry.fromHandle(handle, false);
	}

	/**
	 * 3.设置几何对象
	 */
	public void setGeometry(mzGeometry geometry) { 
		// geometry.getHandle is called without a null check, so passing null throws
		// NullPointerException.
		mzFeature_SetGeometry(nativeHandle, geometry.getHandle());
	}
	
	/**
	 * 4.设置要素 ID。
	 */
	public void setID(int nID) {
		mzFeature_SetID(nativeHandle, nID);
	}

	/**
	 * 5.根据字段名称设置要素的属性值（文本）。
	 * 
	 * @param fieldName
	 *            字段名称
	 * @param value
	 *            属性值
	 * @return 返回是否设置成功
	 */
	public boolean setValueString(String fieldName, String value) {
		// Success only when the native result is exactly 1.
		return 1 == mzFeature_SetValueString(nativeHandle, fieldName, value);
	}

	public final long getNativeHandle() {
		return nativeHandle;
	}

	protected void finalize() throws Throwable {
	}

	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
	private native void mzFeature_SetID(long handle, int nID);

	private native void mzFeature_SetGeometry(long handle, long geometry);

	private native int mzFeature_SetValueString(long handle, String fieldName, String value);

	private native int mzFeature_GetID(long handle);

	private native long mzFeature_GetGeometry(long handle);

	private native long mzFeature_Create();
}
