/*
 * Carries one sample plot inside a subcompartment as a serializable bean. It holds the plot's
 * identity and parent link, its shape and size measurements, its GPS position, and computed stand
 * figures such as species composition, mean diameter, tree counts and volume, plus sync flags and
 * timestamps. All access goes through plain getters and setters with no validation. Keeping fields
 * consistent with each other, such as the counts and the volume, is left to whoever computes and
 * stores them. A few extra members beyond the stored columns, including a click flag, are carried
 * along but not printed by toString.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the stream identifier Java derives from the class shape
 * changes whenever a field is added, removed or retyped. Copies serialized before such a change
 * then fail to deserialize.
 */
public class SubCompartmentPlot implements Serializable {

    //    PK_UID	自增，与MZGUID 二选一
    private int PK_UID;
    //    MZGUID	第一次创建时生成的唯一guid
    private String MZGUID;
    //    SUBCOMPARTMENT_ID	小班GUID
    public String SUBCOMPARTMENT_ID;
    //    PLOT_ID	样地编号
    public String PLOT_ID;
    //    PLOT_NAME	样地名称
    public String PLOT_NAME;
    //    PLOT_FORM	样地形状
    public String PLOT_FORM = "";
    //    PLOT_AREA	样地面积
    public String PLOT_AREA;
    //    PLOT_LENGTH	标准地:样地长度
    public String PLOT_LENGTH;
    //    PLOT_WIDTH	标准地:样地宽度
    public String PLOT_WIDTH;
    //    PLOT_SIDE_LENGTH	正方形标准地：样地边长
    public String PLOT_SIDE_LENGTH; 
    //    PLOT_RADIUS	圆形标准地：样地半径
    public String PLOT_RADIUS;
    //    GPS_X	经度
    public double GPS_X; 
    //    GPS_Y	纬度
    public double GPS_Y;
    //    CREATE_TIME	创建时间
    private String CREATE_TIME; 
    //    CALC_TIME	更新时间（最新计算时间）
    private String CALC_TIME;
    //    SPCIES_COMPOSE	树种组成
    public String SPCIES_COMPOSE;
    //    AVG_DBH	平均胸径
    public double AVG_DBH; 
    //    PLOT_TREES	株数
    public int PLOT_TREES;
    //    PLOT_VOL	蓄积量
    public double PLOT_VOL;
    //    CUT_TREES 砍伐株数
    public int CUT_TREES;
    //    SAVE_TREES 保留株数
    public int SAVE_TREES;
    //    AREA_UNIT	小班面积单位
    public String AREA_UNIT;
    //    IS_DELETED	是否删除
    public String IS_DELETED ;
    //    IS_MODIFIED	是否修改过
    public String IS_MODIFIED ;
    //    UPDATE_TIME	更新时间
    public String UPDATE_TIME;
    //    USER_ID	用户ID
    private int USER_ID; 

    /**
     * setting is a free-form String with no structure enforced here, and toString does not print
     * it.
     */
    private  String  setting;
    
    /**
     * This per-plot DBH_RANGE is a separate String from the one kept in SysConfig, and nothing in
     * this class copies one into the other.
     */
    private String DBH_RANGE;
    /**
     * SPCIES_COMPOSE_ZS is a second composition string next to SPCIES_COMPOSE. The two are set
     * independently and nothing here keeps them in step.
     */
    public String SPCIES_COMPOSE_ZS;

    /**
     * isClicked starts false on every new instance and is not marked transient, so its current
     * value travels with the object when it is serialized.
     */
    private boolean isClicked = false;


    public String getAREA_UNIT() {
        return AREA_UNIT;
    }

    public double getAVG_DBH() {
        return AVG_DBH;
    }

