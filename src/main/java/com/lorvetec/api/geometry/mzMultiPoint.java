/*
 * Point collection behind a native handle; points are read by copying them into new owned mzPoint
 * objects, and ranges can be removed by start index and count.
 */
package com.lorvetec.api.geometry;

public class mzMultiPoint extends mzGeometry {
  private static native long    mzMultiPoint_Create         ();
  private static native int     mzMultiPoint_GetPointCount  (long MultiPoint);
  private static native void    mzMultiPoint_GetPoint       (long MultiPoint, int Index, long OutputPoint);
  private static native int     mzMultiPoint_RemovePoints   (long MultiPoint, int StartIndex, int Count);

  public mzMultiPoint(long Handle, boolean CanDestroy) {
    super(Handle, CanDestroy);
    this.handle = Handle;
    this.owned = CanDestroy;
  }

  public mzMultiPoint(){
    super(0, false);
    this.handle = mzMultiPoint_Create();
    this.owned = true;
  }

  public final int getPointCount(){
    return mzMultiPoint_GetPointCount(handle);
  }

  /**
   * Each call allocates a new owned point for the native side to write into, so the result is
   * separate from the collection and needs its own dispose.
   */
  public final mzPoint getPoint(int Index){
    mzPoint outPoint = new mzPoint();
    mzMultiPoint_GetPoint(handle, Index, outPoint.getHandle());
    return outPoint;
  }

  public final boolean removePoints(int StartIndex, int Count){
    return mzMultiPoint_RemovePoints(handle, StartIndex, Count) == 1;
  }

}
