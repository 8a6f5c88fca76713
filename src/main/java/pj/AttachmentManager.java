/*
 * Holds the folder that a form screen keeps its attachments in (FormManager.init sets it to the
 * form folder's attachment subfolder).
 */
package pj;

public class AttachmentManager {
    private static AttachmentManager instance;

    private String attachDir;

    public static synchronized AttachmentManager getInstance() {
        if (instance == null) {
            instance = new AttachmentManager();
        }
        return instance;
    }

    public void setAttachDir(String attachDir) {
        this.attachDir = attachDir;
    }
}
