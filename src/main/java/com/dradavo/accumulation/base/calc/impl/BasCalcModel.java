/*
 * Base for volume models: the type fixed at construction decides which of the two abstract
 * calculations execute dispatches to, so subclasses supply only those two methods.
 */
package com.dradavo.accumulation.base.calc.impl;

import com.dradavo.accumulation.base.calc.impl.param.ErYuanParams;
import com.dradavo.accumulation.base.calc.impl.param.YiYuanParams;
import com.dradavo.accumulation.base.calc.intf.ICalcModel;
import com.dradavo.accumulation.base.calc.intf.ICalcParams;

/**
 * 计算材积模型基类
 */
public abstract class BasCalcModel implements ICalcModel<CalcResult, ICalcParams> {
    /**
     * 一元计算模型
     */
    public static final int CALC_TYPE_YI_YUAN = 0;
    /**
     * 二元计算模型
     */
    public static final int CALC_TYPE_ER_YUAN = 1;

    /**
     * 计算模型类型
     */
    protected int type;

    public BasCalcModel(int type) {
        this.type = type;
    }

    @Override
    public CalcResult execute(ICalcParams... args) {
        // Starts as a non-error 0.0, so no arguments, a wrong parameter class or an unknown type
        // return zero with code 0 instead of failing; for example, a type-0 model called with no
        // arguments returns 0.0.
        CalcResult result = new CalcResult(0.0);
        switch (type) {
            case CALC_TYPE_YI_YUAN:
                // Only the first argument is used; any further arguments are ignored.
                if (args.length > 0 && args[0] instanceof YiYuanParams) {
                    result = calcYiYuan((YiYuanParams) args[0]);
                }
                break;
            case CALC_TYPE_ER_YUAN:
                if (args.length > 0 && args[0] instanceof ErYuanParams) {
                    result = calcErYuan((ErYuanParams) args[0]);
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 一元计算模型
     *
     * @param params 计算参数
     * @return 计算结果
     */
    protected abstract CalcResult calcYiYuan(YiYuanParams params);

    /**
     * 二元计算模型
     *
     * @param params 计算参数
     * @return 计算结果
     */
    protected abstract CalcResult calcErYuan(ErYuanParams params);
}
