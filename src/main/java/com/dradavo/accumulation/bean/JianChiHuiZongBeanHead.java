/*
 * The head group of the tally summary: a title (shuZhong) and its rows, the plot total first and
 * then one row per species.
 */
package com.dradavo.accumulation.bean;

import java.util.ArrayList;
import java.util.List;

public class JianChiHuiZongBeanHead {
    private String shuZhong = "";
    private List<TempHeadBean> plotTreeList = new ArrayList<>();

    public String getShuZhong() {
        return shuZhong;
    }

    public void setShuZhong(String shuZhong) {
        this.shuZhong = shuZhong;
    }

    public List<TempHeadBean> getPlotTreeList() {
        return plotTreeList;
    }

    public void setPlotTreeList(List<TempHeadBean> plotTreeList) {
        this.plotTreeList = plotTreeList;
    }
}
