/*
 * Holds one tree tally row for a plot: a species code and name, a diameter class with its tree
 * count, and volume results as text. It can be copied with clone. Besides the empty constructor it
 * offers one that fills most fields at once; SPECIES_NAME and DBH_HEIGHT are set only through
 * setters.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * 样地树信息
 */

public class PlotTree implements Serializable, Cloneable {

    private int PK_UID;
    private String MZGUID;
    private String PLOT_ID;
    private String SPECIES;
    private String SPECIES_NAME;
    /**
     * DBH is an int and DBH_HEIGHT is a double; the two are set independently and neither is
     * derived from the other here.
     */
    private int DBH;
    private int TREES;
    /**
     * Unlike PlotRecord, these getters return null for unset volumes rather than "0".
     */
    private String VOL_UNARY;
    private String VOL_BINARY;
    private String IS_DELETED;
    private String IS_MODIFIED;
    private String UPDATE_TIME;
    private String USER_ID;
    private double DBH_HEIGHT;
    /**
     * Deprecated, yet clone still copies it and its accessors still expose it.
     */
    @Deprecated
    private String UPLOAD_STATUS;

    public PlotTree() {
    }

    /**
     * Leaves SPECIES_NAME, DBH_HEIGHT and UPLOAD_STATUS at their defaults, so set them afterwards
     * when needed.
     */
    public PlotTree(int PK_UID, String MZGUID, String PLOT_ID, String SPECIES, int DBH, int TREES, String VOL_UNARY, String VOL_BINARY, String CARBON_STORAGE, String IS_DELETED, String IS_MODIFIED, String UPDATE_TIME, String USER_ID) {
        this.PK_UID = PK_UID;
        this.MZGUID = MZGUID;
        this.PLOT_ID = PLOT_ID;
        this.SPECIES = SPECIES;
        this.DBH = DBH;
        this.TREES = TREES;
        this.VOL_UNARY = VOL_UNARY;
        this.VOL_BINARY = VOL_BINARY;
        this.IS_DELETED = IS_DELETED;
        this.IS_MODIFIED = IS_MODIFIED;
        this.UPDATE_TIME = UPDATE_TIME;
        this.USER_ID = USER_ID;
    }

    @Override
    public PlotTree clone() {
        PlotTree o = null;
        try {
            // Because the class implements Cloneable, super.clone does not throw here, so the null
            // return on the catch path is not reached in practice.
            o = (PlotTree) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Returns the diameter as an integer, or 0 if unset.
     */
    public int getDBH() {
        return DBH;
    }

    public double getDBH_HEIGHT() {
        return DBH_HEIGHT;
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

    public String getSPECIES() {
        return SPECIES;
    }

    public String getSPECIES_NAME() {
        return SPECIES_NAME;
    }

    public int getTREES() {
        return TREES;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public String getUPLOAD_STATUS() {
        return UPLOAD_STATUS;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getVOL_BINARY() {
        return VOL_BINARY;
    }

    public String getVOL_UNARY() {
        return VOL_UNARY;
    }

    public void setDBH(int DBH) {
        this.DBH = DBH;
    }

    public void setDBH_HEIGHT(double DBH_HEIGHT) {
        this.DBH_HEIGHT = DBH_HEIGHT;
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

    public void setSPECIES(String SPECIES) {
        this.SPECIES = SPECIES;
    }

    public void setSPECIES_NAME(String SPECIES_NAME) {
        this.SPECIES_NAME = SPECIES_NAME;
    }

    public void setTREES(int TREES) {
        this.TREES = TREES;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setUPLOAD_STATUS(String UPLOAD_STATUS) {
        this.UPLOAD_STATUS = UPLOAD_STATUS;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setVOL_BINARY(String VOL_BINARY) {
        this.VOL_BINARY = VOL_BINARY;
    }

    public void setVOL_UNARY(String VOL_UNARY) {
        this.VOL_UNARY = VOL_UNARY;
    }
}
