/*
 * Wraps a native feature cursor returned by a display query. isEOF reports whether a current row
 * remains, the getters read the feature, geometry or id at that position, and move advances by
 * one. Features and geometries read from it are new owned wrappers. close ends the cursor but
 * keeps the handle, while dispose destroys it once if owned.
 */
package com.lorvetec.api.spatialdatabase;

import com.lorvetec.api.geometry.mzGeometry;

public class mzFeatureCursor {
	protected long nativeHandle;
	protected boolean owned;
	protected boolean disposed = false;

	public mzFeatureCursor(long handle, boolean owned) {
		this.nativeHandle = handle;
		this.owned = owned;
	}

	/**
	 * 关闭游标，不会释放该对象。
	 */
	public final void close() {
		mzFeatureCursor_Close(nativeHandle);
	}

	// 1.获取要素对象
	public final mzFeature getFeature() {
		long handle = mzFeatureCursor_GetFeature(nativeHandle);
		// Each call makes a new owned mzFeature for the handle returned at the current position.
		return 0 == handle ? null : new mzFeature(handle, true);
	}

	// 2.获取几何对象
	public final mzGeometry getGeometry() {
		long handle = mzFeatureCursor_GetGeometry(nativeHandle);
		// Unlike mzFeature.getGeometry, the result here is owned, so each wrapper is responsible
		// for its own native geometry.
		return 0 == handle ? null : mzGeometry.fromHandle(handle, true);
	}

	// 3.获取要素编号
	public int getID() {
		return mzFeatureCursor_GetID(nativeHandle);
	}

	// 4.是否已到达游标末尾
	public boolean isEOF() {
		return 1 == mzFeatureCursor_IsEOF(nativeHandle);
	}

	// 5.向后移动游标
	public boolean move() {
		// Passes pos 0 and count 1 to the native move. Only a result of 1 counts as a successful
		// step.
		return 1 == mzFeatureCursor_Move(nativeHandle, 0, 1);
	}

	//////////////////////////////////////////////////////////////////////////
	protected void release(boolean disposing) {
		if (!disposed) {
			if (owned) {
				// Only owned cursors are destroyed, and the handle is then set to 0.
				mzFeatureCursor_Destroy(nativeHandle);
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
	private native void mzFeatureCursor_Close(long handle);

	private native void mzFeatureCursor_Destroy(long handle);

	private native long mzFeatureCursor_GetFeature(long handle);

	private native long mzFeatureCursor_GetGeometry(long handle);

	private native int mzFeatureCursor_GetID(long handle);

	private native int mzFeatureCursor_IsEOF(long handle);

	private native int mzFeatureCursor_Move(long handle, int pos, int count);
}
