/*
 * Holds one sub-compartment's survey data as a Serializable mutable bean, so a whole instance can
 * be passed or stored with Java serialization. The constructor reads the shared login state in
 * LoginSet and fills USER_ID from it when a logged-in user is present. Most getters return fields
 * unchanged, but three substitute defaults for empty text, so a getter and toString can disagree
 * about the same field.
 */
package com.dradavo.accumulation.base.db.entity;

import android.text.TextUtils;

import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserInfo;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so adding, removing or retyping a field can change the
 * computed version, and instances serialized before the change are then rejected on
 * deserialization.
 */
public class SubCompartment implements Serializable {
    private int PK_UID;
    private String MZGUID;
    public String SUBCOMPARTMENT_ID;
    public String NAME;
    /**
     * Areas, volumes, carbon storage and the time fields are Strings, and any numeric work on them
     * is left to callers.
     */
    public String TOTAL_AREA;
    public String ADDRESS;
    private String SUVEY_AREA;
    private double GPS_X;
    private double GPS_Y;
    public String REMARKS;
    private String ZQCODE;
    public String M_ID;
    /**
     * SUVEY_TPYE and HEIGHT_TPYE are plain Strings, and this class places no check on their
     * values.
     */
    public String SUVEY_TPYE;
    public String HEIGHT_TPYE;
    public String CREATE_TIME;
    private String CALC_TIME;
    public String SPCIES_COMPOSE;
    public String SPCIES_COMPOSE_ZS;
    /**
     * AVG_DBH and GQ_XJ are doubles, and GQ_ZS, TREES, CUT_TREES and SAVE_TREES are ints. All
     * start at zero, and the setters accept any value without checking how these fields relate to
     * one another.
     */
    public double AVG_DBH;
    public int GQ_ZS;
    public double GQ_XJ;
    public int TREES;
    public int CUT_TREES;
    public int SAVE_TREES;
    public String VOL;
    private String VOL_UNARY;
    private String VOL_BINARY;
    public String CARBON_STORAGE;
    public String AREA_UNIT;
    public String IS_DELETED;
    public String IS_MODIFIED;
    public String UPDATE_TIME;
    private int USER_ID;
    public String INVESTIGATOR;
    public String INVESTIGATION_DATA;
    /**
     * SUVEY_LENGTH and SUVEY_WIDTH are ints, while SUVEY_AREA is a String set separately. Nothing
     * here derives one from the others, so changing a dimension leaves SUVEY_AREA as it was.
     */
    private int SUVEY_LENGTH;
    private int SUVEY_WIDTH;
    /**
     * isSelect starts false and, because it is not transient, is written out with the other fields
     * when the object is serialized.
     */
    private boolean isSelect;

    /**
     * USER_ID is set only when LoginSet.userInfo is non-null and isLogin() returns true. Otherwise
     * it stays 0 until setUSER_ID is called.
     */
    public SubCompartment() {
        LoginUserInfo userInfo = LoginSet.userInfo;
        if (userInfo != null && userInfo.isLogin()) {
            // Integer.parseInt throws NumberFormatException if getUserID() returns null or text
            // that is not a decimal int, and the exception escapes the constructor, so no instance
            // is created. For example, "42" gives USER_ID 42.
            USER_ID = Integer.parseInt(LoginSet.userInfo.getUserID());
        }
    }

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

