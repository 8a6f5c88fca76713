/*
 * Holds one polygon record tied to a subcompartment as a plain serializable bean. It keeps the
 * geometry string with a stored area and length, the ids that link it to a subcompartment and a
 * user, and the timestamp and flag strings for deletion and modification. Values go in and out
 * only through getter and setter pairs, with no checks or conversions, and toString renders the
 * fields as text.
 */
package com.dradavo.accumulation.base.db.entity;

import java.io.Serializable;

public class SubCompartmentGragh implements Serializable {

    /**
     * PK_UID is an int, so a record that has never been given a key reads 0, not null.
     */
    private int PK_UID;	//	PK_UID	自增，与MZGUID 二选一
    private String MZGUID;	//	MZGUID	第一次创建时生成的唯一guid
    private String SUBCOMPARTMENT_ID;	//	SUBCOMPARTMENT_ID	小班GUID
    private String CREATE_TIME;	//	CREATE_TIME	创建时间
    private String UPDATE_TIME;	//	UPDATE_TIME	修改时间
    /**
     * IS_DELETED and IS_MODIFIED are strings, not booleans, and the bean imposes no set of allowed
     * values, so any comparison depends on what the writer put there.
     */
    private String IS_DELETED;	//	IS_DELETED	是否删除
    private String IS_MODIFIED;	//	IS_MODIFIED	在服务器上是否修改过
    public String GEOM;	// 多边形字符串
    /**
     * GEOM_AREA and GEOM_LENGTH are stored next to GEOM but are never recomputed from it here.
     * Whoever replaces GEOM must also set both, or they will still describe the old polygon.
     */
    private double GEOM_AREA;	// 多边形面积
    private double GEOM_LENGTH;	// 多边形长度
    private int USER_ID;

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public String getGEOM() {
        return GEOM;
    }

    public double getGEOM_AREA() {
        return GEOM_AREA;
    }

    public double getGEOM_LENGTH() {
        return GEOM_LENGTH;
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

    public String getSUBCOMPARTMENT_ID() {
        return SUBCOMPARTMENT_ID;
    }

    public String getUPDATE_TIME() {
        return UPDATE_TIME;
    }

    public int getUSER_ID() {
        return USER_ID;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public void setGEOM(String GEOM) {
        this.GEOM = GEOM;
    }

    public void setGEOM_AREA(double GEOM_AREA) {
        this.GEOM_AREA = GEOM_AREA;
    }

    public void setGEOM_LENGTH(double GEOM_LENGTH) {
        this.GEOM_LENGTH = GEOM_LENGTH;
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
        // Builds the text by concatenation. String fields are printed inside single quotes and
        // numbers bare, a null field appears as the word null, and USER_ID is not part of the
        // output.
        return "PlotRecordGragh{" +
                "PK_UID=" + PK_UID +
                ", MZGUID='" + MZGUID + '\'' +
                ", SUBCOMPARTMENT_ID='" + SUBCOMPARTMENT_ID + '\'' +
                ", CREATE_TIME='" + CREATE_TIME + '\'' +
                ", UPDATE_TIME='" + UPDATE_TIME + '\'' +
                ", IS_DELETED='" + IS_DELETED + '\'' +
                ", IS_MODIFIED='" + IS_MODIFIED + '\'' +
                ", GEOM='" + GEOM + '\'' +
                ", GEOM_AREA=" + GEOM_AREA +
                ", GEOM_LENGTH=" + GEOM_LENGTH +
                '}';
    }
}
