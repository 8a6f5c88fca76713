/*
 * Holds one model entry: its id M_ID, display NAME, ZQCODE and COVER_ZQCODE, plus the row key
 * PK_UID. Fields are set by the full constructor or by setters and read by getters without checks;
 * clone gives a field-by-field copy.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * @ClassName: VolModle
 * @Description: 用于存放模型信息。
 */
public class VolModle implements Cloneable, Serializable {

    private int PK_UID;
    /** *模型id */
    private String M_ID;
    /** *模型名称 */
    public String NAME;
    private String ZQCODE;
    private String COVER_ZQCODE;

    public VolModle() {
        super();
    }

    /**
     * Sets all five fields at once; the no-argument constructor leaves PK_UID at 0 and the strings
     * null.
     */
    public VolModle(int PK_UID, String M_ID, String NAME, String ZQCODE, String COVER_ZQCODE) {
        super();
        this.PK_UID = PK_UID;
        this.M_ID = M_ID;
        this.NAME = NAME;
        this.ZQCODE = ZQCODE;
        this.COVER_ZQCODE = COVER_ZQCODE;
    }

    /**
     * Protected, so only this package and subclasses can call it. Object.clone copies each int and
     * String field; the class implements Cloneable, so the catch branch and its null result are
     * never reached. Callers must still handle the declared checked exception.
     */
    @Override
    protected VolModle clone() throws CloneNotSupportedException {
        VolModle clone = null;
        try {
            clone = (VolModle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /** @return COVER_ZQCODE */
    public String getCOVER_ZQCODE() {
        return COVER_ZQCODE;
    }

    /** @return M_ID */
    public String getM_ID() {
        return M_ID;
    }

    /** @return NAME */
    public String getNAME() {
        return NAME;
    }

    /** @return PK_UID */
    public int getPK_UID() {
        return PK_UID;
    }

    /** @return ZQCODE */
    public String getZQCODE() {
        return ZQCODE;
    }

    /** COVER_ZQCODE */
    public void setCOVER_ZQCODE(String value) {

        COVER_ZQCODE = value;
    }

    /** M_ID */
    public void setM_ID(String value) {

        M_ID = value;
    }

    /** NAME */
    public void setNAME(String value) {

        NAME = value;
    }

    /** PK_UID */
    public void setPK_UID(int value) {

        PK_UID = value;
    }

    /** ZQCODE */
    public void setZQCODE(String value) {

        ZQCODE = value;
    }

    /**
     * Prints all five fields, strings in single quotes.
     */
    @Override
    public String toString() {
        return "VolModle{"
                + "PK_UID="
                + PK_UID
                + ", M_ID='"
                + M_ID
                + '\''
                + ", NAME='"
                + NAME
                + '\''
                + ", ZQCODE='"
                + ZQCODE
                + '\''
                + ", COVER_ZQCODE='"
                + COVER_ZQCODE
                + '\''
                + '}';
    }
}
