/*
 * One species group of the tally summary: the species name, its tree count and unary and binary
 * volume sums (as shown), the rows grouped by diameter class (plotTreeList) and the species' own
 * rows they were made from (realplotTreeList).
 */
package com.dradavo.accumulation.bean;

import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;

import java.util.List;

public class JianChiHuiZongBeanNew {
    private String shuZhong;
    private String zhuShu;
    private String yiYuanXuJiSum;
    private String erYuanXuJiSum;
    private List<SubCompartmentPlotTree> plotTreeList;
    private List<SubCompartmentPlotTree> realplotTreeList;

    public JianChiHuiZongBeanNew(String shuZhong, String zhuShu, String yiYuanXuJiSum, String erYuanXuJiSum,
                                 List<SubCompartmentPlotTree> plotTreeList,
                                 List<SubCompartmentPlotTree> realplotTreeList) {
        this.shuZhong = shuZhong;
        this.zhuShu = zhuShu;
        this.yiYuanXuJiSum = yiYuanXuJiSum;
        this.erYuanXuJiSum = erYuanXuJiSum;
        this.plotTreeList = plotTreeList;
        this.realplotTreeList = realplotTreeList;
    }

    public String getShuZhong() {
        return shuZhong;
    }

    public String getZhuShu() {
        return zhuShu;
    }

    public String getYiYuanXuJiSum() {
        return yiYuanXuJiSum;
    }

    public String getErYuanXuJiSum() {
        return erYuanXuJiSum;
    }

    public List<SubCompartmentPlotTree> getPlotTreeList() {
        return plotTreeList;
    }

    public List<SubCompartmentPlotTree> getRealplotTreeList() {
        return realplotTreeList;
    }
}
