/*
 * Stand-in for the maker's native engine: its coordinate transformation (a Robolectric shadow of
 * mzCoordinateTransform). Each system is read from the app's spatialreference.cfg by its code
 * (see SpatialReference) and handled as longitude/latitude, Transverse Mercator or Mercator on its
 * ellipsoid; the datum parameters given (dx, dy, dz in metres, rx, ry, rz in arc seconds, scale in
 * ppm) are applied as a Bursa-Wolf shift between the two ellipsoids, and none means the same datum.
 */
package nativeengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

public final class CoordinateTransforms {
    private CoordinateTransforms() {
    }

    /** One coordinate system: kind, semi-major axis, flattening and projection parameters. */
    static final class Crs {
        String kind;
        double a, f, lat0, lon0, x0, y0, k;

        static Crs of(int srid) {
            java.io.File cfg = SpatialReference.configFile();
            if (cfg == null) return null;
            String proj4;
            try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(cfg.getPath(), null,
                    android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
                 android.database.Cursor cur = db.rawQuery("SELECT proj4text FROM spatial_ref_sys WHERE srid = ?",
                         new String[]{String.valueOf(srid)})) {
                proj4 = cur.moveToFirst() ? cur.getString(0) : null;
            }
            if (proj4 == null) return null;
            Map<String, String> p = SpatialReference.params(proj4);
            String[] key = SpatialReference.key(p).split(" ");
            Crs c = new Crs();
            c.kind = key[0];
            c.a = Double.parseDouble(key[1]);
            double invf = Double.parseDouble(key[2]);
            c.f = invf == 0 ? 0 : 1 / invf;
            if (c.a == 0) return null;
            if (!c.kind.equals("longlat")) {
                c.lat0 = Math.toRadians(Double.parseDouble(key[3]));
                c.lon0 = Math.toRadians(Double.parseDouble(key[4]));
                c.x0 = Double.parseDouble(key[5]);
                c.y0 = Double.parseDouble(key[6]);
                c.k = Double.parseDouble(key[7]);
            }
            return c.kind.equals("longlat") || c.kind.equals("tmerc") || c.kind.equals("merc") ? c : null;
        }

        double e2() {
            return f * (2 - f);
        }

        /** Meridian arc length from the equator to latitude phi. */
        double arc(double phi) {
            double e2 = e2(), e4 = e2 * e2, e6 = e4 * e2;
            return a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                    - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
                    + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
                    - (35 * e6 / 3072) * Math.sin(6 * phi));
        }

        /** Radians {lon, lat} to this system's x, y. */
        double[] forward(double lon, double lat) {
            if (kind.equals("longlat")) return new double[]{Math.toDegrees(lon), Math.toDegrees(lat)};
            double e2 = e2();
            if (kind.equals("merc")) {
                double e = Math.sqrt(e2), s = Math.sin(lat);
                double y = Math.log(Math.tan(Math.PI / 4 + lat / 2) * Math.pow((1 - e * s) / (1 + e * s), e / 2));
                return new double[]{a * k * (lon - lon0) + x0, a * k * y + y0};
            }
            double ep2 = e2 / (1 - e2), s = Math.sin(lat), c = Math.cos(lat), t = Math.tan(lat);
            double n = a / Math.sqrt(1 - e2 * s * s), tt = t * t, cc = ep2 * c * c, aa = (lon - lon0) * c;
            double x = k * n * (aa + (1 - tt + cc) * Math.pow(aa, 3) / 6
                    + (5 - 18 * tt + tt * tt + 72 * cc - 58 * ep2) * Math.pow(aa, 5) / 120) + x0;
            double y = k * (arc(lat) - arc(lat0) + n * t * (aa * aa / 2
                    + (5 - tt + 9 * cc + 4 * cc * cc) * Math.pow(aa, 4) / 24
                    + (61 - 58 * tt + tt * tt + 600 * cc - 330 * ep2) * Math.pow(aa, 6) / 720)) + y0;
            return new double[]{x, y};
        }

