/*
 * Kind tags that each Geometry2 implementation reports from getGeometryType, plus Unknown and
 * Collection values.
 */
package app.geometry;

public enum GeometryType {
    GeometryTypeUnknown,
    GeometryTypePoint,
    GeometryTypeMultiPoint,
    GeometryTypePolyline,
    GeometryTypeMultiPolyline,
    GeometryTypePolygon,
    GeometryTypeMultiPolygon,
    GeometryTypeCollection,
}
