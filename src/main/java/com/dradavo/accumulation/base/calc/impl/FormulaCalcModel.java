/*
 * A volume model built either from a map of named numeric parameters or from a JS formula string,
 * depending on the constructor. Each calc method reads the region code from AreaUtils at call time
 * and passes the parameter map, the diameter class and, for two-variable, the mean height to the
 * matching region tool class. A region code with no case gives 0.0 with no error code.
 */
package com.dradavo.accumulation.base.calc.impl;

import com.dradavo.accumulation.base.calc.areacalculate.AreaUtils;
import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.calc.impl.param.YiYuanParams;
import com.dradavo.accumulation.base.calc.tool.DbToolsFuJian;
import com.dradavo.accumulation.base.calc.tool.DbToolsLiaoNing;

import java.util.Map;

/**
 * 公式计算模型
 */
public class FormulaCalcModel extends BasCalcModel {
    /**
     * 表达式计算公式
     */
    private String jsCalFormula;
    /**
     * 材积模型公式参数
     */
    private Map<String, Double> params;


    public FormulaCalcModel(int type, Map<String, Double> params) {
        super(type);
        // The calc methods take a parameter also named params, which is why they reach this map
        // through this.params.
        this.params = params;
    }

    @Override
    public CalcResult calcYiYuan(YiYuanParams params) {
        double jingJie = params.getJingJie(); // 径阶
        double result = 0.0;
        // Only code 21 has a one-variable branch, so code 35 returns 0.0 here.
        switch (AreaUtils.getZQCode()) {
            case "21": // 辽宁
                result = DbToolsLiaoNing.GetXujiOfOneVariable(this.params, jingJie);
                break;
            default:
                break;
        }
        return new CalcResult(result);
    }

    @Override
    public CalcResult calcErYuan(ErYuanParams params) {
        double jingJie = params.getJingJie(); // 径阶
        double shuGao = params.getPjSG(); // 平均树高
        double result = 0.0;
        switch (AreaUtils.getZQCode()) {
            case "35": // 福建
                // Code 35 also passes the species group id taken from the call parameters, not
                // from the map.
                result = DbToolsFuJian.GetXujiOfTwoVariable(params.getSzGroupId(), this.params, jingJie, shuGao);
                break;
            case "21": // 辽宁
                result = DbToolsLiaoNing.GetXujiOfTwoVariable(this.params, jingJie, shuGao);
                break;
            default:
                break;
        }
        return new CalcResult(result);
    }

    public FormulaCalcModel(int type, String jsCalFormula) {
        super(type);
        this.jsCalFormula = jsCalFormula;
    }

    public String getJsCalFormula() {
        return jsCalFormula;
    }
}
