/*
 * Holds one row tying a model id (M_ID) and a ZQCODE to a chosen calculation method, plus MZGUID,
 * IS_MODIFIED, UPDATE_TIME and USER_ID. An instance can be built from just the id and method, or
 * from the key and ZQCODE as well, and copied with clone. All fields are set and read through
 * plain accessors with no validation.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * 计算方法选择模块
 */
public class VolCalMethod implements Serializable, Cloneable {

    private int PK_UID;
    private String M_ID;
    /** 计算方法 */
    private String SPECIES_CAL_METHOD;
    private String ZQCODE;

    private String IS_MODIFIED;
    private String MZGUID;
    private String UPDATE_TIME;
    private String USER_ID;

    public VolCalMethod() {}

    /**
     * Leaves PK_UID at 0, and ZQCODE and the four bookkeeping fields null.
     */
    public VolCalMethod(String m_ID, String species_cal_method) {
        super();
        M_ID = m_ID;
        SPECIES_CAL_METHOD = species_cal_method;
    }

    /**
     * Object.clone copies field by field; every field is an int or an immutable String, so
     * changing the copy through its setters never changes the original. The class implements
     * Cloneable, so the catch branch and its null result are never reached.
     */
    @Override
    public VolCalMethod clone() {
        VolCalMethod clone = null;
        try {
            clone = (VolCalMethod) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Also sets the key and ZQCODE, but still leaves IS_MODIFIED, MZGUID, UPDATE_TIME and USER_ID
     * null.
     */
    public VolCalMethod(int PK_UID, String m_ID, String species_cal_method, String zqCode) {
        super();
        this.PK_UID = PK_UID;
        M_ID = m_ID;
        SPECIES_CAL_METHOD = species_cal_method;
        ZQCODE = zqCode;
    }

    public String getIS_MODIFIED() {
        return IS_MODIFIED;
    }

    public String getMZGUID() {
        return MZGUID;
    }

    /** @return M_ID */
    public String getM_ID() {
        return M_ID;
    }

    /** @return PK_UID */
    public int getPK_UID() {
        return PK_UID;
    }

    /** @return SPECIES_CAL_METHOD */
    public String getSPECIES_CAL_METHOD() {
        return SPECIES_CAL_METHOD;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    /** @return ZQCODE */
    public String getZQCODE() {
        return ZQCODE;
    }

    public void setIS_MODIFIED(String iS_MODIFIED) {
        IS_MODIFIED = iS_MODIFIED;
    }

    public void setMZGUID(String mZGUID) {
        MZGUID = mZGUID;
    }

    /** M_ID */
    public void setM_ID(String value) {
        M_ID = value;
    }

    /** PK_UID */
    public void setPK_UID(int value) {
        PK_UID = value;
    }

    /** SPECIES_CAL_METHOD */
    public void setSPECIES_CAL_METHOD(String value) {
        SPECIES_CAL_METHOD = value;
    }

    public void setUPDATE_TIME(String uPDATE_TIME) {
        UPDATE_TIME = uPDATE_TIME;
    }

    public void setUSER_ID(String uSER_ID) {
        USER_ID = uSER_ID;
    }

    /** ZQCODE */
    public void setZQCODE(String value) {
        ZQCODE = value;
    }

    /**
     * Prints only PK_UID, M_ID, SPECIES_CAL_METHOD and ZQCODE; the bookkeeping fields are left
     * out.
     */
    @Override
    public String toString() {
        return "VolCalMethod{"
                + "PK_UID="
                + PK_UID
                + ", M_ID='"
                + M_ID
                + '\''
                + ", SPECIES_CAL_METHOD='"
                + SPECIES_CAL_METHOD
                + '\''
                + ", ZQCODE='"
                + ZQCODE
                + '\''
                + '}';
    }
}
