/*
 * Collection of paths behind one native handle. Paths are added by handle and read back as unowned
 * mzPath wrappers, so the parent keeps ownership; length queries run entirely on the native side.
 */
package com.lorvetec.api.geometry;

public class mzMultiLineString extends mzGeometry {
  private static native long    mzMultiLineString_Create       ();
  private static native int     mzMultiLineString_AddPath      (long LineString, long PPath);
  private static native int     mzMultiLineString_GetPathCount (long LineString);
  private static native long    mzMultiLineString_GetPath      (long LineString, int Index);
  private static native double  mzMultiLineString_GetLength    (long LineString);
  private static native double  mzMultiLineString_GetLengthEx  (long LineString, int EndIndex);

  public mzMultiLineString(long Handle, boolean CanDestroy){
    super(Handle, CanDestroy);
  }

  public mzMultiLineString(){
    super(0, false);
    this.handle = mzMultiLineString_Create();
    this.owned = true;
  }

  public final int getPathCount(){
    return mzMultiLineString_GetPathCount(handle);
  }

  /**
   * Returns true only when the native add reports 1; a null path is rejected without any native
   * call.
   */
  public final boolean addPath(mzPath Path){
    if(Path == null)
      return false;
    else
      return mzMultiLineString_AddPath(handle, Path.getHandle()) == 1 ;
  }

  /**
   * The wrapper is built directly as mzPath, not through fromHandle, and is unowned, so disposing
   * it does not free the path held by the collection.
   */
  public final mzPath getPath(int Index){
    long partialhandle;
    mzPath path = null;

    partialhandle = mzMultiLineString_GetPath(handle, Index);
    if(partialhandle != 0){
      path = new mzPath(partialhandle, false);
    }

    return path;
  }

  public final double getLength(){
    return mzMultiLineString_GetLength(handle);
  }

  public final double getLengthAt(int EndIndex) {
    return mzMultiLineString_GetLengthEx(handle, EndIndex);
  }


}
