/*
 * Static helpers that copy, move, delete, read and append to files, and that build and unpack zip
 * archives. A move is a copy followed by a recursive delete of the source. Zip output paths come
 * from resolveZipFile, which derives a name from the source when the caller gives none or gives a
 * directory. Unzipping checks every entry path against the target directory before writing it,
 * then flattens a lone top-level folder named after the archive. No state is shared; each method
 * works only on the paths passed to it.
 */
package app.fileutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipException;

import app.backup2.ZipUtils;
import app.data.DataProvider;
import app.util.Logger;
import data.DataManager;
import data.RowSet;

import net.lingala.zip4j.model.ZipParameters;

public class FileUtils {
    //根据源文件确定zip文件路径
    private static String resolveZipFile(File file, String zipFile){
        // resultZipFile keeps the caller's value unless a branch below replaces it; if an
        // exception is thrown, whatever was assigned before it is returned.
        String resultZipFile = zipFile;
        try{
            // With no target given, the archive sits beside the source: file /a/b/data.txt gives
            // /a/b/data.zip, and directory /a/b/logs gives /a/b/logs.zip.
            if (TextUtils.isEmpty(zipFile)) {
                if (file.isDirectory()) {
                    resultZipFile = file.getParent() + File.separator + file.getName() + ".zip";
                } else {
                    // Only the text after the last dot is cut, so report.tar.gz becomes
                    // report.tar.zip.
                    int dot = file.getName().lastIndexOf(".");
                    String name = dot == -1 ? file.getName() : file.getName().substring(0, dot);
                    resultZipFile = file.getParent() + File.separator + name + ".zip";
                }

            } else {
                // Parent directories are created first so the archive can later be written at this
                // path.
                createParentDirs(zipFile);
                //判断是否是目录
                if (zipFile.endsWith(File.separator)) {
                    String subFileName = file.isDirectory() ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf("."));
                    resultZipFile = zipFile + subFileName + ".zip";
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return resultZipFile;
    }
    /**
     * Copies a file or a whole tree, recursing once per child. ignoreSuffixs is matched
     * case-insensitively against file and subdirectory names at every level; null copies
     * everything.
     */
    public static void copyDirectory(String sourcePath, String destPath,final List<String> ignoreSuffixs) throws IOException {
        File src = new File(sourcePath);
        File dest = new File(destPath);
        if (src.isDirectory()) {
            // mkdirs also creates any missing intermediate directories of the destination.
            if (!dest.exists()) {
                dest.mkdirs();
            }
            String files[];
            if (ignoreSuffixs != null) {
                files = src.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        for (String suffix : ignoreSuffixs) {
                            // Example: the suffix ".LOG" excludes both "app.log" and a folder
                            // named "old.log".
                            if (s.toLowerCase().endsWith(suffix.toLowerCase())) {
                                return false;
                            }
                        }
                        return true;
                    }
                });
            } else {
                files = src.list();
            }
            for (String file : files) {

                // Child paths are joined with "/", not File.separator.
                String s = sourcePath + "/" + file;
                String d = destPath + "/" + file;
                copyDirectory(s, d,ignoreSuffixs);
            }
        } else {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dest);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Returns silently when the source is missing, and an existing file at newPath is overwritten.
     */
    public static void copyFile(String oldPath, String newPath) throws IOException {
        if (!new File(oldPath).exists()) {
            return;
        }
        InputStream is = new FileInputStream(oldPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(newPath);
            byte[] buf = new byte[1024];
            int byteRead;
            while ((byteRead = is.read(buf)) != -1) {
                fos.write(buf, 0, byteRead);

            }
        } finally {
            is.close();
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * A path ending in the separator is created whole; otherwise only the part before the last
     * separator is created, e.g. "/out/a.zip" creates "/out".
     */
    private static void createParentDirs(String zipFile) {
        try {
            File file;
            String fileSeperator = File.separator;
            if (zipFile.endsWith(fileSeperator)) {
                file = new File(zipFile);

            } else {
                file = new File(zipFile.substring(0, zipFile.lastIndexOf(fileSeperator)));
            }
            if (!file.exists()) {
                file.mkdirs();;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns name unchanged whether or not mkdirs succeeded, so the call can be used inline.
     */
    public static String createDirs(String name){
        File file = new File(name);
        if(!file.exists()){
            file.mkdirs();
        }
        return name;
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories. Failed deletes and
     * exceptions are not reported to the caller.
     */
    public static void deleteRecursive(String name){
        try{
            File file = new File(name);
            if(file.isDirectory()){
                String[] files = file.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return !".".equals(name) && !"..".equals(name);
                    }
                });
                for(String f : files){
                    deleteRecursive(file.getPath() + "/" + f);
                }
            }
            file.delete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: on any read error it returns the lines read so far, which may be none.
     */
    public static List<String> readLines(File file) {
        List<String> lines = new ArrayList<>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    /**
     * In suffix mode only the file name is lowercased, so name must be lower case to match: ".xml"
     * matches "A.XML", but ".XML" matches nothing. Exact mode is case-sensitive. Returns null when
     * path is not a readable directory.
     */
    public static File[] listMatchingFiles(String path, final String name, final boolean suffixMatch) {
        File root = new File(path);
        return root.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (suffixMatch) {
                    if (filename.toLowerCase().endsWith(name)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return filename.equals(name);
                }
            }
        });
    }

    public static boolean moveFile(String oldPath, String newPath) throws IOException {
        File destination = new File(newPath);
        // The destination is removed before the source is checked, so it is gone even when false
        // is returned below.
        if(destination.exists() || destination.isDirectory()){
            deleteRecursive(newPath);
        }
        File file = new File(oldPath);
        if(!file.exists()){
            return false;
        }
        if(file.isDirectory()){
            copyDirectory(oldPath,newPath,null);
        }else{
            copyFile(oldPath,newPath);
        }
        // The source is removed only after the copy call returns without throwing.
        deleteRecursive(oldPath);
        return true;
    }

    /**
     * Opens in append mode and writes UTF-8 bytes; returns false for a null file or when opening
     * or writing fails.
     */
    public static boolean appendToFile(String content, File file) {
        if (file == null) {
            return false;
        }
        FileOutputStream fos;
        try {
            fos =new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            fos.write(content.getBytes("UTF-8"));
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            return false;
        }
        return true;
    }

    //确定压缩包条目在目标目录下的文件
    private static File resolveEntryFile(String destDir, String entryName) throws IOException {
        // The base is made to end with the separator so that "/data/out" does not accept
        // "/data/output/x" as being inside it.
        String basePath = new File(destDir + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File file = new File(destDir + File.separator + entryName);
        // An entry such as "../x" resolves outside the base and throws, which stops the whole
        // extraction.
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new ZipException("Entry is outside of the target dir: " + entryName);
        }
        return file;
    }

    //解压文件
    public static void unzip(File zipfile, String destDir) throws ZipException, IOException {
        // GB18030 is used as the charset for entry names.
        unzipWithCharset(zipfile, destDir, "GB18030");
    }

    //解压文件
    public static void unzipWithCharset(File zipfile, String destDir, String charset) throws ZipException, IOException {
        org.apache.tools.zip.ZipFile zFile=null;
        InputStream in =null;
        OutputStream out = null;
        try {
            zFile = new org.apache.tools.zip.ZipFile(zipfile,charset);
            for (Enumeration entries = zFile.getEntries();
                 entries != null && entries.hasMoreElements();) {
                org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) entries.nextElement();
                // Directory entries and zero-length entries are skipped, so empty files are never
                // created and directories appear only as parents of written files.
                if (!entry.isDirectory() && entry.getSize()>0) {//目录不生成文件
                    File file = resolveEntryFile(destDir, entry.getName());
                    if(!file.exists()){
                        File parent = file.getParentFile();
                        if(!parent.exists()){
                            parent.mkdirs();
                        }
                        boolean result = file.createNewFile();
                    }
                    // An existing file at the entry path is overwritten.
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    in = zFile.getInputStream(entry);
                    byte[] b = new byte[1042];
                    int len = 0;
                    while((len = in.read(b, 0, 1024)) >= 0){
                        out.write(b, 0, len);
                    }
                    out.flush();
                    out.close();
                    in.close();
                }
            }
        } catch (java.io.IOException e) {
            throw e;
        } finally {
            if (in !=null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if(zFile != null){
                zFile.close();
            }
        }
        final String zipFileName = zipfile.getName();
        String tempName = zipFileName;
        while(true){
            // Strips every extension, e.g. "backup.tar.zip" gives "backup"; a name with no dot is
            // kept as it is.
            int lastIndex = tempName.lastIndexOf(".");
            if(lastIndex == -1){
                break;
            }
            tempName = tempName.substring(0,lastIndex);
        }
        final String finalBaseName = tempName;
        // Lists destDir, ignoring "." and ".." and, case-insensitively, any item named after the
        // archive's base name.
        String[] files = new File(destDir).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                String s = name.toLowerCase();
                return !s.equals(".") && !s.equals("..") && !s.equals(finalBaseName.toLowerCase());
            }
        });
        // If anything else is present, or destDir does not exist, the extracted layout is left as it is.
        if(files == null || files.length > 0){
            return;
        }
        // Otherwise the archive unpacked into one folder named after itself: for data.zip,
        // destDir/data/a.txt is copied up to destDir/a.txt and destDir/data is deleted.
        String basePath = destDir + "/" + finalBaseName;
        File baseFile = new File(basePath);
        if(baseFile.exists() && baseFile.isDirectory()){
            for(String file : baseFile.list()){
                copyDirectory(basePath, destDir,null);
            }
            deleteRecursive(basePath);
        }

    }

    /**
     * 参数source: 被压缩的文件
     * 参数zip: 压缩后的文件
     * 参数isRetain 是否在压缩包中保留源目录本身, true为保留，false为只压缩目录下的内容
     * 参数password 密码
     */
    public static String zipFile(String source,String zip, boolean isRetain,String password) {
        // The output path is resolved first; the returned value is that path, or null on failure.
        File sourceFile = new File(source);
        String zipFile = resolveZipFile(sourceFile,zip);
        //压缩文件
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(8);
        zipParameters.setCompressionLevel(5);
        // The three extra parameter calls are made only when a non-empty password is given.
        if(!TextUtils.isEmpty(password)) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(0);
            zipParameters.setPassword(password.toCharArray());
        }
        try {
            net.lingala.zip4j.core.ZipFile zipOutputStream = new net.lingala.zip4j.core.ZipFile(zipFile);
            if(sourceFile.isDirectory()){
                // With isRetain false, the directory's top-level children are passed as a list, so
                // the archive has no root folder; with isRetain true, the directory itself is
                // added.
                if(!isRetain){
                    File[] sourceFiles = sourceFile.listFiles();
                    ArrayList<File> files = new ArrayList<>();
                    Collections.addAll(files, sourceFiles);
                    zipOutputStream.addFiles(files,zipParameters);
                }else {
                    zipOutputStream.addFolder(sourceFile,zipParameters);
                }
            }else{
                zipOutputStream.addFile(sourceFile, zipParameters);
            }
        } catch (net.lingala.zip4j.exception.ZipException e) {
            e.printStackTrace();
            return null;
        }
        return zipFile;
    }

