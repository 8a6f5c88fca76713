/*
 * Builds and applies incremental ("delta") packages for a local database. packageDelta has the
 * replica layer write per-table _A, _U and _D change tables into a temporary .zdb. It then copies
 * the attachment files those rows reference, turns each table's changes into batched JSON files
 * and zips everything under the submission folder. importPackage reverses this: it unzips a
 * package, replays each JSON file through one DatabaseSyncer into a new timestamped .zdb, and
 * moves the bundled config files beside it. Both entry points reset the shared static lastError,
 * set it on failure and then return an empty string.
 */
package app.charset;

import app.backup2.ZipUtils;
import app.fileutil.FileUtils;
import app.util.AppSettings;
import app.util.Logger;

import android.database.Cursor;
import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import com.lorvetec.api.replica.mzReplicaConnection;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.DataProvider;
import app.data.SQLiteDataProvider;
import app.delta.ColumnInfo;
import app.delta.DatabaseSyncer;
import app.delta.JsonFileStore;
import app.delta.SessionRegistry;
import app.delta.TableSchema;
import data.DataManager;
import data.DataRow;
import data.RowSet;

import org.json.JSONArray;

public class DeltaSync {
    // 最近一次操作的错误信息
    public static String lastError = "";
    /**
     * The path argument is not used. Names come from whatever connection DataManager currently
     * holds as active, not from the file at path.
     */
    private static String[] loadTableNames(String path) {
        DataProvider dp = DataManager.getInstance().getActiveConnection();
        return getDataSetTableNames(dp);
    }

    /**
     * Copies the files listed in FS_DOCUMENT_A and FS_DOCUMENT_U of the temporary database into
     * the same relative layout under deltaDir. Rows whose source file is missing are skipped, and
     * DatasetName is not used. Example: deltapath /a/b/x.zdb with ADJUNCT_PATH p1 and ADJUNCT_NAME
     * f.jpg copies /a/b/附件/p1/f.jpg to <deltaDir>/附件/p1/f.jpg.
     */
    private static void copyAdjuncts(DatabaseHelper dhAdd, String DatasetName, File deltaDir, String deltapath) {
        // 附件表导出
        if (dhAdd.tableExists("FS_DOCUMENT_A")) {
            Cursor adjunctAdd = dhAdd.rawQuery("SELECT * FROM FS_DOCUMENT_A");
            StringBuilder sb = new StringBuilder();
            String netappPath = new File(deltapath).getParent();
            while (adjunctAdd.moveToNext()) {
                // The builder is reused across rows, so it is emptied first; otherwise each source
                // path would be appended to the previous one.
                sb.delete(0, sb.length());
                String adjunctPath = adjunctAdd.getString(adjunctAdd.getColumnIndex("ADJUNCT_PATH"));
                String adjunctName = adjunctAdd.getString(adjunctAdd.getColumnIndex("ADJUNCT_NAME"));
                sb.append(netappPath);
                sb.append("/附件/");
                sb.append(adjunctPath);
                sb.append("/");
                sb.append(adjunctName);
                File srcFile = new File(sb.toString());
                File trgFile = new File(deltaDir.getAbsolutePath() + "/附件/" + adjunctPath + "/" + adjunctName);
                if (srcFile.exists()) {
                    FileUtils.copyFileOverwrite(srcFile, trgFile, true);
                }
            }
            adjunctAdd.close();
        }
        // Updated rows get their attachments copied the same way as added rows; rows in the _D
        // table have no attachment copy.
        if (dhAdd.tableExists("FS_DOCUMENT_U")) {
            Cursor adjunctUpdate = dhAdd.rawQuery("SELECT * FROM FS_DOCUMENT_U");
            StringBuilder sb = new StringBuilder();
            String deltaappPath = new File(deltapath).getParent();
            while (adjunctUpdate.moveToNext()) {
                sb.delete(0, sb.length());
                String adjunctupPath = adjunctUpdate.getString(adjunctUpdate
                        .getColumnIndex("ADJUNCT_PATH"));
                String adjunctupName = adjunctUpdate.getString(adjunctUpdate
                        .getColumnIndex("ADJUNCT_NAME"));
                sb.append(deltaappPath);
                sb.append("/附件/");
                sb.append(adjunctupPath);
                sb.append("/");
                sb.append(adjunctupName);
                File srcFile = new File(sb.toString());
                File trgFile = new File(deltaDir.getAbsolutePath() + "/附件/" + adjunctupPath + "/" + adjunctupName);
                if (srcFile.exists()) {
                    FileUtils.copyFileOverwrite(srcFile, trgFile, true);
                }
            }
            adjunctUpdate.close();
        }
    }

