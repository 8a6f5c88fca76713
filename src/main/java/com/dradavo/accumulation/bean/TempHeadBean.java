/*
 * One row of the tally summary head: a species (or the plot total) with its cut, retained and
 * total tree counts, volume and mean diameter.
 */
package com.dradavo.accumulation.bean;

public class TempHeadBean {
    private String name = "";
    private double cut;
    private double save;
    private double total;
    private double xuji;
    private double xiongjing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCut() {
        return cut;
    }

    public void setCut(double cut) {
        this.cut = cut;
    }

    public double getSave() {
        return save;
    }

    public void setSave(double save) {
        this.save = save;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getXuji() {
        return xuji;
    }

    public void setXuji(double xuji) {
        this.xuji = xuji;
    }

    public double getXiongjing() {
        return xiongjing;
    }

    public void setXiongjing(double xiongjing) {
        this.xiongjing = xiongjing;
    }
}
