/*
 * Holds one tree-height record: plot id, species code and name, diameter and height as text, and
 * soft-delete, modified, update-time and user-id fields. Values are plain fields set through the
 * constructor or setters and read back by getters, with no checks or conversion. ParseObject
 * copies them to and from a DataBean under the same key names, with MZGUID carried as TREEHIGH_ID.
 */
package com.dradavo.accumulation.base.db.entity;

public class TreeHigh {
    /**
     * Stays 0 unless the full constructor or setPK_UID sets it; ParseObject.parseToTreeHigh only
     * sets it when the bean's value is not -1.
     */
    private int PK_UID;
    private String MZGUID;
    private String PLOT_ID;
    private String SPECIES;
    private String SPECIES_NAME; //树种名称
    /**
     * Diameter and height are strings, so no numeric range or unit is enforced here; an empty or
     * non-numeric value passes through unchanged.
     */
    private String DBH;
    private String HEIGHT;
    private String IS_DELETED;
    private String IS_MODIFIED;
    private String UPDATE_TIME;
    private String USER_ID;
    /**
     * Neither constructor writes this field; only setUPLOAD_STATUS and getUPLOAD_STATUS reach it.
     */
    @Deprecated
    private String UPLOAD_STATUS; //保存上一次上传状态

    public TreeHigh() {
    }

    /**
     * Sets every field except SPECIES_NAME and UPLOAD_STATUS, which stay null until their setters
     * are called.
     */
    public TreeHigh(int PK_UID, String MZGUID, String PLOT_ID, String SPECIES,
                    String DBH, String HEIGHT,
                    String IS_DELETED, String IS_MODIFIED, String UPDATE_TIME, String USER_ID) {
        this.PK_UID = PK_UID;
        this.MZGUID = MZGUID;
        this.PLOT_ID = PLOT_ID;
        this.SPECIES = SPECIES;
        this.DBH = DBH;
        this.HEIGHT = HEIGHT;
        this.IS_DELETED = IS_DELETED;
        this.IS_MODIFIED = IS_MODIFIED;
        this.UPDATE_TIME = UPDATE_TIME;
        this.USER_ID = USER_ID;
    }

    public String getDBH() {
        return DBH;
    }

    public void setDBH(String DBH) {
        this.DBH = DBH;
    }

    public String getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(String HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public String getIS_DELETED() {
        return IS_DELETED;
    }

    public void setIS_DELETED(String IS_DELETED) {
        this.IS_DELETED = IS_DELETED;
    }

    public String getIS_MODIFIED() {
        return IS_MODIFIED;
    }

    public void setIS_MODIFIED(String IS_MODIFIED) {
        this.IS_MODIFIED = IS_MODIFIED;
    }

    public String getMZGUID() {
        return MZGUID;
    }

    public void setMZGUID(String MZGUID) {
        this.MZGUID = MZGUID;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public String getPLOT_ID() {
        return PLOT_ID;
    }

    public void setPLOT_ID(String PLOT_ID) {
        this.PLOT_ID = PLOT_ID;
    }

    public String getSPECIES() {
        return SPECIES;
    }

    public void setSPECIES(String SPECIES) {
        this.SPECIES = SPECIES;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }


    /**
     * Leaves out SPECIES_NAME and UPLOAD_STATUS; every other field is printed, strings in single
     * quotes except USER_ID.
     */
    @Override
    public String toString() {
        return "TreeHigh{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", SPECIES='" + SPECIES + '\'' +
                ", DBH='" + DBH + '\'' +
                ", HEIGHT='" + HEIGHT + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID=" + USER_ID +
                '}';
    }

    public String getSPECIES_NAME() {
        return SPECIES_NAME;
    }

    public void setSPECIES_NAME(String SPECIES_NAME) {
        this.SPECIES_NAME = SPECIES_NAME;
    }

    public String getUPLOAD_STATUS() {
        return UPLOAD_STATUS;
    }

    public void setUPLOAD_STATUS(String UPLOAD_STATUS) {
        this.UPLOAD_STATUS = UPLOAD_STATUS;
    }
}
