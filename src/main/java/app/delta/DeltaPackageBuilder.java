/*
 * Builds an upload delta package for a replica database. It picks the dataset tables whose _M
 * tracking tables hold rows and has the replica layer write their _A/_U/_D change tables into a
 * new zdb file. It then adds a table registry, removes rows for tagged records, copies attachments
 * and the tables listed in FS_SYN_COPYBACKTABLES, and zips the package folder. generate drives the
 * whole sequence and returns a status code, keeping the zip location for getZipPath. The meta
 * connection from DataManager serves every read of source tables and every RecordState update,
 * while the package zdb is reached through DatabaseHelper.
 */
package app.delta;

import app.charset.DatabaseHelper;
import app.charset.DeltaSync;
import app.fileutil.FileUtils;
import app.charset.ReplicaUtils;
import app.charset.SyncConstants;
import app.data.CursorCallback;
import app.data.DataProvider;
import app.model.TagSet;
import app.util.Logger;

import android.database.Cursor;
import android.text.TextUtils;

import com.lorvetec.api.replica.mzReplicaConnection;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import data.DataManager;
import data.RowSet;

import okhttp3.OkHttpClient;

/**
 * 将移动端数据库中待上传的数据集表生成增量包文件夹及其zip压缩包
 */
public class DeltaPackageBuilder {
    /**
     * Absolute path of the zip built by generate; cleared at the start of each call and set just
     * before zipping, so it can be non-empty even when generate returns -5.
     */
    private String zipPath;
    private String tag;
    String cacheUpDir;
    String cacheDownDir;
    /**
     * Packages are grouped below it in one subfolder per name of the zdb's parent folder.
     */
    String deltaDir;// 增量包文件夹
    String dataZdbDir;
    String dataUpZipDir;
    private Map<String, String> options = new HashMap<String, String>();
    private OkHttpClient httpClient;
    private boolean verbose = false;
    /**
     * Folder name used both beside the source zdb and inside the package folder when copying
     * attachments.
     */
    private String attachmentDirName = "附件";
    private boolean autoClean = true;
    private String prefix = "";
    /**
     * Passed to ReplicaUtils.attachAndLoadTables; stays null when the one-argument constructor is
     * used.
     */
    private TransferListener listener;

    /**
     * Creates the working folders only; listener and httpClient stay null.
     */
    public DeltaPackageBuilder(String baseDir) {
        this.createDirs(baseDir);
    }
    /**
     * Same folders, plus a listener for table loading and an HTTP client with one-hour connect,
     * read and write timeouts.
     */
    public DeltaPackageBuilder(String baseDir, TransferListener listener) {
        this.createDirs(baseDir);
        this.listener = listener;
        httpClient = new OkHttpClient.Builder().connectTimeout(3600,
                TimeUnit.SECONDS).readTimeout(3600, TimeUnit.SECONDS).writeTimeout(3600, TimeUnit.SECONDS).build();
    }

