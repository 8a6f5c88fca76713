/*
 * Single point behind a native handle, created empty, from X and Y, or wrapped from an existing
 * handle; coordinates are read and written one axis at a time natively.
 */
package com.lorvetec.api.geometry;

public class mzPoint extends mzGeometry {
  private static native long    mzPoint_Create        ();
  private static native long    mzPoint_CreateI       (double X, double Y);
  private static native double  mzPoint_GetX          (long Point);
  private static native double  mzPoint_GetY          (long Point);
  private static native void    mzPoint_SetX          (long Point, double X);
  private static native void    mzPoint_SetY          (long Point, double Y);

  /**
   * Ownership follows CanDestroy; unowned points, such as those wrapped by
   * mzGeometrySet.getGeometry, are never freed by destroy.
   */
  public mzPoint(long Handle, boolean CanDestroy){
    super(Handle, CanDestroy);
    this.handle = Handle;
    this.owned  = CanDestroy;
  }

  public mzPoint(){
    super(0, false);
    this.handle = mzPoint_Create();
    this.owned = true;
  }

  /**
   * Owned from creation, so disposing it frees the native point.
   */
  public mzPoint(double X, double Y){
    super(0, false);
    this.handle = mzPoint_CreateI(X, Y);;
    this.owned = true;
  }

  public final double getX(){
    return mzPoint_GetX(handle);
  }

  public final double getY(){
    return mzPoint_GetY(handle);
  }

  public final void setX(double X){
    mzPoint_SetX(handle, X);
  }

  public final void setY(double Y){
    mzPoint_SetY(handle, Y);
  }

}
