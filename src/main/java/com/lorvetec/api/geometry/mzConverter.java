/*
 * Converts between native geometry handles and WKT text or byte blobs; inbound conversions wrap
 * the new handle through mzGeometry.fromHandle as an owned object, and outbound ones read the
 * handle of a geometry the caller still holds.
 */
package com.lorvetec.api.geometry;

public final class mzConverter {
    private static native long
    mzConverter_Blob2mzGeom(byte[] Geom, int ByteCount);

    private static native byte[]
    mzConverter_mzGeom2Blob(long Geom, int ByteOrder);

    private static native long
    mzConverter_WKT2mzGeom(String WKT);

    private static native String
    mzConverter_mzGeom2WKT(long Geom);

    public static mzGeometry fromBlob(byte[] blob) {
        // A null blob throws NullPointerException here, before any native call, because its length
        // is read first.
        long mzGeom = mzConverter_Blob2mzGeom(blob, blob.length);
        return mzGeom == 0 ? null : mzGeometry.fromHandle(mzGeom, true);
    }

    public static mzGeometry fromWKT(String wkt) {
        long mzGeom = mzConverter_WKT2mzGeom(wkt);
        return mzGeom == 0 ? null : mzGeometry.fromHandle(mzGeom, true);
    }

    public static byte[] toBlob(mzGeometry geom, int endian_type) {
        return mzConverter_mzGeom2Blob(geom.getHandle(), endian_type);
    }

    public static String toWKT(mzGeometry geom) {
        return mzConverter_mzGeom2WKT(geom.getHandle());
    }
}
