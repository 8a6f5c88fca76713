/*
 * Stand-in for the maker's native engine: its geometry object. One mutable class holds every kind
 * that the Java faces (com.lorvetec.api.geometry) know by type code: point 1, multipoint 2, path
 * 3, ring 4, multi line string 5, polygon 6, multipolygon 7, envelope 8 (0: a geometry set). The
 * measures and spatial operations hand on to JTS; blobs are WKB, text is WKT.
 */
package nativeengine;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

public final class Geom {
    public static final int SET = 0, POINT = 1, MULTIPOINT = 2, PATH = 3, RING = 4, MULTILINE = 5,
            POLYGON = 6, MULTIPOLYGON = 7, ENVELOPE = 8;
    public static final GeometryFactory JTS = new GeometryFactory();

    public final int type;
    public int srid;
    public double x, y;
    /**
     * Vertices of a path or ring, each {x, y}; a ring in a polygon is kept closed (its first
     * vertex repeated last), as the app's vertex editing counts it.
     */
    public final List<double[]> pts = new ArrayList<>();
    /** Rings of a polygon (exterior first), members of a multi-geometry or of a set. */
    public final List<Geom> parts = new ArrayList<>();
    public double left, top, right, bottom;

    public Geom(int type) {
        this.type = type;
    }

    public static Geom point(double x, double y) {
        Geom g = new Geom(POINT);
        g.x = x;
        g.y = y;
        return g;
    }

    public static Geom envelope(double left, double top, double right, double bottom) {
        Geom g = new Geom(ENVELOPE);
        g.left = left;
        g.top = top;
        g.right = right;
        g.bottom = bottom;
        return g;
    }

    public Geom copy() {
        return copyAs(type);
    }

    public Geom copyAs(int newType) {
        Geom g = new Geom(newType);
        g.srid = srid;
        g.x = x;
        g.y = y;
        for (double[] p : pts) g.pts.add(p.clone());
        for (Geom p : parts) g.parts.add(p.copy());
        g.left = left;
        g.top = top;
        g.right = right;
        g.bottom = bottom;
        return g;
    }

    /** Frees the handles of this object and of every part reached from it. */
    public void free() {
        Handles.free(Handles.of(this));
        for (Geom p : parts) p.free();
    }

    // ---- JTS ----

    private Coordinate[] coords(boolean close) {
        int n = pts.size();
        boolean open = n > 0 && (pts.get(0)[0] != pts.get(n - 1)[0] || pts.get(0)[1] != pts.get(n - 1)[1]);
        Coordinate[] c = new Coordinate[close && open ? n + 1 : n];
        for (int i = 0; i < n; i++) c[i] = new Coordinate(pts.get(i)[0], pts.get(i)[1]);
        if (c.length > n) c[n] = new Coordinate(c[0]);
        return c;
    }

    private LineString line(boolean close) {
        Coordinate[] c = coords(close);
        if (c.length == 1) c = new Coordinate[]{c[0], new Coordinate(c[0])};
        if (close && c.length >= 4) return JTS.createLinearRing(c);
        return JTS.createLineString(c);
    }

    private Polygon polygon() {
        if (parts.isEmpty()) return JTS.createPolygon();
        LineString shell = parts.get(0).line(true);
        if (!(shell instanceof LinearRing)) return JTS.createPolygon();
        List<LinearRing> holes = new ArrayList<>();
        for (int i = 1; i < parts.size(); i++) {
            LineString hole = parts.get(i).line(true);
            if (hole instanceof LinearRing) holes.add((LinearRing) hole);
        }
        return JTS.createPolygon((LinearRing) shell, holes.toArray(new LinearRing[0]));
    }

    public Geometry toJts() {
        Geometry g;
        switch (type) {
            case POINT:
                g = JTS.createPoint(new Coordinate(x, y));
                break;
            case PATH:
                g = line(false);
                break;
            case RING:
                g = line(true);
                break;
            case POLYGON:
                g = polygon();
                break;
            case MULTIPOINT: {
                Point[] a = new Point[parts.size()];
                for (int i = 0; i < a.length; i++) a[i] = (Point) parts.get(i).toJts();
                g = JTS.createMultiPoint(a);
                break;
            }
            case MULTILINE: {
                LineString[] a = new LineString[parts.size()];
                for (int i = 0; i < a.length; i++) a[i] = parts.get(i).line(false);
                g = JTS.createMultiLineString(a);
                break;
            }
            case MULTIPOLYGON: {
                Polygon[] a = new Polygon[parts.size()];
                for (int i = 0; i < a.length; i++) a[i] = parts.get(i).polygon();
                g = JTS.createMultiPolygon(a);
                break;
            }
            case ENVELOPE:
                // An envelope with an unset (NaN) edge bounds nothing: an empty polygon.
                g = Double.isNaN(left + right + bottom + top) ? JTS.createPolygon()
                        : JTS.toGeometry(new Envelope(left, right, bottom, top));
                break;
            default: {
                Geometry[] a = new Geometry[parts.size()];
                for (int i = 0; i < a.length; i++) a[i] = parts.get(i).toJts();
                g = JTS.createGeometryCollection(a);
            }
        }
        g.setSRID(srid);
        return g;
    }

