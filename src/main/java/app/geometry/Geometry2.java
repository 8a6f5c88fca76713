/*
 * Common contract for the geometry wrappers: each pairs a native geometry with a Projection and
 * supports envelope, copy, byte encoding and emptiness checks.
 */
package app.geometry;

import layer.Projection;

public interface Geometry2
{

    GeometryType getGeometryType();

    Projection getSpatialReference();

    Envelope getEnvelope();

    Object getNativeGeometry();

    void setSpatialReference(Projection spatialReference);

    Geometry2 copy();

    byte[] toBytes();

    boolean isEmpty();
}
