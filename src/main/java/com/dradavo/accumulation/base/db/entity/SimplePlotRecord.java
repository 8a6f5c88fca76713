/*
 * Holds one plot record as a mutable bean whose getters and setters copy values in and out with no
 * validation, conversion or defaulting, and whose toString prints every field. Volumes, carbon
 * storage, flags and times are all kept as Strings, so any parsing or formatting is left to the
 * code that fills or reads the object.
 */
package com.dradavo.accumulation.base.db.entity;

/**
 * Nothing is set on construction. Reference fields start null, and PK_UID, GPS_X, GPS_Y, TREES and
 * USER_ID start at zero, so an unset number cannot be told apart from a stored zero.
 */
public class SimplePlotRecord {
    private int PK_UID;
    private String ADDRESS;
    /**
     * GPS_X and GPS_Y are doubles with no range check, and the setters accept any value, including
     * NaN.
     */
    private double GPS_X;
    private double GPS_Y;
    private String ZQCODE;
    private String M_ID;
    private String CREATE_TIME;
    private String CALC_TIME;
    private int TREES;
    /**
     * VOL_UNARY, VOL_BINARY and CARBON_STORAGE are returned exactly as stored, so a getter gives
     * null when nothing was set, unlike the SubCompartment volume getters, which substitute "0".
     */
    private String VOL_UNARY;
    private String VOL_BINARY;
    private String CARBON_STORAGE;
    /**
     * IS_DELETED and IS_MODIFIED are Strings rather than booleans, and this class puts no limit on
     * the values they may hold.
     */
    private String IS_DELETED;
    private String IS_MODIFIED;
    private String UPDATE_TIME;
    private int USER_ID;
    private String MZGUID;
    private String PLOT_ID;

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCALC_TIME() {
        return CALC_TIME;
    }

    public String getCARBON_STORAGE() {
        return CARBON_STORAGE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public double getGPS_X() {
        return GPS_X;
    }

    public double getGPS_Y() {
        return GPS_Y;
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

    public String getM_ID() {
        return M_ID;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getPLOT_ID() {
        return PLOT_ID;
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

    public String getZQCODE() {
        return ZQCODE;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public void setCALC_TIME(String CALC_TIME) {
        this.CALC_TIME = CALC_TIME;
    }

    public void setCARBON_STORAGE(String CARBON_STORAGE) {
        this.CARBON_STORAGE = CARBON_STORAGE;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setGPS_X(double GPS_X) {
        this.GPS_X = GPS_X;
    }

    public void setGPS_Y(double GPS_Y) {
        this.GPS_Y = GPS_Y;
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

    public void setM_ID(String M_ID) {
        this.M_ID = M_ID;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setPLOT_ID(String PLOT_ID) {
        this.PLOT_ID = PLOT_ID;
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

    public void setZQCODE(String ZQCODE) {
        this.ZQCODE = ZQCODE;
    }

    @Override
    public String toString() {
        // Fields are printed in a fixed order that differs from the declaration order, with MZGUID
        // and PLOT_ID right after PK_UID. String fields are single-quoted, so a null prints as
        // 'null' while an empty String prints as ''.
        return "SimplePlotRecord{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", GPS_X=" + GPS_X +
                ", GPS_Y=" + GPS_Y +
                ", ZQCODE='" + ZQCODE + '\'' +
                ", M_ID='" + M_ID + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", CALC_TIME='" + CALC_TIME + '\'' +
                ", TREES=" + TREES +
                ", VOL_UNARY='" + VOL_UNARY + '\'' +
                ", VOL_BINARY='" + VOL_BINARY + '\'' +
                ", CARBON_STORAGE='" + CARBON_STORAGE + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID=" + USER_ID +
                '}';
    }


}