        /** This system's x, y to radians {lon, lat}. */
        double[] inverse(double x, double y) {
            if (kind.equals("longlat")) return new double[]{Math.toRadians(x), Math.toRadians(y)};
            double e2 = e2();
            if (kind.equals("merc")) {
                double e = Math.sqrt(e2), ts = Math.exp(-(y - y0) / (a * k)), lat = Math.PI / 2 - 2 * Math.atan(ts);
                for (int i = 0; i < 10; i++) {
                    double s = Math.sin(lat);
                    lat = Math.PI / 2 - 2 * Math.atan(ts * Math.pow((1 - e * s) / (1 + e * s), e / 2));
                }
                return new double[]{(x - x0) / (a * k) + lon0, lat};
            }
            double ep2 = e2 / (1 - e2), e4 = e2 * e2, e6 = e4 * e2;
            double mu = (arc(lat0) + (y - y0) / k) / (a * (1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256));
            double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
            double p1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
                    + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
                    + (151 * Math.pow(e1, 3) / 96) * Math.sin(6 * mu) + (1097 * Math.pow(e1, 4) / 512) * Math.sin(8 * mu);
            double s = Math.sin(p1), c = Math.cos(p1), t = Math.tan(p1);
            double c1 = ep2 * c * c, t1 = t * t, n1 = a / Math.sqrt(1 - e2 * s * s);
            double r1 = a * (1 - e2) / Math.pow(1 - e2 * s * s, 1.5), d = (x - x0) / (n1 * k);
            double lat = p1 - (n1 * t / r1) * (d * d / 2 - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
                    + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
            double lon = lon0 + (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
                    + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120) / c;
            return new double[]{lon, lat};
        }

        double[] toGeocentric(double lon, double lat) {
            double e2 = e2(), n = a / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
            return new double[]{n * Math.cos(lat) * Math.cos(lon), n * Math.cos(lat) * Math.sin(lon), n * (1 - e2) * Math.sin(lat)};
        }

        double[] fromGeocentric(double[] g) {
            double e2 = e2(), p = Math.hypot(g[0], g[1]), lat = Math.atan2(g[2], p * (1 - e2));
            for (int i = 0; i < 10; i++) {
                double n = a / Math.sqrt(1 - e2 * Math.sin(lat) * Math.sin(lat));
                lat = Math.atan2(g[2] + e2 * n * Math.sin(lat), p);
            }
            return new double[]{Math.atan2(g[1], g[0]), lat};
        }
    }

    /** A transformation as set: source, target and the seven datum parameters. */
    static final class Transform {
        Crs from, to;
        double[] params = new double[7];

        boolean apply(double[] xy) {
            if (from == null || to == null) return false;
            double[] ll = from.inverse(xy[0], xy[1]);
            boolean shift = false;
            for (double v : params) shift |= v != 0;
            if (shift) {
                double[] g = from.toGeocentric(ll[0], ll[1]);
                double sec = Math.PI / 180 / 3600, rx = params[3] * sec, ry = params[4] * sec, rz = params[5] * sec;
                double m = 1 + params[6] * 1e-6;
                double[] h = {params[0] + m * (g[0] + rz * g[1] - ry * g[2]),
                        params[1] + m * (-rz * g[0] + g[1] + rx * g[2]),
                        params[2] + m * (ry * g[0] - rx * g[1] + g[2])};
                ll = to.fromGeocentric(h);
            }
            double[] out = to.forward(ll[0], ll[1]);
            xy[0] = out[0];
            xy[1] = out[1];
            return !Double.isNaN(out[0]) && !Double.isNaN(out[1]);
        }

        boolean apply(Geom g) {
            boolean ok = true;
            if (g.type == Geom.POINT) {
                double[] xy = {g.x, g.y};
                ok = apply(xy);
                g.x = xy[0];
                g.y = xy[1];
            } else if (g.type == Geom.ENVELOPE) {
                double[] a = {g.left, g.top}, b = {g.right, g.bottom};
                ok = apply(a) && apply(b);
                g.left = a[0];
                g.top = a[1];
                g.right = b[0];
                g.bottom = b[1];
            }
            for (double[] p : g.pts) ok &= apply(p);
            for (Geom part : g.parts) ok &= apply(part);
            return ok;
        }
    }

    @Implements(className = "com.lorvetec.api.spatialreference.mzCoordinateTransform")
    public static class ShadowMzCoordinateTransform {
        @Implementation
        protected long mzCoordinateTransformation_Create() {
            return Handles.of(new Transform());
        }

        @Implementation
        protected boolean mzCoordinateTransformation_SetCoordinateSystem(long handle, int sourceEPSG, int objectEPSG, double[] params) {
            Transform t = Handles.get(handle);
            if (t == null) return false;
            t.from = Crs.of(sourceEPSG);
            t.to = Crs.of(objectEPSG);
            t.params = new double[7];
            if (params != null) System.arraycopy(params, 0, t.params, 0, Math.min(7, params.length));
            return t.from != null && t.to != null;
        }

        @Implementation
        protected boolean mzCoordinateTransformation_transformByGeo(long handle, long geometryHandle) {
            Transform t = Handles.get(handle);
            Geom g = Handles.get(geometryHandle);
            if (t == null || g == null) return false;
            boolean ok = t.apply(g);
            if (ok && t.to != null) g.srid = 0;
            return ok;
        }

        @Implementation
        protected boolean mzCoordinateTransformation_transformByPt(long handle, double[] points) {
            Transform t = Handles.get(handle);
            if (t == null || points == null) return false;
            boolean ok = true;
            double[] xy = new double[2];
            for (int i = 0; i + 1 < points.length; i += 2) {
                xy[0] = points[i];
                xy[1] = points[i + 1];
                ok &= t.apply(xy);
                points[i] = xy[0];
                points[i + 1] = xy[1];
            }
            return ok;
        }
    }
}
