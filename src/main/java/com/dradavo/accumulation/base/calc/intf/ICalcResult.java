package com.dradavo.accumulation.base.calc.intf;

/**
 * 类描述 所有计算结果的统一接口标准
 */
public interface ICalcResult {

    boolean isError();

    int getCode();

    String getError();

    double getValue();
}
