/*
 * Collection of geometries held by a native handle. Geometries are added by handle, and those read
 * back are wrapped by fromHandle as unowned, so disposing them does not free the set's members.
 */
package com.lorvetec.api.geometry;

public class mzGeometrySet{
  protected long handle;
  private boolean owned;
  private boolean pending = false;

  private static native long mzGeometrySet_Create(int SRID);
  private static native int mzGeometrySet_AddGeometry(long GeometrySet, long Geometry);
  private static native int mzGeometrySet_GetGeometryCount(long GeometrySet);
  private static native long mzGeometrySet_GetGeometry(long GeometrySet, int GeometryIndex);

  public mzGeometrySet(long Handle, boolean CanDestroy){
    super();
    this.owned = CanDestroy;
    this.handle = Handle;
  }

  /**
   * The boolean becomes 1 or 0 for the native create call, and the resulting set is always owned.
   */
  public mzGeometrySet(boolean SRID){
    this.handle = 0;
    this.pending = false;
    this.owned = true;

    handle = mzGeometrySet_Create(SRID ? 1 : 0);
    this.owned = true;
  }

  public final boolean addGeometry(mzGeometry Geometry){
    if(Geometry == null)
      return false;
    else
      return mzGeometrySet_AddGeometry(handle, Geometry.getHandle()) == 1;
  }

  public final int getGeometryCount(){
    return mzGeometrySet_GetGeometryCount(handle);
  }

  /**
   * Negative indexes return null without a native call; a zero handle or an unrecognized type code
   * also yields null.
   */
  public final mzGeometry getGeometry(int Index){
    if(Index < 0)
      return null;

    mzGeometry outGeometry = null;
    long geomhandle = mzGeometrySet_GetGeometry(handle, Index);
    if(geomhandle != 0) {
      outGeometry = mzGeometry.fromHandle(geomhandle, false);
    }

    return outGeometry;
  }

  public final long getHandle(){
    return handle;
  }

  protected void finalize() throws Throwable{
  }
}
