/*
 * Holds a native collection of field definitions, either created empty by the no-argument
 * constructor or wrapped from an existing handle. addFieldInfo appends definitions, and the
 * collection's handle is what mzDataSource.createDatasetVector passes to native code.
 */
package com.lorvetec.api.spatialdatabase;

public class mzFieldInfos {
	protected long nativeHandle;
	protected boolean owned;
	protected boolean disposed = false;

	/**
	 * mzFieldInfos 是 mzFieldInfo 类的集合对象。
	 * @param nativeHandle:指向内部数据的指针
	 * @param owned:是否由本对象负责释放底层对象
	 */
	public mzFieldInfos(long nativeHandle, boolean owned) {
		this.nativeHandle = nativeHandle;
		this.owned = owned;
	}

	public mzFieldInfos() {
		this.nativeHandle = 0;
		this.disposed = false;
		this.owned = true;
		this.nativeHandle = mzFieldInfos_Create();
		this.owned = true;
	}

	// 添加单个字段定义
	public boolean addFieldInfo(mzFieldInfo fieldInfo) {
		// fieldInfo must be non-null because its handle is read here. Success means a native
		// result of exactly 1.
		return 1 == mzFieldInfos_AddFieldInfo(nativeHandle, fieldInfo.getNativeHandle());
	}

	public final long getNativeHandle() {
		return nativeHandle;
	}
	
	protected void finalize() throws Throwable {
	}
	
	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
    private native long mzFieldInfos_Create();
    private native int mzFieldInfos_AddFieldInfo(long handle,long fieldInfo);
}
