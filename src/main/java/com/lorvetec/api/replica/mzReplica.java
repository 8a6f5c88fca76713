/*
 * Holds a native replica handle and an owned flag so the handle can be passed to native calls
 * through getNativeHandle. No release is defined, so the owned flag is stored but not acted on
 * here.
 */
package com.lorvetec.api.replica;

/**
 * 数据库复制类
 */
public class mzReplica {

	protected long nativeHandle;
	protected boolean owned;
	protected boolean disposed = false;
	
	 /** 构造函数
     * @param nativeHandle mzReplica对象地址
     * @param owned 是否由本对象负责释放 nativeHandle 指向的底层对象
     */
	public mzReplica(long nativeHandle, boolean owned) {
		this.nativeHandle = nativeHandle;
		this.owned = owned;
	}

	 /**
     * 返回底层对象的句柄。
     */
	public final long getNativeHandle() {
		return this.nativeHandle;
	}
	
	protected void finalize() throws Throwable {
	}

}
