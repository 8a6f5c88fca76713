/*
 * Wraps two native routines: one taking a user ID and key, and a planar calculation over two
 * coordinate arrays that returns a double array.
 */
package com.lorvetec.api.coordinate;

public class mzCoordinate { // 坐标计算

  private static native double[] P5CALC_CalculateByXY(double Array1[], double Array2[], int pointnum, double A1, double A2,
                                                          double B1, double B2, int CoordType, int CoordMode); // 平面坐标计算

  private static native void   CoorPassword(long UserID, long Password);
  public void applyPassword(long userId, long key)
  {
    CoorPassword(userId, key);
  }

  /**
   * pointnum travels separately from the arrays, so nothing here checks it against their lengths.
   */
  public double[] calculateByXY(double Array1[], double Array2[], int pointnum, double A1, double A2, double B1, double B2, int CoordType, int CoordMode)
  {
    return P5CALC_CalculateByXY(Array1,Array2, pointnum, A1, A2, B1, B2, CoordType, CoordMode);
  }
}
