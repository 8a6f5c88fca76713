/*
 * Holds one row of a volume check table: a diameter class and a tree height that form the lookup
 * pair, with the one-variable and two-variable volume values for that pair. Rows are filled either
 * through the four-argument constructor or through the setters, as the table parser does.
 */
package com.dradavo.accumulation.base.calc;

public class CalCheckTableParam {
    /**
     * 径阶，表x
     */
    private double jingJie;

    /**
     * 树高，列y
     */
    private double shuGao;

    /**
     * 一元材积，值z1
     */
    private double yiYuan;

    /**
     * 二元材积，值z2
     */
    private double erYuan;

    /**
     * Leaves all four values at 0.0 until the setters run.
     */
    public CalCheckTableParam() {

    }


    public CalCheckTableParam(double jingJie, double shuGao, double yiYuan, double erYuan) {
        this.jingJie = jingJie;
        this.shuGao = shuGao;
        this.yiYuan = yiYuan;
        this.erYuan = erYuan;
    }

    public double getErYuan() {
        return erYuan;
    }

    public double getJingJie() {
        return jingJie;
    }

    public double getShuGao() {
        return shuGao;
    }

    public double getYiYuan() {
        return yiYuan;
    }

    public void setErYuan(double erYuan) {
        this.erYuan = erYuan;
    }

    public void setJingJie(double jingJie) {
        this.jingJie = jingJie;
    }

    public void setShuGao(double shuGao) {
        this.shuGao = shuGao;
    }

    public void setYiYuan(double yiYuan) {
        this.yiYuan = yiYuan;
    }
}
