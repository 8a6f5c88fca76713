/*
 * Checks a project directory before it is opened. It finds the project's zdb database and its
 * .mzmap map document, runs a chain of database checks, then validates or rebuilds the map
 * document. checkProject is the entry point: getZdbPath resolves the database through
 * findZdbInProject and findMzmapInDir, the database is opened, and checkData runs the stages in
 * order, stopping at the first one that fails. Problems are reported in two places:
 * OperationResult entries in the list the caller passes in, and plain strings in the singleton's
 * shared errors list. That shared list is cleared only at the start of checkProject, so getErrors
 * reflects the most recent run.
 */
package app.backup2;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.business.DataOpener;
import app.data.EncryptedDatabase;
import app.dialog.Dialogs;
import app.paths.WalSupport;
import app.util.AppInfo;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import data.DataManager;
import data.DictRepairer;
import geodb.SqliteGeoDatabase;
import task.ProgressTask;
import result.OperationResult;
import app.project.MapDocumentManager;

public class ProjectDataChecker {
    /**
     * Eager singleton created when the class loads; the private constructor means getInstance is
     * the only way to reach it, so every caller shares the errors list below.
     */
    private static ProjectDataChecker instance = new ProjectDataChecker();
    /**
     * Collects messages from checkDocumentLayers and checkFieldRegistration, which never write to
     * the OperationResult list; it lives as long as the singleton and is emptied only by
     * checkProject.
     */
    private List<String> errors = new ArrayList<String>();

    private ProjectDataChecker() {
    }

    public static ProjectDataChecker getInstance() {
        return instance;
    }

    /**
     * 判断是否不存在 FL_SYS_BACKUPDICTS 表
     * @param db
     * @return
     */
    public boolean hasNoBackupDicts(EncryptedDatabase db) {
        // upper(name) makes the table-name match case-insensitive; the method returns true when
        // sqlite_master has no such table.
        String sql = "select name from sqlite_master where type='table' and upper(name) = 'FL_SYS_BACKUPDICTS'";
        return !hasRows(db, sql);
    }

    /**
     * 将检查结果汇总后以对话框显示，并写入日志
     * @param context
     * @param results
     */
    public static void showResults(Context context, List<OperationResult> results) {
        // Each message is both logged and appended with a trailing newline; an empty list still
        // opens a dialog, with an empty body.
        String title = AppInfo.getAppTitle(context);
        StringBuilder builder = new StringBuilder();
        for (OperationResult result : results) {
            builder.append(result.getMessage());
            builder.append("\n");
            Logger.info(result.getMessage());
        }
        Dialogs.showInfo(context, title, builder.toString());
    }

    /**
     * 获取工程默认的地图文档名称（工程目录名 + .mzmap）
     * @param projectPath
     * @return
     */
    public static String getDefaultMzmapName(String projectPath) {
        File file = new File(projectPath);
        String name = file.getName();
        // Takes the last path segment, so "/data/proj/Farm" gives "Farm.mzmap"; the file is not
        // required to exist.
        return name + ".mzmap";
    }

    /**
     * 查找工程下的地图文档
     * 返回地图文档路径；没有地图文档时返回 null；
     * 含有多个地图文档、且没有与工程或数据库同名的地图文档时返回 "-1"
     * @param projectPath
     * @return
     */
    public static String findMzmapInProject(String projectPath) {
        //数据库名称
        String path_zdb = WalSupport.findDatabasePath(projectPath);
        // An empty zdb name switches off the database-name fallback in findMzmapInDir, leaving
        // only the directory-name match.
        String zdbName = TextUtils.isEmpty(path_zdb) ? "" : new File(path_zdb).getName();
        return findMzmapInDir(projectPath, zdbName);
    }

