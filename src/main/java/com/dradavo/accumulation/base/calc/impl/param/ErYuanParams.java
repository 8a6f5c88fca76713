/*
 * Carries the inputs of a two-variable calculation as an ICalcParams: a species code, an optional
 * szGroupId and two doubles fixed at construction.
 */
package com.dradavo.accumulation.base.calc.impl.param;

import com.dradavo.accumulation.base.calc.intf.ICalcParams;

/**
 * 类描述 二元方程所需的参数
 */
public class ErYuanParams implements ICalcParams {

    //树种
    private String sz;
    private double jingJie;
    private double pjSG;
    private String szGroupId;

    /**
     * Leaves szGroupId null; callers needing a group use the four-argument constructor or
     * setSzGroupId.
     */
    public ErYuanParams(String sz, double jingJie, double pjSG){
        this.sz = sz;
        this.jingJie = jingJie;
        this.pjSG = pjSG;
    }

    public ErYuanParams(String sz, String szGroupId, double jingJie, double pjSG){
        this.sz = sz;
        this.szGroupId = szGroupId;
        this.jingJie = jingJie;
        this.pjSG = pjSG;
    }

    public double getJingJie() {
        return jingJie;
    }

    public double getPjSG() {
        return pjSG;
    }

    public String getSz() {
        return sz;
    }

    public String getSzGroupId() {
        return szGroupId;
    }

    /**
     * The only mutable field, so a group can be attached after construction.
     */
    public void setSzGroupId(String szGroupId) {
        this.szGroupId = szGroupId;
    }
}
