/*
 * Read-only ICalcParams for a one-variable calculation, holding a species code and a
 * diameter-class value fixed at construction.
 */
package com.dradavo.accumulation.base.calc.impl.param;

import com.dradavo.accumulation.base.calc.intf.ICalcParams;

/**
 * 类描述 一元方程所需的参数
 */
public class YiYuanParams implements ICalcParams {

    //树种
    private String sz;
    //平均径阶
    private double jingJie;

    public YiYuanParams(String sz, double jingJie){
        this.sz = sz;
        this.jingJie = jingJie;
    }

    public double getJingJie() {
        return jingJie;
    }

    public String getSz() {
        return sz;
    }
}
