/*
 * Polygon behind a native handle, built by adding rings and read back as an exterior ring plus
 * indexed inner rings. Returned ring wrappers are unowned, so the polygon keeps its rings alive;
 * length and area, total or up to an end index, come from native calls.
 */
package com.lorvetec.api.geometry;

public class mzPolygon extends mzGeometry {
  private static native long    mzPolygon_Create            ();
  private static native int     mzPolygon_AddRing           (long Polygon, long PRing);
  private static native long    mzPolygon_GetInnerRing      (long Polygon, int Index);
  private static native long    mzPolygon_GetExteriorRing   (long Polygon);
  private static native double  mzPolygon_GetLength         (long Polygon);
  private static native double  mzPolygon_GetLengthEx       (long Polygon, int EndIndex);
  private static native double  mzPolygon_GetArea           (long Polygon);
  private static native double  mzPolygon_GetAreaEx         (long Polygon, int EndIndex);
  private static native int     mzPolygon_GetRingCount      (long Polygon);

  public mzPolygon(long Handle, boolean CanDestroy) {
    super(Handle, CanDestroy);
  }

  public mzPolygon(){
    super(0, false);
    this.handle = mzPolygon_Create();
    this.owned = true;
  }

  /**
   * Accepts any mzPath, not only mzRing; the native add decides acceptance, and true means it
   * returned 1.
   */
  public final boolean addRing(mzPath Ring){
    if(Ring == null)
      return false;
    else
      return mzPolygon_AddRing(handle, Ring.getHandle()) == 1;
  }

  public final mzRing getExteriorRing(){
    long partialhandle = mzPolygon_GetExteriorRing(handle);

    if(partialhandle == 0)
      return null;
    else
      return new mzRing(partialhandle, false);
  }

  /**
   * A zero handle gives null; otherwise the result is an unowned mzRing built without fromHandle.
   */
  public final mzRing getInnerRing(int Index){
    long partialhandle = mzPolygon_GetInnerRing(handle, Index);
    if(partialhandle == 0)
      return null;
    else
      return new mzRing(partialhandle, false);
  }

  /**
   * Computed as the native ring count minus one: 3 rings give 2, and a polygon with no rings gives
   * -1.
   */
  public final int getMaxRingIndex(){
    return mzPolygon_GetRingCount(handle) - 1;
  }

  public final double getLength(){
    return mzPolygon_GetLength(handle);
  }

  public final double getLengthAt(int EndIndex){
    return mzPolygon_GetLengthEx(handle, EndIndex);
  }

  public final double getArea(){
    return mzPolygon_GetArea(handle);
  }

  public final double getAreaAt(int EndIndex){
    return mzPolygon_GetAreaEx(handle, EndIndex);
  }

}
