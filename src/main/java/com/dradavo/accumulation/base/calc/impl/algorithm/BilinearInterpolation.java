package com.dradavo.accumulation.base.calc.impl.algorithm;

/**
 * 类描述 双线性插值
 */
public class BilinearInterpolation {
}
