/*
 * Carries one survey plot row: identity and ownership keys, area and location, timing, species
 * mix, tree counts, computed volumes and storage, sync flags and a selection flag. Callers build
 * it with the implicit constructor and setters. Three getters substitute defaults for blank text,
 * while toString prints the raw fields, so the two can differ for the same object.
 */
package com.dradavo.accumulation.base.db.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 样地记录
 */

public class PlotRecord implements Serializable {

    /**
     * Defaults to 0 until set, since the only constructor is the implicit one.
     */
    private int PK_UID;
    private String PLOT_ID;
    /**
     * Areas are kept as text; this class does no numeric check or unit conversion.
     */
    private String TOTAL_AREA;
    private String SUVEY_AREA;
    private String AREA_UNIT;
    private String ADDRESS;
    /**
     * Coordinates default to 0.0 when never set, which cannot be told apart from a real zero value
     * here.
     */
    private double GPS_X;
    private double GPS_Y;
    private String REMARKS;
    private String M_ID;
    /**
     * Times are plain strings; this class applies no format.
     */
    private String CREATE_TIME;
    private String CALC_TIME;
    /**
     * Read through getSPCIES_COMPOSE, which turns null or empty into an empty string.
     */
    private String SPCIES_COMPOSE;
    /**
     * Numeric summaries default to 0 and 0.0; this class does not derive them from PlotTree rows.
     */
    private double AVG_DBH;
    private int TREES;
    /**
     * Both volume fields read back as "0" when null or empty. For example, a record with VOL_UNARY
     * unset gives getVOL_UNARY() == "0", but toString shows VOL_UNARY='null'.
     */
    private String VOL_UNARY;
    private String VOL_BINARY;
    private String CARBON_STORAGE;
    /**
     * Flags are stored as strings; their allowed values are not checked here.
     */
    private String IS_DELETED;
    private String IS_MODIFIED;
    private String UPDATE_TIME;
    private String USER_ID;
    /**
     * DELETE_TIME and UPLOAD_STATUS are marked deprecated but keep their accessors and still
     * appear in toString.
     */
    @Deprecated
    private String DELETE_TIME;
    @Deprecated
    private String UPLOAD_STATUS;
    private String MZGUID;
    /**
     * Length and width are whole numbers, unlike the text-valued area fields.
     */
    private int SUVEY_LENGTH;
    private int SUVEY_WIDTH;
    private int GQ_ZS;
    private double GQ_XJ;
    /**
     * Area code as text, the same ZQCODE key that AreaBean and BioParameter in this package carry.
     */
    private String ZQCODE;
    private String SUVEY_TPYE;

    /**
     * Takes no part in any derived value; only isSelect reads it and toString prints it.
     */
    private boolean isSelect;

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getAREA_UNIT() {
        return AREA_UNIT;
    }

