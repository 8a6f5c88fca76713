/*
 * Holds a name, code, extent and level as strings, is Serializable, and orders instances by level
 * so that sorting puts numerically higher levels first.
 */
package com.dradavo.accumulation.base.bean;

import com.dradavo.accumulation.base.utils.FileUtil;

import java.io.Serializable;

public class ZQByGeolocationBean implements Serializable, Comparable<ZQByGeolocationBean> {

    private String name;
    private String code;
    //行政区范围
    private String extent;
    //行政级别
    private String level;
    public ZQByGeolocationBean(String name, String code, String extent, String level) {
        this.name = name;
        this.code = code;
        this.extent = extent;
        this.level = level;
    }

    /**
     * Converts both levels with FileUtil.convertStringToInt and returns a negative value when this
     * level is greater, a positive value when it is smaller, and 0 when the levels are equal.
     * For levels 3 and 1, this instance sorts before the other.
     */
    @Override
    public int compareTo(ZQByGeolocationBean zqByGeolocationBean) {
        return Integer.compare(FileUtil.convertStringToInt(zqByGeolocationBean.getLevel()), FileUtil.convertStringToInt(this.level));
    }

    public String getCode() {
        return code;
    }

    public String getExtent() {
        return extent;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ZQByGeolocationBean{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", extent='" + extent + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
