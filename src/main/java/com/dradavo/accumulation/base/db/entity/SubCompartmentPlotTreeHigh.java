/*
 * Holds one measured tree-height record within a plot, tied to its subcompartment and species, as
 * a plain serializable bean with getters and setters only. DBH and HEIGHT are stored as strings,
 * so parsing and unit handling fall to the caller. A selection flag is carried alongside the
 * stored columns.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * Unlike SubCompartmentPlotTree, this class is not Cloneable, so copies for editing must be built
 * field by field.
 */
public class SubCompartmentPlotTreeHigh implements Serializable {

    //    PK_UID	自增，与MZGUID 二选一
    private int PK_UID;
    //    MZGUID	第一次创建时生成的唯一guid
    private String MZGUID;
    //    SUBCOMPARTMENT_ID	小班编号
    private String SUBCOMPARTMENT_ID;
    //    PLOT_ID	样地编号
    public String PLOT_ID;
    //    SPECIES	树种值
    private String SPECIES;
    //    SPECIES_NAME	树种名称
    public String SPECIES_NAME;
    //    DBH	胸径
    public String DBH;
    //    HEIGHT	高度
    public String HEIGHT;
//    IS_DELETED	是否删除
    public String IS_DELETED ;
    //    IS_MODIFIED	是否修改过
    public String IS_MODIFIED ;
    //    UPDATE_TIME	更新时间
    public String UPDATE_TIME;
    //    USER_ID	用户ID
    private int USER_ID;

    /**
     * isSelect starts false and is not part of toString, so logged output never shows selection
     * state.
     */
    private boolean isSelect;

    /**
     * Returns the raw string, possibly null or empty. No placeholder mapping like the one in
     * SubCompartmentPlotTree.getVOL_BINARY is applied.
     */
    public String getDBH() {
        return DBH;
    }

    public String getHEIGHT() {
        return HEIGHT;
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

    public String getSUBCOMPARTMENT_ID() {
        return SUBCOMPARTMENT_ID;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public void setDBH(String DBH) {
        this.DBH = DBH;
    }

    public void setHEIGHT(String HEIGHT) {
        this.HEIGHT = HEIGHT;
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
     * Selection lives only on this instance, so flags set here do not reach any other copy of the
     * same record.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
    public boolean isSelect() {
        return isSelect;
    }

    public void setSUBCOMPARTMENT_ID(String SUBCOMPARTMENT_ID) {
        this.SUBCOMPARTMENT_ID = SUBCOMPARTMENT_ID;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    @Override
    public String toString() {
        // HEIGHT is printed without quotes while USER_ID, an int, is printed inside them, so the
        // text format varies by field. Null values print as the word null.
        return "SubCompartmentPlotTreeHigh{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", SUBCOMPARTMENT_ID='" + SUBCOMPARTMENT_ID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", SPECIES='" + SPECIES + '\'' +
                ", SPECIES_NAME='" + SPECIES_NAME + '\'' +
                ", DBH='" + DBH + '\'' +
                ", HEIGHT=" + HEIGHT +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID='" + USER_ID + '\'' +
                '}';
    }
}
