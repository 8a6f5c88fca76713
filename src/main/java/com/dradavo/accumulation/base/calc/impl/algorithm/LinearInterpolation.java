/*
 * Fits the line through two points at construction; calc evaluates it at any x.
 */
package com.dradavo.accumulation.base.calc.impl.algorithm;

/**
 * 线性插值
 */
public class LinearInterpolation {

  private double slope = 0.0;
  private double intercept = 0.0;

  public LinearInterpolation(int x0, double y0, int x1, double y1) {
    slope = this.divide(y1 - y0, x1 - x0);
    intercept = y0 - slope * x0;
  }

  private double divide(double n1, double n2) {
    // Zero rise or x0 == x1 gives slope 0, so points (2,5),(2,9) make calc always return 5.
    if (n1 == 0 || n2 == 0) {
      return 0;
    } else {
      return n1 / n2;
    }
  }

  public double calc(double x) {
    return slope * x + intercept;
  }
}