    public int getCUT_TREES() {
        return CUT_TREES;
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

    public String getHEIGHT_TPYE() {
        return HEIGHT_TPYE;
    }

    public String getINVESTIGATION_DATA() {
        return INVESTIGATION_DATA;
    }

    public String getINVESTIGATOR() {
        return INVESTIGATOR;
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

    public String getNAME() {
        return NAME;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public int getSAVE_TREES() {
        return SAVE_TREES;
    }

    public String getSPCIES_COMPOSE() {
        // Returns "" when SPCIES_COMPOSE is null or empty, so callers can concatenate or compare
        // without a null check. The field itself still holds null, and toString shows 'null'.
        return TextUtils.isEmpty(SPCIES_COMPOSE)?"":SPCIES_COMPOSE;
    }

    public String getSPCIES_COMPOSE_ZS() {
        return SPCIES_COMPOSE_ZS;
    }

    public String getSUBCOMPARTMENT_ID() {
        return SUBCOMPARTMENT_ID;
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

    public int getUSER_ID() {
        // Returns whichever value was set last, either the one the constructor took from login or
        // one given to setUSER_ID.
        return USER_ID;
    }

    public String getVOL() {
        return VOL;
    }

    public String getVOL_BINARY() {
        // Returns "0" when VOL_BINARY is null or empty, so a caller that parses it as a number
        // gets 0 instead of an exception. Any non-empty text, numeric or not, is returned
        // unchanged.
        return TextUtils.isEmpty(VOL_BINARY)?"0":VOL_BINARY;
    }

    public String getVOL_UNARY() {
        // Follows the same rule as getVOL_BINARY, turning null or "" into "0". VOL and
        // CARBON_STORAGE get no such default and may return null.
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

    public void setCUT_TREES(int CUT_TREES) {
        this.CUT_TREES = CUT_TREES;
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

    public void setHEIGHT_TPYE(String HEIGHT_TPYE) {
        this.HEIGHT_TPYE = HEIGHT_TPYE;
    }

    public void setINVESTIGATION_DATA(String INVESTIGATION_DATA) {
        this.INVESTIGATION_DATA = INVESTIGATION_DATA;
    }

    public void setINVESTIGATOR(String INVESTIGATOR) {
        this.INVESTIGATOR = INVESTIGATOR;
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

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }

    public void setSAVE_TREES(int SAVE_TREES) {
        this.SAVE_TREES = SAVE_TREES;
    }

    public void setSPCIES_COMPOSE(String SPCIES_COMPOSE) {
        // A null or "" is stored unchanged here; the substitution with "" happens only when the
        // value is read.
        this.SPCIES_COMPOSE = SPCIES_COMPOSE;
    }

    public void setSPCIES_COMPOSE_ZS(String SPCIES_COMPOSE_ZS) {
        this.SPCIES_COMPOSE_ZS = SPCIES_COMPOSE_ZS;
    }

    public void setSUBCOMPARTMENT_ID(String SUBCOMPARTMENT_ID) {
        this.SUBCOMPARTMENT_ID = SUBCOMPARTMENT_ID;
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

    public void setUSER_ID(int USER_ID) {
        // Overrides the value the constructor took from the login state.
        this.USER_ID = USER_ID;
    }

    public void setVOL(String VOL) {
        this.VOL = VOL;
    }

    public void setVOL_BINARY(String VOL_BINARY) {
        // Stores the text as given, so an empty String set here still reads back as "0" through
        // the getter.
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
        // Prints raw field values, not getter results. With VOL_UNARY unset it shows
        // VOL_UNARY='null' while getVOL_UNARY() returns "0". Unlike the other toString methods in
        // these classes, it also prints isSelect.
        return "SubCompartment{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", SUBCOMPARTMENT_ID='" + SUBCOMPARTMENT_ID + '\'' +
                ", NAME='" + NAME + '\'' +
                ", TOTAL_AREA='" + TOTAL_AREA + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", SUVEY_AREA='" + SUVEY_AREA + '\'' +
                ", GPS_X=" + GPS_X +
                ", GPS_Y=" + GPS_Y +
                ", REMARKS='" + REMARKS + '\'' +
                ", ZQCODE='" + ZQCODE + '\'' +
                ", M_ID='" + M_ID + '\'' +
                ", SUVEY_TPYE='" + SUVEY_TPYE + '\'' +
                ", HEIGHT_TPYE='" + HEIGHT_TPYE + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", CALC_TIME='" + CALC_TIME + '\'' +
                ", SPCIES_COMPOSE='" + SPCIES_COMPOSE + '\'' +
                ", SPCIES_COMPOSE_ZS='" + SPCIES_COMPOSE_ZS + '\'' +
                ", AVG_DBH=" + AVG_DBH +
                ", GQ_ZS=" + GQ_ZS +
                ", GQ_XJ=" + GQ_XJ +
                ", TREES=" + TREES +
                ", CUT_TREES=" + CUT_TREES +
                ", SAVE_TREES=" + SAVE_TREES +
                ", VOL='" + VOL + '\'' +
                ", VOL_UNARY='" + VOL_UNARY + '\'' +
                ", VOL_BINARY='" + VOL_BINARY + '\'' +
                ", CARBON_STORAGE='" + CARBON_STORAGE + '\'' +
                ", AREA_UNIT='" + AREA_UNIT + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID=" + USER_ID +
                ", INVESTIGATOR='" + INVESTIGATOR + '\'' +
                ", INVESTIGATION_DATA='" + INVESTIGATION_DATA + '\'' +
                ", SUVEY_LENGTH=" + SUVEY_LENGTH +
                ", SUVEY_WIDTH=" + SUVEY_WIDTH +
                ", isSelect=" + isSelect +
                '}';
    }
}