    /**
     * Copies attachment files referenced by the package zdb's FS_DOCUMENT_A and FS_DOCUMENT_U
     * tables. ADJUNCT_PATH and ADJUNCT_NAME give a relative file under the attachment folder
     * beside srcZdbPath, and the same relative path is recreated under dstFileDir, overwriting.
     * Rows whose source file is missing are skipped. Example: srcZdbPath /p/Proj/a.zdb, path img
     * and name 1.jpg copy /p/Proj/附件/img/1.jpg to dstFileDir/附件/img/1.jpg.
     */
    private void copyAttachments(DatabaseHelper db, String datasetName,
                                 File dstFileDir, String srcZdbPath) {

        if (db.tableExists("FS_DOCUMENT_A")) {
            Cursor cursor = db.rawQuery("SELECT * FROM FS_DOCUMENT_A");
            StringBuilder sb = new StringBuilder();
            String basicPath = new File(srcZdbPath).getParent();
            String adjunctPathString = "";
            String adjunctNameString = "";
            // Finds the real column names case-insensitively, so lower- or mixed-case columns
            // still match.
            String[] attNames = cursor.getColumnNames();
            for (String string : attNames) {
                if (string.toUpperCase().equals("ADJUNCT_PATH")) {
                    adjunctPathString = string;
                }
                if (string.toUpperCase().equals("ADJUNCT_NAME")) {
                    adjunctNameString = string;
                }
            }
            while (cursor.moveToNext()) {
                // The builder is reused for every row, so it is emptied first.
                sb.delete(0, sb.length());
                String adjunctPath = cursor.getString(cursor.getColumnIndex(adjunctPathString));
                String adjunctName = cursor.getString(cursor.getColumnIndex(adjunctNameString));
                sb.append(basicPath).append("/").append(attachmentDirName)
                        .append("/").append(adjunctPath).append("/").append(adjunctName);
                File file1 = new File(sb.toString());
                File file2 = new File(dstFileDir.getAbsolutePath()+
                        "/"+attachmentDirName+"/"+adjunctPath+"/"+adjunctName);
                if (file1.exists()){
                    FileUtils.copyFileOverwrite(file1, file2, true);
                }
            }
            cursor.close();
        }

        // Unlike the _A table, these column names are looked up exactly in upper case.
        if (db.tableExists("FS_DOCUMENT_U")) {
            Cursor cursor = db.rawQuery("SELECT * FROM FS_DOCUMENT_U");
            StringBuilder sb = new StringBuilder();
            String basicPath = new File(srcZdbPath).getParent();
            while (cursor.moveToNext()) {
                sb.delete(0, sb.length());
                String adjunctPath = cursor.getString(cursor.getColumnIndex("ADJUNCT_PATH"));
                String adjunctName = cursor.getString(cursor.getColumnIndex("ADJUNCT_NAME"));
                sb.append(basicPath).append("/").append(attachmentDirName)
                        .append("/").append(adjunctPath).append("/").append(adjunctName);
                File file1 = new File(sb.toString());
                File file2 = new File(dstFileDir.getAbsolutePath()+
                        "/"+attachmentDirName+"/"+adjunctPath+"/"+adjunctName);
                if (file1.exists()){
                    FileUtils.copyFileOverwrite(file1, file2, true);
                }
            }
            cursor.close();
        }

    }

    /**
     * Creates five working folders under baseDir; each stored path ends with a slash.
     */
    private void createDirs(String baseDir) {
        cacheDownDir = baseDir + "/CacheDown/";
        FileUtils.createDirs(cacheDownDir);
        cacheUpDir = baseDir + "/CacheUp/";
        FileUtils.createDirs(cacheUpDir);
        dataZdbDir = baseDir + "/DataZDB/";
        FileUtils.createDirs(dataZdbDir);
        dataUpZipDir = baseDir + "/DataUpZip/";
        FileUtils.createDirs(dataUpZipDir);
        deltaDir = baseDir + "/增量/";
        FileUtils.createDirs(deltaDir);
    }


    /**
     * Permanently deletes rows flagged RecordState = 1 from each table's _M table in the meta
     * database; used when isAll is not 1, both before and after packaging.
     */
    private void purgeDeleted(String[] tableNames) {
        DataProvider provider = DataManager.getInstance().getMetaConnection();

        for (String s : tableNames) {//遍历所有推送的表
            provider.executeSql("delete from [" + s + "_M] where RecordState = 1");
        }
    }

    /**
     * Opens the zdb on its own helper and creates FL_SYS_DATAREG. It inserts one row per table
     * with S_TABLEID and S_TABLENAME both set to the base name, leaving the other columns unset.
     */
    private void createDataRegTable(String zdbPath, List<String> tableName) {
        DatabaseHelper db = new DatabaseHelper(zdbPath);

        String sql = "CREATE TABLE [FL_SYS_DATAREG](OBJECTID INT64,I_GROUPNAME VARCHAR(50),I_VERSION INT64,S_TABLEID VARCHAR(50),"
                + "S_TABLENAME VARCHAR(50),S_SERVICEID VARCHAR(50),S_CONNECTIONID VARCHAR(50),S_TABLEALIASNAME VARCHAR(50));";
        db.executeSql(sql);

        for (String s : tableName) {
            db.executeSql("INSERT INTO [FL_SYS_DATAREG] (S_TABLEID,S_TABLENAME) VALUES ('"
                    + s + "','" + s + "')");
        }

        db.closeDatabase();

    }

