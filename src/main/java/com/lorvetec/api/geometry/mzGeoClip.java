/*
 * Clips one geometry by another natively, returning null on a zero handle, else an owned wrapper
 * typed by fromHandle.
 */
package com.lorvetec.api.geometry;

public class mzGeoClip {
    private static native long mzGeoClip_GeoClip(long BasicGeometry, long ClipGeometry);

    public static mzGeometry clip(mzGeometry basic, mzGeometry clip) {
        long classipHandle = mzGeoClip_GeoClip(basic.getHandle(), clip.getHandle());
        return classipHandle == 0 ? null : mzGeometry.fromHandle(classipHandle, true);
    }
}
