/*
 * Creates and owns a native connection at construction, opens it with connect and shuts it with
 * close. dispose deletes the native object once. close does not clear the handle, so dispose is
 * still the step that frees it.
 */
package com.lorvetec.api.replica;

/**
 * 模型接口的连接类
 */
public class mzReplicaConnection {
	protected long nativeHandle = 0;
	protected boolean disposed = false;
	protected boolean owned = true;

	/**
	 * 构造函数
	 */
	public mzReplicaConnection() {
		super();
		// The native create result is stored without a zero check. After a failed create, every
		// later call passes 0.
		nativeHandle = mzReplicaConnection_Create();
		owned = true;
	}

	/**
	 * 关闭连接
	 * 
	 * @return 成功 为true;失败false
	 */
	public boolean close() {
		// Only a native result of exactly 1 counts as closed successfully. The handle stays set
		// afterwards.
		return 1 == mzReplicaConnection_Close(nativeHandle);
	}

	/**
	 * 连接数据库
	 * 
	 * @param server
	 *            数据库名
	 * @param nType
	 *            数据库类型
	 * @return 成功 为true;失败false
	 */
	public boolean connect(String server, long nType) {
		// Success only when the native result is exactly 1. nType is a long, matching the native
		// signature.
		return 1 == mzReplicaConnection_ConnectEx(nativeHandle, server, nType);
	}

	public final long getNativeHandle() {
		return nativeHandle;
	}

	protected void release(boolean disposing) {
		if (!disposed) {
			if (owned) {
				mzReplicaConnection_Delete(nativeHandle);
				this.nativeHandle = 0;
			}
			disposed = true;
		}
	}

	public void dispose() {
		release(true);
	}

	protected void finalize() throws Throwable {
	}

	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
	private native int mzReplicaConnection_Close(long handle);

	private native int mzReplicaConnection_ConnectEx(long handle, String sServer, long type);

	private native long mzReplicaConnection_Create();

	private native void mzReplicaConnection_Delete(long handle);

}