    private void copyTable(final DataProvider provider, final DatabaseHelper db, final String tableName) {
        final List<String> names = new ArrayList<String>();
        final List<String> types = new ArrayList<String>();

        provider.readInto(new CursorCallback() {

            @Override
            public void onCursor(Cursor cursor) {
            }

            @Override
            public void onNativeCursor(UniNativeDBCursor uniDbCursor) {
                if (uniDbCursor.isClosed()) {
                    return;
                }
                String[] names1 = uniDbCursor.getColumnNames();
                int numColumns = names1.length;
                String value = "";

                while (uniDbCursor.moveToNext()) {
                    for (int i = 0; i < numColumns; ++i) {
                        String name = names1[i];
                        value = uniDbCursor.getValue(i);
                        if (value == null) {
                            value = "";
                        }
                        // table_info returns one row per column; only its name and type fields are
                        // kept, in order, so names and types stay index-aligned.
                        if ("name".equals(name)) {
                            names.add(value);
                        } else if ("type".equals(name)) {
                            types.add(value);
                        }
                    }
                }
            }

        }, "PRAGMA table_info([" + tableName + "])");

        String pragma = "";
        // Joins "name type" pairs with commas, e.g. columns ID INT and NAME TEXT give "ID INT
        // ,NAME TEXT ".
        for (int i = 0; i < names.size(); i++) {
            if (i == names.size() - 1) {
                pragma = pragma + names.get(i) + " " + types.get(i) + " ";
            } else {
                pragma = pragma + names.get(i) + " " + types.get(i) + " ,";
            }
        }

        db.executeSql("CREATE TABLE [" + tableName + "](" + pragma + ");");

        // Rows are buffered as SQL strings and executed only after the read callback returns.
        final List<String> inserts = new ArrayList<String>();
        provider.readInto(new CursorCallback() {

            @Override
            public void onCursor(Cursor cursor) {
            }

            @Override
            public void onNativeCursor(UniNativeDBCursor uniDbCursor) {
                if (uniDbCursor.isClosed()) {
                    return;
                }
                String value = "";
                String names = "";
                String values = "";
                String[] names1 = uniDbCursor.getColumnNames();
                int numColumns = names1.length;

                while (uniDbCursor.moveToNext()) {
                    names = "";
                    values = "";
                    for (int i = 0; i < numColumns; ++i) {
                        String name = names1[i];
                        // Every value becomes a quoted string literal, null becomes empty and
                        // single quotes are doubled. Example: ID 7 and NAME O'Neil give INSERT
                        // INTO T ('ID','NAME') VALUES ('7','O''Neil').
                        value = uniDbCursor.getValue(i);
                        if (value == null) {
                            value = "";
                        }
                        value = value.replace("'", "''");
                        if (i == numColumns - 1) {
                            names = names + "'" + name + "'";
                            values = values + "'" + value + "'";
                        } else {
                            names = names + "'" + name + "',";
                            values = values + "'" + value + "',";
                        }
                    }
                    inserts.add("INSERT INTO " + tableName + " (" + names + ") VALUES (" + values +
                            ")");
                }
            }
        }, "SELECT * FROM [" + tableName + "];");
        for (String insert : inserts) {
            db.executeSql(insert);
        }
    }

