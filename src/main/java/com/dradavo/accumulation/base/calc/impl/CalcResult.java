/*
 * Carries either a computed volume or an error code with a message: the value constructor sets
 * code 0 and an empty message, and the error constructor forces the value to 0.
 */
package com.dradavo.accumulation.base.calc.impl;

import com.dradavo.accumulation.base.calc.intf.ICalcResult;

/**
 * 计算模型结果
 */
public class CalcResult implements ICalcResult {
    /**
     * 结果
     */
    private double value;
    /**
     * 错误码
     */
    private int code;
    /**
     * 错误信息
     */
    private String error;

    /**
     * 初始化数据
     *
     * @param value 结果
     */
    public CalcResult(double value) {
        this.value = value;
        code = 0;
        error = "";
    }

    /**
     * 初始化错误信息
     *
     * @param code  错误码
     * @param error 错误信息
     */
    public CalcResult(int code, String error) {
        this.value = 0;
        this.code = code;
        this.error = error;
    }

    @Override
    public boolean isError() {
        // Only negative codes count as errors; the table model uses -1, and a positive code would
        // read as success.
        return code < 0;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public double getValue() {
        return value;
    }
}