    /**
     * Turns one table's three change tables into a series of packages. Each round reads up to
     * batchSize rows from _A and _U (whole rows) and from _D (only the MZGUID value), and saves
     * one TableSchema per round. It returns false, saving nothing, if any query fails, the _A
     * columns cannot be read or no MZGUID column exists. The _A column list is used for all three
     * readers, so _U and _D are expected to share it.
     */
    private static boolean buildJsonPackages(JsonFileStore store, DatabaseHelper datasource, String table, int batchSize, String label) {
        CursorReader dataA = new CursorReader();
        CursorReader dataD = new CursorReader();
        CursorReader dataU = new CursorReader();
        if (!dataA.runQuery(datasource, table + "_A", "")) {
            return false;
        }
        if (!dataD.runQuery(datasource, table + "_D", "")) {
            return false;
        }
        if (!dataU.runQuery(datasource, table + "_U", "")) {
            return false;
        }
        List<ColumnInfo> fieldInfos = datasource.getTableColumns(table + "_A");
        if (fieldInfos == null) {
            return false;
        }
        // 检测是否存在PK_UID字段
        boolean hasGeo = false;
        for (ColumnInfo fieldInfo : fieldInfos) {
            if (fieldInfo.name.toUpperCase().equals(SyncConstants.pkUidColumn)) {
                hasGeo = true;
                break;
            }
        }
        // The MZGUID position tells readColumn which single value to take from each _D row, so
        // deletes carry only the key.
        int guidIndex = indexOfGuidColumn(fieldInfos);
        if (guidIndex < 0) {
            return false;
        }
        // Table-level metadata is read once from FL_SYS_GEODATASET and repeated in every package
        // of this table.
        String geomCol = getGeometryColumn(datasource, table);
        String indexType = readIndexType(datasource, table);
        int srid = readSrid(datasource);

        int packageIndex = 0;
        JSONArray addRows = dataA.readRows(fieldInfos, batchSize, true);

        JSONArray deleteRows = dataD.readColumn(fieldInfos, guidIndex, batchSize);
        JSONArray updateRows = dataU.readRows(fieldInfos, batchSize, true);

        // Rounds continue while any reader still yields a batch. Example, with batchSize 60 and
        // readers that return up to 60 rows and then null: 130 adds, 10 deletes and 0 updates give
        // _0 (60 adds, 10 deletes), _1 (60 adds) and _2 (10 adds).
        while (addRows != null || deleteRows != null || updateRows != null) {
            TableSchema pkg = new TableSchema();
            pkg.setHasGeometry(hasGeo);
            pkg.setVersion("1.0");
            pkg.setDataName(table);
            pkg.setTableName(table);
            pkg.setColumns(fieldInfos);
            // The SRID is stored through setSrid, and the index type through setTableType below;
            // readers of the JSON must use the same pairing.
            pkg.setSrid(srid);
            // The geometry column name is kept only for index types "3", "4" and "5"; any other
            // type sends an empty name.
            if (indexType.equals(SyncConstants.valueThree) || indexType.equals(SyncConstants.valueFour) || indexType.equals(SyncConstants.valueFive)) {
                pkg.setGeometryName(geomCol);
            } else {
                pkg.setGeometryName("");
            }
            pkg.setTableType(indexType);
            pkg.setInsertRecords(addRows);
            pkg.setDeleteRecords(deleteRows);
            pkg.setUpdateRecords(updateRows);
            // Files are numbered per table from zero. Example: table ROAD, third round, gives
            // "ROAD_2.json".
            pkg.setId(table + "_" + packageIndex + ".json");
            // The label is the table's zone code from fillZoneCodes; an empty one leaves the
            // description unset.
            if (!TextUtils.isEmpty(label)) {
                pkg.setDescription(label);
            }
            store.save(pkg);
            packageIndex++;
            addRows = dataA.readRows(fieldInfos, batchSize, true);

            deleteRows = dataD.readColumn(fieldInfos, guidIndex, batchSize);
            updateRows = dataU.readRows(fieldInfos, batchSize, true);
        }

        return true;
    }

