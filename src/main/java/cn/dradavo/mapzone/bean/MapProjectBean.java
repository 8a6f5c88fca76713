package cn.dradavo.mapzone.bean;

import android.text.TextUtils;

/**
 * 本地工程目录：工程名、目录、.mzmap 和 .zdb 路径、修改时间、方案文件和是否正打开
 */
public class MapProjectBean {

    private String parentPath;
    private String projectName;
    private String projectMzmapPath;
    private String projectZdbPath;
    private String lastModified;
    private boolean download = false;
    private ProgrammeFileBean programmeFileBean;
    private String schemeId;

    /** 是否是当前打开的工程 */
    public boolean isOpen = false;

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectMzmapPath() {
        return projectMzmapPath;
    }

    public void setProjectMzmapPath(String projectMzmapPath) {
        this.projectMzmapPath = projectMzmapPath;
    }

    public String getProjectZdbPath() {
        return projectZdbPath;
    }

    public void setProjectZdbPath(String projectZdbPath) {
        this.projectZdbPath = projectZdbPath;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public ProgrammeFileBean getProgrammeFileBean() {
        return programmeFileBean;
    }

    public void setProgrammeFileBean(ProgrammeFileBean programmeFileBean) {
        this.programmeFileBean = programmeFileBean;
    }

    public String getSchemeID() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * 目录中既没有 .mzmap 也没有 .zdb 时不是工程
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(projectMzmapPath) && TextUtils.isEmpty(projectZdbPath);
    }
}
