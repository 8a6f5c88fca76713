/*
 * Drives replica maintenance through the replica library: connecting a replica for a ruler id,
 * clearing or resetting table states inside a data-manager transaction, and attaching an external
 * database file to gather per-table client update info from it. Each operation creates its own
 * data manager, begins a transaction where it changes state, rolls back on a failed step and
 * commits otherwise, then disposes the manager. After a successful run the manager's last error is
 * copied into the shared static lastError and, when non-empty, appended to a log file.
 */
package app.charset;

import app.util.AppSettings;
import app.util.Logger;

import android.text.TextUtils;

import app.delta.TransferListener;
import com.lorvetec.api.foundation.mzRunLog;
import com.lorvetec.api.replica.mzMCDBDataManager;
import com.lorvetec.api.replica.mzReplica;
import com.lorvetec.api.replica.mzReplicaConnection;
import com.lorvetec.api.replica.mzReplicaFactory;

import data.DataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ReplicaUtils {
	/**
	 * Static and shared by all calls; each operation overwrites it, so it holds only the most
	 * recent message.
	 */
	public static String lastError = "";
	public static mzReplicaConnection connectReplica(String rulerId, mzReplicaConnection replica) {
		// The replica argument is replaced, not used: a fresh connection is made with the version
		// DataManager has stored for rulerId, and null is returned if connect fails.
		long replicaVersion = DataManager.getInstance().getVersion(rulerId);
		 replica = new mzReplicaConnection();
		boolean bRet = replica.connect(rulerId, replicaVersion);
		if (!bRet) {
			replica.dispose();
			return null;
		} else {
			return replica;
		}
	}

	public static boolean deleteAllTables(mzReplicaConnection replica, String[] tableNames) {
		Objects.requireNonNull(replica);
		mzMCDBDataManager mcdbManager = null;
		boolean bTran = false;
		try {
			mcdbManager = mzReplicaFactory.createDataManager();
			Logger.log("执行方法BeginTransaction");
			// bTran records whether the transaction actually started, so rollback and commit below
			// are only attempted when there is one to end.
			bTran = mcdbManager.beginTransaction(replica);
			if(tableNames != null && tableNames.length >0 ){
				Logger.log("执行方法DeleteAllTableMtableStateSimplify");
				if (! mcdbManager.deleteAllTableStates(replica,  1)) {
					if (bTran) {
						Logger.log("执行方法RollbackTransaction");
						mcdbManager.rollbackTransaction(replica);
					}
					return false;
				}
			}else{
				Logger.log("执行方法DeleteAllTableMtableStateSimplify");
				if (! mcdbManager.deleteAllTableStates(replica,  1)) {
					if (bTran) {
						Logger.log("执行方法RollbackTransaction");
						mcdbManager.rollbackTransaction(replica);
					}
					return false;
				}
			}
			if(bTran){
				Logger.log("执行方法CommitTransaction");
				mcdbManager.commitTransaction(replica);
			}
			// Reached only on success; a non-empty manager message is still appended to the error
			// log.
			lastError = mcdbManager.getLastError();
			if (!TextUtils.isEmpty(lastError)) {
				writeErrorLog();
			}
		}
		catch (Exception exep) {
			if (bTran) {
				mcdbManager.rollbackTransaction(replica);
			}
			mzRunLog.logError(exep.toString());
			return false;
		}
		finally{
			mcdbManager.dispose();
		}
		return true;
	}
	public static boolean attachAndLoadTables(mzReplicaConnection replica, String[] tableNames, String attachDbPath,
			TransferListener listener) {
		// The attach file must already exist; the listener gets the failure both as a progress
		// update at 0 and as onFailure.
		File attachFile = new File(attachDbPath);
		if (!attachFile.exists()) {
			if (listener != null) {
				listener.onProgress(0, SyncConstants.deltaInfoFailedMsg + ":adu文件创建失败", null);
				listener.onFailure(SyncConstants.deltaInfoFailedMsg + ":adu文件创建失败", null);
			}
			return false;
		}
		if(replica == null)
			return false;

		mzMCDBDataManager mcdbManager = null;
		boolean attached = false;
		try {
			mzReplica newReplica = mzReplicaFactory.createReplica();
			// 附加adu数据库文件
			mcdbManager = mzReplicaFactory.createDataManager();
			Logger.log("执行方法AttachTables");
			// The file is attached under the alias utmp_name, which the per-table reads and the
			// detach below use too.
			if (!mcdbManager.attachTables(replica, attachDbPath, "utmp_name")) {
				if (listener != null) {
					listener.onProgress(0, SyncConstants.deltaInfoFailedMsg + ":" + mcdbManager.getLastError()
							+ " 可能是数据库被占用，请重启程序后再上传", null);
					listener.onFailure(SyncConstants.deltaInfoFailedMsg + ":" + mcdbManager.getLastError()
							+ " 可能是数据库被占用，请重启程序后再上传", null);
				}
				return false;
			}
			attached = true;
			// tableNames must be non-null; each table's client update info is gathered into
			// newReplica, and the per-table result is not checked.
			for (String str : tableNames) {
				Logger.log("执行方法GetOneTableCurrentClientUInfoSimplify");
				mcdbManager.getOneTableCurrentClientUInfo(replica, str, "utmp_name", newReplica);
			}
			// 分开adu数据库文件
			attached = false;
			if (!mcdbManager.detachTables(replica, "utmp_name")) {
				if (listener != null) {
					listener.onProgress(0, SyncConstants.deltaInfoFailedMsg + ":" + mcdbManager.getLastError()
							+ " 可能是数据库被占用，请重启程序后再上传", null);
					listener.onFailure(SyncConstants.deltaInfoFailedMsg + ":" + mcdbManager.getLastError()
							+ " 可能是数据库被占用，请重启程序后再上传", null);
				}
				return false;
			}
			lastError = mcdbManager.getLastError();
			if (!TextUtils.isEmpty(lastError)) {
				writeErrorLog();
			}
		}
		catch (Exception exep) {
			// Exceptions are logged, the attached file is detached, the listener is notified and
			// the call ends with false.
			mzRunLog.logError(exep.toString());
			if (attached) {
				try {
					mcdbManager.detachTables(replica, "utmp_name");
				} catch (Exception e) {
					mzRunLog.logError(e.toString());
				}
			}
			if (listener != null) {
				listener.onProgress(0, SyncConstants.deltaInfoFailedMsg + ":" + exep.toString(), null);
				listener.onFailure(SyncConstants.deltaInfoFailedMsg + ":" + exep.toString(), null);
			}
			return false;
		}finally {
			if(mcdbManager!=null)
			{
				mcdbManager.dispose();
			}
		}
		return true;
	}

	/**
	 * Closes before disposing; null is ignored, so it can follow a failed connectReplica.
	 */
	public static void disconnect(mzReplicaConnection replica) {
		if (replica == null) {
			return;
		}
		replica.close();
		replica.dispose();
	}

	public static boolean setAllTablesEditing(mzReplicaConnection replica, String[] tableNames) {
		if (replica == null)
			return false;
		boolean bTran = false;
		mzMCDBDataManager mcdbManager = null;
		try {
			mcdbManager = mzReplicaFactory.createDataManager();
			Logger.log("执行方法BeginTransaction");
			// Same transaction pattern as deleteAllTables: a failed state update rolls back and
			// returns false, success commits.
			bTran = mcdbManager.beginTransaction(replica);
			Logger.log("执行方法UpDateAllTableMtableStateToEditSimplify");
			if (!mcdbManager.upDateAllTableStatesToEdit(replica)) {
				if (bTran) {
					mcdbManager.rollbackTransaction(replica);
				}
				return false;
			}
			if (bTran) {
				Logger.log("执行方法CommitTransaction");
				mcdbManager.commitTransaction(replica);
			}
			lastError = mcdbManager.getLastError();
			if (!TextUtils.isEmpty(lastError)) {
				writeErrorLog();
			}
		}
		catch (Exception exep) {
			if (bTran) {
				mcdbManager.rollbackTransaction(replica);
			}
			mzRunLog.logError(exep.toString());
			return false;
		}finally{
			if(mcdbManager!=null)
			{
				mcdbManager.dispose();
			}
		}
		return true;
	}


	private static void writeErrorLog() {

		try {
			// Appends lastError plus a CRLF to IncrementErrorLog.log in the configured log
			// directory, creating the file on first use; the bytes use the platform default
			// charset and I/O errors are only printed.
			File file = new File(AppSettings.getInstance().getLogDir() + "IncrementErrorLog.log");
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream outputStream = new FileOutputStream(file, true);
			outputStream.write(lastError.getBytes());
			outputStream.write("\r\n".getBytes());
			outputStream.flush();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
