/*
 * Holds one species group as a mutable bean of PK_UID, SG_ID, C_SGNAME and ZQCODE. These are set
 * either all at once through the four-argument constructor or one at a time through the setters.
 * The class defines no equals, hashCode or toString, so instances compare by identity.
 */
package com.dradavo.accumulation.base.db.entity;

public class SpeciesGroup {
    private int PK_UID;
    private String SG_ID;
    private String C_SGNAME;
    private String ZQCODE;

    public SpeciesGroup() {
    }

    public SpeciesGroup(int PK_UID, String SG_ID, String C_SGNAME, String ZQCODE) {
        this.PK_UID = PK_UID;
        this.SG_ID = SG_ID;
        this.C_SGNAME = C_SGNAME;
        this.ZQCODE = ZQCODE;
    }

    public String getC_SGNAME() {
        return C_SGNAME;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getSG_ID() {
        return SG_ID;
    }

    public String getZQCODE() {
        return ZQCODE;
    }

    public void setC_SGNAME(String c_SGNAME) {
        C_SGNAME = c_SGNAME;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setSG_ID(String SG_ID) {
        this.SG_ID = SG_ID;
    }

    public void setZQCODE(String ZQCODE) {
        this.ZQCODE = ZQCODE;
    }
}
