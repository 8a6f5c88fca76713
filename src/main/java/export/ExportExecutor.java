/*
 * Exports the open project's data configuration as an update package that DataUpdater applies
 * (the data-config import screen, or a package left for a project to pick up). The package,
 * <exportPath>/<packageName>_<version>.zip, holds <packageName>_<version>.xml naming what it
 * brings: the folder "files" with the chosen configuration files of the project folder, kept at
 * their places under it (地图文档: the .mzmap files, 表单: the 表单 folder, 高级设置: the .cus
 * files), and database.zip with update.sql, which replaces the rows of the chosen system tables
 * (字典: FL_SYS_BACKUPDICTS, 质检: FS_DATACHECK_ITEM) by the project's. exportConfig returns -1,
 * writing nothing, when a package of that version is already in exportPath, -2 when writing
 * fails, and 0 on success.
 */
package export;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.backup2.ZipUtils;
import app.fileutil.FileUtils;
import app.util.AppSettings;
import app.util.Logger;
import data.DataManager;
import data.DataRow;
import data.RowSet;

public class ExportExecutor {
    private static final String FILES_DIR = "files";
    private static final String DATABASE_PACKAGE = "database.zip";

    public int exportConfig(String exportPath, String orgCode, String packageName, String version,
                            List<String> optionTypes) {
        File exportDir = new File(exportPath);
        String[] existing = exportDir.list();
        if (existing != null) {
            for (String name : existing) {
                if (name.toLowerCase().endsWith("_" + version.toLowerCase() + ".zip")) {
                    return -1;
                }
            }
        }
        String baseName = packageName + "_" + version;
        File staging = new File(exportDir, "." + baseName);
        FileUtils.deleteRecursive(staging.getPath());
        try {
            File projectDir = new File(AppSettings.getInstance().getXmlPath()).getParentFile();
            File filesDir = new File(staging, FILES_DIR);
            StringBuilder sql = new StringBuilder();
            for (String option : optionTypes) {
                if ("地图文档".equals(option)) {
                    copyMatching(projectDir, projectDir, ".mzmap", filesDir);
                } else if ("高级设置".equals(option)) {
                    copyMatching(projectDir, projectDir, ".cus", filesDir);
                } else if ("表单".equals(option)) {
                    copyTree(projectDir, new File(projectDir, "表单"), filesDir);
                } else if ("字典".equals(option)) {
                    appendTable(sql, "FL_SYS_BACKUPDICTS");
                } else if ("质检".equals(option)) {
                    appendTable(sql, "FS_DATACHECK_ITEM");
                }
            }
            StringBuilder config = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n");
            if (filesDir.isDirectory()) {
                config.append("  <updateFile>").append(FILES_DIR).append("</updateFile>\n");
            }
            if (sql.length() > 0) {
                File databaseDir = new File(staging, ".database");
                write(new File(databaseDir, "update.sql"), sql.toString());
                FileUtils.zipFile(databaseDir.getPath(), new File(staging, DATABASE_PACKAGE).getPath(), false, null);
                FileUtils.deleteRecursive(databaseDir.getPath());
                config.append("  <dbUpdateFile>").append(DATABASE_PACKAGE).append("</dbUpdateFile>\n");
            }
            config.append("  <documentFile>").append(TextUtils.isEmpty(orgCode) ? "" : new File(orgCode).getName())
                    .append("</documentFile>\n</update>\n");
            write(new File(staging, baseName + ".xml"), config.toString());
            exportDir.mkdirs();
            // Zipped with its subfolders (the files folder), the staging folder itself left out.
            ZipUtils.zipFile(staging.getPath(), new File(exportDir, baseName + ".zip").getPath());
            return 0;
        } catch (IOException e) {
            Logger.log("数据配置导出失败：" + e);
            return -2;
        } finally {
            FileUtils.deleteRecursive(staging.getPath());
        }
    }

    /** Copies the files under dir whose names end with the suffix, keeping their place below base. */
    private static void copyMatching(File base, File dir, String suffix, File target) throws IOException {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                copyMatching(base, file, suffix, target);
            } else if (file.getName().toLowerCase().endsWith(suffix)) {
                copy(base, file, target);
            }
        }
    }

    private static void copyTree(File base, File source, File target) throws IOException {
        if (source.isDirectory()) {
            File[] files = source.listFiles();
            if (files != null) {
                for (File file : files) {
                    copyTree(base, file, target);
                }
            }
        } else if (source.isFile()) {
            copy(base, source, target);
        }
    }

    private static void copy(File base, File file, File target) throws IOException {
        File dest = new File(target, base.toURI().relativize(file.toURI()).getPath());
        dest.getParentFile().mkdirs();
        FileUtils.copyFile(file.getPath(), dest.getPath());
    }

    /** Adds statements replacing the table's rows by the project's current ones. */
    private static void appendTable(StringBuilder sql, String table) {
        RowSet rows = DataManager.getInstance().getMetaConnection().queryAll("SELECT * FROM " + table);
        if (rows == null) {
            return;
        }
        sql.append("DELETE FROM ").append(table).append(";\n");
        for (int i = 0; i < rows.getRowCount(); i++) {
            DataRow row = rows.getRow(i);
            sql.append("INSERT INTO ").append(table).append(" (");
            StringBuilder values = new StringBuilder();
            for (int col = 0; col < rows.getColumnCount(); col++) {
                if (col > 0) {
                    sql.append(",");
                    values.append(",");
                }
                sql.append("\"").append(rows.getColumnName(col)).append("\"");
                String value = row.getValueAt(col);
                values.append(value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value));
            }
            sql.append(") VALUES (").append(values).append(");\n");
        }
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
