/*
 * Represents one tree species with its volume share and orders species for ranking. setRatio
 * rounds the share to two decimals and derives the hundredths digit from it, and compareTo sorts
 * by the rule held on the receiving object: larger ratio, larger xTenth or larger bits first, or
 * smaller xuHao first.
 */
package com.dradavo.accumulation.base.calc;

import com.dradavo.accumulation.base.utils.FileUtil;

import java.text.DecimalFormat;

public class CalcSpecies implements Comparable<CalcSpecies> {

	private String code;
	private String name;
	private int xTenth;// 十位数
	private int bits; // 百分位数
	private double ratio; // 蓄积比例

	private String rule; // 规则
	private int xuHao; // 序号
	private double cumulation; // 蓄积

	public static final String XUJIBI = "1";
	public static final String CHENGSHU = "2";
	public static final String GEWEISHU = "3";
	public static final String XUHAO = "4";

	/**
	 * Formats to at most two decimals and parses back, so 1.236 becomes 1.24; if that round trip
	 * throws, the value becomes 0.
	 */
	private double 保留几位小数(double val) {
		DecimalFormat fnum = new DecimalFormat("##0.00");
		try {
			val = FileUtil.convertStringToDouble(fnum.format(val));
		} catch (Exception e) {
			val = 0;
		}
		return val;
	}

	public void setRatio(double ratio) {
		this.ratio = 保留几位小数(ratio);
		// bits is recomputed from the rounded ratio, so a value set through setBits is overwritten
		// by the next setRatio call.
		this.bits = setBitsValue(this.ratio);
	}

	/**
	 * 按规则比较：大的排前，序号法则小的排前
	 */
	@Override
	public int compareTo(CalcSpecies o) {
		// Only this object's rule is used, and it must be set first, since switching on a null
		// String throws NullPointerException. An unknown rule, or equal values, returns 0.
		switch (this.rule) {
		case XUJIBI:
			if (this.ratio > o.ratio)
				return -1;
			else if (this.ratio < o.ratio)
				return 1;
			break;
		case CHENGSHU:
			if (this.xTenth > o.xTenth)
				return -1;
			else if (this.xTenth < o.xTenth)
				return 1;
			break;
		case GEWEISHU:
			if (this.bits > o.bits)
				return -1;
			else if (this.bits < o.bits)
				return 1;
			break;
		case XUHAO:
			if (this.xuHao > o.xuHao)
				return 1;
			else if (this.xuHao < o.xuHao)
				return -1;
			break;
		default:
			break;
		}
		return 0;
	}

	/**
	 * Takes the hundredths digit after rounding to whole hundredths: ratio 0.25 gives 25, and 25 % 10 leaves 5.
	 */
	private int setBitsValue(double ratio) {
		/* 百分位数 */
		return (int) (Math.round(ratio * 100) % 10);
	}

	public int getBits() {
		return bits;
	}

	public String getCode() {
		return code;
	}

	public double getCumulation() {
		return cumulation;
	}

	public String getName() {
		return name;
	}

	public double getRatio() {
		return this.ratio;
	}

	public String getRule() {
		return rule;
	}

	public int getXuHao() {
		return xuHao;
	}

	public int getxTenth() {
		return xTenth;
	}

	public void setBits(int bits) {
		this.bits = bits;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCumulation(double cumulation) {
		this.cumulation = cumulation;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setXuHao(int xuHao) {
		this.xuHao = xuHao;
	}

	public void setxTenth(int xTenth) {
		this.xTenth = xTenth;
	}
}
