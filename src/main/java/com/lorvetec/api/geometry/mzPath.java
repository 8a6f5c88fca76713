/*
 * Line of points behind a native handle. Points can be added by coordinates, removed, updated from
 * an mzPoint, copied out one at a time into a new owned point, fetched all at once as a double
 * array, or replaced in bulk; length and closure are computed natively.
 */
package com.lorvetec.api.geometry;

public class mzPath extends mzGeometry {
  private static native long    mzPath_Create           ();
  private static native int     mzPath_AddPoint_ByXY    (long Path, double X, double Y);
  private static native int     mzPath_RemovePoint      (long Path, int Index);
  private static native int     mzPath_GetPointCount    (long Path);
  private static native int     mzPath_GetPoint         (long Path, int Index, long OutputPoint);
  private static native int     mzPath_UpdatePoint      (long Path, int Index, long InputPoint);
  private static native double  mzPath_GetLength        (long Path);
  private static native double  mzPath_GetLengthEx      (long Path, int EndIndex);
  private static native int     mzPath_IsClosed         (long Path);
  private native boolean mzPath_ReplaceAllPoints(long ClassHandle, int PointCount, double[] Coords);
  private static native double[] mzPath_GetPoints       (long Path);

  public mzPath(long Handle, boolean CanDestroy){
    super(Handle, CanDestroy);
  }

  /**
   * Only this constructor calls mzPath_Create; subclasses that pass a handle to super skip it.
   */
  public mzPath(){
    super(0, false);
    this.handle = mzPath_Create();
    this.owned = true;
  }

  public boolean addPointByXY(double X, double Y){
    return mzPath_AddPoint_ByXY(handle, X, Y)  == 1;
  }

  public double[] getPoints(){
    return mzPath_GetPoints(handle);
  }

  public boolean removePoint(int Index){
    return mzPath_RemovePoint(handle, Index) == 1;
  }

  public int getPointCount(){
    return mzPath_GetPointCount(handle);
  }

  /**
   * Allocates a fresh owned mzPoint for the native side to fill; the native status is discarded,
   * so a point object is returned whatever that call reports.
   */
  public mzPoint getPoint(int Index){
    mzPoint outPoint = new mzPoint();
    mzPath_GetPoint(handle, Index, outPoint.getHandle());
    return outPoint;
  }

  public boolean updatePoint(int Index, mzPoint Point){
    if(Point == null)
      return false;
    return mzPath_UpdatePoint(handle, Index, Point.getHandle()) == 1;
  }

  public boolean isClosed(){
    return mzPath_IsClosed(handle) == 1;
  }

  public double getLength(){
    return mzPath_GetLength(handle);
  }

  public double getLengthAt(int EndIndex){
    return mzPath_GetLengthEx(handle, EndIndex);
  }

  /**
   * Returns the native boolean directly; PointCount travels alongside Coords with no Java check
   * against the array length.
   */
  public boolean replaceAllPoints(int PointCount, double[] Coords){
    return mzPath_ReplaceAllPoints(handle, PointCount, Coords);
  }
}
