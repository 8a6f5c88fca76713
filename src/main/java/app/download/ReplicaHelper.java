/*
 * Static helpers that open a replica connection for a map path, write increment data for named
 * tables into an adu file, and close the connection. generateIncrement expects a connection from
 * openConnection. It attaches the file under the fixed name in strSubDataName, calls the manager
 * once per table and then detaches. It returns a boolean and writes its status text into
 * message[0].
 */
package app.download;

import app.util.Logger;

import com.lorvetec.api.replica.mzMCDBDataManager;
import com.lorvetec.api.replica.mzReplica;
import com.lorvetec.api.replica.mzReplicaConnection;
import com.lorvetec.api.replica.mzReplicaFactory;

import data.DataManager;

import java.io.File;

public class ReplicaHelper {

    /**
     * Returns null when replicaConn.connect rejects the path together with the version DataManager
     * reports for it, so callers must check for null.
     */
    public static mzReplicaConnection openConnection(String mapPath){
        mzReplicaConnection replicaConn=new mzReplicaConnection();
        if (!replicaConn.connect(mapPath, DataManager.getInstance().getVersion(mapPath))){
            replicaConn.dispose();
            return null;
        }
        return replicaConn;
    }

    /**
     * message is an out parameter that needs at least one slot. It is written on every early exit
     * and on an exception, but not on full success.
     */
    public static boolean generateIncrement(mzReplicaConnection replicaConn, String[] tableNames, String strAduFileName, String[] message){
        File file=new File(strAduFileName);
        // generation only goes on when the adu file is already present
        if (!file.exists()){
            message[0]="adu 文件已存在。";
            Logger.log("增量生成失败:adu 已存在。");
            return false;
        }
        boolean nRet = true;
        mzMCDBDataManager pMCDBManager = null;
        String strSubDataName = "utmp_name";
        try {

            if (replicaConn == null){
                message[0]="replicaConn 连接不存在。";
                Logger.log("replicaConn 连接不存在。");
                return false;
            }

            //生成增量
            mzReplica pReplica = mzReplicaFactory.createReplica();
            pMCDBManager = mzReplicaFactory.createDataManager();

            Logger.log("执行方法AttachTables");
            if (!pMCDBManager.attachTables(replicaConn, strAduFileName, strSubDataName)) {
                nRet = false;
                message[0]="pMCDBManager.AttachTables( ) 失败";
                Logger.log("增量生成失败 AttachTables");
                return nRet;
            }

            for (String tableName : tableNames) {
                // The per-table result is only logged; no value stops the loop or changes the
                // return.
                short nInfo = pMCDBManager.getOneTableCurrentClientUInfo(replicaConn, tableName, strSubDataName, pReplica);
                Logger.log("GetOneTableCurrentClientUInfoSimplify = " + nInfo);
            }

            Logger.log("执行方法DetachTables");
            if (!pMCDBManager.detachTables(replicaConn, strSubDataName)){
                // the result stays true here; only the message reports the failure
                message[0]="pMCDBManager.DetachTables( ) 失败"+pMCDBManager.getLastError();
                Logger.log("pMCDBManager.DetachTables( ) 增量生成失败");
                return nRet;
            }

            Logger.log("增量生成成功");

        }
        catch (Exception ex) {
            nRet = false;
            message[0]="生成adu 发生异常："+ex.getMessage();
        }
        finally {

            // Runs on every path once the manager exists, including the early returns and an
            // exception.
            if (pMCDBManager != null)
                pMCDBManager.dispose();

        }

        return nRet;
    }

    /**
     * A null connection is ignored.
     */
    public static void closeConnection(mzReplicaConnection replicaConnection){
        if (replicaConnection==null){
            return;
        }
        replicaConnection.close();
        replicaConnection.dispose();
    }
}
