/*
 * Pairs an export name with a flag that starts as true; the no-argument constructor keeps that
 * default, while the two-argument one sets both values.
 */
package cn.dradavo.mapzone.bean;

public class ExportDataConfigBean {

    private String exportName;

    private boolean isFileExist  = true;

    public ExportDataConfigBean() {

    }


    public ExportDataConfigBean(String exportName,boolean isFileExist) {
        this.exportName = exportName;
        this.isFileExist = isFileExist;
    }

    public String getExportName() {
        return exportName;
    }

    public boolean isFileExist() {
        return isFileExist;
    }

    public void setExportName(String exportName) {
        this.exportName = exportName;
    }

    public void setFileExist(boolean fileExist) {
        isFileExist = fileExist;
    }
}
