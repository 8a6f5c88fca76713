/*
 * Converts the app's geometries to and from other encodings: a Geometry2 to a JTS geometry (its
 * text form is WKT), a JTS geometry to WKT, and a GeoJSON geometry (Point, LineString, Polygon and
 * their Multi forms, or a Feature holding one) to a native geometry.
 */
package codec;

import com.lorvetec.api.geometry.mzConverter;
import com.lorvetec.api.geometry.mzGeometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;

import app.geometry.Geometry2;

public class GeometryEncoder {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    /** The geometry as a JTS geometry, read from its native WKT; null when it has none. */
    public static Geometry encode(Geometry2 geometry) {
        if (geometry == null || !(geometry.getNativeGeometry() instanceof mzGeometry)) {
            return null;
        }
        String wkt = mzConverter.toWKT((mzGeometry) geometry.getNativeGeometry());
        if (wkt == null || wkt.isEmpty()) {
            return null;
        }
        try {
            return new WKTReader(FACTORY).read(wkt);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Geometry toJtsGeometry(Geometry2 geometry) {
        return encode(geometry);
    }

    public static String toWkt(Geometry geometry) {
        return geometry == null ? "" : new WKTWriter().write(geometry);
    }

    /** The native geometry of a GeoJSON text; null when the text is empty or not GeoJSON. */
    public static mzGeometry decode(String geojson) {
        if (geojson == null || geojson.trim().isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(geojson);
            if ("Feature".equals(json.optString("type"))) {
                json = json.getJSONObject("geometry");
            }
            Geometry geometry = toGeometry(json);
            return geometry == null ? null : mzConverter.fromWKT(toWkt(geometry));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Geometry toGeometry(JSONObject json) throws JSONException {
        JSONArray c = json.getJSONArray("coordinates");
        switch (json.getString("type")) {
            case "Point":
                return FACTORY.createPoint(coordinate(c));
            case "LineString":
                return FACTORY.createLineString(coordinates(c));
            case "Polygon":
                return polygon(c);
            case "MultiPoint":
                Point[] points = new Point[c.length()];
                for (int i = 0; i < points.length; i++) {
                    points[i] = FACTORY.createPoint(coordinate(c.getJSONArray(i)));
                }
                return FACTORY.createMultiPoint(points);
            case "MultiLineString":
                LineString[] lines = new LineString[c.length()];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = FACTORY.createLineString(coordinates(c.getJSONArray(i)));
                }
                return FACTORY.createMultiLineString(lines);
            case "MultiPolygon":
                Polygon[] polygons = new Polygon[c.length()];
                for (int i = 0; i < polygons.length; i++) {
                    polygons[i] = polygon(c.getJSONArray(i));
                }
                return FACTORY.createMultiPolygon(polygons);
            default:
                return null;
        }
    }

    private static Polygon polygon(JSONArray rings) throws JSONException {
        LinearRing shell = FACTORY.createLinearRing(coordinates(rings.getJSONArray(0)));
        LinearRing[] holes = new LinearRing[rings.length() - 1];
        for (int i = 0; i < holes.length; i++) {
            holes[i] = FACTORY.createLinearRing(coordinates(rings.getJSONArray(i + 1)));
        }
        return FACTORY.createPolygon(shell, holes);
    }

    private static Coordinate[] coordinates(JSONArray array) throws JSONException {
        Coordinate[] coordinates = new Coordinate[array.length()];
        for (int i = 0; i < coordinates.length; i++) {
            coordinates[i] = coordinate(array.getJSONArray(i));
        }
        return coordinates;
    }

    private static Coordinate coordinate(JSONArray xy) throws JSONException {
        return new Coordinate(xy.getDouble(0), xy.getDouble(1));
    }
}