    /**
     * Deletes depth-first, children before their directory, returning false at the first failure;
     * a plain file is simply deleted.
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }
    /**
     * For each TagSet, removes records whose mzguid is in its tag list from the package's _A, _D
     * and _U tables, and sets their RecordState to 0 in the meta _M table. Tags are quoted with
     * doubled single quotes and null tags become empty, e.g. a and b'c give 'a','b''c'. Each
     * statement's failure is ignored, so a missing change table does not stop the others.
     */
    private void applyDeletions(List<TagSet> tagSets, DatabaseHelper db, DataProvider provider) {
        for (TagSet set : tagSets) {//遍历数据集
            String tags = "";

            for (int i = 0; i < set.getTags().size(); i++) {
                String tag = set.getTags().get(i);
                tag = tag == null ? "" : tag.replace("'", "''");
                if (i == set.getTags().size() - 1) {
                    tags = tags + "'" + tag + "'";
                } else {
                    tags = tags + "'" + tag + "',";
                }

            }
            try {
                db.executeSql("DELETE FROM '" + set.getName() + "_A' where mzguid in(" + tags + ");");
            } catch (Exception e) {
            }
            try {
                db.executeSql("DELETE FROM '" + set.getName() + "_D' where mzguid in(" + tags + ");");
            } catch (Exception e) {
            }
            try {
                db.executeSql("DELETE FROM '" + set.getName() + "_U' where mzguid in(" + tags + ");");
            } catch (Exception e) {
            }
            try {
                provider.executeSql("UPDATE [" + set.getName() + "_M] SET RecordState = 0 where mzguid in(" + tags + ");");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lists base dataset names in a zdb: tables whose last two characters are _A, _U or _D in any
     * case lose that suffix, duplicates are dropped and first-seen order is kept. Example: Tree_A,
     * Tree_D and Road_U give Tree, Road. Names shorter than two characters are skipped.
     */
    private List<String> listTableNames(String path) {
        DatabaseHelper db = new DatabaseHelper(path);

        List<String> tableNames = new ArrayList<>();
        List<String> idList = db.getTableNames();
        for (String id : idList) {
            if (id.length() < 2) {
                continue;
            }
            String idName = id.substring(id.length() - 2);

            if (idName.toUpperCase().equals("_A") || idName.toUpperCase().equals("_U")
                    || idName.toUpperCase().equals("_D")) {
                boolean isIn = false;
                String realName = id.substring(0, id.length() - 2);
                for (String string : tableNames) {
                    if (string.equals(realName)) {
                        isIn = true;
                        break;
                    }
                }
                if (!isIn) {
                    tableNames.add(realName);
                }
            }

        }
        db.closeDatabase();
        return tableNames;
    }

    /**
     * Returns the next package number from the plain files in lastDir, creating the folder if
     * needed. Each name is split on underscores, and the fourth part loses its extension and is
     * parsed; the largest value plus one wins. Example: 0_默认副本_U_4.zip gives 4, so the result is
     * 5. An empty folder gives 0, and if no name parses the result is 1.
     */
    private int nextSequence(File lastDir) {
        int sequence = 0;
        if (!lastDir.exists()) {
            lastDir.mkdirs();
        }
        File[] files = lastDir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                return !file.isDirectory();
            }
        });

        if (files != null && files.length > 0) {
            int last = 0;
            for (File file : files) {
                String fileName = file.getName();
                try {
                    String str = fileName.split("_")[3];
                    str = str.substring(0, str.lastIndexOf('.'));
                    int value = Integer.parseInt(str);
                    if (value > last)
                        last = value;
                } catch (Exception e) {
                }
            }
            sequence = last + 1;

        }
        return sequence;
    }


    /**
     * Sets RecordState to 0 on every row of each table's _M table; used instead of purgeDeleted
     * when isAll is 1.
     */
    private void resetRecordState(String[] tableNames) {
        DataProvider provider = DataManager.getInstance().getMetaConnection();

        for (String s : tableNames) {//遍历所有推送的表
            provider.executeSql("UPDATE [" + s + "_M] SET RecordState = 0");
        }
    }

