/*
 * Holds one attachment group: a directory name, a name, a label, a path and its AttachmentFile
 * list. The two-argument constructor sets label and path to empty strings and starts an empty
 * list. The four-argument constructor leaves dirName null and stores the given list as is.
 */
package app.attachment;

import attachment.AttachmentFile;
import app.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class AttachmentEntry {
    private String dirName;
    private String name;
    private String label;
    private String path;
    private List<AttachmentFile> files;

    public AttachmentEntry(String dirName, String name) {
        this.dirName = dirName;
        this.name = name;
        this.label = "";      // 默认空
        this.path = "";       // 默认空
        this.files = new ArrayList<>(); // 初始化为空列表
    }

    public long getTimestamp(){
        // The name is split on '-' and the second piece must be a yyyyMMddHHmmss stamp; text after
        // a second '-' is ignored. A name with no '-' throws ArrayIndexOutOfBoundsException.
        String timeStr = name.split("-")[1];
        return DateFormatter.parse(timeStr, "yyyyMMddHHmmss").getTime();
    }

    public AttachmentEntry(String name, String label, String path, List<AttachmentFile> files) {
        this.name = name;
        this.label = label;
        this.path = path;
        this.files = files;
    }

    // 自定义getter方法
    public List<AttachmentFile> getFiles() { return files; }
    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getPath() { return path; }
    public String getDirName() { return dirName; }
}
