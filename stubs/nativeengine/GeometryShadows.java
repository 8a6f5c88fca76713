/*
 * Stand-in for the maker's native engine: the natives of com.lorvetec.api.geometry, as Robolectric
 * shadows (registered in src/test/resources/robolectric.properties). Handles name Geom objects;
 * measures, clipping, label points and spatial analysis hand on to JTS.
 */
package nativeengine;

import org.locationtech.jts.algorithm.construct.MaximumInscribedCircle;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygonal;
import org.locationtech.jts.geom.util.GeometryFixer;
import org.locationtech.jts.io.ByteOrderValues;
import org.locationtech.jts.io.WKBReader;
import org.locationtech.jts.io.WKBWriter;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.jts.io.WKTWriter;
import org.locationtech.jts.linearref.LengthIndexedLine;
import org.locationtech.jts.operation.polygonize.Polygonizer;
import org.locationtech.jts.operation.union.UnaryUnionOp;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

public final class GeometryShadows {
    private GeometryShadows() {
    }

    static Geom g(long h) {
        return Handles.get(h);
    }

    static long own(Geom g) {
        return Handles.of(g);
    }

    static long own(Geometry jts) {
        return Handles.of(Geom.fromJts(jts));
    }

    static Geometry jts(long h) {
        Geom g = g(h);
        return g == null ? null : g.toJts();
    }

    @Implements(className = "com.lorvetec.api.geometry.mzGeometry")
    public static class ShadowMzGeometry {
        @Implementation
        protected static int mzGeometry_GetGeometryType(long geometry) {
            Geom g = g(geometry);
            return g == null ? 0 : g.type;
        }

        @Implementation
        protected static long mzGeometry_Clone(long geometry) {
            Geom g = g(geometry);
            return g == null ? 0 : own(g.copy());
        }

        /** The snapping tolerance: finer for geographic (degree) coordinates than for metres. */
        @Implementation
        protected static double mzGeometry_GetTolerance(long geometry) {
            Geometry j = jts(geometry);
            if (j == null) return 0;
            org.locationtech.jts.geom.Envelope e = j.getEnvelopeInternal();
            boolean degrees = Math.abs(e.getMaxX()) <= 180 && Math.abs(e.getMaxY()) <= 90;
            return degrees ? 1e-9 : 1e-4;
        }

        @Implementation
        protected static int mzGeometry_IsSimple(long geometry) {
            Geometry j = jts(geometry);
            return j != null && j.isSimple() && j.isValid() ? 1 : 0;
        }

        @Implementation
        protected static void mzGeometry_Destory(long geometry) {
            Geom g = g(geometry);
            if (g != null) g.free();
        }

        /** Bounds are computed on demand, so there is nothing to refresh. */
        @Implementation
        protected static void mzGeometry_ReCalBound(long geometry) {
        }

        @Implementation
        protected static int mzGeometry_GetSRID(long geometry) {
            Geom g = g(geometry);
            return g == null ? 0 : g.srid;
        }

        @Implementation
        protected static void mzGeometry_SetSRID(long geometry, int srid) {
            Geom g = g(geometry);
            if (g != null) g.srid = srid;
        }

