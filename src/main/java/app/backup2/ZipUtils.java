/*
 * Zip helpers. unzip and the plain archiving methods use java.util.zip, and the password path goes
 * through a separate library. unzip writes every file entry under the target directory. zipFile
 * and addFileToZip recurse through a directory tree and name entries by relative path joined with
 * slashes. zipFiles and zipFilesWithPassword hand each file or folder to the library's writer with
 * one shared parameter object. IO errors inside the archiving methods are printed rather than
 * thrown.
 */
package app.backup2;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * 解压文件
     *
     * @param zipFile 要解压的zip文件
     * @param descDir 解压输出目录
     */
    public static void unzip(File zipFile, String descDir) throws ZipException, IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip;
        // From API 24 the ZipFile constructor accepts a charset, used here to decode entry names
        // as GBK. Older versions use ZipFile's default UTF-8 decoding.
        if (Build.VERSION.SDK_INT >= 24) {

            zip = new ZipFile(zipFile, Charset.forName("GBK"));
        } else {
            zip = new ZipFile(zipFile);
        }
        try {
        for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // 文件夹条目不做处理
            if (entry.isDirectory()) {
                // Directory entries can be skipped because parent folders are created on demand
                // for each file below.
                continue;
            }
            InputStream in = zip.getInputStream(entry);
            String outPath = descDir + File.separator + entry.getName();
            File file = new File(outPath);
            // 跳过指向解压目录之外的条目
            if (!file.getCanonicalPath().startsWith(pathFile.getCanonicalPath() + File.separator)) {
                in.close();
                continue;
            }
            // 判断路径是否存在,不存在则创建文件路径
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
            // 输出文件路径信息
            OutputStream out = new FileOutputStream(outPath);
            // A 1 MB buffer is allocated for each entry. The loop copies however many bytes each
            // read returns and stops once read reports no more data.
            byte[] buf1 = new byte[1024 * 1024];
            int len;
            try {
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
        } finally {
            zip.close();
        }
    }

    /**
     * 压缩文件和文件夹
     *
     * @param srcFileString 要压缩的文件或文件夹
     * @param zipFileString 压缩输出的zip路径
     * @throws IOException
     */
    public static void zipFile(String srcFileString, String zipFileString)
            throws IOException {
        //创建ZIP
        ZipOutputStream outZip = null;
        try {
            File zipFile = new File(zipFileString);
            //创建文件
            File file = new File(srcFileString);
            outZip = new ZipOutputStream(new FileOutputStream(zipFile));
            //压缩文件
            if (file.isFile()) {
                // A single source file is stored under its own name, with no folder prefix.
                addFileToZip(outZip, file, "");
            } else {
                // For a directory, its children are added but not the directory itself, so they
                // sit at the archive root. For example, dir/a.txt and dir/sub/b.txt become a.txt
                // and sub/b.txt.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    //文件夹下文件不能包含输出的zip文件本身
                    if (!files[i].getName().equalsIgnoreCase(zipFile.getName())) {
                        addFileToZip(outZip, files[i], "");
                    }
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            //关闭流
            if (outZip != null) {
                try {
                    outZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 压缩文件夹或文件
     *
     * @param outZip     输出流
     * @param file       目标文件
     * @param parentDirs 上层目录
     * @throws IOException
     */
    public static void addFileToZip(ZipOutputStream outZip, File file, String parentDirs)
            throws IOException {
        //创建输入流
        FileInputStream input = null;
        try {
            //为文件的情况
            if (!file.isDirectory()) {
                //缓冲区
                byte[] buffer = new byte[4096];
                //读取的内容数量
                int readLength = 0;
                //创建读入流
                input = new FileInputStream(file);
                //添加压缩文件进入点
                outZip.putNextEntry(new ZipEntry(parentDirs + file.getName()));
                //读取文件
                while ((readLength = input.read(buffer)) != -1) {
                    //写入到输出流
                    outZip.write(buffer, 0, readLength);
                }
                //关闭当前压缩条目
                outZip.closeEntry();
            } else {
                //文件夹情况
                //获取文件列表
                File[] files = file.listFiles();
                //循环添加到压缩包
                for (int i = 0; i < files.length; i++) {
                    // Each level appends the folder name and a forward slash, the separator zip
                    // entry names use. An empty folder adds no entry, since only files call
                    // putNextEntry.
                    addFileToZip(outZip, files[i], parentDirs + file.getName() + "/");
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            //关闭数据流
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void zipFiles(Collection<File> srcfile, File zipfile) {
        // An empty password makes zipFilesWithPassword skip its encryption settings.
        zipFilesWithPassword(srcfile, zipfile, "");
    }

    /**
     * 压缩文件和文件夹(带密码)
     *
     * @param files       要压缩的文件或文件夹
     * @param zipFileName 压缩输出的zip文件
     * @param password    压缩密码，为空时不加密
     */
    public static void zipFilesWithPassword(Collection<File> files, File zipFileName, String password) {

        //创建压缩参数实例
        net.lingala.zip4j.model.ZipParameters parameters = new net.lingala.zip4j.model.ZipParameters();
        //设置压缩方法
        parameters.setCompressionMethod(8);
        //设置压缩级别
        parameters.setCompressionLevel(5);

        // A null or empty password leaves the parameters without encryption. Otherwise the extra
        // settings and the password characters go on the same parameter object used for every
        // file.
        if (!TextUtils.isEmpty(password)) {
            // 文件加密
            parameters.setEncryptFiles(true);
            // 加密方式
            parameters.setEncryptionMethod(0);
            //给压缩文件设置密码
            parameters.setPassword(password.toCharArray());
        }

        try {
            net.lingala.zip4j.core.ZipFile writer = new net.lingala.zip4j.core.ZipFile(zipFileName);
            //循环添加到压缩包
            for (File file : files) {
                // Folders and single files go to different writer methods, both with the same
                // parameters.
                if (file.isDirectory()) {
                    // 指定文件夹
                    writer.addFolder(file, parameters);
                } else {
                    // 指定文件
                    writer.addFile(file, parameters);
                }
            }
        } catch (net.lingala.zip4j.exception.ZipException e) {
            e.printStackTrace();
        }
    }
}
