/*
 * Wraps a native data manager handle and forwards table attach and detach, transaction control and
 * table-state updates, each together with the handle of a mzReplicaConnection. Every boolean
 * method returns false without calling native code when the connection is null. Success is
 * reported only when the native int equals 1. Begin, commit and rollback each take the connection,
 * so the same connection object is passed through one transaction sequence. The native object is
 * freed only through dispose, and only when the wrapper was made as owned.
 */
package com.lorvetec.api.replica;

import android.util.Log;

/**
 * 多实例管理模型
 */
public class mzMCDBDataManager {
	/**
	 * Address of the native manager, passed first to every native call. For an owned wrapper,
	 * release sets it to 0.
	 */
	protected long nativeHandle;
	/**
	 * When true, release destroys the native object. When false, the handle is left untouched.
	 */
	protected boolean owned;
	/**
	 * Guards release so that the native destroy runs at most once, even if dispose is called
	 * repeatedly.
	 */
	protected boolean disposed = false;

	/**
	 * Stores the handle without checking it. A 0 handle is kept as is and passed to every native
	 * call.
	 */
	public mzMCDBDataManager(long handle, boolean owned) {
		this.nativeHandle = handle;
		this.owned = owned;
	}

	/**
	 * 添加表格到多实例服务表中
	 * 
	 * @param rpcon 多实例连接对像
	 * @param tableName 空间表名称
	 * @param owner 统计表名称
	 * @return 成功true,失败false
	 */
	public boolean attachTables(mzReplicaConnection rpcon, String tableName, String owner) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		// Only the connection is checked. A null tableName or owner is passed to native code
		// unchanged.
		int n = IMZMCDBDataManager_AttachTables(nativeHandle, rpcon.getNativeHandle(), tableName, owner);
		// The raw native code is logged under the tag TAGG before it is reduced to a boolean, so
		// values other than 1 can be seen in the log.
		Log.i("TAGG", "AttachTables: code =" + n);
		// Only exactly 1 counts as success. For example, a returned 0 or 2 both give false.
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 从多实例服务表中取消表格
	 * 
	 * @param rpcon 多实例连接对像
	 * @param tableName 空间表名称
	 * @return 成功true,失败false
	 */
	public boolean detachTables(mzReplicaConnection rpcon, String tableName) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		int n = IMZMCDBDataManager_DetachTables(nativeHandle, rpcon.getNativeHandle(), tableName);
		Log.i("TAGG", "DetachTables: code =" + n);
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 开始事务
	 * 
	 * @param rpcon 多实例连接对像
	 * @return 成功true,失败false
	 */
	public boolean beginTransaction(mzReplicaConnection rpcon) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		int n = IMZMCDBDataManager_BeginTransaction(nativeHandle, rpcon.getNativeHandle());
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 提交事务
	 * 
	 * @param rpcon 多实例连接对像
	 * @return 成功true,失败false
	 */
	public boolean commitTransaction(mzReplicaConnection rpcon) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		int n = IMZMCDBDataManager_CommitTransaction(nativeHandle, rpcon.getNativeHandle());
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 初始多实例表状态
	 * @param rpcon 多实例连接对像
	 * @param nstate 状态值
	 * @return 成功true,失败false
	 */
	public boolean deleteAllTableStates(mzReplicaConnection rpcon,int nstate) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		// nstate is forwarded unchanged, and its range is not checked here.
		int n = IMZMCDBDataManager_DeleteAllTableMtableStateSimplify(nativeHandle, rpcon.getNativeHandle(),nstate);
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 获取出错信息
	 * 
	 * @return 错误信息字符串
	 */	
	public String getLastError() {
		// The message is read straight from the native object. The Java side keeps no copy of
		// earlier errors.
		return IMZMCDBDataManager_GetLastError(nativeHandle);
	}

	protected void finalize() throws Throwable {
	}
	
	/**
	 * 获取单表状态(是否编辑)
	 * 
	 * @param rpcon 多实例连接对像
	 * @param tableName 空间表名称
	 * @param owner 统计表名称
	 * @param replica 副本对象
	 * @return 表状态值，连接为空时返回 -1
	 */
	public short getOneTableCurrentClientUInfo(mzReplicaConnection rpcon, String tableName, String owner,
			mzReplica replica) {
		// Unlike the boolean methods, a null connection gives -1 here rather than false.
		if (rpcon == null) {
			return -1;
		}
		// replica.getNativeHandle is called without a null check, so replica must be non-null. The
		// native short is returned unchanged.
		return IMZMCDBDataManager_GetOneTableCurrentClientUInfoSimplify(nativeHandle, rpcon.getNativeHandle(), tableName,
				owner, replica.getNativeHandle());	
	}

