/*
 * Holds a native label-placement object created in the constructor; setScanMethod configures it,
 * and getLabelPoint asks it for a point on a given geometry.
 */
package com.lorvetec.api.geometry;

public class mzLabelPosition {
  protected long handle = 0;
  protected boolean flag = false;
  protected boolean owned = true;

  private native long mzLabelPosition_Create();
  private native long mzLabelPosition_GetLabelPoint(long LabelPosition, long Geometry);
  private native void mzLabelPosition_SetScanMethod(long LabelPosition, short Method, double KeyValue, double Magnification);

  public mzLabelPosition() {
    super();
    handle = mzLabelPosition_Create();
    owned = true;
  }

  public void setScanMethod(short Method, double KeyValue, double Magnification) {
    mzLabelPosition_SetScanMethod(handle, Method, KeyValue, Magnification);
  }

  public mzPoint getLabelPoint(mzGeometry Geometry) {
    if (Geometry == null)
      return null;
    long labelpointhandle = mzLabelPosition_GetLabelPoint(handle, Geometry.getHandle());
    // The result is wrapped directly as an owned mzPoint, without fromHandle's type check, so the
    // caller owns it.
    return labelpointhandle == 0 ? null : new mzPoint(labelpointhandle, true);
  }

  protected void finalize() throws Throwable{
  }
}
