/*
 * Carries one area row: a code and name with an order number and a usage flag. Constructors cover
 * a full row, code and name only, or an empty object to be filled through setters.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * 区划实体类
 */

public class AreaBean implements Serializable {

    private int PK_UID;
    private String ZQCODE;
    private String ZQNAME;
    private int I_ORDER;
    private String I_ISUSED;

    public AreaBean(int PK_UID, String ZQCODE, String ZQNAME, int i_ORDER, String i_ISUSED) {
        this.PK_UID = PK_UID;
        this.ZQCODE = ZQCODE;
        this.ZQNAME = ZQNAME;
        I_ORDER = i_ORDER;
        I_ISUSED = i_ISUSED;
    }

    /**
     * When only code and name are given, PK_UID and I_ORDER stay 0 and I_ISUSED stays null.
     */
    public AreaBean(String ZQCODE, String ZQNAME) {
        this.ZQCODE = ZQCODE;
        this.ZQNAME = ZQNAME;
    }

    public AreaBean() {
    }

    public String getI_ISUSED() {
        return I_ISUSED;
    }

    public int getI_ORDER() {
        return I_ORDER;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getZQCODE() {
        return ZQCODE;
    }

    public String getZQNAME() {
        return ZQNAME;
    }

    public void setI_ISUSED(String i_ISUSED) {
        I_ISUSED = i_ISUSED;
    }

    public void setI_ORDER(int i_ORDER) {
        I_ORDER = i_ORDER;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setZQCODE(String ZQCODE) {
        this.ZQCODE = ZQCODE;
    }

    public void setZQNAME(String ZQNAME) {
        this.ZQNAME = ZQNAME;
    }

    @Override
    public String toString() {
        // The printed label is ProvinceDic, not AreaBean, which matters when searching logs for
        // these objects.
        return "ProvinceDic{" +
                "PK_UID=" + PK_UID +
                ", ZQCODE='" + ZQCODE + '\'' +
                ", ZQNAME='" + ZQNAME + '\'' +
                ", I_ORDER=" + I_ORDER +
                ", I_ISUSED='" + I_ISUSED + '\'' +
                '}';
    }
}
