/*
 * Holds one file or directory entry for display: an integer image type, the entry name and the
 * path text shown to the user, set in the constructor and changeable through the setters.
 */
package cn.dradavo.mapzone.bean;

public class FileDirBean {

    /**
     * Plain int; no range is checked here.
     */
    private int fileImgType;
    private String fileDirName;
    private String fileDirShowingPath;

    public FileDirBean(int fileImgType, String fileDirName, String fileDirShowingPath) {

        this.fileImgType = fileImgType;
        this.fileDirName = fileDirName;
        this.fileDirShowingPath = fileDirShowingPath;
    }

    public String getFileDirName() {
        return fileDirName;
    }

    public String getFileDirShowingPath() {
        return fileDirShowingPath;
    }

    public int getFileImgType() {
        return fileImgType;
    }

    public void setFileDirName(String fileDirName) {
        this.fileDirName = fileDirName;
    }

    public void setFileDirShowingPath(String fileDirShowingPath) {
        this.fileDirShowingPath = fileDirShowingPath;
    }

    public void setFileImgType(int fileImgType) {
        this.fileImgType = fileImgType;
    }
}
