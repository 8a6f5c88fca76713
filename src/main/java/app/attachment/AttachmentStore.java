/*
 * Keeps a plain-text list of attachment file names in a 附件 folder and uses it to filter a
 * directory scan. saveAttachmentList appends one name per line to the list file. loadAttachments
 * reads that list from one base directory, then walks the 附件 folder under a second directory
 * recursively. Every file whose name is not in the list becomes an AttachmentFile through
 * PhotoLoader, so listed names are left out of the result. I/O failures are caught and only
 * printed or ignored, so callers get an empty or partial result rather than an exception.
 */
package app.attachment;

import attachment.AttachmentFile;
import app.util.ListUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import main.com.raltetec.photo.activity.PhotoLoader;

public class AttachmentStore {
    /**
     * The path must end with a separator, because 附件 is appended to it directly. The writer opens
     * in append mode, so repeated calls accumulate names, duplicates included.
     */
    public static void saveAttachmentList(String strPathParent, ArrayList<AttachmentFile> listAdjuncts) {
        if (ListUtils.isEmpty(listAdjuncts)) {
            return;
        }
        // 保存附件名称列表
        File fileAdjuctsNameList = new File(strPathParent + "附件" + File.separator, "附件名称列表.list");
        try {
            if (!fileAdjuctsNameList.exists()) {
                // If the 附件 folder does not exist yet, this throws IOException, the catch below
                // prints it, and nothing is written.
                fileAdjuctsNameList.createNewFile();
            }
            FileWriter writer = new FileWriter(fileAdjuctsNameList, true);
            for (AttachmentFile adjunct : listAdjuncts) {
                writer.write(adjunct.getName());
                writer.write("\n");
            }
            writer.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取指定目录下的附件
     */
    public static List<AttachmentFile> loadAttachments(String baseDir, String subDir) {
        // The name list comes from baseDir while the files are scanned under subDir, and the two
        // may differ.
        List<String> listWrite = readNameList(baseDir);
        return collectAttachments(subDir, listWrite);
    }

    /**
     * 收集附件列表
     */
    private static List<AttachmentFile> collectAttachments(String subDir,
                                                           List<String> listWrite) {
        ArrayList<AttachmentFile> listAdjuncts = new ArrayList<>();
        File rootDir = new File(subDir + "附件" + File.separator);
        // A missing 附件 folder gives an empty list, not null.
        if (!rootDir.exists()) {
            return listAdjuncts;
        }
        scanDirectory(rootDir, listAdjuncts, listWrite);
        return listAdjuncts;
    }

    /**
     * 扫描目录并添加到数据源
     */
    private static void scanDirectory(File rootDir, List<AttachmentFile> listAdjuncts,
                                      List<String> listWrite) {
        // If the 附件 path is itself a file, it is treated as the only candidate.
        if (rootDir.isFile()) {
            // Matching uses the bare file name, so one listed name excludes files with that name
            // in every subfolder.
            if (!listWrite.contains(rootDir.getName())) {// 是文件
                AttachmentFile adjunct = PhotoLoader.createAdjunctForFile(rootDir);
                if (adjunct != null) {
                    listAdjuncts.add(adjunct);// 添加到list
                }
            }
        } else {// 是目录
            // listFiles returns null on an I/O error or when the path can't be listed, and that
            // case adds nothing.
            File[] files = rootDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        scanDirectory(file, listAdjuncts, listWrite);
                    } else {
                        if (!listWrite.contains(file.getName())) {
                            // PhotoLoader decides which files count as attachments, and a null
                            // result skips the file.
                            AttachmentFile adjunct = PhotoLoader.createAdjunctForFile(file);
                            if (adjunct != null) {
                                listAdjuncts.add(adjunct);// 添加到list
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 读取附件名称列表
     */
    private static List<String> readNameList(String baseDir) {
        // Each line of the list file becomes one entry exactly as read, with no trimming.
        List<String> listWrite = new ArrayList<>();
        // 附件名称列表文件
        File fileAdjuctsNameList = new File(baseDir + "附件" + File.separator, "附件名称列表.list");
        if (!fileAdjuctsNameList.exists()) {
            return listWrite;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileAdjuctsNameList);
            // This uses the platform default charset, the same as the FileWriter in
            // saveAttachmentList, so both sides must run under the same default for names to
            // match.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                listWrite.add(line);
            }
        } catch (Exception ignored) {
        }
        // Closing the underlying stream also releases the readers wrapped around it.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return listWrite;
    }
}
