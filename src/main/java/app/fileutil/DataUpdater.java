/*
 * Applies data-config update packages. A package is a zip holding at its top one or more update
 * configuration files named <name>_<version>.xml; the newest of them (NewestFileFinder) is read
 * into an UpdateConfigBean:
 *   <update>
 *     <updateFile>folder or file in the package copied into the target folder</updateFile>
 *     <dbUpdateFile>zip in the package holding the .sql script run on the database</dbUpdateFile>
 *     <documentFile>text describing the update</documentFile>
 *     <ignoreFile>name never overwritten in the target folder</ignoreFile> ...
 *   </update>
 * A package is applied only when its version is above the one recorded in the target folder's
 * VERSION_FILE, which records it after success. Files that the package replaces are saved first
 * and put back when a later step fails. update() applies, to a project folder and its database,
 * every package that DataConfigUpdater left in the data folder's UPDATE_DIR.
 * Result codes (the messages shown for them are in ImportUpdateConfigAcvity and
 * APPReleaseFileConfig): 0 success, 1 no package, 2 no package newer than the data, -1 update
 * failed, -2 configuration unreadable, -3 no configuration file in the package, -4 no script in
 * the database package, -5 saving the local files failed, -6 the database cannot be opened, -7 a
 * file named by the configuration is missing, -8 restoring the local files failed, -9 copying the
 * update files failed, -10 the database update failed, -11 the package file does not exist, -12
 * the database package cannot be unpacked, -13 the package cannot be unpacked.
 */
package app.fileutil;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import app.data.EncryptedDatabase;
import app.util.Logger;

public class DataUpdater {

    /** Folder of the data folder where downloaded packages wait to be applied. */
    public static final String UPDATE_DIR = "数据更新";
    /** File in a target folder recording the version applied for each package name. */
    public static final String VERSION_FILE = "dataconfig.version";

    /** Name and version of the package last read by applyPackage. */
    private String packageName = "";
    private String packageVersion = "";
    private int copiedFiles = 0;

    /**
     * Applies each package found in <dataDir>/数据更新 to the project folder and its database, and
     * reports each one that was newer than the project's data to the callback.
     */
    public void update(String dataDir, String projectDir, String databasePath, UpdateCallback callback) {
        File[] packages = new File(dataDir, UPDATE_DIR).listFiles();
        if (packages == null) {
            return;
        }
        for (File file : packages) {
            if (!file.isFile() || !file.getName().toLowerCase().endsWith(".zip")) {
                continue;
            }
            File workDir = new File(dataDir, UPDATE_DIR + File.separator + "." + file.getName() + ".work");
            int code = applyPackage(file.getPath(), workDir.getPath(), projectDir, databasePath);
            FileUtils.deleteRecursive(workDir.getPath());
            if (code != 2 && callback != null) {
                callback.onUpdateResult(packageName, packageVersion, code, copiedFiles);
            }
        }
    }