    /**
     * 判断数据目录下是否存在地图文档
     * @param path 目录路径
     * @return 地图文档路径
     */
    public static String findMzmapInDir(String path, String zdbName) {
        File file = new File(path);
        // The extension is matched case-insensitively; listFiles returns null when the path is not
        // a readable directory, and the check below treats that as "no document".
        File[] files = file.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".mzmap");
            }
        });
        String mzmap = null;
        if (files == null || files.length == 0) {
            return mzmap;
        }
        // A single document is accepted whatever its name, so the name-based selection only runs
        // when there are several.
        if (files.length == 1) {
            mzmap = files[0].getAbsolutePath();
            return mzmap;
        } else if (AppInfo.isPhoneProject(path)) {
            //针对手机工程的处理
            return mzmap;
        } else {
            //查找与目录同名的地图文档
            String dirName = file.getName() + ".mzmap";
            // First preference when several documents exist: the one named after the directory,
            // compared ignoring case.
            for (File f : files) {
                String name = f.getName();
                if (name.equalsIgnoreCase(dirName)) {
                    mzmap = f.getAbsolutePath();
                    break;
                }
            }
            String mzmapName = null;
            // Second preference: the database name with its extension swapped, e.g. zdbName
            // "Land.zdb" gives "Land.mzmap".
            if (mzmap == null && !TextUtils.isEmpty(zdbName)) {
                mzmapName = zdbName.substring(0, zdbName.lastIndexOf(".")) + ".mzmap";
                for (File f : files) {
                    String name = f.getName();

                    if (name.equalsIgnoreCase(mzmapName)) {
                        mzmap = f.getAbsolutePath();
                        break;
                    }
                }
            }
            if (mzmap == null) {
                // The "-1" sentinel tells callers that documents exist but none could be chosen,
                // as opposed to null for none at all; phone projects with several documents return
                // null instead.
                mzmap = "-1";
            }
        }

        return mzmap;
    }

    /**
     * Returns the absolute zdb path, or null after appending one OperationResult that explains
     * why; every exit that fails adds exactly one entry before returning.
     */
    public String getZdbPath(String projectPath,
                                   List<OperationResult> errorResult) {
        if (TextUtils.isEmpty(projectPath)) {
            Logger.warn("工程目录不能为空");
            errorResult.add(new OperationResult("projectCheckGetZdbPath", "工程目录不能为空", -200));
            return null;
        }
        File projectFile = new File(projectPath);
        if (!projectFile.exists()) {
            Logger.warn("工程目录不存在");
            errorResult.add(new OperationResult("projectCheckGetZdbPath", "工程目录不存在", -200));
            return null;
        }
        // Resolves the database separately from the map document; for phone projects this points
        // to the application's own database rather than a file in the project directory.
        String path_zdb = findZdbInProject(new File(projectPath));
        if (TextUtils.isEmpty(path_zdb)) {
            Logger.warn("工程目录不存在zdb数据库");
            errorResult.add(new OperationResult("projectCheckGetZdbPath", "工程目录不存在zdb数据库", -200));
            return null;
        }
        File zdbFile = new File(path_zdb);
        //查找当前工程下地图文档名称（使用全路径），如果有含有多个地图文档，没有与工程同名的地图文档，提示错误；
        String zdbName = zdbFile.getName();
        // The zdb file name is passed so that, when several map documents exist, one named after
        // the database can still be chosen.
        String mzmapPath_project = findMzmapInDir(projectPath, zdbName);

        if (TextUtils.isEmpty(mzmapPath_project)) {//没有地图文档
            // A project with no map document passes this step; the document is created later, in
            // getMzmapPathByProject.
            return zdbFile.getAbsolutePath();
        } else if (mzmapPath_project.equals("-1")) {
            errorResult.add(new OperationResult("projectCheckGetZdbPath", "当前工程有多个地图文档，但是没有与工程名或数据库名（zdb）相同的地图文档。", -203));
            return null;
        }
        //工程目录下同名数据库的路径
        File zdbFile_mzmap = new File(projectPath, zdbName);
        // Non-phone projects expect the database directly under the project directory, while phone
        // projects compare against the application-directory path that findZdbInProject returns.
        if (AppInfo.isPhoneProject(projectPath)) {
            //手机工程使用应用目录下的数据库
            zdbFile_mzmap = new File(findZdbInProject(projectFile));
        }
        //判断上一步获取的数据库路径是否存在，不存在的情况处理；
        if (!zdbFile_mzmap.exists()) {
            errorResult.add(new OperationResult("projectCheckGetZdbPath", "当前地图文档内配置的数据库路径不存在", -204));
            return null;
        }
        //命名不一致的情况
        if (!zdbFile.getName().equalsIgnoreCase(zdbFile_mzmap.getName())) {
            // The two file names are compared ignoring case, so "Land.ZDB" and "land.zdb" count as
            // the same.
            errorResult.add(new OperationResult("projectCheckGetZdbPath", "当前地图文档内配置的数据库名称与当前工程下的数据库(zdb)名称不一致。", -205));
            return null;
        }
        return zdbFile.getAbsolutePath();
    }

    /**
     * 查找工程目录下的zdb数据库路径，有多个时优先取与工程同名的
     * @return
     */
    public String findZdbInProject(File projectFile) {
        // Phone projects always resolve to LDT.zdb under application path 0, without scanning the
        // directory or checking that the file exists.
        if (AppInfo.isPhoneProject(projectFile.getAbsolutePath())) {
            return AppSettings.getInstance().getUserAppDirByType(0) + "/LDT.zdb";
        }
        File projectPath = projectFile;
        String[] zdbNames = projectPath.list(new FilenameFilter() {

            public boolean accept(File dir, String name) {
                // The filter runs for every entry, so every file name in the directory is logged,
                // not just the .zdb ones.
                Logger.info("遍历数据目录文件：" + name);
                return name.toLowerCase().endsWith(".zdb");
            }
        });
        String zdbPath = null;
        if (zdbNames != null) {
            Logger.info("以zdb为后缀的文件数量:" + zdbNames.length);
        }
        // The first listed .zdb is the default. The listing order comes from the file system, so
        // with several files and no name match the choice is not predictable.
        if (zdbNames != null && zdbNames.length > 0) {
            zdbPath = projectFile.getAbsolutePath() + File.separator + zdbNames[0];
            Logger.info("第一个zdb文件名:" + zdbPath);
            // With several databases, the one named after the directory wins, ignoring case: in
            // directory "Farm", "Farm.ZDB" beats "a.zdb".
            if (zdbNames.length > 1) {
                String projectName = projectFile.getName() + ".zdb";
                for (String name : zdbNames) {
                    if (name.equalsIgnoreCase(projectName)) {
                        zdbPath = projectFile.getAbsolutePath() + File.separator + name;
                        break;
                    }
                }
            }
        }
        return zdbPath;
    }

    /**
     * 检查地图文档配置的图层
     * @param document 地图文档Document对象
     * @param projectDBEncryptedDatabase 当前已经打开的zdb加密类
     * @param errorResult 错误信息列表
     * @return
     */
    private boolean checkDocumentLayers(Document document,
                                        EncryptedDatabase projectDBEncryptedDatabase, List<OperationResult> errorResult) {
        //判断srid是否正确
        //打开空间参考库 spatialreference.cfg，不存在则不检查 srid
        EncryptedDatabase dbhandler_spatialreference = null;
        // The spatial reference database is optional: if the file is missing or opening it throws,
        // the handle stays null and every srid check below is skipped, while the DataSource and
        // table checks still run.
        try {
            String dbPath_spatialreference = new StringBuilder(
                    AppSettings.getInstance().getRootDir()).append(File.separator).append("spatialreference.cfg").toString();

            if (new File(dbPath_spatialreference).exists()) {
                dbhandler_spatialreference = new EncryptedDatabase(dbPath_spatialreference, null, null, 1);
            } else {
                Logger.error("spatialreference.cfg 文件不存在：" + dbPath_spatialreference);
            }

        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }

        // The root element's srid is checked first, and a bad root srid ends the method before any
        // Layer is examined.
        Element root = document.getDocumentElement();
        //首先检查根结点 srid
        String srid_document = getAttributeOrEmpty(root, "srid");
        Logger.warn("地图文档 Map 节点中 srid=" + srid_document);
        // Only this root-level failure goes into the caller's OperationResult list; failures for
        // individual layers go into the errors field.
        if (dbhandler_spatialreference != null) {
            if (!isSridValid(dbhandler_spatialreference, srid_document)) {
                errorResult.add(new OperationResult("checkDocumentUsability", "地图文档配置错误：Map 节点中 srid=\"" + srid_document + "\"配置的不正确", -310));
                dbhandler_spatialreference.closeDatabase();
                return false;
            }
        }

        NodeList nodes = root.getChildNodes();
        boolean result = true;

        // Only direct children of the root are visited, so Layer elements nested deeper are never
        // checked.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element element = (Element) node;
            // A missing name attribute becomes "", so messages still build and show an empty layer
            // name.
            String layerName = getAttributeOrEmpty(element, "name");

            if (element.getTagName().equals("Layer")) {

                // A Layer with no srid attribute gives "", which isSridValid always rejects, so
                // that layer fails whenever the spatial reference database is available.
                String layerSRID = getAttributeOrEmpty(element, "srid");
                Logger.warn("地图文档配置错误：Layer = \"" + layerName + "\"  标签中 srid =" + layerSRID);
                if (dbhandler_spatialreference != null) {
                    if (!isSridValid(dbhandler_spatialreference, layerSRID)) {
                        errors.add("地图文档配置错误：Layer = \"" + layerName + "\"  标签中 srid 配置的不正确");
                        result = false;
                    }
                }

                // Only the first direct DataSource child is used; any further ones are ignored.
                Element dataSource = findChildElement(element, "DataSource");

                if (dataSource == null) {
                    errors.add("地图文档配置错误：Layer = \"" + layerName + "\"  没有配置 DataSource ");
                    result = false;
                } else {
                    String table = getDataSourceTable(dataSource);

                    if (TextUtils.isEmpty(table)) {
                        errors.add("地图文档配置错误：Layer = \"" + layerName + "\"  -> DataSource中没有配置table。");
                        result = false;
                        continue;
                    }

                    // DataManager.skipLayerCheck is a static switch that, when set, turns off the
                    // table existence check for every layer.
                    if (!DataManager.skipLayerCheck) {
                        // Every non-zero status (-1 not registered, -2 no table, -3 no geometry
                        // registration) is reported the same way, as a deleted layer.
                        boolean existsTable = checkTableStatus(projectDBEncryptedDatabase, table) != 0 ? false : true;

                        if (!existsTable) {
                            errors.add("【" + layerName + "】图层已被删除。");
                            result = false;
                            continue;
                        }
                    }
                }
            }
        }
        // The spatial reference database is closed here after all layers have been visited, or
        // earlier when the root srid is rejected.
        if (dbhandler_spatialreference != null) {
            dbhandler_spatialreference.closeDatabase();
        }

        // False if any layer failed. The loop does not stop early, so one run reports every bad
        // layer.
        return result;
    }


    /**
     * 查找数据库是否存在表FL_SYS_TABLEMETADATA，若不存在，则使用带后缀的表名
     * @param db
     * @return
     */
    private String getMetadataTableName(EncryptedDatabase db) {
        // Unlike hasNoBackupDicts, this match is exact and case-sensitive.
        String table = null;
        Cursor cursor = db
                .rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name = 'FL_SYS_TABLEMETADATA'",
                        null);
        // count(*) always returns one row, so the real test is whether the count is greater than
        // zero.
        if (cursor.moveToNext()) {
            if (cursor.getInt(0) > 0) {
                table = "FL_SYS_TABLEMETADATA";
            }
        }
        cursor.close();
        // When the plain table is absent, the name gets DataOpener's current suffix appended; no
        // check is made that the suffixed table exists.
        if (TextUtils.isEmpty(table)) {
            table = "FL_SYS_TABLEMETADATA" + DataOpener.getSuffix();
        }
        return table;
    }

    /**
     * 获取图层的数据表tableid
     *
     * @param dataSourceNode
     * @return
     */
    private String getDataSourceTable(Element dataSourceNode) {
        // Returns null when no child element carries name="table", which checkDocumentLayers
        // reports as a missing table setting.
        String table = null;
        NodeList nodes = dataSourceNode.getChildNodes();

        //BEGIN: 查找属性为 name="table" 的子元素节点
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            Element element = (Element) node;
            // getAttribute gives "" for a missing attribute, so child elements without a name are
            // skipped without error.
            String name = element.getAttribute("name");

            // The table id is the text of the element's first child, e.g. an element with
            // name="table" and content ROAD gives "ROAD".
            if (name.equals("table")) {
                table = element.getFirstChild() == null ? null : element.getFirstChild().getNodeValue();
                break;
            }
        }
        //END: 查找属性为 name="table" 的子元素节点


        return table;
    }

    /**
     * 检查地图文档的可用性
     * @param filePath 地图文档路径
     * @return 地图文档xml文档对象
     */
    public Document parseMapDocument(String filePath,
                               List<OperationResult> errorResult) {
        // Returns the parsed DOM, or null when the file is empty, missing or not well-formed XML;
        // only the null-root case also adds an OperationResult.
        File file = new File(filePath);
        File backupFile = null;

        // File.length() is 0 for a missing file too, so a missing document also triggers the
        // restore from backup.
        if (file.length() <= 0) {
            // 地图文档为空时尝试从备份恢复
            backupFile = new File(file.getAbsolutePath() + "_backup");
            // The backup sits beside the document with "_backup" appended to its full name, e.g.
            // "Farm.mzmap_backup". It is copied over the original only if it has content.
            if (backupFile.exists() && backupFile.length() > 0) {
                FileUtils2.copyFile(backupFile.getAbsolutePath(), file.getAbsolutePath());
            }
            // If the backup was absent or empty, the document is still empty, and the method
            // returns null after only writing to the log.
            if (file.length() <= 0) {
                Logger.info(" 地图文档格式检查:地图文档已损坏：地图文档文件大小为0KB");
                return null;
            }
        }

        // 检查地图文档的 xml 格式
        Document document = null;
        FileInputStream fs = null;

        // Parse failures of any kind are logged and turn the result into null without adding an
        // OperationResult; getMzmapPathByProject treats that null as a corrupt document.
        try {
            fs = new FileInputStream(filePath);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();

            document = builder.parse(fs);

            Element root = document.getDocumentElement();
            if (root == null) {
                errorResult.add(new OperationResult("checkDocumentFormat", "地图文档xml格式不正确", -302));
                document = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            document = null;
            Logger.info(" 地图文档格式检查:地图文档丢失");
        } catch (ParserConfigurationException e) {
            document = null;
            e.printStackTrace();
            Logger.info(" 地图文档格式检查:地图文档xml格式不正确");
        } catch (IOException e) {
            document = null;
            e.printStackTrace();
            Logger.info(" 地图文档格式检查:地图文档已损坏,无法正常打开");
        } catch (SAXException e) {
            document = null;
            e.printStackTrace();
            Logger.info(" 地图文档格式检查:地图文档xml格式不正确");
        } finally {
            // The stream is closed in finally so that both parse failures and success release the
            // file.
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return document;
    }


    /**
     * 根据projectPath查找当前工程下的地图文档：
     * 存在且可解析，则检查地图文档中的图层；
     * 不存在或无法解析，则创建默认的地图文档
     * @param projectPath 工程路径
     */

    public boolean getMzmapPathByProject(String projectPath, String zdbPath, EncryptedDatabase db, List<OperationResult> errorResult) {
        // Runs after the database checks. It either validates the existing map document's layers
        // or replaces the document with a generated default, and the return value reports whether
        // that step succeeded.
        File zdbFile = new File(zdbPath);
        String zdbName = zdbFile.getName();
        String mzmapPath = findMzmapInDir(projectPath, zdbName);
        Logger.info("getMzmapPathByProject:" + mzmapPath);
        // Both "no document found" and "found path does not exist" lead to creating a default
        // document named after the project directory.
        if (TextUtils.isEmpty(mzmapPath) || !new File(mzmapPath).exists()) {
            String mzmapName = getDefaultMzmapName(projectPath);
            Logger.info("getDefaultMzmapName： " + mzmapName);
            // The caller's handle is closed here, before createDefaultMzmap may open the same zdb
            // through SqliteGeoDatabase. After this the handle can no longer be used, which is why
            // checkProject tests isOpen before closing it.
            if (db.isOpen()) {
                db.closeDatabase();
            }
            return createDefaultMzmap(projectPath, zdbPath, mzmapName, errorResult);
        } else {
            // A document that cannot be parsed is treated as corrupt, even after
            // parseMapDocument's restore attempt.
            Document document = parseMapDocument(mzmapPath, errorResult);
            if (document == null) {
                File file = new File(mzmapPath);
                File backupFile = new File(file.getAbsolutePath() + "_backup");
                // Both the document and its backup are deleted before a new one is generated.
                // Keeping the backup would let parseMapDocument restore the broken copy again
                // later.
                file.delete();
                backupFile.delete();
                return createDefaultMzmap(projectPath, zdbPath, getDefaultMzmapName(projectPath), errorResult);
            } else {
                //图层检查
                return checkDocumentLayers(document, db, errorResult);
            }
        }

    }

    /**
     * 依次检查数据有效性、整理数据、检查系统表、数据可用性、表单、注册字段和地图文档
     * @param filePath:数据库所在工程目录
     * @return 包含当前zdb数据库中要素图层有关的错误信息或提示信息列表
     */
    public List<OperationResult> checkData(String filePath, EncryptedDatabase phandler, List<OperationResult> errorResult, ProgressTask task) {
        // The stages run in a fixed order: validity, data organization, system tables,
        // availability, forms, field registration, map document. The first four and the form stage
        // each return immediately on failure, so later stages assume the earlier ones passed. The
        // results of field registration and the map-document step never stop the chain.
        String zdbPath = phandler.getPath();

        task.setMessage("数据有效性检查");
        //检查当前数据库是否可用
        boolean isHttpCorrect = DataIntegrityChecker.getInstance().checkIntegrity(phandler, errorResult);
        Logger.info("数据有效性检查是否出错:" + !isHttpCorrect);
        // Database validity comes first; if it fails, the data organization below, which rewrites
        // dictionary tables, never runs.
        if (!isHttpCorrect) {
            return errorResult;
        }

        //进度框提示
        task.setMessage("数据整理（当前操作比较耗时，大约需要几分钟的时间。）");
        //数据整理
        boolean isDataOrganised = organizeData(phandler, zdbPath, errorResult);
        Logger.info("数据整理是否出错:" + !isDataOrganised);
        // Organization must succeed before the system tables are checked, because the repair step
        // touches FL_SYS_TABLE, FL_SYS_TABLEMETADATA and FS_DATA_DATAREG.
        if (!isDataOrganised) {
            return errorResult;
        }
        //检查系统表
        boolean isCorrectTable = checkSystemTables(phandler, errorResult);
        // Every missing system table has already been added to errorResult at this point;
        // checkSystemTables checks them all before reporting.
        if (!isCorrectTable) {
            return errorResult;
        }

        // The availability check gets the project directory as well as the open handle.
        task.setMessage("数据可用性检查");
        //检查数据可用性
        isHttpCorrect = DataIntegrityChecker.getInstance().checkAvailability(filePath, phandler, errorResult);
        Logger.info("数据可用性检查是否出错:" + !isHttpCorrect);
        if (!isHttpCorrect) {
            return errorResult;
        }

        task.setMessage("表单有效性检查");
        //检查表单类别可用性
        isHttpCorrect = checkFormValidity(filePath, errorResult);
        // Stops before field registration and the map document if the form check reports false.
        if (!isHttpCorrect) {
            return errorResult;
        }

        //进度框提示
        task.setMessage("注册表检查");
        task.setMessage("注册字段检查");
        //检查注册表中登记的字段在数据表中是否存在
        checkFieldRegistration(phandler);

        //进度框提示
        task.setMessage("地图文档检查");
        //地图文档异常报错处理
        Logger.info("地图文档检查是否出错:" + !getMzmapPathByProject(filePath, zdbPath, phandler, errorResult));

        // Returns the same list the caller passed in, with entries added; callers may ignore the
        // return value and keep reading their own list.
        return errorResult;
    }

    /**
     * 检查工程：获取工程的zdb数据库并进行数据检查
     * @param projectPath 工程目录
     * @param task 进度提示
     * @return 错误信息列表
     */
    public List<OperationResult> checkProject(String projectPath, ProgressTask task) {
        // Clearing here scopes the shared errors list to this run; callers that go straight to
        // checkData keep messages from earlier runs.
        errors.clear();
        Logger.info("projectPath = " + projectPath);
        ArrayList<OperationResult> errorResult = new ArrayList<OperationResult>();
        // Any failure to locate a usable database has already been recorded in errorResult, so the
        // list is returned as is.
        String zdbPath = getZdbPath(projectPath, errorResult);
        Logger.info("getZdbPath = " + zdbPath);
        if (TextUtils.isEmpty(zdbPath)) {
            return errorResult;
        }
        // A fresh handle is opened for every project check; the last constructor argument differs
        // from the value used for spatialreference.cfg.
        EncryptedDatabase db = new EncryptedDatabase(zdbPath, null, null, 0);
        checkData(projectPath, db, errorResult, task);
        // The handle may already be closed if getMzmapPathByProject regenerated the map document.
        if (db.isOpen()) {
            db.closeDatabase();
        }
        return errorResult;
    }

    /**
     * 未整理过（不存在 FL_SYS_BACKUPDICTS 表）时整理数据字典
     * @param zdbPath:数据库路径
     */
    public boolean organizeData(EncryptedDatabase phandler, String zdbPath, List<OperationResult> errorResult) {
        // A FL_SYS_BACKUPDICTS table is taken as proof that the database was already organized, so
        // the repair runs at most once per database. The repair works on the file path, not on
        // phandler.
        if (hasNoBackupDicts(phandler)) {
            long start_datadict = System.currentTimeMillis();
            int result = DictRepairer.getInstance().repairDatabase(zdbPath);
            long end_datadict = System.currentTimeMillis();
            // Negative results mean failure and zero or above means success; the elapsed time is
            // logged only on failure.
            if (result >= 0) {
                Logger.info("整理数据成功");
            }
            else {
                Logger.info("整理数据失败， 耗时：" + (end_datadict - start_datadict) + "ms");
            }

            String errorMsg = "";
            // Only these negative codes map to a message; -3 takes DictRepairer's last error text.
            // Any other negative code, e.g. -5, leaves errorMsg empty, adds no OperationResult,
            // yet still makes the method return false.
            switch (result) {
                case -11:
                    errorMsg = "整理表 FL_SYS_TABLE 时出错，请检查数据后再打开。";
                    break;
                case -12:
                    errorMsg = "整理表 FL_SYS_TABLEMETADATA 时出错，请检查数据后再打开。";
                    break;
                case -10:
                    errorMsg = "整理表 FS_DATA_DATAREG 时出错，请检查数据后再打开。";
                    break;
                case -1:
                    errorMsg = "没有找到可用的数据库文件。";
                    break;
                case -2:
                    errorMsg = "当前打开的工程目录内包含两个zdb文件，请处理后再打开。";
                    break;
                case -3:
                    errorMsg = DictRepairer.getLastError();
                    break;
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                Logger.info("整理数据失败原因：" + errorMsg);
                errorResult.add(new OperationResult(" 整理数据", "整理数据失败：" + errorMsg, -200));
            }
            if (result < 0) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * 检查表单是否可用
     * @param zdbPath
     * @param errorResult
     * @return
     */
    public boolean checkFormValidity(String zdbPath, List<OperationResult> errorResult) {
        return true;
    }

    /**
     * 检查注册表有无缺失字段
     * @param phandler
     * @return
     */
    private boolean checkFieldRegistration(EncryptedDatabase phandler) {
        // For each registered table, selects every registered field in a single statement; any
        // unregistered or missing column makes SQLite reject the statement, and that error text
        // becomes the finding. Findings go only to the errors field.
        String sql;
        //先查找数据登记表中登记的表名
        sql = "SELECT s_tableid FROM FL_SYS_TABLE where s_tableid in (SELECT s_tableid FROM FL_SYS_DATAREG)";
        // Only tables listed in both FL_SYS_TABLE and FL_SYS_DATAREG are checked.
        List<String> tableIdList = queryStrings(phandler, sql);
        //查询列表为空时直接返回true
        if (ListUtils.isEmpty(tableIdList)) {
            return true;
        }
        // System tables are skipped; the comparison below works because each tableid is trimmed
        // and upper-cased first.
        List<String> skipTableIdList = new ArrayList<String>();
        //添加过滤表
        skipTableIdList.add("FL_SYS_DATAREG");
        skipTableIdList.add("FL_SYS_TABLE");
        skipTableIdList.add("FL_SYS_GEODATASET");
        skipTableIdList.add("FL_SYS_TABLEMETADATA");
        skipTableIdList.add("FL_SYS_BACKUPDICTS");
        skipTableIdList.add("FL_SYS_SJZDB");
        skipTableIdList.add("FL_SYS_ZYSJZD");
        skipTableIdList.add("FS_DOCUMENT");
        skipTableIdList.add("FS_DATACHECK_ITEM");

        // The metadata table name is resolved once, so it falls back to the suffixed name when
        // FL_SYS_TABLEMETADATA is absent.
        String FL_SYS_TABLEMETADATA = getMetadataTableName(phandler);

        for (String tableid : tableIdList) {
            tableid = tableid.trim().toUpperCase();
            if (skipTableIdList.contains(tableid)) {
                continue;
            }
            // Registered ids with no real table in sqlite_master are skipped here instead of being
            // reported.
            if (!hasTableDefinition(phandler, tableid)) {
                continue;
            }

            List<String> fields = null;

            // UPPER on the column makes the lookup case-insensitive, because tableid is already
            // upper-case.
            sql = "SELECT s_fieldname FROM " + FL_SYS_TABLEMETADATA + " where UPPER(s_tableid) = ?";
            //查找登记字段表中注册的字段
            fields = queryStrings(phandler, sql, new String[]{tableid});

            if (ListUtils.isEmpty(fields)) {
                continue;
            }
            // Square brackets quote each name so that names with spaces or reserved words still
            // parse, e.g. fields [A, B] on ROAD give SELECT [A],[B] FROM [ROAD] limit 1.
            String cols = "[" + ListUtils.join(fields, "],[") + "]";
            sql = "SELECT " + cols + " FROM [" + tableid + "] limit 1";
            // Only whether the statement compiles matters, so the cursor is closed without being
            // read.
            try {
                //根据sql语句进行查询，不存在字段会引起异常
                Cursor cursor = phandler.rawQuery(sql, null);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Split with limit 2 keeps the text before the first "while compiling", dropping
                // the echoed SQL; without that marker the whole message is kept.
                String[] error = e.getMessage().split("while compiling", 2);
                String description = error[0];
                //记录不存在的注册表字段
                errors.add("检查【" + tableid + "】字段注册错误:\n" + description);
            }
        }

        return true;
    }

    /**
     * 数据库中是否已存在某些表
     * 对系统表存在性进行检查
     * @param db
     * @param stringList
     * @return
     */
    private boolean checkSystemTables(EncryptedDatabase db, List<OperationResult> stringList) {
        // Every check runs even after a failure, so all missing tables are reported at once, each
        // with its own OperationResult.
        boolean result = true;
        if (!tableExists(db, "FL_SYS_DATAREG")) {
            stringList.add(new OperationResult("系统表检查", "系统表【FL_SYS_DATAREG】不存在。", -500));
            result = false;
        }

        if (!tableExists(db, "FL_SYS_TABLE")) {
            stringList.add(new OperationResult("系统表检查", "系统表【FL_SYS_TABLE】不存在。", -500));
            result = false;
        }

        if (!tableExists(db, "FL_SYS_TABLEMETADATA")) {
            stringList.add(new OperationResult("系统表检查", "系统表【FL_SYS_TABLEMETADATA】不存在。", -500));
            result = false;
        }

        // SWITCHMODEL defaults to "official". FL_SYS_GEODATASET is required in every mode except
        // "test", and only when suffixed tables are not in use.
        String model = AppSettings.getInstance().getString2("SWITCHMODEL", "official");
        if (!model.equalsIgnoreCase("test")) {
            if (!DataOpener.mapzoneMode) {
                if (!tableExists(db, "FL_SYS_GEODATASET")) {
                    stringList.add(new OperationResult("系统表检查", "系统表【FL_SYS_GEODATASET】不存在。", -500));
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 检查表是否存在
     * @param db
     * @param table
     * @return
     */
    private boolean tableExists(EncryptedDatabase db, String table) {
        // The match is exact and case-sensitive on the trimmed name, passed as a bound parameter
        // rather than joined into the SQL.
        Cursor cursor = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name = ? ", new String[]{table.trim()});
        boolean result = false;
        if (cursor.moveToNext()) {
            if (cursor.getInt(0) > 0) {
                result = true;
            }
        }
        cursor.close();
        return result;
    }

    private boolean isSridValid(EncryptedDatabase spatialDB, String sridStr) {
        // An empty srid is rejected without a query; otherwise the srid must exist in
        // spatial_ref_sys.
        if (TextUtils.isEmpty(sridStr)) {
            return false;
        }

        String sql = "SELECT srid FROM spatial_ref_sys where srid = ?";
        return hasRows(spatialDB, sql, new String[]{sridStr});
    }


    /**
     * Searches only direct children and matches the tag name exactly, case included; returns null
     * when none matches.
     */
    private Element findChildElement(Element parentElement, String elementName) {
        Element element = null;

        NodeList nodes = parentElement.getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            // Text and comment nodes are skipped explicitly; other non-element nodes fail the
            // element test below anyway.
            if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.COMMENT_NODE) {
                continue;
            }

            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element currElement = (Element) node;

                if (currElement.getTagName().equals(elementName)) {
                    element = currElement;
                    break;
                }
            }
        }

        return element;
    }

    /**
     * Returns "" instead of null for a missing attribute, so callers can log the value and pass it
     * on without null checks.
     */
    private String getAttributeOrEmpty(Element element, String attrName) {
        String value = "";

        if (element.hasAttribute(attrName)) {
            value = element.getAttribute(attrName);
        }

        return value;
    }

    /**
     * 创建地图文档
     * @param projectPath:工程目录
     * @param zdbPath:工程所在目录中zdb数据库路径
     * @param mzmapName:地图文档名称
     */
    public static boolean createDefaultMzmap(String projectPath, String zdbPath, String mzmapName,
                                        List<OperationResult> errorResult) {
        // A .zmp file in the project directory, copied under the new name, takes priority; only
        // when there is none or the copy fails is the document built from the zdb structure.
        boolean createMzmapByzmp = createMzmapFromZmp(projectPath, mzmapName);
        Logger.info("从TB_SYS_MZMAP表生成默认地图文档，createDefaultMzmapByzmp结果:" + createMzmapByzmp);
        if (createMzmapByzmp) {
            return true;
        } else {
            boolean createMzmapByzdb = createMzmapFromZdb(projectPath, zdbPath, mzmapName, errorResult);
            Logger.info("从zdb结构中生成默认地图文档,createDefaultMzmapByzdb" + createMzmapByzdb);
            return createMzmapByzdb;
        }
    }

    /**
     * 判断工程目录中是否含有zmp地图文档并生成默认的地图文档
     * @param projectPath
     * @param mzmapName
     * @return
     */
    private static boolean createMzmapFromZmp(String projectPath, String mzmapName) {
        File zmpFile = findZmpFile(projectPath);
        if (zmpFile == null) {
            return false;
        } else {
            // The copy lands beside the .zmp in the project directory, under the default document
            // name.
            File mzmapFile = new File(zmpFile.getParent(), mzmapName);
            String sourceFile = zmpFile.getAbsolutePath();
            String destFile = mzmapFile.getAbsolutePath();
            return FileUtils2.copyFile(sourceFile, destFile);
        }
    }

    /**
     * 扫描工程目录，获取到.zmp的文件
     * @param projectPath
     * @return
     */
    private static File findZmpFile(String projectPath) {
        File projectFile = new File(projectPath);
        File[] files = projectFile.listFiles(new FilenameFilter() {

            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".zmp");
            }
        });
        // With several .zmp files, the first in file-system listing order is used; null when there
        // are none or the directory cannot be listed.
        if (files != null && files.length > 0) {
            return files[0];
        }
        return null;
    }


    /**
     * 根据zdb数据库结构创建工程的地图文档
     * @param projectPath
     * @param zdbPath
     * @param mzmapName
     * @param errorResult
     * @return
     */
    private static boolean createMzmapFromZdb(String projectPath, String zdbPath,
                                              String mzmapName, List<OperationResult> errorResult) {
        // Opens the database through its own SqliteGeoDatabase instance, separately from any
        // EncryptedDatabase handle.
        SqliteGeoDatabase db = new SqliteGeoDatabase();
        //打开数据库失败
        if (!db.open(zdbPath)) {
            errorResult.add(new OperationResult("打开数据库失败",
                    ("打开数据库失败(ZDBWorkspace)：数据库路径 " + zdbPath), -200));
            return false;
        }
        File mzmapFile = new File(projectPath, mzmapName);
        String mzmapPath = mzmapFile.getAbsolutePath();
        MapDocumentManager factory = MapDocumentManager.getInstance(null);
        // The document is built from the open database and saved to projectPath/mzmapName; any
        // save errors go into errorResult.
        boolean success = factory.saveMapFile(factory.openProjectFromZdb(db, zdbPath), mzmapPath, errorResult);
        // The database is closed whether or not the save succeeded.
        db.close();
        return success;
    }

    /**
     * 判断查询结果是否有记录
     * @param phandler:数据库句柄
     * @param sql:查询语句
     * @return
     */
    public boolean hasRows(EncryptedDatabase phandler, String sql) {
        return hasRows(phandler, sql, null);
    }

    private boolean hasRows(EncryptedDatabase phandler, String sql, String[] args) {
        Cursor cursor = phandler.rawQuery(sql, args);
        // Counts every row the query returns, so the whole result is read even though only
        // emptiness matters.
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }

    /**
     * 将查询的Cursor数据存入字符串列表中
     * @param sql
     * @return
     */
    private List<String> queryStrings(EncryptedDatabase phandler, String sql) {
        return queryStrings(phandler, sql, null);
    }

    /**
     * Collects the first column of each row, trimmed; an empty result gives an empty list, never
     * null.
     */
    private List<String> queryStrings(EncryptedDatabase phandler, String sql, String[] args) {
        List<String> list = new ArrayList<String>();

        Cursor cursor = phandler.rawQuery(sql, args);

        if (cursor.moveToFirst()) {
            do {
                //默认取第一列
                String tableid = cursor.getString(0);
                list.add(tableid.trim());
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * 根据表名(tableID)检查数据表状态
     * -1：表名为空或未在 FL_SYS_DATAREG 中登记
     * -2：数据表在sqlite_master中不存在
     * -3：正式模式下未在空间数据集表中登记几何字段
     * 0：正常
     * @param tableid:数据表ID
     * @param phandler:加密数据库类
     * @return
     */
    private int checkTableStatus(EncryptedDatabase phandler, String tableid) {
        // Returns the first failing code among -1, -2 and -3, checked in that order, or 0. For
        // example " road " is normalized to "ROAD" before any lookup.
        if (TextUtils.isEmpty(tableid)) {
            return -1;
        }
        tableid = tableid.trim().toUpperCase();
        // Registration is looked up by S_TABLENAME, while the existence check below uses
        // sqlite_master's tbl_name; both are compared in upper case.
        String sql = "SELECT S_TABLEID FROM FL_SYS_DATAREG where UPPER(S_TABLENAME) = ?";
        //先在系统表中查找，若存在则再去数据库中查找
        if (!hasRows(phandler, sql, new String[]{tableid})) {
            return -1;
        }

        //判断某数据表在sqlite_master是否存在
        sql = "select sql from sqlite_master where UPPER(tbl_name) = ? and type = 'table'";
        boolean existsTable = hasRows(phandler, sql, new String[]{tableid});
        if (!existsTable) {
            return -2;
        }
        // The geometry registration check runs only when SWITCHMODEL equals "official" ignoring
        // case; any other mode passes straight to 0.
        String model = AppSettings.getInstance().getString2("SWITCHMODEL", "official");
        if (model.equalsIgnoreCase("official")) {
            // With suffixed tables, the dataset table comes from DataOpener and the name looked up
            // is tableid plus the upper-cased suffix.
            if (DataOpener.mapzoneMode) {
                String sgl_code = DataOpener.getSuffix();
                sql = "SELECT * FROM FL_SYS_GEODATASET" + DataOpener.getSuffix()
                        + " where UPPER(s_table_name) = ? "
                        + "and S_GEOMETRY_COLUMN is not null and S_GEOMETRY_COLUMN <> ''";
                if (!hasRows(phandler, sql, new String[]{tableid + sgl_code.toUpperCase()})) {
                    return -3;
                }
            } else {
                // Either branch requires a non-empty S_GEOMETRY_COLUMN, so a registered table that
                // has no geometry column fails with -3.
                sql = "SELECT * FROM FL_SYS_GEODATASET where UPPER(s_table_name) = ? "
                        + "and S_GEOMETRY_COLUMN is not null and S_GEOMETRY_COLUMN <> ''";
                if (!hasRows(phandler, sql, new String[]{tableid})) {
                    return -3;
                }
            }
        }

        return 0;
    }

    /*
     * 判断sqlite_master中表是否存在
     * tableid 数据表ID
     */
    private boolean hasTableDefinition(EncryptedDatabase db, String tableid) {
        // Same sqlite_master test as checkTableStatus, without the registration and geometry
        // checks.
        if (TextUtils.isEmpty(tableid)) {
            return false;
        }
        tableid = tableid.trim().toUpperCase();

        String sql = "select sql from sqlite_master where UPPER(tbl_name) = ? and type = 'table'";
        return hasRows(db, sql, new String[]{tableid});
    }

    /**
     * Returns the live list, not a copy, so later checkProject calls clear what a caller is still
     * holding.
     */
    public List<String> getErrors() {
        return errors;
    }
}
