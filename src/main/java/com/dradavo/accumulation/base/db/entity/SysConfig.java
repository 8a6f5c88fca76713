/*
 * Holds one settings record: area unit and its decimal precision, volume and per-hectare count
 * precision, diameter range, a voice toggle, plus sync flags and owner. It can be built empty and
 * filled through setters, or in one step through the full constructor. clone gives a separate
 * copy, so edits to the copy leave the original unchanged.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

public class SysConfig implements Serializable,Cloneable {

    //    PK_UID	自增，与MZGUID 二选一
    private int PK_UID;
    //    MZGUID	第一次创建时生成的唯一guid
    private String MZGUID;
    //    AREA_UNIT	小班面积单位
    private String AREA_UNIT;
    //    AREA_DIGITS	面积单位精度
    private int AREA_DIGITS;
    //    VOL_DIGITS	材积保留位数
    private int VOL_DIGITS;
    //    CAR_DIGITS	标准地公顷株数小数点保留位数
    private int CAR_DIGITS;
    //    DBH_RANGE	胸径范围
    private String DBH_RANGE;
    //    IS_VOICED	语音播报
    private String IS_VOICED;
    //    IS_MODIFIED	是否修改过
    private String IS_MODIFIED;
    //    UPDATE_TIME	更新时间
    private String UPDATE_TIME;
    //    USER_ID	用户ID
    private String USER_ID;

    /**
     * PLOT_AREA_UNIT is not a parameter of the full constructor, so an instance built that way
     * holds null here until setPLOT_AREA_UNIT is called.
     */
    private String PLOT_AREA_UNIT;

    /**
     * Leaves every int field at 0 and every String field at null until the setters run.
     */
    public SysConfig() {
        super();
    }

    /**
     * Parameters map one to one onto the fields in declaration order. The digit counts are taken
     * as given with no range check, so a negative value passes straight through.
     */
    public SysConfig(int pK_UID, String mZGUID, String aREA_UNIT, int aREA_DIGITS,
                     int vOL_DIGITS, int cAR_DIGITS, String dBH_RANGE, String iS_VOICED,
                     String iS_MODIFIED, String uPDATE_TIME, String uSER_ID) {
        super();
        PK_UID = pK_UID;
        MZGUID = mZGUID;
        AREA_UNIT = aREA_UNIT;
        AREA_DIGITS = aREA_DIGITS;
        VOL_DIGITS = vOL_DIGITS;
        CAR_DIGITS = cAR_DIGITS;
        DBH_RANGE = dBH_RANGE;
        IS_VOICED = iS_VOICED;
        IS_MODIFIED = iS_MODIFIED;
        UPDATE_TIME = uPDATE_TIME;
        USER_ID = uSER_ID;
    }

    @Override
    public SysConfig clone(){
        SysConfig sysConfig = null;
        try{
            // All fields are ints or immutable Strings, so the shallow copy from Object.clone
            // shares nothing changeable with the original. Because the class implements Cloneable,
            // the catch branch returning null is not reached in practice.
            sysConfig = (SysConfig)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sysConfig;
    }

    public int getAREA_DIGITS() {
        return AREA_DIGITS;
    }

    public String getAREA_UNIT() {
        return AREA_UNIT;
    }

    public int getCAR_DIGITS() {
        return CAR_DIGITS;
    }

    public String getDBH_RANGE() {
        return DBH_RANGE;
    }

    public String getIS_MODIFIED() {
        return IS_MODIFIED;
    }

    public String getIS_VOICED() {
        return IS_VOICED;
    }

    public String getMZGUID() {
        return MZGUID;
    }

    public int getPK_UID() {
        return PK_UID;
    }

    public String getPLOT_AREA_UNIT() {
        return PLOT_AREA_UNIT;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    /**
     * USER_ID is a String here, while the survey entities keep USER_ID as an int, so matching a
     * config to their rows needs a conversion.
     */
    public String getUSER_ID() {
        return USER_ID;
    }

    public int getVOL_DIGITS() {
        return VOL_DIGITS;
    }

    public void setAREA_DIGITS(int AREA_DIGITS) {
        this.AREA_DIGITS = AREA_DIGITS;
    }

    public void setAREA_UNIT(String AREA_UNIT) {
        this.AREA_UNIT = AREA_UNIT;
    }

    public void setCAR_DIGITS(int CAR_DIGITS) {
        this.CAR_DIGITS = CAR_DIGITS;
    }

    public void setDBH_RANGE(String DBH_RANGE) {
        this.DBH_RANGE = DBH_RANGE;
    }

    public void setIS_MODIFIED(String IS_MODIFIED) {
        this.IS_MODIFIED = IS_MODIFIED;
    }

    public void setIS_VOICED(String IS_VOICED) {
        this.IS_VOICED = IS_VOICED;
    }

    public void setMZGUID(String MZGUID) {
        this.MZGUID = MZGUID;
    }

    public void setPK_UID(int PK_UID) {
        this.PK_UID = PK_UID;
    }

    public void setPLOT_AREA_UNIT(String PLOT_AREA_UNIT) {
        this.PLOT_AREA_UNIT = PLOT_AREA_UNIT;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setVOL_DIGITS(int VOL_DIGITS) {
        this.VOL_DIGITS = VOL_DIGITS;
    }

    @Override
    public String toString() {
        // PLOT_AREA_UNIT is not part of this text, so two configs differing only in that field
        // print the same.
        return "SysConfig{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", AREA_UNIT='" + AREA_UNIT + '\'' +
                ", AREA_DIGITS=" + AREA_DIGITS +
                ", VOL_DIGITS=" + VOL_DIGITS +
                ", CAR_DIGITS=" + CAR_DIGITS +
                ", DBH_RANGE='" + DBH_RANGE + '\'' +
                ", IS_VOICED='" + IS_VOICED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID=" + USER_ID +
                '}';
    }
}
