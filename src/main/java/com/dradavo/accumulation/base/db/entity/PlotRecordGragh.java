/*
 * Holds one geometry row tied to a plot through PLOT_ID and MZGUID, storing the shape as text
 * together with its area and length as numbers. It is filled through the implicit constructor and
 * setters. Nothing here derives GEOM_AREA or GEOM_LENGTH from GEOM, so callers must keep the three
 * consistent.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * 样地子表实体类
 */
public class PlotRecordGragh implements Serializable  {

    /**
     * Defaults to 0 on a new object until setPK_UID is called.
     */
    private int PK_UID;
    private String MZGUID;
    private String PLOT_ID;
    private String CREATE_TIME;
    private String UPDATE_TIME;
    /**
     * Deletion and modification markers are strings, with no value check here.
     */
    private String IS_DELETED;
    private String IS_MODIFIED;
    /**
     * Shape data is kept as an opaque string; this class neither parses nor checks it.
     */
    private String GEOM;
    /**
     * Both measures default to 0.0 when unset, which reads the same as an empty shape.
     */
    private double GEOM_AREA;
    private double GEOM_LENGTH;
    private String USER_ID;

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    /**
     * Returns the stored text as is, or null if never set.
     */
    public String getGEOM() {
        return GEOM;
    }

    public double getGEOM_AREA() {
        return GEOM_AREA;
    }

    public double getGEOM_LENGTH() {
        return GEOM_LENGTH;
    }

    public String getIS_DELETED() {
        return IS_DELETED;
    }

    public String getIS_MODIFIED() {
        return IS_MODIFIED;
    }

    public String getMZGUID() {
        return MZGUID;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getPLOT_ID() {
        return PLOT_ID;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setGEOM(String GEOM) {
        this.GEOM = GEOM;
    }

    public void setGEOM_AREA(double GEOM_AREA) {
        this.GEOM_AREA = GEOM_AREA;
    }

    public void setGEOM_LENGTH(double GEOM_LENGTH) {
        this.GEOM_LENGTH = GEOM_LENGTH;
    }

    public void setIS_DELETED(String IS_DELETED) {
        this.IS_DELETED = IS_DELETED;
    }

    public void setIS_MODIFIED(String IS_MODIFIED) {
        this.IS_MODIFIED = IS_MODIFIED;
    }

    public void setMZGUID(String MZGUID) {
        this.MZGUID = MZGUID;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setPLOT_ID(String PLOT_ID) {
        this.PLOT_ID = PLOT_ID;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    @Override
    public String toString() {
        // Lists every field except USER_ID, so two rows that differ only by user print
        // identically.
        return "PlotRecordGragh{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", GEOM='" + GEOM + '\'' +
                ", GEOM_AREA=" + GEOM_AREA +
                ", GEOM_LENGTH=" + GEOM_LENGTH +
                '}';
    }
}
