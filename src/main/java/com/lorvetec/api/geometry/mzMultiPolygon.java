/*
 * Polygon collection behind a native handle. Polygons are added by handle and read back as unowned
 * mzPolygon wrappers; count, length and area, whole or up to an end index, are computed natively.
 */
package com.lorvetec.api.geometry;

public class mzMultiPolygon extends mzGeometry {
  private static native long    mzMultiPolygon_Create           ();
  private static native int     mzMultiPolygon_AddPolygon       (long MultiPolygon, long PPolygon);
  private static native int     mzMultiPolygon_GetPolygonCount  (long MultiPolygon);
  private static native long    mzMultiPolygon_GetPolygon       (long MultiPolygon, int Index);
  private static native double  mzMultiPolygon_GetLength        (long MultiPolygon);
  private static native double  mzMultiPolygon_GetLengthEx      (long MultiPolygon, int EndIndex);
  private static native double  mzMultiPolygon_GetArea          (long MultiPolygon);
  private static native double  mzMultiPolygon_GetAreaEx        (long MultiPolygon, int EndIndex);

  public mzMultiPolygon(long Handle, boolean CanDestroy) {
    super(Handle, CanDestroy);
  }

  public mzMultiPolygon(){
    super(0, false);
    this.handle = mzMultiPolygon_Create();
    this.owned = true;
  }

  public final int getPolygonCount(){
    return mzMultiPolygon_GetPolygonCount(handle);
  }

  /**
   * True only when the native add returns 1; a null polygon gives false with no native call.
   */
  public final boolean addPolygon(mzPolygon Polygon){
    if(Polygon == null)
      return false;
    else
      return mzMultiPolygon_AddPolygon(handle, Polygon.getHandle()) == 1;
  }

  /**
   * The wrapper is unowned and built directly as mzPolygon, so disposing it leaves the
   * collection's polygon in place; a zero handle gives null.
   */
  public final mzPolygon getPolygon(int Index){
    long partialhandle;
    mzPolygon polygon = null;
    partialhandle = mzMultiPolygon_GetPolygon(handle, Index);
    if(partialhandle != 0){
      polygon = new mzPolygon(partialhandle, false);
    }

    return polygon;
  }

  public final double getLength(){
    return mzMultiPolygon_GetLength(handle);
  }

  /**
   * EndIndex goes to the native side as given, with no range check in Java.
   */
  public final double getLengthAt(int EndIndex){
    return mzMultiPolygon_GetLengthEx(handle, EndIndex);
  }

  public final double getArea(){
    return mzMultiPolygon_GetArea(handle);
  }

  public final double getAreaAt(int EndIndex){
    return mzMultiPolygon_GetAreaEx(handle, EndIndex);
  }
}