    /**
     * Paths of the files that the data-transfer code found empty or broken, one a line; the
     * transfer screens show it and clear it before each run.
     */
    public static String emptyPath = "";

    /** Settings key of the attachment upload format ("0", the default, sends attachments with the data). */
    public static String uploadFormatKey = "UPLOAD_ATTACHMENT_FORMAT";

    /**
     * Whether any of the tables holds tracked changes: a table counts when its _M tracking table in
     * the project's meta database has a row. Tables without an _M table hold none.
     */
    public static boolean hasRecords(String[] tableNames) {
        DataProvider provider = DataManager.getInstance().getMetaConnection();
        if (provider == null || tableNames == null) {
            return false;
        }
        for (String name : tableNames) {
            try {
                RowSet count = provider.queryAll("SELECT count(*) AS c FROM [" + name + "_M]");
                if (count != null && count.getRowCount() > 0 && Integer.parseInt(count.getRow(0).getValue("c")) > 0) {
                    return true;
                }
            } catch (Exception e) {
                Logger.log("检查增量记录失败：" + name + " " + e);
            }
        }
        return false;
    }

    public static void deleteFolder(File file) {
        deleteRecursive(file.getPath());
    }

    /**
     * An existing target is replaced only when overwrite is true; returns false when nothing was
     * copied.
     */
    public static boolean copyFileOverwrite(File src, File dest, boolean overwrite) {
        if (!src.exists() || (dest.exists() && !overwrite)) {
            return false;
        }
        try {
            createParentDirs(dest.getAbsolutePath());
            copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
            return true;
        } catch (IOException e) {
            Logger.log("复制文件失败：" + src + " " + e);
            return false;
        }
    }