        @Implementation
        protected static void mzGeometry_GetEnvelope(long geometry, long envelope) {
            Geom g = g(geometry), e = g(envelope);
            if (g == null || e == null) return;
            org.locationtech.jts.geom.Envelope b = g.toJts().getEnvelopeInternal();
            if (b.isNull()) return;
            e.left = b.getMinX();
            e.right = b.getMaxX();
            e.top = b.getMaxY();
            e.bottom = b.getMinY();
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzPoint")
    public static class ShadowMzPoint {
        @Implementation
        protected static long mzPoint_Create() {
            return own(Geom.point(0, 0));
        }

        @Implementation
        protected static long mzPoint_CreateI(double x, double y) {
            return own(Geom.point(x, y));
        }

        @Implementation
        protected static double mzPoint_GetX(long point) {
            Geom g = g(point);
            return g == null ? 0 : g.x;
        }

        @Implementation
        protected static double mzPoint_GetY(long point) {
            Geom g = g(point);
            return g == null ? 0 : g.y;
        }

        @Implementation
        protected static void mzPoint_SetX(long point, double x) {
            Geom g = g(point);
            if (g != null) g.x = x;
        }

        @Implementation
        protected static void mzPoint_SetY(long point, double y) {
            Geom g = g(point);
            if (g != null) g.y = y;
        }
    }

    static int addPoint(long path, double x, double y) {
        Geom g = g(path);
        if (g == null) return 0;
        g.pts.add(new double[]{x, y});
        return 1;
    }

    static int removePoint(long path, int index) {
        Geom g = g(path);
        if (g == null || index < 0 || index >= g.pts.size()) return 0;
        g.pts.remove(index);
        return 1;
    }

    static int updatePoint(long path, int index, long point) {
        Geom g = g(path), p = g(point);
        if (g == null || p == null || index < 0 || index >= g.pts.size()) return 0;
        g.pts.set(index, new double[]{p.x, p.y});
        return 1;
    }

    @Implements(className = "com.lorvetec.api.geometry.mzPath")
    public static class ShadowMzPath {
        @Implementation
        protected static long mzPath_Create() {
            return own(new Geom(Geom.PATH));
        }

        @Implementation
        protected static int mzPath_AddPoint_ByXY(long path, double x, double y) {
            return addPoint(path, x, y);
        }

        @Implementation
        protected static int mzPath_RemovePoint(long path, int index) {
            return removePoint(path, index);
        }

        @Implementation
        protected static int mzPath_GetPointCount(long path) {
            Geom g = g(path);
            return g == null ? 0 : g.pts.size();
        }

        @Implementation
        protected static int mzPath_GetPoint(long path, int index, long outputPoint) {
            Geom g = g(path), p = g(outputPoint);
            if (g == null || p == null || index < 0 || index >= g.pts.size()) return 0;
            p.x = g.pts.get(index)[0];
            p.y = g.pts.get(index)[1];
            return 1;
        }

        @Implementation
        protected static int mzPath_UpdatePoint(long path, int index, long inputPoint) {
            return updatePoint(path, index, inputPoint);
        }

        @Implementation
        protected static double mzPath_GetLength(long path) {
            Geometry j = jts(path);
            return j == null ? 0 : j.getLength();
        }

        @Implementation
        protected static double mzPath_GetLengthEx(long path, int endIndex) {
            Geom g = g(path);
            return g == null ? 0 : g.lengthTo(endIndex);
        }

        @Implementation
        protected static int mzPath_IsClosed(long path) {
            Geom g = g(path);
            if (g == null || g.pts.isEmpty()) return 0;
            if (g.type == Geom.RING) return 1;
            double[] a = g.pts.get(0), b = g.pts.get(g.pts.size() - 1);
            return g.pts.size() > 2 && a[0] == b[0] && a[1] == b[1] ? 1 : 0;
        }

        @Implementation
        protected boolean mzPath_ReplaceAllPoints(long classHandle, int pointCount, double[] coords) {
            Geom g = g(classHandle);
            if (g == null || coords == null || pointCount < 0 || pointCount * 2 > coords.length) return false;
            g.pts.clear();
            for (int i = 0; i < pointCount; i++) g.pts.add(new double[]{coords[2 * i], coords[2 * i + 1]});
            return true;
        }

        @Implementation
        protected static double[] mzPath_GetPoints(long path) {
            Geom g = g(path);
            if (g == null) return new double[0];
            double[] r = new double[g.pts.size() * 2];
            for (int i = 0; i < g.pts.size(); i++) {
                r[2 * i] = g.pts.get(i)[0];
                r[2 * i + 1] = g.pts.get(i)[1];
            }
            return r;
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzRing")
    public static class ShadowMzRing {
        @Implementation
        protected static long mzRing_Create() {
            return own(new Geom(Geom.RING));
        }

        @Implementation
        protected static int mzRing_AddPoint_ByXY(long path, double x, double y) {
            return addPoint(path, x, y);
        }

        /** A closed ring that loses its first (or closing) vertex closes again on the next one. */
        @Implementation
        protected static int mzRing_RemovePoint(long path, int index) {
            Geom g = g(path);
            if (g == null || !g.isClosed() || (index != 0 && index != g.pts.size() - 1)) return removePoint(path, index);
            g.pts.remove(0);
            g.pts.set(g.pts.size() - 1, g.pts.get(0).clone());
            return 1;
        }

        /** Moving the first or closing vertex of a closed ring moves both. */
        @Implementation
        protected static int mzRing_UpdatePoint(long path, int index, long inputPoint) {
            Geom g = g(path);
            int last = g == null ? -1 : g.pts.size() - 1;
            boolean ends = g != null && g.isClosed() && (index == 0 || index == last);
            if (updatePoint(path, index, inputPoint) == 0) return 0;
            if (ends) g.pts.set(index == 0 ? last : 0, g.pts.get(index).clone());
            return 1;
        }
    }

    /** Adds a copy of the part; a ring that goes into a polygon open is closed. */
    static int addPart(long parent, long part, int partType) {
        Geom g = g(parent), p = g(part);
        if (g == null || p == null) return 0;
        Geom copy = p.type == partType ? p.copy() : p.copyAs(partType);
        if (partType == Geom.RING && !copy.pts.isEmpty() && !copy.isClosed()) copy.pts.add(copy.pts.get(0).clone());
        g.parts.add(copy);
        return 1;
    }

    static long part(long parent, int index) {
        Geom g = g(parent);
        if (g == null || index < 0 || index >= g.parts.size()) return 0;
        return Handles.of(g.parts.get(index));
    }

    static int count(long parent) {
        Geom g = g(parent);
        return g == null ? 0 : g.parts.size();
    }

    static double length(long h) {
        Geometry j = jts(h);
        return j == null ? 0 : j.getLength();
    }

    static double area(long h) {
        Geometry j = jts(h);
        return j == null ? 0 : j.getArea();
    }

    @Implements(className = "com.lorvetec.api.geometry.mzPolygon")
    public static class ShadowMzPolygon {
        @Implementation
        protected static long mzPolygon_Create() {
            return own(new Geom(Geom.POLYGON));
        }

        @Implementation
        protected static int mzPolygon_AddRing(long polygon, long ring) {
            return addPart(polygon, ring, Geom.RING);
        }

        @Implementation
        protected static long mzPolygon_GetInnerRing(long polygon, int index) {
            return part(polygon, index + 1);
        }

        @Implementation
        protected static long mzPolygon_GetExteriorRing(long polygon) {
            return part(polygon, 0);
        }

        @Implementation
        protected static double mzPolygon_GetLength(long polygon) {
            return length(polygon);
        }

        @Implementation
        protected static double mzPolygon_GetLengthEx(long polygon, int endIndex) {
            Geom g = g(polygon);
            return g == null ? 0 : g.lengthTo(endIndex);
        }

        @Implementation
        protected static double mzPolygon_GetArea(long polygon) {
            return area(polygon);
        }

        @Implementation
        protected static double mzPolygon_GetAreaEx(long polygon, int endIndex) {
            Geom g = g(polygon);
            return g == null ? 0 : g.areaTo(endIndex);
        }

        @Implementation
        protected static int mzPolygon_GetRingCount(long polygon) {
            return count(polygon);
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzMultiPoint")
    public static class ShadowMzMultiPoint {
        @Implementation
        protected static long mzMultiPoint_Create() {
            return own(new Geom(Geom.MULTIPOINT));
        }

        @Implementation
        protected static int mzMultiPoint_GetPointCount(long multiPoint) {
            return count(multiPoint);
        }

        @Implementation
        protected static void mzMultiPoint_GetPoint(long multiPoint, int index, long outputPoint) {
            Geom g = g(multiPoint), p = g(outputPoint);
            if (g == null || p == null || index < 0 || index >= g.parts.size()) return;
            p.x = g.parts.get(index).x;
            p.y = g.parts.get(index).y;
        }

        @Implementation
        protected static int mzMultiPoint_RemovePoints(long multiPoint, int startIndex, int count) {
            Geom g = g(multiPoint);
            if (g == null || startIndex < 0 || count < 0 || startIndex + count > g.parts.size()) return 0;
            for (int i = 0; i < count; i++) g.parts.remove(startIndex).free();
            return 1;
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzMultiLineString")
    public static class ShadowMzMultiLineString {
        @Implementation
        protected static long mzMultiLineString_Create() {
            return own(new Geom(Geom.MULTILINE));
        }

        @Implementation
        protected static int mzMultiLineString_AddPath(long lineString, long path) {
            return addPart(lineString, path, Geom.PATH);
        }

        @Implementation
        protected static int mzMultiLineString_GetPathCount(long lineString) {
            return count(lineString);
        }

        @Implementation
        protected static long mzMultiLineString_GetPath(long lineString, int index) {
            return part(lineString, index);
        }

        @Implementation
        protected static double mzMultiLineString_GetLength(long lineString) {
            return length(lineString);
        }

        @Implementation
        protected static double mzMultiLineString_GetLengthEx(long lineString, int endIndex) {
            Geom g = g(lineString);
            return g == null ? 0 : g.lengthTo(endIndex);
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzMultiPolygon")
    public static class ShadowMzMultiPolygon {
        @Implementation
        protected static long mzMultiPolygon_Create() {
            return own(new Geom(Geom.MULTIPOLYGON));
        }

        @Implementation
        protected static int mzMultiPolygon_AddPolygon(long multiPolygon, long polygon) {
            return addPart(multiPolygon, polygon, Geom.POLYGON);
        }

        @Implementation
        protected static int mzMultiPolygon_GetPolygonCount(long multiPolygon) {
            return count(multiPolygon);
        }

        @Implementation
        protected static long mzMultiPolygon_GetPolygon(long multiPolygon, int index) {
            return part(multiPolygon, index);
        }

        @Implementation
        protected static double mzMultiPolygon_GetLength(long multiPolygon) {
            return length(multiPolygon);
        }

        @Implementation
        protected static double mzMultiPolygon_GetLengthEx(long multiPolygon, int endIndex) {
            Geom g = g(multiPolygon);
            return g == null ? 0 : g.lengthTo(endIndex);
        }

        @Implementation
        protected static double mzMultiPolygon_GetArea(long multiPolygon) {
            return area(multiPolygon);
        }

        @Implementation
        protected static double mzMultiPolygon_GetAreaEx(long multiPolygon, int endIndex) {
            Geom g = g(multiPolygon);
            return g == null ? 0 : g.areaTo(endIndex);
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzEnvelope")
    public static class ShadowMzEnvelope {
        @Implementation
        protected static long mzEnvelope_Create() {
            return own(Geom.envelope(0, 0, 0, 0));
        }

        @Implementation
        protected static long mzEnvelope_CreateI(double left, double top, double right, double bottom) {
            return own(Geom.envelope(left, top, right, bottom));
        }

        @Implementation
        protected static double mzEnvelope_GetRight(long envelope) {
            Geom g = g(envelope);
            return g == null ? 0 : g.right;
        }

        @Implementation
        protected static double mzEnvelope_GetLeft(long envelope) {
            Geom g = g(envelope);
            return g == null ? 0 : g.left;
        }

        @Implementation
        protected static double mzEnvelope_GetTop(long envelope) {
            Geom g = g(envelope);
            return g == null ? 0 : g.top;
        }

        @Implementation
        protected static double mzEnvelope_GetBottom(long envelope) {
            Geom g = g(envelope);
            return g == null ? 0 : g.bottom;
        }

        @Implementation
        protected static void mzEnvelope_SetRight(long envelope, double v) {
            Geom g = g(envelope);
            if (g != null) g.right = v;
        }

        @Implementation
        protected static void mzEnvelope_SetLeft(long envelope, double v) {
            Geom g = g(envelope);
            if (g != null) g.left = v;
        }

        @Implementation
        protected static void mzEnvelope_SetTop(long envelope, double v) {
            Geom g = g(envelope);
            if (g != null) g.top = v;
        }

        @Implementation
        protected static void mzEnvelope_SetBottom(long envelope, double v) {
            Geom g = g(envelope);
            if (g != null) g.bottom = v;
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzGeometrySet")
    public static class ShadowMzGeometrySet {
        @Implementation
        protected static long mzGeometrySet_Create(int srid) {
            return own(new Geom(Geom.SET));
        }

        /** The set keeps the given object itself, so the caller's later edits show in it. */
        @Implementation
        protected static int mzGeometrySet_AddGeometry(long set, long geometry) {
            Geom s = g(set), m = g(geometry);
            if (s == null || m == null) return 0;
            s.parts.add(m);
            return 1;
        }

        @Implementation
        protected static int mzGeometrySet_GetGeometryCount(long set) {
            return count(set);
        }

        @Implementation
        protected static long mzGeometrySet_GetGeometry(long set, int index) {
            return part(set, index);
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzConverter")
    public static class ShadowMzConverter {
        @Implementation
        protected static long mzConverter_Blob2mzGeom(byte[] geom, int byteCount) {
            try {
                return own(new WKBReader().read(geom));
            } catch (Exception e) {
                return 0;
            }
        }

        /** Byte order 0 writes big-endian WKB (its flag byte 0), any other value little-endian. */
        @Implementation
        protected static byte[] mzConverter_mzGeom2Blob(long geom, int byteOrder) {
            Geometry j = jts(geom);
            if (j == null) return null;
            return new WKBWriter(2, byteOrder == 0 ? ByteOrderValues.BIG_ENDIAN : ByteOrderValues.LITTLE_ENDIAN).write(j);
        }

        @Implementation
        protected static long mzConverter_WKT2mzGeom(String wkt) {
            try {
                return wkt == null ? 0 : own(new WKTReader(Geom.JTS).read(wkt));
            } catch (Exception e) {
                return 0;
            }
        }

        @Implementation
        protected static String mzConverter_mzGeom2WKT(long geom) {
            Geometry j = jts(geom);
            return j == null ? null : new WKTWriter().write(j);
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzGeoClip")
    public static class ShadowMzGeoClip {
        @Implementation
        protected static long mzGeoClip_GeoClip(long basicGeometry, long clipGeometry) {
            Geometry a = jts(basicGeometry), b = jts(clipGeometry);
            if (a == null || b == null) return 0;
            try {
                return own(a.intersection(b));
            } catch (RuntimeException e) {
                return own(GeometryFixer.fix(a).intersection(b));
            }
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzGeoExtract")
    public static class ShadowMzGeoExtract {
        /**
         * Thins the vertices in place for drawing at a resolution (its callers pass metres per
         * pixel and a density): a vertex nearer than offset x density to the one before it goes.
         * On a geographic system the offset is taken in degrees of the ellipsoid's equator.
         */
        @Implementation
        protected static void mzGeoExtract_GeoExtract(long geometry, double offset, double density) {
            Geom g = g(geometry);
            if (g == null) return;
            CoordinateTransforms.Crs crs = CoordinateTransforms.Crs.of(g.srid);
            double metres = Math.abs(offset * (density > 0 ? density : 1));
            thin(g, crs != null && crs.kind.equals("longlat") ? Math.toDegrees(metres / crs.a) : metres);
        }

        private static void thin(Geom g, double offset) {
            for (Geom p : g.parts) thin(p, offset);
            int min = g.type == Geom.RING ? 4 : 2;
            for (int i = g.pts.size() - 2; i > 0 && g.pts.size() > min; i--) {
                double[] a = g.pts.get(i), b = g.pts.get(i - 1);
                if (Math.hypot(a[0] - b[0], a[1] - b[1]) < offset) g.pts.remove(i);
            }
        }
    }

    @Implements(className = "com.lorvetec.api.geometry.mzLabelPosition")
    public static class ShadowMzLabelPosition {
        private short method;
        private double keyValue, magnification;

        @Implementation
        protected long mzLabelPosition_Create() {
            return Handles.of(this);
        }

        /**
         * A label goes inside a polygon (the centre of its widest inscribed circle), at the
         * middle of a line and on a point, whatever scan method was set.
         */
        @Implementation
        protected long mzLabelPosition_GetLabelPoint(long labelPosition, long geometry) {
            Geometry j = jts(geometry);
            if (j == null) return 0;
            Geometry p;
            if (j instanceof Polygonal) {
                p = j.getArea() > 0 ? MaximumInscribedCircle.getCenter(j, Math.sqrt(j.getArea()) / 100) : j.getInteriorPoint();
            } else if (j.getDimension() == 1) {
                p = j.getFactory().createPoint(new LengthIndexedLine(j).extractPoint(j.getLength() / 2));
            } else {
                p = j.getInteriorPoint();
            }
            return own(Geom.point(p.getCoordinate().x, p.getCoordinate().y));
        }

        @Implementation
        protected void mzLabelPosition_SetScanMethod(long labelPosition, short method, double keyValue, double magnification) {
            this.method = method;
            this.keyValue = keyValue;
            this.magnification = magnification;
        }
    }

    static Geometry union(Geom set) {
        List<Geometry> list = new ArrayList<>();
        if (set != null) for (Geom m : set.parts) list.add(m.toJts());
        return UnaryUnionOp.union(list);
    }

    static long setOf(Geometry result) {
        if (result == null || result.isEmpty()) return 0;
        Geom set = new Geom(Geom.SET);
        for (int i = 0; i < result.getNumGeometries(); i++) {
            Geom m = Geom.fromJts(result.getGeometryN(i));
            if (m != null) m.srid = result.getSRID();
            if (m != null) set.parts.add(m);
        }
        return set.parts.isEmpty() ? 0 : own(set);
    }

    @Implements(className = "com.lorvetec.api.geometry.mzSpatialAnylize")
    public static class ShadowMzSpatialAnylize {
        /** Splits a polygon or line by a blade line; fewer than two pieces means no cut. */
        @Implementation
        protected static long mzSpatialAnylize_Cut(long input, long blade, double tolerance) {
            Geometry in = jts(input), cut = jts(blade);
            if (in == null || cut == null) return 0;
            Geometry pieces;
            if (in instanceof Polygonal) {
                Polygonizer polygonizer = new Polygonizer();
                polygonizer.add(in.getBoundary().union(cut));
                List<Geometry> kept = new ArrayList<>();
                for (Object o : polygonizer.getPolygons()) {
                    Geometry p = (Geometry) o;
                    if (in.contains(p.getInteriorPoint())) kept.add(p);
                }
                pieces = Geom.JTS.buildGeometry(kept);
            } else {
                pieces = in.difference(cut);
            }
            pieces.setSRID(in.getSRID()); // the pieces lie in the coordinate system of the geometry cut
            return pieces.getNumGeometries() < 2 ? 0 : setOf(pieces);
        }

        @Implementation
        protected static long mzSpatialAnylize_Intersect(long geometry, long intersector, double tolerance) {
            Geometry a = jts(geometry), b = jts(intersector);
            if (a == null || b == null) return 0;
            Geometry pieces = a.intersection(b);
            pieces.setSRID(a.getSRID()); // the pieces lie in the coordinate system of the geometry
            return setOf(pieces);
        }

        @Implementation
        protected static long mzSpatialAnylize_PolygonTopoDifference(long set1, long set2, double tolerance) {
            Geom a = g(set1), b = g(set2);
            if (a == null || b == null) return 0;
            return own(union(a).difference(union(b)));
        }

        @Implementation
        protected static long mzSpatialAnylize_PolygonTopoUnion(long set, double tolerance) {
            Geom a = g(set);
            return a == null ? 0 : own(union(a));
        }

        /** Makes the geometry simple and valid; a self-crossing polygon comes back in parts. */
        @Implementation
        protected static long mzSpatialAnylize_Simplify(long geometry) {
            Geometry a = jts(geometry);
            if (a == null) return 0;
            Geometry fixed = GeometryFixer.fix(a);
            fixed.setSRID(a.getSRID()); // the parts keep the coordinate system of the geometry
            return own(fixed);
        }

        @Implementation
        protected static long mzSpatialAnylize_Union(long geometry, long unioner, double tolerance) {
            Geometry a = jts(geometry), b = jts(unioner);
            return a == null || b == null ? 0 : own(a.union(b));
        }

        /**
         * Trims the first polygon of the set (the edited feature, id order[0]) along the line: the
         * faces that the line closes off outside it are added, and of the pieces that the line
         * then cuts it into the largest stays. The other polygons, its neighbours with the ids
         * order[i], give up what it gained and take each piece cut off from it along their shared
         * edge. The set is left holding the changed polygons in that order; the answer is {its
         * length, -2, their ids, -2, for each polygon the indexes of its holes and -1}, or null
         * when the line changes nothing.
         */
        @Implementation
        protected static int[] mzSpatialAnylize_ConcatenatePolygon(long geometry, long geometrySet, int[] order) {
            Geometry line = jts(geometry);
            Geom set = g(geometrySet);
            if (line == null || set == null || set.parts.isEmpty() || order == null || order.length < set.parts.size()) return null;
            Geometry feature = set.parts.get(0).toJts(), grown = feature, kept = null;
            for (Geometry face : faces(feature, line)) {
                if (!feature.contains(face.getInteriorPoint())) grown = grown.union(face);
            }
            for (Geometry face : faces(grown, line)) {
                if (grown.contains(face.getInteriorPoint()) && (kept == null || face.getArea() > kept.getArea())) kept = face;
            }
            if (kept == null || kept.equalsTopo(feature)) return null;
            Geometry cutOff = grown.difference(kept);
            Geometry[] out = new Geometry[set.parts.size()];
            out[0] = kept;
            for (int i = 1; i < out.length; i++) out[i] = set.parts.get(i).toJts().difference(kept);
            for (int c = 0; c < cutOff.getNumGeometries(); c++) {
                Geometry piece = cutOff.getGeometryN(c);
                int to = 0;
                double shared = 0;
                for (int i = 1; i < out.length; i++) {
                    double length = piece.getBoundary().intersection(set.parts.get(i).toJts().getBoundary()).getLength();
                    if (length > shared) {
                        shared = length;
                        to = i;
                    }
                }
                if (to > 0) out[to] = out[to].union(piece);
            }
            List<Integer> ids = new ArrayList<>(), holes = new ArrayList<>();
            List<Geom> parts = new ArrayList<>();
            for (int i = 0; i < out.length; i++) {
                Geom part = Geom.fromJts(out[i]);
                if (part == null || (part.type != Geom.POLYGON && part.type != Geom.MULTIPOLYGON)) continue;
                part.srid = set.parts.get(i).srid;
                parts.add(part);
                ids.add(order[i]);
                for (int h = 1; part.type == Geom.POLYGON && h < part.parts.size(); h++) holes.add(h);
                holes.add(-1);
            }
            set.parts.clear();
            set.parts.addAll(parts);
            int[] answer = new int[ids.size() + holes.size() + 3];
            answer[0] = answer.length;
            answer[1] = answer[ids.size() + 2] = -2;
            for (int i = 0; i < ids.size(); i++) answer[i + 2] = ids.get(i);
            for (int i = 0; i < holes.size(); i++) answer[ids.size() + 3 + i] = holes.get(i);
            return answer;
        }

        /** The faces that a line and the boundary of an area close together. */
        private static List<Geometry> faces(Geometry area, Geometry line) {
            Polygonizer polygonizer = new Polygonizer();
            polygonizer.add(area.getBoundary().union(line));
            List<Geometry> faces = new ArrayList<>();
            for (Object o : polygonizer.getPolygons()) faces.add((Geometry) o);
            return faces;
        }

        @Implementation
        protected static int mzSpatialAnylize_IsContains(long geometry, long contained, double tolerance) {
            Geometry a = jts(geometry), b = jts(contained);
            if (a == null || b == null) return 0;
            return (tolerance > 0 ? a.buffer(tolerance) : a).covers(b) ? 1 : 0;
        }

        @Implementation
        protected static int mzSpatialAnylize_IsIntersect(long geometry, long intersector, double tolerance) {
            Geometry a = jts(geometry), b = jts(intersector);
            if (a == null || b == null) return 0;
            return a.isWithinDistance(b, Math.max(tolerance, 0)) ? 1 : 0;
        }
    }
}