    /**
     * Unpacks the package into workDir and applies it to targetDir and, when databasePath is not
     * empty, to that database. Returns one of the codes listed at the top.
     */
    public int applyPackage(String packagePath, String workDir, String targetDir, String databasePath) {
        packageName = "";
        packageVersion = "";
        copiedFiles = 0;
        File packageFile = new File(packagePath);
        if (!packageFile.isFile()) {
            return -11;
        }
        File work = new File(workDir);
        FileUtils.deleteRecursive(work.getPath());
        work.mkdirs();
        File content = new File(work, "package");
        try {
            FileUtils.unzip(packageFile, content.getPath());
        } catch (Exception e) {
            Logger.logException(e);
            return -13;
        }

        File configFile = findNewestConfig(content);
        if (configFile == null) {
            return -3;
        }
        String fileName = configFile.getName();
        packageName = fileName.substring(0, Math.max(0, fileName.lastIndexOf('_')));
        packageVersion = String.valueOf(new NewestFileFinder(fileName).findNewest().getMaxVersion());
        UpdateConfigBean config = readConfig(configFile);
        if (config == null) {
            return -2;
        }

        Properties versions = readVersions(targetDir);
        int applied = parseInt(versions.getProperty(packageName), 0);
        if (Integer.parseInt(packageVersion) <= applied) {
            return 2;
        }

        File updateSource = null;
        if (!TextUtils.isEmpty(config.updateFile)) {
            updateSource = new File(configFile.getParentFile(), config.updateFile);
            if (!updateSource.exists()) {
                return -7;
            }
        }
        File dbPackage = null;
        if (!TextUtils.isEmpty(config.dbUpdateFile)) {
            dbPackage = new File(configFile.getParentFile(), config.dbUpdateFile);
            if (!dbPackage.isFile()) {
                return -7;
            }
        }

        // The target's files that the update replaces are saved before anything is written.
        File backup = new File(work, "backup");
        List<String> replaced = new ArrayList<>();
        if (updateSource != null) {
            try {
                collectFiles(updateSource, updateSource, config.ignoreFiles, replaced);
                for (String relative : replaced) {
                    File existing = new File(targetDir, relative);
                    if (existing.isFile()) {
                        copy(existing, new File(backup, relative));
                    }
                }
            } catch (IOException e) {
                Logger.logException(e);
                return -5;
            }
            try {
                for (String relative : replaced) {
                    copy(new File(updateSource.isDirectory() ? updateSource : updateSource.getParentFile(), relative),
                            new File(targetDir, relative));
                    copiedFiles++;
                }
            } catch (IOException e) {
                Logger.logException(e);
                return restore(backup, targetDir, replaced, -9);
            }
        }

        if (dbPackage != null && !TextUtils.isEmpty(databasePath)) {
            int dbCode = updateDatabase(dbPackage, new File(work, "database"), databasePath);
            if (dbCode != 0) {
                return restore(backup, targetDir, replaced, dbCode);
            }
        }

        versions.setProperty(packageName, packageVersion);
        writeVersions(targetDir, versions);
        Logger.log("数据配置更新完成：" + packageName + " " + packageVersion + "，文件 " + copiedFiles + " 个");
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public int getCopiedFiles() {
        return copiedFiles;
    }

    /** The newest <name>_<version>.xml at the top of the unpacked package, or null. */
    private static File findNewestConfig(File dir) {
        List<File> configs = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".xml") && file.getName().contains("_")) {
                    configs.add(file);
                }
            }
        }
        if (configs.isEmpty()) {
            return null;
        }
        String[] names = new String[configs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = configs.get(i).getName();
        }
        String newest = new NewestFileFinder(names).findNewest().getNewestFile();
        for (File file : configs) {
            if (file.getName().equals(newest)) {
                return file;
            }
        }
        return null;
    }

    private static UpdateConfigBean readConfig(File configFile) {
        try (InputStream in = new FileInputStream(configFile)) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            Element root = document.getDocumentElement();
            UpdateConfigBean config = new UpdateConfigBean();
            config.setUpdateFile(childText(root, "updateFile"));
            config.setDbUpdateFile(childText(root, "dbUpdateFile"));
            config.setDocumentFile(childText(root, "documentFile"));
            NodeList ignores = root.getElementsByTagName("ignoreFile");
            for (int i = 0; i < ignores.getLength(); i++) {
                String name = ignores.item(i).getTextContent().trim();
                if (!name.isEmpty()) {
                    config.addIgnoreFile(name);
                }
            }
            return config;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    private static String childText(Element root, String tag) {
        NodeList nodes = root.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return null;
        }
        return nodes.item(0).getTextContent().trim();
    }

    /** Lists the files under source, relative to base (a lone file gives its own name). */
    private static void collectFiles(File base, File source, List<String> ignoreFiles, List<String> result) {
        if (ignoreFiles != null && ignoreFiles.contains(source.getName())) {
            return;
        }
        if (source.isDirectory()) {
            File[] files = source.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                collectFiles(base, file, ignoreFiles, result);
            }
        } else if (base.isDirectory()) {
            result.add(base.toURI().relativize(source.toURI()).getPath());
        } else {
            result.add(source.getName());
        }
    }

    /** Puts back the saved files and removes the ones the update added; returns the given code, or -8. */
    private static int restore(File backup, String targetDir, List<String> replaced, int code) {
        try {
            for (String relative : replaced) {
                File saved = new File(backup, relative);
                File target = new File(targetDir, relative);
                if (saved.isFile()) {
                    copy(saved, target);
                } else if (target.isFile()) {
                    target.delete();
                }
            }
        } catch (IOException e) {
            Logger.logException(e);
            return -8;
        }
        return code;
    }

    /** Runs the .sql script of the database package on the database in one transaction. */
    private static int updateDatabase(File dbPackage, File dbWork, String databasePath) {
        try {
            FileUtils.unzip(dbPackage, dbWork.getPath());
        } catch (Exception e) {
            Logger.logException(e);
            return -12;
        }
        File script = findScript(dbWork);
        if (script == null) {
            return -4;
        }
        List<String> statements;
        try {
            statements = splitStatements(new String(readAll(script), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.logException(e);
            return -4;
        }
        if (!new File(databasePath).isFile()) {
            return -6;
        }
        EncryptedDatabase database = new EncryptedDatabase(databasePath, null, null, SQLiteDatabase.OPEN_READWRITE);
        if (database.isClosed()) {
            return -6;
        }
        try {
            database.beginTransaction();
            for (String sql : statements) {
                net.sqlcipher.database.SQLiteStatement statement =
                        (net.sqlcipher.database.SQLiteStatement) database.compileStatement(sql);
                statement.execute();
                statement.close();
            }
            database.setTransactionSuccessful();
            return 0;
        } catch (Exception e) {
            Logger.logException(e);
            return -10;
        } finally {
            database.endTransaction();
            database.closeDatabase();
        }
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        FileUtils.copyFile(from.getPath(), to.getPath());
    }

    private static File findScript(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = findScript(file);
                if (found != null) {
                    return found;
                }
            } else if (file.getName().toLowerCase().endsWith(".sql")) {
                return file;
            }
        }
        return null;
    }

    /** Splits a script at the semicolons that end its statements, outside quoted text. */
    private static List<String> splitStatements(String script) {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < script.length(); i++) {
            char c = script.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            }
            if (c == ';' && !quoted) {
                addStatement(statements, current);
            } else {
                current.append(c);
            }
        }
        addStatement(statements, current);
        return statements;
    }

    private static void addStatement(List<String> statements, StringBuilder current) {
        String sql = current.toString().trim();
        while (sql.startsWith("--")) {
            int end = sql.indexOf('\n');
            sql = end < 0 ? "" : sql.substring(end + 1).trim();
        }
        if (!sql.isEmpty()) {
            statements.add(sql);
        }
        current.setLength(0);
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Properties readVersions(String targetDir) {
        Properties versions = new Properties();
        File file = new File(targetDir, VERSION_FILE);
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                versions.load(in);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
        return versions;
    }

    private static void writeVersions(String targetDir, Properties versions) {
        new File(targetDir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(targetDir, VERSION_FILE))) {
            versions.store(out, null);
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    private static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
