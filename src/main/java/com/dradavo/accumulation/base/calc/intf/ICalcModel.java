package com.dradavo.accumulation.base.calc.intf;

/**
 * 类描述 定义算法模型接口标准
 */
public interface ICalcModel<T extends ICalcResult, E extends ICalcParams> {

    /**
     * 执行算法模型
     */
    T execute(E... etc);
}
