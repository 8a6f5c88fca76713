/*
 * Holds one tree entry of a plot as a mutable bean whose getters and setters copy values
 * unchanged. Its PLOT_ID and MZGUID fields share their names with fields on SimplePlotRecord,
 * though nothing here links or checks them. Besides the stored values it carries an isSelect flag
 * that toString leaves out.
 */
package com.dradavo.accumulation.base.db.entity;

public class SimplePlotTree {
    private int PK_UID;
    private String MZGUID;
    private String PLOT_ID;
    private String SPECIES;
    private String SPECIES_NAME;
    /**
     * DBH, DBH_HEIGHT and both volume fields are Strings, so numbers come in and go out as text
     * and any parsing is up to the caller.
     */
    private String DBH;
    /**
     * TREES is an int that defaults to 0, and setTREES accepts any value, including a negative
     * one.
     */
    private int TREES;
    private String VOL_UNARY;
    private String VOL_BINARY;
    private String DBH_HEIGHT;
    private String IS_DELETED;
    private String IS_MODIFIED;
    private String UPDATE_TIME;
    private int USER_ID;
    /**
     * isSelect starts false and is the only field toString does not show, so two objects that
     * print the same may still differ in it.
     */
    private boolean isSelect;

    public String getDBH() {
        return DBH;
    }

    public String getDBH_HEIGHT() {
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

    public int getUSER_ID() {
        return USER_ID;
    }

    public String getVOL_BINARY() {
        return VOL_BINARY;
    }

    public String getVOL_UNARY() {
        return VOL_UNARY;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDBH(String DBH) {
        this.DBH = DBH;
    }

    public void setDBH_HEIGHT(String DBH_HEIGHT) {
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

    /**
     * The parameter is named select, so the assignment reaches isSelect directly without a this
     * qualifier.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTREES(int TREES) {
        this.TREES = TREES;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setVOL_BINARY(String VOL_BINARY) {
        this.VOL_BINARY = VOL_BINARY;
    }

    public void setVOL_UNARY(String VOL_UNARY) {
        this.VOL_UNARY = VOL_UNARY;
    }

    @Override
    public String toString() {
        // DBH_HEIGHT is printed without the quotes the other String fields get, so a null value
        // appears as null rather than 'null'.
        return "SimplePlotTree{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", SPECIES='" + SPECIES + '\'' +
                ", SPECIES_NAME='" + SPECIES_NAME + '\'' +
                ", DBH='" + DBH + '\'' +
                ", TREES=" + TREES +
                ", VOL_UNARY='" + VOL_UNARY + '\'' +
                ", VOL_BINARY='" + VOL_BINARY + '\'' +
                ", DBH_HEIGHT=" + DBH_HEIGHT +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID=" + USER_ID +
                '}';
    }
}
