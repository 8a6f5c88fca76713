/*
 * A mutable holder for an update's data file, program file, description file and list of ignored
 * files. The fields are package-private, so code in app.fileutil can read them directly.
 */
package app.fileutil;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfigBean {
    //升级数据的文件
    String dbUpdateFile;
    //升级程序的文件
    String updateFile;
    //升级说明
    String documentFile;
    //升级忽略的文件
    List<String> ignoreFiles;

    /**
     * The list is created on the first add, so ignoreFiles stays null until then; duplicates are
     * kept.
     */
    public void addIgnoreFile(String file) {
        if (ignoreFiles == null) {
            ignoreFiles = new ArrayList<>();
        }
        ignoreFiles.add(file);
    }

    public String getDbUpdateFile() {
        return dbUpdateFile;
    }

    public String getDocumentFile() {
        return documentFile;
    }

    public void setDbUpdateFile(String dbUpdateFile) {
        this.dbUpdateFile = dbUpdateFile;
    }

    public void setDocumentFile(String documentFile) {
        this.documentFile = documentFile;
    }

    public void setUpdateFile(String updateFile) {
        this.updateFile = updateFile;
    }

    @Override
    public String toString() {
        // Prints the ignore list as null when nothing has been added.
        return "UpdateConfigBean{" +
                "ignoreFiles=" + ignoreFiles +
                ", dbUpdateFile='" + dbUpdateFile + '\'' +
                ", updateFile='" + updateFile + '\'' +
                ", documentFile='" + documentFile + '\'' +
                '}';
    }
}