    public static void zipFilesWithPassword(File[] files, File zipFile, String password) {
        ZipUtils.zipFilesWithPassword(files == null ? new ArrayList<File>() : Arrays.asList(files), zipFile, password);
    }

    /** Packs the contents of a folder, without the folder itself. */
    public static void zipPath(String sourceDir, String zipPath) {
        zipFile(sourceDir, zipPath, false, null);
    }

    public static void zipDirectory(String sourceDir, String zipPath) {
        zipFile(sourceDir, zipPath, false, null);
    }

    /** Packs only the entries of the folder whose names are listed. */
    public static void zipDirectoryFiltered(String sourceDir, String zipPath, List<String> includeNames) {
        List<File> files = new ArrayList<>();
        for (String name : includeNames) {
            File file = new File(sourceDir, name);
            if (file.exists()) {
                files.add(file);
            }
        }
        ZipUtils.zipFiles(files, new File(zipPath));
    }

    /** Entry names are read as GB18030 when gbk is true, else as UTF-8. */
    public static void unzipWithEncoding(File zipFile, String destDir, boolean gbk) throws IOException {
        unzipWithCharset(zipFile, destDir, gbk ? "GB18030" : "UTF-8");
    }

    /**
     * Unpacks a project package and returns the folder under destDir that holds its .zdb database;
     * a package without one throws.
     */
    public static String unzipFindZdbDir(File zipFile, String destDir) throws IOException {
        for (String path : unzipAndList(zipFile, destDir)) {
            if (path.toLowerCase().endsWith(".zdb")) {
                return new File(path).getParent();
            }
        }
        throw new IOException("数据包中没有zdb数据库：" + zipFile.getName());
    }

