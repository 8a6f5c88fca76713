/*
 * Lists the simple shape kinds a sketch produces: point, polyline, polygon, point text.
 */
package sketch;

public enum SketchSimpleType {
    SketchSimplePoint,        // point
    SketchSimplePolyline,     // polyline
    SketchSimplePolygon,      // polygon
    SketchSimplePointText
}