    private static void addPoints(Geom target, Coordinate[] c) {
        for (Coordinate p : c) target.pts.add(new double[]{p.x, p.y});
    }

    /** Whether the vertices close on themselves (the first repeated last). */
    public boolean isClosed() {
        int n = pts.size();
        return n > 1 && pts.get(0)[0] == pts.get(n - 1)[0] && pts.get(0)[1] == pts.get(n - 1)[1];
    }

    /**
     * The engine object for a JTS geometry, or null when it is empty. A mixed collection keeps its
     * members of the highest dimension, as one multi-geometry.
     */
    public static Geom fromJts(Geometry g) {
        if (g == null || g.isEmpty()) return null;
        Geom r;
        if (g instanceof Point) {
            r = point(g.getCoordinate().x, g.getCoordinate().y);
        } else if (g instanceof LinearRing) {
            r = new Geom(RING);
            addPoints(r, g.getCoordinates());
        } else if (g instanceof LineString) {
            r = new Geom(PATH);
            addPoints(r, g.getCoordinates());
        } else if (g instanceof Polygon) {
            Polygon p = (Polygon) g;
            r = new Geom(POLYGON);
            r.parts.add(fromJts(p.getExteriorRing()));
            for (int i = 0; i < p.getNumInteriorRing(); i++) r.parts.add(fromJts(p.getInteriorRingN(i)));
        } else {
            GeometryCollection c = (GeometryCollection) g;
            int dim = c.getDimension();
            r = new Geom(g instanceof MultiPoint || dim == 0 ? MULTIPOINT
                    : g instanceof MultiLineString || dim == 1 ? MULTILINE : MULTIPOLYGON);
            for (int i = 0; i < c.getNumGeometries(); i++) {
                Geometry m = c.getGeometryN(i);
                if (m.getDimension() != dim) continue;
                Geom part = fromJts(m);
                if (part == null) continue;
                if (part.type == MULTIPOINT || part.type == MULTILINE || part.type == MULTIPOLYGON) {
                    r.parts.addAll(part.parts);
                } else {
                    r.parts.add(part.type == RING ? part.copyAs(PATH) : part);
                }
            }
            if (r.parts.isEmpty()) return null;
            for (Geom part : r.parts) part.srid = g.getSRID(); // the members share the collection's system
        }
        r.srid = g.getSRID();
        return r;
    }

    /**
     * Length in metres on the Gauss-Kruger zone that zone names (see onZone): of a path or ring,
     * of the lines of a multi line string, the rings of a polygon or multipolygon.
     */
    public double lengthTo(int zone) {
        return onZone(zone).getLength();
    }

    /** Area in square metres on the Gauss-Kruger zone that zone names (see onZone). */
    public double areaTo(int zone) {
        return onZone(zone).getArea();
    }

    /**
     * The geometry projected from its coordinate system onto the Gauss-Kruger zone, 6 degrees wide
     * for zone 6 and else 3 degrees, whose central meridian is nearest its centre, on the same
     * ellipsoid. A geometry of an unknown system stays in its own units.
     */
    private Geometry onZone(int zone) {
        Geometry g = toJts();
        CoordinateTransforms.Crs from = CoordinateTransforms.Crs.of(srid);
        if (from == null || g.isEmpty()) return g;
        Coordinate centre = g.getEnvelopeInternal().centre();
        double lon = Math.toDegrees(from.inverse(centre.x, centre.y)[0]);
        CoordinateTransforms.Crs gk = new CoordinateTransforms.Crs();
        gk.kind = "tmerc";
        gk.a = from.a;
        gk.f = from.f;
        gk.k = 1;
        gk.x0 = 500000;
        gk.lon0 = Math.toRadians(zone == 6 ? Math.floor(lon / 6) * 6 + 3 : Math.round(lon / 3) * 3);
        g.apply((CoordinateFilter) c -> {
            double[] ll = from.inverse(c.x, c.y), xy = gk.forward(ll[0], ll[1]);
            c.x = xy[0];
            c.y = xy[1];
        });
        g.geometryChanged();
        return g;
    }
}
