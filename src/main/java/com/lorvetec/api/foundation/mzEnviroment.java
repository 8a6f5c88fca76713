/*
 * Thin instance wrappers over native calls that report a version string and set a data backup path
 * and a spatial reference config file path; there is no Java-side state or checking.
 */
package com.lorvetec.api.foundation;

public class mzEnviroment { // 系统环境
    private native String mzEnviroment_GetVersion();

    private native void mzEnviroment_SetDataBackupPath(String Path);

    private native void mzEnviroment_SetSpatialReferenceConfigFilePath(String FilePath);

    public void setDataBackupPath(String Path) {
        mzEnviroment_SetDataBackupPath(Path);
    }

    public String getVersion() {
        return mzEnviroment_GetVersion();
    }

    public void setSpatialReferenceConfigFilePath(String FilePath) {
        mzEnviroment_SetSpatialReferenceConfigFilePath(FilePath);
    }
}
