package com.dradavo.accumulation.base.calc.intf;

/**
 * 类描述 所有参数的统一接口标准
 */
public interface ICalcParams {
}
