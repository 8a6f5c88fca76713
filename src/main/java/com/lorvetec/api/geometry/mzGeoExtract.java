/*
 * Passes a geometry handle with offset and density to a native routine; nothing comes back to
 * Java.
 */
package com.lorvetec.api.geometry;

public class mzGeoExtract {
    private static native void mzGeoExtract_GeoExtract(long PGeometry, double Offset, double Density);

    public static void extract(mzGeometry geometry, double offset, double density) {
        mzGeoExtract_GeoExtract(geometry.getHandle(), offset, density);
    }
}