    public double getAVG_DBH() {
        return AVG_DBH;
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

    public String getDELETE_TIME() {
        return DELETE_TIME;
    }

    public double getGPS_X() {
        return GPS_X;
    }

    public double getGPS_Y() {
        return GPS_Y;
    }

    public double getGQ_XJ() {
        return GQ_XJ;
    }

    public int getGQ_ZS() {
        return GQ_ZS;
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

    public String getREMARKS() {
        return REMARKS;
    }

    public String getSPCIES_COMPOSE() {
        // TextUtils.isEmpty covers both null and "", so callers never receive null here.
        return TextUtils.isEmpty(SPCIES_COMPOSE)?"":SPCIES_COMPOSE;
    }

    public String getSUVEY_AREA() {
        return SUVEY_AREA;
    }

    public int getSUVEY_LENGTH() {
        return SUVEY_LENGTH;
    }

    public String getSUVEY_TPYE() {
        return SUVEY_TPYE;
    }

    public int getSUVEY_WIDTH() {
        return SUVEY_WIDTH;
    }

    public String getTOTAL_AREA() {
        return TOTAL_AREA;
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
        // Returns "0" for blank text, so the result can be parsed as a number without a null
        // check; any other content is passed through unchanged.
        return TextUtils.isEmpty(VOL_BINARY)?"0":VOL_BINARY;
    }

    public String getVOL_UNARY() {
        // Same default as getVOL_BINARY: blank gives "0".
        return TextUtils.isEmpty(VOL_UNARY)?"0":VOL_UNARY;
    }

    public String getZQCODE() {
        return ZQCODE;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public void setAREA_UNIT(String AREA_UNIT) {
        this.AREA_UNIT = AREA_UNIT;
    }

    public void setAVG_DBH(double AVG_DBH) {
        this.AVG_DBH = AVG_DBH;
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

    public void setDELETE_TIME(String DELETE_TIME) {
        this.DELETE_TIME = DELETE_TIME;
    }

    public void setGPS_X(double GPS_X) {
        this.GPS_X = GPS_X;
    }

    public void setGPS_Y(double GPS_Y) {
        this.GPS_Y = GPS_Y;
    }

    public void setGQ_XJ(double GQ_XJ) {
        this.GQ_XJ = GQ_XJ;
    }

    public void setGQ_ZS(int GQ_ZS) {
        this.GQ_ZS = GQ_ZS;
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

    /**
     * Assigns M_ID without "this.", which works because the parameter name differs in case.
     */
    public void setM_ID(String m_ID) {
        M_ID = m_ID;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setPLOT_ID(String PLOT_ID) {
        this.PLOT_ID = PLOT_ID;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public void setSPCIES_COMPOSE(String SPCIES_COMPOSE) {
        this.SPCIES_COMPOSE = SPCIES_COMPOSE;
    }

    public void setSUVEY_AREA(String SUVEY_AREA) {
        this.SUVEY_AREA = SUVEY_AREA;
    }

    public void setSUVEY_LENGTH(int SUVEY_LENGTH) {
        this.SUVEY_LENGTH = SUVEY_LENGTH;
    }

    public void setSUVEY_TPYE(String SUVEY_TPYE) {
        this.SUVEY_TPYE = SUVEY_TPYE;
    }

    public void setSUVEY_WIDTH(int SUVEY_WIDTH) {
        this.SUVEY_WIDTH = SUVEY_WIDTH;
    }

    /**
     * Only changes the selection flag; no other field depends on it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTOTAL_AREA(String TOTAL_AREA) {
        this.TOTAL_AREA = TOTAL_AREA;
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

    public void setZQCODE(String ZQCODE) {
        this.ZQCODE = ZQCODE;
    }

    @Override
    public String toString() {
        // Prints stored values directly and bypasses the getter defaults, so blank volumes show as
        // null here.
        return "PlotRecord{" +
                "PK_UID=" + PK_UID +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", TOTAL_AREA='" + TOTAL_AREA + '\'' +
                ", SUVEY_AREA='" + SUVEY_AREA + '\'' +
                ", AREA_UNIT='" + AREA_UNIT + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", GPS_X=" + GPS_X +
                ", GPS_Y=" + GPS_Y +
                ", REMARKS='" + REMARKS + '\'' +
                ", M_ID='" + M_ID + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", CALC_TIME='" + CALC_TIME + '\'' +
                ", SPCIES_COMPOSE='" + SPCIES_COMPOSE + '\'' +
                ", AVG_DBH=" + AVG_DBH +
                ", TREES=" + TREES +
                ", VOL_UNARY='" + VOL_UNARY + '\'' +
                ", VOL_BINARY='" + VOL_BINARY + '\'' +
                ", CARBON_STORAGE='" + CARBON_STORAGE + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID='" + USER_ID + '\'' +
                ", DELETE_TIME='" + DELETE_TIME + '\'' +
                ", UPLOAD_STATUS='" + UPLOAD_STATUS + '\'' +
                ", MZGUID='" + MZGUID + '\'' +
                ", SUVEY_LENGTH=" + SUVEY_LENGTH +
                ", SUVEY_WIDTH=" + SUVEY_WIDTH +
                ", GQ_ZS=" + GQ_ZS +
                ", GQ_XJ=" + GQ_XJ +
                ", ZQCODE='" + ZQCODE + '\'' +
                ", SUVEY_TPYE='" + SUVEY_TPYE + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