    /**
     * Reads S_TABLE_NAME from every row of FL_SYS_GEODATASET. A null provider, a null result or
     * zero rows all give an empty array, never null.
     */
    public static String[] getDataSetTableNames(DataProvider dp) {
        if (dp == null) return new String[0];
        String sql = "select " + SyncConstants.tableNameColumn + " from " + SyncConstants.geoDatasetTable;
        RowSet rs = dp.queryAll(sql);
        if (rs == null || rs.getRowCount() <= 0) return new String[0];
        List<String> names = new ArrayList<String>();
        for (DataRow row : rs.getRows()) {
            names.add(row.getValue(SyncConstants.tableNameColumn));
        }
        String[] tables = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            tables[i] = names.get(i);
        }
        return tables;
    }

    /**
     * Returns the zero-based position of MZGUID (case-insensitive) in the list, or -1. Example:
     * [PK_UID, MZGUID, NAME] gives 1.
     */
    private static int indexOfGuidColumn(List<ColumnInfo> fields) {
        int idx = -1;
        for (ColumnInfo field : fields) {
            idx++;
            if (field.name.toUpperCase().equals(SyncConstants.guidColumn)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Returns S_GEOMETRY_COLUMN of the first FL_SYS_GEODATASET row whose S_TABLE_NAME matches
     * tableName. It returns "" when there is no cursor or no matching row.
     */
    private static String getGeometryColumn(DatabaseHelper helper, String tableName) {
        String sql = "select [" + SyncConstants.geometryColumn + "] from [" + SyncConstants.geoDatasetTable + "]"
                + " where " + SyncConstants.tableNameColumn + "='" + tableName + "'";
        Cursor cursor = helper.rawQuery(sql);
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.moveToNext()) {
                return cursor.getString(cursor.getColumnIndex(SyncConstants.geometryColumn));
            } else {
                return "";
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the distinct base names of tables ending in _A, _U or _D (any case), in first-seen
     * order. Example: ROAD_A, ROAD_D, PARCEL_U gives [ROAD, PARCEL]. Names shorter than two
     * characters are skipped so the suffix substring stays in range.
     */
    private static List<String> collectDeltaBaseNames(DatabaseHelper helper) {
        List<String> names = new ArrayList<String>();
        for (String name : helper.getTableNames()) {
            if (name.length() < 2) continue;
            String suffix = name.substring(name.length() - 2);
            if (suffix.toUpperCase().equals("_A")
                    || suffix.toUpperCase().equals("_U")
                    || suffix.toUpperCase().equals("_D")) {
                String base = name.substring(0, name.length() - 2);
                boolean found = false;
                for (String added : names) {
                    if (added.equals(base)) {
                        found = true;
                        break;
                    }
                }
                if (!found) names.add(base);
            }
        }
        return names;
    }

    /**
     * Takes L_SRID from the first FL_SYS_GEODATASET row, whichever table it belongs to. It returns
     * 0 when there is no cursor, no row or empty text. Non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    private static int readSrid(DatabaseHelper helper) {
        String sql = "select [" + SyncConstants.sridColumn + "] from [" + SyncConstants.geoDatasetTable + "]";
        Cursor cursor = helper.rawQuery(sql);
        if (cursor == null) return 0;
        try {
            if (cursor.getCount() == 0) {
                return 0;
            }
            if (cursor.moveToNext()) {
                String text = cursor.getString(cursor.getColumnIndex(SyncConstants.sridColumn));
                if (!text.isEmpty()) {
                    return Integer.parseInt(text);
                }
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns "1" when no cursor or no matching row exists. Otherwise the stored L_TYPE text is
     * converted by FileUtils.parseGeometryType.
     */
    private static String readIndexType(DatabaseHelper helper, String tableName) {
        String sql = "select [" + SyncConstants.typeColumn + "] from ["
                + SyncConstants.geoDatasetTable + "] where " + "["
                + SyncConstants.tableNameColumn + "] = '" + tableName + "'";
        String result = SyncConstants.emptyValue;
        Cursor cursor = helper.rawQuery(sql);
        if (cursor == null || cursor.getCount() <= 0) {
            result = SyncConstants.valueOne;
        } else {
            if (cursor.moveToNext()) {
                result = FileUtils.parseGeometryType(cursor.getString(cursor.getColumnIndex(SyncConstants.typeColumn)));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * 增量包的导入
     * @param deltaPath        增量包文件path
     * @return                  导入后的mzmap或zdb文件路径，失败返回空字符串
     */
    public static String importPackage(String deltaPath) {
        // Cleared first so any message left afterwards comes from this call only.
        lastError = "";
        File deltaFile = new File(deltaPath);
        String netlibName = deltaFile.getName();
        // The target name is the package's base name plus a 12-digit yyMMddHHmmss stamp. Example:
        // "plot.zip" gives plot followed by the stamp, so each import writes a new folder under
        // the user app directory.
        netlibName = netlibName.substring(0, deltaFile.getName().lastIndexOf("."))
                + new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The package must hold data.zip and configFile.zip at its top level. They are unpacked in
        // this order into unZip/data and unZip/configFile beside the package.
        String tmpPath = deltaFile.getParent() + "/unZip/";
        String tmpDataDir = tmpPath + "/data.zip";
        String tmpConfigFile = tmpPath + "/configFile.zip";
        try {
            FileUtils.unzipWithEncoding(new File(deltaPath), tmpPath, true);
            FileUtils.unzipWithEncoding(new File(tmpDataDir), tmpPath + "/data", true);
            FileUtils.unzipWithEncoding(new File(tmpConfigFile), tmpPath
                    + "/configFile", true);
        } catch (Exception e) {
            // Any extraction failure removes the whole unZip folder before returning.
            FileUtils.deleteFolder(new File(tmpPath));
            lastError = "解压文件失败: " + e.toString();
            return "";
        }
        JsonFileStore jsonStore = new JsonFileStore(tmpPath + "/data");
        // The registry keeps one open DatabaseSyncer per database path. Every iteration uses the
        // same path, so only the first JSON file opens it and the rest reuse it.
        SessionRegistry context = new SessionRegistry();

        File jsonDir = new File(tmpPath + "/data");
        String[] jsonFiles = jsonDir.list();
        if (jsonFiles.length > 0) {
            for (int i = 0; i < jsonFiles.length; i++) {
                // Each file is one TableSchema package in the format buildJsonPackages saves.
                TableSchema aJson = jsonStore.load(jsonFiles[i]);

                DatabaseSyncer syncer;
                if (context.hasSession(AppSettings.getInstance().getUserAppDir() + netlibName + "/" + netlibName
                        + ".zdb")) {
                    syncer = context.getSession(AppSettings.getInstance().getUserAppDir() + netlibName + "/" + netlibName
                            + ".zdb");
                } else {
                    syncer = new DatabaseSyncer(AppSettings.getInstance().getUserAppDir() + netlibName + "/" + netlibName
                            + ".zdb");
                    syncer.open();
                    context.putSession(AppSettings.getInstance().getUserAppDir() + netlibName + "/" + netlibName
                            + ".zdb", syncer);
                }

                // processTable runs before applyChanges for every package. If it fails, the import
                // stops and the unzipped files are deleted.
                try {
                    syncer.processTable(aJson);
                } catch (Exception e) {
                    context.closeAll();
                    FileUtils.deleteFolder(new File(tmpPath));
                    lastError = SyncConstants.tableCreateFailedMsg + ":" + e.toString();
                    return "";
                }
                // Exceptions from applyChanges reach the caller after the sessions are closed and
                // the unzipped files are deleted.
                try {
                    syncer.applyChanges(aJson);
                } catch (RuntimeException e) {
                    context.closeAll();
                    FileUtils.deleteFolder(new File(tmpPath));
                    throw e;
                }
            }
        }
        // All sessions are reconnected and then closed before the config files are moved beside
        // the .zdb.
        context.reconnectAll();
        context.closeAll();

        // 拷贝配置文件到网库同路径下
        File zdbFile = new File(AppSettings.getInstance().getUserAppDir() + netlibName + "/" + netlibName
                + ".zdb");
        boolean moveFileOverWrite = moveConfigFiles(new File(tmpPath + "/configFile"), zdbFile);

        FileUtils.deleteFolder(new File(tmpPath));
        // The result prefers the .mzmap file renamed to the database's base name and falls back to
        // the .zdb path. It is empty when moving the config files threw.
        if (moveFileOverWrite) {
            File configFile = new File(zdbFile.getParent() + "/" + netlibName + ".mzmap");
            if (configFile.exists()) {
                return configFile.getAbsolutePath();
            } else {
                return zdbFile.getAbsolutePath();
            }
        } else {
            return "";
        }
    }

    /**
     * 生成增量包：在临时目录中导出增量表和附件，打包为zip后删除临时目录
     *
     * @param dbPath 数据库路径
     * @return 增量包路径，失败返回空字符串
     */
    public static String packageDelta(String dbPath) {
        // Cleared first so any message left afterwards comes from this call only.
        lastError = "";
        // 存储各表对应的分区代码
        Map<String, String> tableList = new HashMap<String, String>();

        // 创建存储增量包文件夹
        File deltaPath = new File(AppSettings.getInstance().getRootDir() + "/数据提交");
        if (!deltaPath.exists()) {
            deltaPath.mkdirs();
        }

        // 重新建立临时文件夹
        File deltaDir = new File(deltaPath + "/临时");
        // The 临时 folder is recreated on every call, so files left by an earlier run never get into
        // the package.
        if (deltaDir.exists()) {
            FileUtils.deleteFolder(deltaDir);
        }
        deltaDir.mkdirs();
        String currentTime = new SimpleDateFormat("yyMMddHHmmss").format(new Date(
                System.currentTimeMillis()));
        // The temporary database is named adu plus the timestamp. Its helper is created before the
        // replica writes to the file and reopened later so it sees the tables the replica
        // attached.
        String tempPath = deltaDir.getAbsolutePath() + "/adu" + currentTime + ".zdb";
        DatabaseHelper tempDbHelper = new DatabaseHelper(tempPath, false);

        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            FileUtils.deleteFolder(deltaDir);
            lastError = SyncConstants.dbNotExistMsg;
            return "";
        }
        String[] tableNames = loadTableNames(dbPath);
        mzReplicaConnection connection = ReplicaUtils.connectReplica(dbPath, null);
        if (connection == null) {
            FileUtils.deleteFolder(deltaDir);
            lastError = SyncConstants.dbConnectFailedMsg;
            return "";
        }
        // Existing change tables in the replica are cleared first. attachAndLoadTables then writes
        // the tables for tableNames into tempPath, and a false result aborts with
        // deltaInfoFailedMsg.
        ReplicaUtils.deleteAllTables(connection, null);
        boolean execSync = ReplicaUtils.attachAndLoadTables(connection, tableNames, tempPath, null);
        if (!execSync) {
            FileUtils.deleteFolder(deltaDir);
            lastError = SyncConstants.deltaInfoFailedMsg;
            return "";
        }
        // 重新打开临时zdb库执行后续逻辑
        tempDbHelper.reopen();
        // 获取增量表名,存在集合中
        List<String> deltaBaseName = collectDeltaBaseNames(tempDbHelper);

        // netappName is passed on, but copyAdjuncts does not use it. Attachments are resolved from
        // dbPath's parent directory.
        String netappName = new File(dbPath).getParentFile().getName();
        copyAdjuncts(tempDbHelper, netappName, deltaDir, dbPath);

        // 导出的附件打包为zip
        String adjunctZipPath = "";
        // adjunct.zip is created only when at least one attachment file was copied.
        if (new File(deltaDir.getAbsolutePath() + "/附件/").exists()) {
            adjunctZipPath = deltaDir.getAbsolutePath() + "/adjunct.zip";
            FileUtils.zipPath(deltaDir.getAbsolutePath() + "/附件/", adjunctZipPath);
        }
        // 判断有无增量表或者附件，若有则生成json及zip文件，若没有则删除临时文件夹返回空
        if (deltaBaseName.size() <= 0 && TextUtils.isEmpty(adjunctZipPath)) {
            tempDbHelper.closeDatabase();
            FileUtils.deleteFolder(deltaDir);
            lastError = SyncConstants.noUpdateContentMsg;
            return "";
        }

        // 检测json是否存在，有则删除
        String jsonDirPath = deltaDir.getAbsolutePath() + "/json/";
        File jsonDir = new File(jsonDirPath);
        if (jsonDir.exists()) {
            FileUtils.deleteFolder(jsonDir);
        }
        FileUtils.createDirs(jsonDirPath);
        // 读取分区代码
        fillZoneCodes(tableList);

        JsonFileStore jsonStore = new JsonFileStore(jsonDirPath);
        for (String name : deltaBaseName) {
            // Each package holds up to 60 rows per change type. The boolean result is ignored, so
            // a table lacking MZGUID just produces no JSON files.
            buildJsonPackages(jsonStore, tempDbHelper, name, 60, tableList.containsKey(name) ? tableList.get(name) : "");
        }

        // data.zip is built from json/ even when it holds no files.
        FileUtils.zipPath(jsonDirPath, deltaDir.getAbsolutePath() + "/data.zip");

        // The project's files beside its database (its map document and settings) and its 表单
        // folder go into configFile.zip, which importPackage places beside the received database.
        List<File> configFiles = new ArrayList<File>();
        for (File file : dbFile.getParentFile().listFiles()) {
            if (file.isFile() ? !file.getName().startsWith(dbFile.getName()) : file.getName().equals("表单")) configFiles.add(file);
        }
        ZipUtils.zipFiles(configFiles, new File(deltaDir, "configFile.zip"));

        // Only these three names are packed from the temp folder; the temporary .zdb and the json/
        // and 附件/ folders stay out.
        List<String> includeFiles = new ArrayList<String>();
        includeFiles.add("adjunct.zip");
        includeFiles.add("data.zip");
        includeFiles.add("configFile.zip");
        File dbFileAdu = new File(dbPath);
        String netlibName = dbFileAdu.getName().substring(0,
                dbFileAdu.getName().lastIndexOf("."));
        // Example: dbPath .../survey.zdb gives 数据提交/survey_<yyMMddHHmmss>.zip, using the same
        // stamp as the temporary database.
        String zipFileName = netlibName + "_" + currentTime;
        FileUtils.zipDirectoryFiltered(deltaDir.getAbsolutePath(),
                deltaPath.getAbsolutePath() + "/" + zipFileName + ".zip", includeFiles);
        // 删除临时文件夹
        tempDbHelper.closeDatabase();
        FileUtils.deleteFolder(deltaDir);
        return deltaPath.getAbsolutePath() + "/" + zipFileName + ".zip";
    }


    /**
     * Fills Name to ZoneCode from SYS_ZoneCode of the active connection, but only when that
     * connection is a SQLiteDataProvider. Otherwise the map is left unchanged. When a Name
     * repeats, the later row overwrites the earlier one.
     */
    public static void fillZoneCodes(Map<String, String> tableList) {
        DataProvider dp = DataManager.getInstance().getActiveConnection();
        if(dp != null && dp instanceof SQLiteDataProvider) {
            SQLiteDataProvider sqLiteDataProvider = (SQLiteDataProvider)dp;
            if(sqLiteDataProvider.hasTable("SYS_ZoneCode")) {
                String sql = "select * from 'SYS_ZoneCode'";
                RowSet rs = sqLiteDataProvider.queryAll(sql);
                if(rs != null && rs.getRowCount()> 0) {
                    for (DataRow row : rs.getRows()) {
                        tableList.put(row.getValue("Name"), row.getValue("ZoneCode"));
                    }
                }
            }
        }
    }

    /**
     * 将配置文件移动到数据库所在目录
     *
     * @param tmpConfigFile    配置文件临时存放路径
     * @param dbPath           数据库文件
     * @return                 是否成功
     */
    private static boolean moveConfigFiles(File tmpConfigFile, File dbPath) {
        try {
            // 获取拷贝的所有文件的可抽象路径
            // 如果是mzmap，传入(filepath,dbpath.name)
            File[] tmpConfigFiles = tmpConfigFile.listFiles();
            File[] formFiles = new File[0]; // a package without forms has no 表单 folder
            File mzmapFile =null;
            // Each .mzmap file gets the database file name written into it. Children of a 表单
            // folder go to a 表单 folder beside the database, and every other entry is moved into
            // the database's folder. renameTo results are not checked, so true only means no
            // exception was thrown.
            for (File file : tmpConfigFiles) {
                if(file.isFile() && file.getName().toUpperCase().endsWith(".MZMAP")){
                    MzmapUtils.setDatabaseName(file.getAbsolutePath(),dbPath.getName());
                    mzmapFile=file;
                    //表单是文件夹,其余均为文件
                }else if(file.isDirectory() && file.getName().equals("表单")){
                    formFiles=file.listFiles();
                }else {
                    file.renameTo(new File(dbPath.getParent() + "/" + file.getName()));
                }
            }
            //表单目录
            File destDirectory = new File(dbPath.getParent() + "/表单");
            if (!destDirectory.exists()) {
                destDirectory.mkdirs();
            }
            for (File file : formFiles) {
                file.renameTo(new File(destDirectory.getAbsolutePath() + "/" + file.getName()));
            }
           //RenameMzmap
            if(mzmapFile!=null){
                // Example: database plotA.zdb gives plotA.mzmap. If several .mzmap files exist,
                // only the last one seen is renamed.
                String dbName=dbPath.getName().substring(0,dbPath.getName().lastIndexOf("."));
                mzmapFile.renameTo(new File(dbPath.getParent() + "/" + dbName+".mzmap"));
            }
            return true;
        } catch (Exception e) {
            lastError = "释放配置文件失败:" + e.toString();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新adu增量表的提交人和提交时间
     */
    public static void updateCommitInfo(String dbPath, List<String> baseNames) {
        DatabaseHelper dbHelper = new DatabaseHelper(dbPath);
        LoginUserInfo userInfo = LoginSet.userInfo;
        // With no logged-in user both values are empty, so only commit_date gets set.
        String username = (userInfo == null) ? "" : userInfo.getUserName();
        String userid = (userInfo == null) ? "" : userInfo.getUserID();
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        for (String deltaBaseName : baseNames) {
            String addName = deltaBaseName + "_A";
            String updateName = deltaBaseName + "_U";
            String deleteName = deltaBaseName + "_D";
            // A table is updated only when tableMatchesKeywords accepts it for these column names.
            String[] keywords = {"commit_username", "commit_userid","commit_date"};

            //判断username和userid是否同时为空的判断语句
            String updateSql = ((TextUtils.isEmpty(username) && TextUtils.isEmpty(userid)) ?
                    " set commit_date='" + currentTime + "'" :
                    " set commit_username ='" + (username == null ? null : username.replace("'", "''")) + "'" +
                            ", commit_userid=" + userid +
                            ", commit_date='" + currentTime + "'"
            );

            // The statement has no WHERE clause, so every row of the table gets the same values.
            if (dbHelper.tableMatchesKeywords(addName, keywords)) {
                // 执行更新操作的SQL语句
                String sqlAdd = "update " + addName + updateSql;
                dbHelper.executeSql(sqlAdd);
                Logger.log("增量A表更新字段："+ sqlAdd);
            }
            if (dbHelper.tableMatchesKeywords(updateName, keywords)) {
                // 执行更新操作的SQL语句
                String sqlUpdate = "update " + updateName + updateSql;
                dbHelper.executeSql(sqlUpdate);
                Logger.log("增量U表更新字段："+ sqlUpdate);
            }
            if (dbHelper.tableMatchesKeywords(deleteName, keywords)) {
                // 执行更新操作的SQL语句
                String sqlDelete = "update " + deleteName + updateSql;
                dbHelper.executeSql(sqlDelete);
                Logger.log("增量D表更新字段："+ sqlDelete);
            }
        }
        // One helper serves all tables and is closed once, after the last update.
        dbHelper.closeDatabase();
        Logger.log("adu增量表维护更新人或更新时间已完成");
    }

}