    public String getCALC_TIME() {
        return CALC_TIME;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public int getCUT_TREES() {
        return CUT_TREES;
    }

    public String getDBH_RANGE() {
        return DBH_RANGE;
    }

    /**
     * Defaults to 0.0 when never set, which cannot be told apart from a real coordinate of 0.
     */
    public double getGPS_X() {
        return GPS_X;
    }

    public double getGPS_Y() {
        return GPS_Y;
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

    /**
     * The area and dimension fields are returned as raw Strings that may be null, so callers must
     * parse them and handle null or non-numeric text themselves.
     */
    public String getPLOT_AREA() {
        return PLOT_AREA;
    }

    /**
     * Returns "" rather than null on a fresh instance because the field is initialised to "",
     * unless setPLOT_FORM(null) has been called since.
     */
    public String getPLOT_FORM() {
        return PLOT_FORM;
    }

    public String getPLOT_ID() {
        return PLOT_ID;
    }

    public String getPLOT_LENGTH() {
        return PLOT_LENGTH;
    }

    public String getPLOT_NAME() {
        return PLOT_NAME;
    }

    public String getPLOT_RADIUS() {
        return PLOT_RADIUS;
    }

    public String getPLOT_SIDE_LENGTH() {
        return PLOT_SIDE_LENGTH;
    }

    /**
     * PLOT_TREES is not derived from CUT_TREES and SAVE_TREES in this class. Setting cut 5 and
     * save 3 leaves PLOT_TREES at whatever was last stored.
     */
    public int getPLOT_TREES() {
        return PLOT_TREES;
    }

    public double getPLOT_VOL() {
        return PLOT_VOL;
    }

    public String getPLOT_WIDTH() {
        return PLOT_WIDTH;
    }

    public int getSAVE_TREES() {
        return SAVE_TREES;
    }

    public String getSPCIES_COMPOSE() {
        return SPCIES_COMPOSE;
    }

    public String getSPCIES_COMPOSE_ZS() {
        return SPCIES_COMPOSE_ZS;
    }

    public String getSUBCOMPARTMENT_ID() {
        return SUBCOMPARTMENT_ID;
    }

    public String getSetting() {
        return setting;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    /**
     * Named without a get prefix, so bean tools see a boolean property called clicked, matching
     * setClicked.
     */
    public boolean isClicked() {
        return isClicked;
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

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setCUT_TREES(int CUT_TREES) {
        this.CUT_TREES = CUT_TREES;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setDBH_RANGE(String DBH_RANGE) {
        this.DBH_RANGE = DBH_RANGE;
    }

    public void setGPS_X(double GPS_X) {
        this.GPS_X = GPS_X;
    }

    public void setGPS_Y(double GPS_Y) {
        this.GPS_Y = GPS_Y;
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

    public void setPLOT_AREA(String PLOT_AREA) {
        this.PLOT_AREA = PLOT_AREA;
    }

    public void setPLOT_FORM(String PLOT_FORM) {
        this.PLOT_FORM = PLOT_FORM;
    }

    public void setPLOT_ID(String PLOT_ID) {
        this.PLOT_ID = PLOT_ID;
    }

    public void setPLOT_LENGTH(String PLOT_LENGTH) {
        this.PLOT_LENGTH = PLOT_LENGTH;
    }

    public void setPLOT_NAME(String PLOT_NAME) {
        this.PLOT_NAME = PLOT_NAME;
    }

    public void setPLOT_RADIUS(String PLOT_RADIUS) {
        this.PLOT_RADIUS = PLOT_RADIUS;
    }

    public void setPLOT_SIDE_LENGTH(String PLOT_SIDE_LENGTH) {
        this.PLOT_SIDE_LENGTH = PLOT_SIDE_LENGTH;
    }

    public void setPLOT_TREES(int PLOT_TREES) {
        this.PLOT_TREES = PLOT_TREES;
    }

    public void setPLOT_VOL(double PLOT_VOL) {
        this.PLOT_VOL = PLOT_VOL;
    }

    public void setPLOT_WIDTH(String PLOT_WIDTH) {
        this.PLOT_WIDTH = PLOT_WIDTH;
    }

    public void setSAVE_TREES(int SAVE_TREES) {
        this.SAVE_TREES = SAVE_TREES;
    }

    public void setSPCIES_COMPOSE(String SPCIES_COMPOSE) {
        this.SPCIES_COMPOSE = SPCIES_COMPOSE;
    }

    public void setSPCIES_COMPOSE_ZS(String SPCIES_COMPOSE_ZS) {
        this.SPCIES_COMPOSE_ZS = SPCIES_COMPOSE_ZS;
    }

    public void setSUBCOMPARTMENT_ID(String SUBCOMPARTMENT_ID) {
        this.SUBCOMPARTMENT_ID = SUBCOMPARTMENT_ID;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setUSER_ID(int USER_ID) {
        this.USER_ID = USER_ID;
    }

    @Override
    public String toString() {
        // Prints the stored columns. PLOT_LENGTH, PLOT_WIDTH, PLOT_SIDE_LENGTH and PLOT_RADIUS
        // appear without surrounding quotes, and setting, DBH_RANGE, SPCIES_COMPOSE_ZS and
        // isClicked are left out.
        return "SubCompartmentPlot{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", SUBCOMPARTMENT_ID='" + SUBCOMPARTMENT_ID + '\'' +
                ", PLOT_ID='" + PLOT_ID + '\'' +
                ", PLOT_NAME='" + PLOT_NAME + '\'' +
                ", PLOT_FORM='" + PLOT_FORM + '\'' +
                ", PLOT_AREA='" + PLOT_AREA + '\'' +
                ", PLOT_LENGTH=" + PLOT_LENGTH +
                ", PLOT_WIDTH=" + PLOT_WIDTH +
                ", PLOT_SIDE_LENGTH=" + PLOT_SIDE_LENGTH +
                ", PLOT_RADIUS=" + PLOT_RADIUS +
                ", GPS_X=" + GPS_X +
                ", GPS_Y=" + GPS_Y +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", CALC_TIME='" + CALC_TIME + '\'' +
                ", SPCIES_COMPOSE='" + SPCIES_COMPOSE + '\'' +
                ", AVG_DBH=" + AVG_DBH +
                ", PLOT_TREES=" + PLOT_TREES +
                ", PLOT_VOL=" + PLOT_VOL +
                ", CUT_TREES=" + CUT_TREES +
                ", SAVE_TREES=" + SAVE_TREES +
                ", AREA_UNIT='" + AREA_UNIT + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", USER_ID='" + USER_ID + '\'' +
                '}';
    }
}