	/**
	 * 回滚事务
	 * 
	 * @param rpcon 多实例连接对像
	 * @return 成功true,失败false
	 */
	public boolean rollbackTransaction(mzReplicaConnection rpcon) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		int n = IMZMCDBDataManager_RollbackTransaction(nativeHandle,rpcon.getNativeHandle());
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 把数据库中所有表的状态改为编辑状态
	 * 
	 * @param rpcon 多实例连接对像
	 * @return 成功true,失败false
	 */
	public boolean upDateAllTableStatesToEdit(mzReplicaConnection rpcon) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		int n = IMZMCDBDataManager_UpDateAllTableMtableStateToEditSimplify(nativeHandle,rpcon.getNativeHandle());
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 将副本数据更新到多实例客户端数据库
	 * 
	 * @param rpcon 多实例连接对像
	 * @param madeReplica 副本对象
	 * @return 成功true,失败false
	 */
	public boolean upDateDBToMCClientDB(mzReplicaConnection rpcon, mzReplica madeReplica) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		// madeReplica is dereferenced here, so it must be non-null even though only rpcon is
		// checked above.
		int n = IMZMCDBDataManager_UpDateDBToMCClientDBSimplify(nativeHandle,rpcon.getNativeHandle(), madeReplica.getNativeHandle());
		if (n == 1) {
			b = true;
		}
		return b;
	}

	/**
	 * 更新一个表的状态为编辑状态
	 * 
	 * @param rpcon 多实例连接对像
	 * @param tableName 空间表名称
	 * @return 成功true,失败false
	 */
	public boolean upDateOneTableStateToEdit(mzReplicaConnection rpcon, String tableName) {
		if (rpcon == null) {
			return false;
		}
		boolean b = false;
		int n = IMZMCDBDataManager_UpDateOneTableMtableStateToEditSimplify(nativeHandle,rpcon.getNativeHandle(), tableName);
		if (n == 1) {
			b = true;
		}
		return b;
	}

	//////////////////////////////////////////////////////////////////////////
	protected void release(boolean disposing) {
		// The disposed flag makes release run its body once. A second dispose does nothing.
		if (!disposed) {
			if (owned) {
				// Destroy runs only for owned handles. A wrapper made with owned false still marks
				// itself disposed but leaves the native object in place.
				IMZMCDBDataManager_Destory(nativeHandle);
				// For an owned wrapper, any native call made after dispose receives 0 instead of
				// the freed address.
				this.nativeHandle = 0;
			}
			disposed = true;
		}
	}

	/**
	 * Public entry to release. The disposing argument is true here, but release does not read it.
	 */
	public void dispose() {
		this.release(true);
	}

	//////////////////////////////////////////////////////////////////////////
	// JNI exported functions
	private native int IMZMCDBDataManager_AttachTables(long handle, long lpConnection, String sTableName,
			String sToTableName);

	private native int IMZMCDBDataManager_DeleteAllTableMtableStateSimplify(long handle, long lpConnection,
			int nstate);

	private native int IMZMCDBDataManager_DetachTables(long handle, long lpConnection, String sTableName);

	private native int IMZMCDBDataManager_BeginTransaction(long handle, long lpConnection);

	private native int IMZMCDBDataManager_CommitTransaction(long handle, long lpConnection);
	
	/**
	 * Returns a Java String produced by native code from the manager's last error.
	 */
	private native String IMZMCDBDataManager_GetLastError(long handle);
	
	private native short IMZMCDBDataManager_GetOneTableCurrentClientUInfoSimplify(long handle, long lpConnection,
			String sTableName, String sToTableName, long lpReplica);

	private native int IMZMCDBDataManager_UpDateDBToMCClientDBSimplify(long handle, long lpConnection, long lpReplica);

	private native int IMZMCDBDataManager_RollbackTransaction(long handle, long lpConnection);

	private native int IMZMCDBDataManager_UpDateAllTableMtableStateToEditSimplify(long handle, long lpConnection);

	private native int IMZMCDBDataManager_UpDateOneTableMtableStateToEditSimplify(long handle, long lpConnection,
			String sTableName);
	
	private native void IMZMCDBDataManager_Destory(long handle);

}