    /**
     * 创建增量包文件夹，将标记为待上传的数据集表生成zdb数据库文件放到文件夹中，
     * 拷贝附件及FS_SYN_COPYBACKTABLES中列出的表，并压缩为zip包
     *
     * @param serviceName 增量包名称，为空时自动分配包序号
     * @param zdbFullName zdb包的绝对地址
     * @param tableNames  要添加到zdb数据集的表名，不带_A,_U,_D等；为空时从数据集表中读取
     * @param isAll       为1时以时间命名增量包并清空原有增量包
     * @param tagSets     需要屏蔽的记录，可为空
     * @return 0成功，-2打开数据库失败，-3无需生成或生成失败，-5拷贝表失败，-6不存在FS_SYN_COPYBACKTABLES表
     */
    public int generate(String serviceName, String zdbFullName, String[] tableNames,
                                       int isAll, List<TagSet> tagSets) {
        // Cleared first so a failed call does not report the previous package's path.
        zipPath = "";
        DataProvider provider = DataManager.getInstance().getMetaConnection();
        //判断整个移动端数据中是否含有该表数据，若无，直接跳出
        boolean flag = true;

        // Returns -6 before any state changes when this check yields no rows.
        if ("0".equals(provider.queryAll("select count(*) as c from Sqlite_master where type ='table' and name ='FS_SYN_COPYBACKTABLES' ").getRow(0).getValue("c"))) {
            return -6;
        }
        else
            Logger.log("生成增量包:"+"FS_SYN_COPYBACKTABLES存在");
        // With no names given, every value of SyncConstants.tableNameColumn in
        // SyncConstants.geoDatasetTable becomes a table name; null values become empty strings.
        if (tableNames == null) {
            final List<String> names = new ArrayList<String>();
            provider.readInto(new CursorCallback() {

                @Override
                public void onCursor(Cursor cursor) {

                }

                @Override
                public void onNativeCursor(UniNativeDBCursor uniDbCursor) {
                    if (uniDbCursor.isClosed()) {
                        return;
                    }
                    String[] names1 = uniDbCursor.getColumnNames();
                    int numColumns = names1.length;
                    String value = "";

                    while (uniDbCursor.moveToNext()) {
                        for (int i = 0; i < numColumns; ++i) {
                            String name = names1[i].toLowerCase();
                            value = uniDbCursor.getValue(i);
                            if (value == null) {
                                value = "";
                            }
                            names.add(value);
                        }
                    }
                }

            }, "select " + SyncConstants.tableNameColumn + " from " + SyncConstants.geoDatasetTable);
            tableNames = new String[names.size()];
            for (int i = 0; i < names.size(); i++) {
                tableNames[i] = names.get(i);
            }
        }
        Logger.log("生成增量包:"+"获得生成增量表"+tableNames.toString());
        // Marks every row of each _M table with RecordState 0 before the check below.
        for (String name : tableNames) {
            provider.executeSql("UPDATE [" + name + "_M] SET RecordState = 0");
        }
        //检查M表中是否有需要生成增量的记录
        for (String name : tableNames) {

            // Only tables that have an _M table are checked. After the reset above, any _M table
            // with at least one row clears flag, and a count that cannot be parsed counts as 0.
            if (!"0".equals(provider.queryAll("select count(*) as c from Sqlite_master where type ='table' and name ='" + name + "_M' ").getRow(0).getValue("c"))) {
                RowSet count = provider.queryAll("SELECT count(*) FROM [" + name + "_M]" + " where RecordState='0'");
                int len = 0;
                try {
                    len = Integer.parseInt(count.getRow(0).getValue("count(*)"));
                } catch (Exception e) {
                }
                if (len > 0) {
                    flag = false;
                    break;
                }
            }
        }
        // -3 here means no listed table had tracked rows; no package folder exists yet.
        if (flag) {
            return -3;

        }
        else
            Logger.log("生成增量包:"+"m表不为空 需要生成增量");

        tag = "";
        // Groups packages by the zdb's parent folder name, e.g. /d/ProjA/main.zdb uses
        // deltaDir/ProjA/.
        File lastDir = new File(deltaDir + "/" + new File(zdbFullName).getParentFile().getName() + "/");
        //清除上次留下的增量包文件夹
        File[] oldFiles = lastDir.listFiles();
        // Only subfolders are removed; earlier zip files stay so nextSequence can read their
        // numbers.
        if (oldFiles != null) {
            for (File oldFile : oldFiles) {
                if (oldFile.isDirectory()) {
                    FileUtils.deleteFolder(oldFile);
                }
            }
        }

        // An empty name becomes 0_默认副本_U_<n>, with n from nextSequence.
        if (TextUtils.isEmpty(serviceName)){
            serviceName = "0_默认副本_U_" + nextSequence(lastDir);//首次生产默认为0
        }
        // A full package is named after the zdb's parent folder plus a yyyyMMddHHmmss timestamp,
        // replacing any name given. The whole group folder, zips included, is deleted and
        // recreated.
        if (isAll == 1) {
            serviceName = new File(zdbFullName).getParentFile().getName() + "增量包_"
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            deleteRecursive(lastDir);
            lastDir.mkdirs();
        }

        // Holds the zdb and attachments until zipped, then is deleted.
        File adzDir = new File(lastDir.getAbsolutePath() + "/" + serviceName
                + "/");//将增量包放在按包名命名的文件夹里
        if (!adzDir.exists()) {
            adzDir.mkdirs();
        }
        // Creates the empty package zdb; a failure here is only printed.
        String zdbPath = adzDir.getAbsolutePath() + "/" + serviceName + ".zdb";
        File file = new File(zdbPath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same reset or purge runs again after the zip is written.
        if (isAll == 1) {
            resetRecordState(tableNames);
        } else {
            purgeDeleted(tableNames);//将M表中标记为删除的行刪除
        }
        Logger.log("生成增量包:"+"删除标记为1的记录");

        // If the replica cannot be opened, the package folder's files and the folder are removed
        // and -2 is returned.
        mzReplicaConnection conn = ReplicaUtils.connectReplica(zdbFullName, null);
        if (conn == null) {
            for (File file2 : adzDir.listFiles()) {
                file2.delete();
            }
            adzDir.delete();

            return -2;
        }
        Logger.log("生成增量包:"+"內核开启数据库连接");
        // attachAndLoadTables fills the package zdb with the listed tables; if it reports failure,
        // the folder is removed and -3 returned.
        if (!ReplicaUtils.attachAndLoadTables(conn, tableNames, zdbPath, listener))
        {
            //生成增量包失败
            for (File file2 : adzDir.listFiles()) {
                file2.delete();
            }
            adzDir.delete();
            conn.close();
            conn.dispose();
            ReplicaUtils.disconnect(null);

            return -3;
        }

        Logger.log("生成增量包:"+"生成adu文件");
        // Reads back which dataset tables got change tables in the package. Commit info is updated
        // only when there is at least one, but the registry table is always created.
        List<String> tableList = listTableNames(zdbPath);
        if (tableList.size() > 0) {
            DeltaSync.updateCommitInfo(zdbPath, tableList);

        }
        createDataRegTable(zdbPath, tableList);
        // One helper on the package zdb serves deletions, attachments and table copies, and is
        // closed before zipping.
        DatabaseHelper db = new DatabaseHelper(zdbPath);
        if (tagSets != null){
            applyDeletions(tagSets,db,provider);
        }

        //将附件拷贝过来
        copyAttachments(db, new File(zdbFullName).getParentFile().getName(), adzDir,
                zdbFullName);
        Logger.log("生成增量包:"+"生成附件包");

        try {

            //将FS_SYN_COPYBACKTABLES中列出的表拷贝到zdb
            List<String> copyBackTables = new ArrayList<>();
            // Each FS_SYN_COPYBACKTABLES row names a table to copy whole from the meta database; a
            // null name becomes an empty string.
            provider.readInto(new CursorCallback() {

                @Override
                public void onCursor(Cursor cursor) {

                }

                @Override
                public void onNativeCursor(UniNativeDBCursor uniDbCursor) {
                    if (uniDbCursor.isClosed()) {
                        return;
                    }
                    String[] columnNames = uniDbCursor.getColumnNames();
                    int numColumns = columnNames.length;
                    String value = "";

                    while (uniDbCursor.moveToNext()) {
                        for (int i = 0; i < numColumns; ++i) {
                            value = uniDbCursor.getValue(i);
                            if (value == null) {
                                value = "";
                            }
                            copyBackTables.add(value);
                        }
                    }
                }

            }, "SELECT C_TABLENAME FROM FS_SYN_COPYBACKTABLES");
            for (String tableName : copyBackTables) {
                copyTable(provider, db, tableName);
            }


            db.closeDatabase();
            db = null;//已关闭，避免再次关闭

            Logger.log("生成增量包:"+"添加FS_SYN_COPYBACKTABLES表");

            // The zip sits beside the package folder under the same name, so nextSequence reads
            // its number on the next call.
            zipPath = lastDir.getAbsolutePath() + "/" + adzDir.getName() + ".zip";
            FileUtils.zipPath(adzDir.getAbsolutePath(), zipPath);
            if (isAll == 1) {
                resetRecordState(tableNames);//重置状态
            }else {
                purgeDeleted(tableNames);//将M表中标记为删除的行刪除
            }

            // Only the zip remains; the package folder is removed.
            FileUtils.deleteRecursive(adzDir.getAbsolutePath());

            return 0;
        } catch (Exception e) {
            // Any exception from copying, zipping or state updates removes the package files,
            // calls ReplicaUtils.setAllTablesEditing for the tables, and returns -5.
            for (File file2 : adzDir.listFiles()) {
                file2.delete();
            }
            adzDir.delete();
            ReplicaUtils.setAllTablesEditing(conn, tableNames);

            return -5;
        } finally {
            // Runs on both the 0 and -5 outcomes: closes and disposes the replica connection, and
            // closes the helper unless it was already closed and nulled.
            if (conn != null) {
                conn.close();
                conn.dispose();

                ReplicaUtils.disconnect(null);
            }
            if (db != null) {
                db.closeDatabase();
            }

        }
    }

    /**
     * Delegates with an empty package name and no tag sets, so the name comes from nextSequence,
     * or from the timestamp when isAll is 1.
     */
    public int generateForTables(String zdbFullName, String[] tableNames,int isAll) {
        return generateSimple("", zdbFullName, tableNames, isAll);
    }
    /**
     * Calls generate with an empty name and null tagSets and returns its status code.
     */
    public int generateSimple(String serviceName, String zdbFullName,
                              String[] tableName,int isAll) {
        return generate("", zdbFullName,
                tableName, isAll, null);
    }

    /**
     * Meaningful after generate; stays empty when generate stops before zipping.
     */
    public String getZipPath() {
        return zipPath;
    }

}
