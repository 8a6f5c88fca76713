/*
 * Rectangle geometry held by a native handle, read and written one edge at a time through native
 * getters and setters. It either wraps an existing handle or allocates its own, in which case it
 * owns it and frees it through the inherited destroy.
 */
package com.lorvetec.api.geometry;

public class mzEnvelope extends mzGeometry {
    private static native long mzEnvelope_Create();

    private static native long mzEnvelope_CreateI(double Left, double Top, double Right, double Bottom);

    private static native double mzEnvelope_GetRight(long Envelope);

    private static native double mzEnvelope_GetLeft(long Envelope);

    private static native double mzEnvelope_GetTop(long Envelope);

    private static native double mzEnvelope_GetBottom(long Envelope);

    private static native void mzEnvelope_SetRight(long Envelope, double Right);

    private static native void mzEnvelope_SetLeft(long Envelope, double Left);

    private static native void mzEnvelope_SetTop(long Envelope, double Top);

    private static native void mzEnvelope_SetBottom(long Envelope, double Bottom);

    public mzEnvelope(long Handle, boolean CanDestroy) {
        super(Handle, CanDestroy);
    }

    /**
     * Super gets a zero, non-owned handle first; the native allocation then replaces it and
     * ownership is switched on, so dispose frees it.
     */
    public mzEnvelope() {
        super(0, false);
        this.handle = mzEnvelope_Create();
        this.owned = true;
    }

    /**
     * Arguments reach the native create in left, top, right, bottom order; nothing here checks
     * that left is less than right or that top and bottom are ordered.
     */
    public mzEnvelope(double left, double top, double right, double bottom) {
        super(0, false);
        this.handle = mzEnvelope_CreateI(left, top, right, bottom);
        this.owned = true;
    }

    public final double getRight() {
        return mzEnvelope_GetRight(handle);
    }

    public final double getLeft() {
        return mzEnvelope_GetLeft(handle);
    }

    public final double getTop() {
        return mzEnvelope_GetTop(handle);
    }

    public final double getBottom() {
        return mzEnvelope_GetBottom(handle);
    }

    public final void setRight(double Right) {
        mzEnvelope_SetRight(handle, Right);
    }

    public final void setLeft(double Left) {
        mzEnvelope_SetLeft(handle, Left);
    }

    public final void setTop(double Top) {
        mzEnvelope_SetTop(handle, Top);
    }

    public final void setBottom(double Bottom) {
        mzEnvelope_SetBottom(handle, Bottom);
    }
}
