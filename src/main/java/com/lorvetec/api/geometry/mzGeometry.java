/*
 * Base wrapper around a native geometry handle. fromHandle reads the native type code and builds
 * the matching subclass, and every accessor forwards the handle to a native call. The owned flag
 * decides whether destroy frees the native object; handles borrowed from containers are wrapped
 * unowned, so disposing them leaves the parent intact.
 */
package com.lorvetec.api.geometry;

public class mzGeometry {
  /**
   * Zero means no native object, either before a subclass constructor allocates one or after an
   * owned destroy.
   */
  protected long handle;
  protected boolean owned;
  protected boolean destroyed = false;

  private static native int     mzGeometry_GetGeometryType      (long Geometry);
  private static native long    mzGeometry_Clone                (long Geometry);
  private static native double  mzGeometry_GetTolerance 				  (long Geometry);
  private static native int     mzGeometry_IsSimple             (long Geometry);
  private static native void    mzGeometry_Destory              (long Geometry);
  private static native void    mzGeometry_ReCalBound           (long Geometry);
  private static native int     mzGeometry_GetSRID              (long Geometry);
  private static native void    mzGeometry_SetSRID              (long Geometry, int SRID);
  private static native void    mzGeometry_GetEnvelope          (long Geometry, long Envelope);

  /**
   * Returns null for any unlisted type code even when the handle is valid; for example, code 6
   * yields mzPolygon and code 9 yields null.
   */
  public static mzGeometry fromHandle(long Handle, boolean CanDestroy) {
    mzGeometry outObject = null;
    switch(mzGeometry_GetGeometryType(Handle)){
      case 1:
        outObject = new mzPoint(Handle, CanDestroy);
        break;
      case 3:
        outObject = new mzPath(Handle, CanDestroy);
        break;
      case 6:
        outObject = new mzPolygon(Handle, CanDestroy);
        break;
      case 4:
        outObject = new mzRing(Handle, CanDestroy);
        break;
      case 2:
        outObject = new mzMultiPoint(Handle, CanDestroy);
        break;
      case 5:
        outObject = new mzMultiLineString(Handle, CanDestroy);
        break;
      case 7:
        outObject = new mzMultiPolygon(Handle, CanDestroy);
        break;
      case 8:
        outObject = new mzEnvelope(Handle, CanDestroy);
        break;
      default:
        if(CanDestroy){
          mzGeometry_Destory(Handle);
        }
        outObject = null;
        break;
    }

    return outObject;
  }

  public mzGeometry(long Handle, boolean CanDestroy){
    super();
    this.handle = Handle;
    this.owned  = CanDestroy;
  }

  public int getGeometryType(){
    return mzGeometry_GetGeometryType(handle);
  }

  /**
   * The copy is always wrapped as owned, whether or not this object owns its own handle.
   */
  public mzGeometry clone(){
    long clonedhandle = mzGeometry_Clone(handle);
    return clonedhandle == 0 ? null : fromHandle(clonedhandle, true);
  }

  public final long getHandle(){
    return handle ;
  }

  public double getTolerance(){
    return mzGeometry_GetTolerance(handle);
  }

  public int getSRID(){
    return mzGeometry_GetSRID(handle);
  }

  public void setSRID(int srid){
    mzGeometry_SetSRID(handle, srid);
  }

  public boolean isSimple(){
    return mzGeometry_IsSimple(handle) == 1;
  }

  public void reCalcBound(){
    mzGeometry_ReCalBound(handle);
  }

  /**
   * Allocates a fresh owned envelope on every call and lets the native side fill it, so each call
   * yields a separate object for the caller to dispose.
   */
  public mzEnvelope getEnvelope() {
    mzEnvelope envelope = new mzEnvelope();
    mzGeometry_GetEnvelope(handle, envelope.getHandle());
    return envelope;
  }

  protected void finalize() throws Throwable{
  }

  /**
   * The destroyed flag makes repeat calls no-ops; an unowned wrapper is only marked destroyed and
   * keeps its handle.
   */
  protected void destroy(boolean calledByDispose){
    if(!destroyed){
      if(owned){
        mzGeometry_Destory(handle);
        handle = 0;
      }

      destroyed = true;
    }
  }

  public void dispose(){
    this.destroy(true);
  }
}
