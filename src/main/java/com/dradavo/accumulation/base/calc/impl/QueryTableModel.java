/*
 * Reads volume from a table of rows keyed by diameter class and tree height. A one-variable lookup
 * takes the first row with a matching diameter class. A two-variable lookup needs an exact
 * diameter-and-height match and otherwise interpolates between the rows at the whole heights just
 * below and just above the mean height.
 */
package com.dradavo.accumulation.base.calc.impl;

import com.dradavo.accumulation.base.calc.CalCheckTableParam;
import com.dradavo.accumulation.base.calc.impl.algorithm.LinearInterpolation;
import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.calc.impl.param.YiYuanParams;

import java.util.List;

/**
 * 查蓄积表模型
 */
public class QueryTableModel extends BasCalcModel {
    /**
     * 材积表格信息
     */
    private final List<CalCheckTableParam> volumeTableParams;

    public QueryTableModel(int type, List<CalCheckTableParam> volumeTableParams) {
        super(type);
        this.volumeTableParams = volumeTableParams;
    }

    @Override
    public CalcResult calcYiYuan(YiYuanParams params) {
        String sz = params.getSz(); // 树种
        double jingJie = params.getJingJie(); // 径阶
        CalCheckTableParam calCheckTableParams = getParams(jingJie, 0);
        if (calCheckTableParams == null) {

            // Code -1 makes isError true, so callers can tell a missing row from a zero volume.
            return new CalcResult(-1, "查蓄积表失败：树种=" + sz + ",径阶=" + jingJie);
        }
        double yiYuan = calCheckTableParams.getYiYuan();
        return new CalcResult(yiYuan);
    }

    @Override
    public CalcResult calcErYuan(ErYuanParams params) {
        String sz = params.getSz(); // 树种
        double jingJie = params.getJingJie(); // 径阶
        double pjShuGao = params.getPjSG(); // 平均树高
        // A fractional height such as 12.4 matches no row here and goes to interpolation.
        CalCheckTableParam result = getParams(jingJie, pjShuGao);
        if (result == null) {
            // 线性插值法
            return linearInterpolationCalc(sz, jingJie, pjShuGao);
        }
        double erYuan = result.getErYuan();
        return new CalcResult(erYuan);
    }

    /**
     * 查询查蓄积表
     *
     * @param jingJie  径阶
     * @param shuGao 树高
     */
    private CalCheckTableParam getParams(double jingJie, double shuGao) {
        // A linear scan with exact double equality where the first match wins, so a diameter of
        // 15.99 does not match a row at 16.
        for (CalCheckTableParam volumeTableParam : volumeTableParams) {
            if (volumeTableParam.getJingJie() == jingJie) {
                // Height 0 means one-variable: any row with the diameter class matches, so a
                // two-variable call with mean height 0 returns that row's two-variable value.
                if (shuGao == 0) { // 一元
                    return volumeTableParam;
                } else { // 二元
                    if (volumeTableParam.getShuGao() == shuGao) {
                        return volumeTableParam;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 按径阶和树高精确查询
     */
    private CalCheckTableParam getExactParams(double jingJie, double shuGao) {
        for (CalCheckTableParam volumeTableParam : volumeTableParams) {
            if (volumeTableParam.getJingJie() == jingJie && volumeTableParam.getShuGao() == shuGao) {
                return volumeTableParam;
            }
        }
        return null;
    }

    /**
     * 线性插值法计算
     *
     * @param sz     树种
     * @param jingJie  径阶
     * @param shuGao 树高
     * @return 二元蓄积
     */
    private CalcResult linearInterpolationCalc(String sz, double jingJie, double shuGao) {
        // For height 12.4, start is 12 and end is 13, and the line through their two-variable
        // values is evaluated at 12.4; for a height between 0 and 1 the floor is 0, and only a
        // row at exactly height 0 is taken as the start.
        int startShuGao = (int) Math.floor(shuGao);
        int endShuGao = (int) Math.ceil(shuGao);
        CalCheckTableParam start = getExactParams(jingJie, startShuGao);
        CalCheckTableParam end = getExactParams(jingJie, endShuGao);
        // A missing row at either neighbouring height gives the -1 error; a whole height reaches
        // here only when its row is absent, so start and end are both null.
        if (start == null || end == null) {
            return new CalcResult(-1, "查蓄积表失败：树种=" + sz + ",径阶=" + jingJie + ",树高=" + shuGao);
        }
        double startErYuan = start.getErYuan();
        double endErYuan = end.getErYuan();
        // 线性插值法计算
        LinearInterpolation line = new LinearInterpolation(startShuGao, startErYuan, endShuGao, endErYuan);
        double erYuan = line.calc(shuGao);
        return new CalcResult(erYuan);
    }
}
