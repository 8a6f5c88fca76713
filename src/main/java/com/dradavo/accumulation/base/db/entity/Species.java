/*
 * Holds one species entry with its codes, names and grouping fields, plus count, isSelect and
 * isClicked, which no constructor argument sets. Equality and hashing depend only on SPECIES, so
 * in sets, maps and list lookups such as contains or indexOf the class acts as a key on that one
 * field.
 */
package com.dradavo.accumulation.base.db.entity;

public class Species {
    private int PK_UID;
    private String TS_ID;
    private String TS_PID;
    private String SPECIES;
    public String NAME;
    private String ZQCODE;
    private String SG_ID;
    private String IS_COMMON;
    private String CALC_TYPE;
    private String SPECIES_DESC;
    /**
     * count, isSelect and isClicked start at 0, false and false under both constructors, and they
     * change only through their setters.
     */
    private int count = 0;
    private boolean isSelect = false;
    private boolean isClicked = false;

    /**
     * The no-argument constructor leaves SPECIES null. It must be set before equals is called on
     * this object or hashCode is called, because both dereference it.
     */
    public Species() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Species species = (Species) o;

        // Only SPECIES is compared, so two entries with the same SPECIES but a different NAME,
        // ZQCODE or flag are equal, and a HashSet keeps only the first one added.
        return SPECIES.equals(species.SPECIES);
    }

    public Species(int PK_UID, String TS_ID, String TS_PID, String SPECIES, String NAME, String ZQCODE, String SG_ID, String IS_COMMON, String CALC_TYPE, String SPECIES_DESC) {
        this.PK_UID = PK_UID;
        this.TS_ID = TS_ID;
        this.TS_PID = TS_PID;
        this.SPECIES = SPECIES;
        this.NAME = NAME;
        this.ZQCODE = ZQCODE;
        this.SG_ID = SG_ID;
        this.IS_COMMON = IS_COMMON;
        this.CALC_TYPE = CALC_TYPE;
        this.SPECIES_DESC = SPECIES_DESC;
    }

    public String getCALC_TYPE() {
        return CALC_TYPE;
    }

    public int getCount() {
        return count;
    }

    public String getIS_COMMON() {
        return IS_COMMON;
    }

    public String getNAME() {
        return NAME;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getSG_ID() {
        return SG_ID;
    }

    public String getSPECIES() {
        return SPECIES;
    }

    public String getSPECIES_DESC() {
        return SPECIES_DESC;
    }

    public String getTS_ID() {
        return TS_ID;
    }

    public String getTS_PID() {
        return TS_PID;
    }

    public String getZQCODE() {
        return ZQCODE;
    }

    @Override
    public int hashCode() {
        // This must stay consistent with equals. Changing SPECIES through setSPECIES while the
        // object is in a hash-based collection changes its hash, and the collection can then no
        // longer find it.
        return SPECIES.hashCode();
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCALC_TYPE(String CALC_TYPE) {
        this.CALC_TYPE = CALC_TYPE;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIS_COMMON(String IS_COMMON) {
        this.IS_COMMON = IS_COMMON;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setSG_ID(String SG_ID) {
        this.SG_ID = SG_ID;
    }

    public void setSPECIES(String SPECIES) {
        this.SPECIES = SPECIES;
    }

    public void setSPECIES_DESC(String SPECIES_DESC) {
        this.SPECIES_DESC = SPECIES_DESC;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTS_ID(String TS_ID) {
        this.TS_ID = TS_ID;
    }

    public void setTS_PID(String TS_PID) {
        this.TS_PID = TS_PID;
    }

    public void setZQCODE(String ZQCODE) {
        this.ZQCODE = ZQCODE;
    }

    @Override
    public String toString() {
        // Prints only the ten constructor fields and leaves out count, isSelect and isClicked.
        return "Species{" +
                "PK_UID=" + PK_UID +
                ", TS_ID='" + TS_ID + '\'' +
                ", TS_PID='" + TS_PID + '\'' +
                ", SPECIES='" + SPECIES + '\'' +
                ", NAME='" + NAME + '\'' +
                ", ZQCODE='" + ZQCODE + '\'' +
                ", SG_ID='" + SG_ID + '\'' +
                ", IS_COMMON='" + IS_COMMON + '\'' +
                ", CALC_TYPE='" + CALC_TYPE + '\'' +
                ", SPECIES_DESC='" + SPECIES_DESC + '\'' +
                '}';
    }
}
