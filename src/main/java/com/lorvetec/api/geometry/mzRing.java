/*
 * mzPath subclass whose add, remove and update go to ring-specific natives, while count, length,
 * closure and bulk point access are inherited and use the path natives on the same handle.
 */
package com.lorvetec.api.geometry;

public class mzRing extends mzPath {
  private static native long mzRing_Create();
  private static native int mzRing_AddPoint_ByXY(long Path, double X, double Y);
  private static native int mzRing_RemovePoint(long Path, int Index);
  private static native int mzRing_UpdatePoint(long Path, int Index, long InputPoint);

  public mzRing(long Handle, boolean CanDestroy){
    super(Handle, CanDestroy);
    this.handle = Handle;
    this.owned  = CanDestroy;
  }

  /**
   * super(0, false) selects the handle-taking mzPath constructor, so only mzRing_Create allocates
   * here.
   */
  public mzRing(){
    super(0, false);
    this.handle = mzRing_Create();
    this.owned = true;
  }

  @Override
  public final boolean addPointByXY(double X, double Y){
    return mzRing_AddPoint_ByXY(handle, X, Y) == 1;
  }

  @Override
  public final boolean removePoint(int Index){
    return mzRing_RemovePoint(handle, Index) == 1 ;
  }

  @Override
  public final boolean updatePoint(int Index, mzPoint Point){
    if(Point == null)
      return false;
    return mzRing_UpdatePoint(handle, Index, Point.getHandle()) == 1;
  }

}
