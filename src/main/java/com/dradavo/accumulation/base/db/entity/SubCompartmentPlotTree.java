/*
 * Describes one species row recorded inside a sample plot. It holds diameter, height, survey type,
 * cut and retained counts, and unary and binary volume figures, all kept as the raw values the
 * caller stores. Most members are plain accessors, with two exceptions. getAllTress reaches into
 * the database through DBManager and Utils to decide whether retained trees count toward the
 * total. getVOL_BINARY turns placeholder values into an empty string. Every field is a primitive
 * or an immutable String, so the shallow copy made by clone shares nothing that can change with
 * the original row.
 */
package com.dradavo.accumulation.base.db.entity;

import com.dradavo.accumulation.base.db.DBManager;
import com.dradavo.accumulation.base.utils.Utils;

import java.io.Serializable;

/**
 * 样地内树种信息
 */

public class SubCompartmentPlotTree implements Serializable, Cloneable {

    //    PK_UID	自增，与MZGUID 二选一
    private int PK_UID;
    //    MZGUID	第一次创建时生成的唯一guid
    private String MZGUID;
    //    PLOT_ID	样地id
    public String PLOT_ID;
    //    SPECIES	树种值
    public String SPECIES;
    //    SPECIES_NAME	树种名称
    public String SPECIES_NAME;
    //    DBH	胸径
    public String DBH;
    //    DBH_TYPE	调查类型
    public String DBH_TYPE;
    //     CUT_TREES	砍伐株数
    public int CUT_TREES;
    //    SAVE_TREES	保留株数
    public int SAVE_TREES;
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
     * trees is independent of CUT_TREES and SAVE_TREES. It changes only through setTrees, and
     * getAllTress never reads it.
     */
    private int trees;

    // 保留株数列显示时，总株数包含保留株数
    public int getAllTress(){
        // Each call looks up the plot's trees by PLOT_ID through the DBManager singleton, so
        // calling it once per row in a loop repeats the query for every row. With CUT_TREES 5 and
        // SAVE_TREES 3, it returns 8 when the check passes and 5 otherwise.
        if (Utils.getSaveTreeColumnIsShow(DBManager.getInstance().getSubCompartmentPlotDao()
                .getPlotTreesByPlotID(PLOT_ID))){
            return getCUT_TREES()+getSAVE_TREES();
        }else{
            return getCUT_TREES();
        }
    }

    public  void setTrees(int trees){
        this.trees=trees;
    }

    public  int getTrees(){
        return  trees;
    }

    /**
     * isSelect starts false and, unlike the plot's click flag, is included in toString.
     */
    private boolean isSelect;

    //    VOL_UNARY_SINGLE	单木一元材积
    public String VOL_UNARY_SINGLE;
    //    VOL_UNARY	总株数材积
    public String VOL_UNARY;
    //    VOL_BINARY_SINGLE	单木二元材积
    public String VOL_BINARY_SINGLE;
    //    VOL_BINARY	总的二元材积
    public String VOL_BINARY;

    //    DBH_HEIGHT	胸径高
    public double DBH_HEIGHT;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getVOL_BINARY() {
        // Maps null, "-1" and "-" to "" so display code gets an empty cell instead of a
        // placeholder. Any other text, such as "0.35", comes back unchanged, and the field itself
        // and toString still hold the stored value.
        if(VOL_BINARY==null || VOL_BINARY.equals("-1") || VOL_BINARY.equals("-")) {
            return "";
        }
        return VOL_BINARY;
    }

    @Override
    public SubCompartmentPlotTree clone() {
        SubCompartmentPlotTree subCompartmentPlotTree = null;
        try{
            // super.clone cannot throw here because the class implements Cloneable, so the catch
            // branch and its null result are not reached in practice.
            subCompartmentPlotTree = (SubCompartmentPlotTree)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return subCompartmentPlotTree;
    }

    public int getCUT_TREES() {
        return CUT_TREES;
    }

    public String getDBH() {
        return DBH;
    }

    /**
     * Held as a double while DBH and HEIGHT are Strings, so an unset value reads 0.0, not null.
     */
    public double getDBH_HEIGHT() {
        return DBH_HEIGHT;
    }

    public String getDBH_TYPE() {
        return DBH_TYPE;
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

    public int getSAVE_TREES() {
        return SAVE_TREES;
    }

    public String getSPECIES() {
        return SPECIES;
    }

    public String getSPECIES_NAME() {
        return SPECIES_NAME;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    /**
     * Unlike getVOL_BINARY, the other volume getters return the stored string as is, including
     * null or "-1".
     */
    public String getVOL_BINARY_SINGLE() {
        return VOL_BINARY_SINGLE;
    }

    public String getVOL_UNARY() {
        return VOL_UNARY;
    }

    public String getVOL_UNARY_SINGLE() {
        return VOL_UNARY_SINGLE;
    }

    public void setCUT_TREES(int CUT_TREES) {
        this.CUT_TREES = CUT_TREES;
    }

    public void setDBH(String DBH) {
        this.DBH = DBH;
    }

    public void setDBH_HEIGHT(double DBH_HEIGHT) {
        this.DBH_HEIGHT = DBH_HEIGHT;
    }

    public void setDBH_TYPE(String DBH_TYPE) {
        this.DBH_TYPE = DBH_TYPE;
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

    public void setSAVE_TREES(int SAVE_TREES) {
        this.SAVE_TREES = SAVE_TREES;
    }

    public void setSPECIES(String SPECIES) {
        this.SPECIES = SPECIES;
    }

    public void setSPECIES_NAME(String SPECIES_NAME) {
        this.SPECIES_NAME = SPECIES_NAME;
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

    public void setVOL_BINARY_SINGLE(String VOL_BINARY_SINGLE) {
        this.VOL_BINARY_SINGLE = VOL_BINARY_SINGLE;
    }

    public void setVOL_UNARY(String VOL_UNARY) {
        this.VOL_UNARY = VOL_UNARY;
    }

    public void setVOL_UNARY_SINGLE(String VOL_UNARY_SINGLE) {
        this.VOL_UNARY_SINGLE = VOL_UNARY_SINGLE;
    }

    @Override
    public String toString() {
        return "SubCompartmentPlotTree{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", SPECIES='" + SPECIES + '\'' +
                ", SPECIES_NAME='" + SPECIES_NAME + '\'' +
                ", DBH='" + DBH + '\'' +
                ", DBH_TYPE='" + DBH_TYPE + '\'' +
                ", CUT_TREES=" + CUT_TREES +
                ", SAVE_TREES=" + SAVE_TREES +
                ", HEIGHT='" + HEIGHT + '\'' +
                ", VOL_UNARY_SINGLE='" + VOL_UNARY_SINGLE + '\'' +
                ", VOL_UNARY='" + VOL_UNARY + '\'' +
                ", VOL_BINARY_SINGLE='" + VOL_BINARY_SINGLE + '\'' +
                ", VOL_BINARY='" + VOL_BINARY + '\'' +
                ", DBH_HEIGHT=" + DBH_HEIGHT +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID=" + USER_ID +
                ", trees=" + trees +
                ", isSelect=" + isSelect +
                '}';
    }
}