    /** Unpacks the archive and returns the paths of all files now under destDir. */
    public static List<String> unzipAndList(File zipFile, String destDir) throws IOException {
        unzip(zipFile, destDir);
        List<String> paths = new ArrayList<>();
        List<File> dirs = new ArrayList<>();
        dirs.add(new File(destDir));
        for (int i = 0; i < dirs.size(); i++) {
            File[] children = dirs.get(i).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.add(child);
                } else {
                    paths.add(child.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** The file's MD5 digest as lower-case hex, or "" when it cannot be read. */
    public static String computeMd5Hex(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            Logger.log("计算文件MD5失败：" + path + " " + e);
            return "";
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static String getFileNameWithoutExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The items of list that other does not hold, in order. */
    public static List<String> subtractList(List<String> list, List<String> other) {
        List<String> result = new ArrayList<>(list);
        result.removeAll(other);
        return result;
    }

    /** Percent-encodes (UTF-8) every character of the URL outside ASCII, such as Chinese names. */
    public static String encodeChineseUrl(String url) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c < 128) {
                builder.append(c);
            } else {
                try {
                    builder.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    builder.append(c);
                }
            }
        }
        return builder.toString();
    }

    /** Offers the text to other apps through the system share sheet. */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The geometry name of a table type flag: "3" point, "4" line, "5" polygon. */
    public static String toGeometryName(String type) {
        if ("3".equals(type)) {
            return "POINT";
        } else if ("4".equals(type)) {
            return "LINESTRING";
        } else if ("5".equals(type)) {
            return "POLYGON";
        }
        return "";
    }

    /** The table type flag of a geometry name, the inverse of toGeometryName; "" when unknown. */
    public static String parseGeometryType(String geometryName) {
        String upper = geometryName == null ? "" : geometryName.toUpperCase();
        if (upper.contains("POINT")) {
            return "3";
        } else if (upper.contains("LINE")) {
            return "4";
        } else if (upper.contains("POLYGON")) {
            return "5";
        }
        return "";
    }
}
