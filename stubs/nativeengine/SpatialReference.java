/*
 * Stand-in for the maker's native engine and for GDAL's native half (org.gdal's Java classes are
 * served, its libraries are not): spatial reference look-ups, as Robolectric shadows of
 * mzSpatialReferenceFactory, org.gdal.osr.osrJNI (the SpatialReference calls the app makes) and
 * org.gdal.gdal.gdalJNI. Coordinate systems come from the app's spatialreference.cfg (an SQLite
 * spatial_ref_sys table of srid, proj4text and srtext) named through mzEnviroment; a WKT is
 * matched to a row by its projection parameters and ellipsoid.
 */
package nativeengine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpatialReference {
    private SpatialReference() {
    }

    static File configFile() {
        String path = EngineShadows.ShadowMzEnviroment.spatialReferenceConfigFile;
        if (path == null) return null;
        File f = new File(path);
        if (f.isDirectory()) f = new File(f, "spatialreference.cfg");
        return f.isFile() ? f : null;
    }

    private static String lookup(String sql, String... args) {
        File f = configFile();
        if (f == null) return null;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String wktOf(int srid) {
        return lookup("SELECT srtext FROM spatial_ref_sys WHERE srid = ?", String.valueOf(srid));
    }

    /** The parameters of a PROJ.4 text, e.g. {proj=tmerc, lon_0=117, x_0=500000, a=6378137, ...}. */
    static Map<String, String> params(String proj4) {
        Map<String, String> p = new HashMap<>();
        for (String token : proj4.trim().split("\\s+")) {
            if (!token.startsWith("+")) continue;
            int eq = token.indexOf('=');
            p.put(eq < 0 ? token.substring(1) : token.substring(1, eq), eq < 0 ? "" : token.substring(eq + 1));
        }
        return p;
    }

    private static final Map<String, double[]> ELLIPSOIDS = new HashMap<>();

    static {
        ELLIPSOIDS.put("GRS80", new double[]{6378137, 298.257222101});
        ELLIPSOIDS.put("WGS84", new double[]{6378137, 298.257223563});
        ELLIPSOIDS.put("krass", new double[]{6378245, 298.3});
        ELLIPSOIDS.put("IAU76", new double[]{6378140, 298.257});
    }

    private static double num(Map<String, String> p, String key, double def) {
        try {
            return p.containsKey(key) ? Double.parseDouble(p.get(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** What tells two systems apart: projection, ellipsoid axis, centre meridian, false origin and scale. */
    static String key(Map<String, String> p) {
        String proj = p.getOrDefault("proj", "");
        if (!p.containsKey("ellps") && "WGS84".equals(p.get("datum"))) p.put("ellps", "WGS84");
        if (proj.equals("latlong") || proj.equals("lonlat") || proj.equals("latlon")) proj = "longlat";
        double a = num(p, "a", 0);
        if (a == 0 && ELLIPSOIDS.containsKey(p.get("ellps"))) a = ELLIPSOIDS.get(p.get("ellps"))[0];
        double invf = a == 0 ? 0 : p.containsKey("b") ? a / (a - num(p, "b", a)) : p.containsKey("rf") ? num(p, "rf", 0)
                : ELLIPSOIDS.containsKey(p.get("ellps")) ? ELLIPSOIDS.get(p.get("ellps"))[1] : 0;
        if (proj.equals("longlat")) {
            return String.format(Locale.ROOT, "longlat %.0f %.6f", a, invf);
        }
        return String.format(Locale.ROOT, "%s %.0f %.6f %.6f %.6f %.1f %.1f %.6f", proj, a, invf, num(p, "lat_0", 0),
                num(p, "lon_0", 0), num(p, "x_0", 0), num(p, "y_0", 0), num(p, "k", num(p, "k_0", 1)));
    }

    static int sridOfProj4(String proj4) {
        File f = configFile();
        if (proj4 == null || f == null) return 0;
        String wanted = key(params(proj4));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT srid, proj4text FROM spatial_ref_sys ORDER BY srid", null)) {
            while (c.moveToNext()) {
                if (key(params(c.getString(1))).equals(wanted)) return c.getInt(0);
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return 0;
    }

    private static double wktNumber(String wkt, String name, double def) {
        Matcher m = Pattern.compile("(?i)PARAMETER\\[\"" + name + "\",\\s*([-0-9.eE+]+)").matcher(wkt);
        return m.find() ? Double.parseDouble(m.group(1)) : def;
    }

    /** The PROJ.4 text of a WKT (ESRI or OGC): the row of the config file that it matches, else built from it. */
    static String proj4OfWkt(String wkt) {
        if (wkt == null || wkt.trim().isEmpty()) return null;
        Matcher s = Pattern.compile("(?i)SPHEROID\\[\"[^\"]*\",\\s*([-0-9.eE+]+),\\s*([-0-9.eE+]+)").matcher(wkt);
        double a = 6378137, invf = 298.257223563;
        if (s.find()) {
            a = Double.parseDouble(s.group(1));
            invf = Double.parseDouble(s.group(2));
        }
        String b = String.format(Locale.ROOT, "%.9f", invf == 0 ? a : a - a / invf);
        String proj4;
        if (!wkt.trim().toUpperCase(Locale.ROOT).startsWith("PROJCS")) {
            proj4 = "+proj=longlat +a=" + a + " +b=" + b + " +no_defs";
        } else {
            Matcher m = Pattern.compile("(?i)PROJECTION\\[\"([^\"]*)\"").matcher(wkt);
            String name = m.find() ? m.group(1).toLowerCase(Locale.ROOT) : "";
            String proj = name.contains("mercator") && !name.contains("transverse") ? "merc" : "tmerc";
            proj4 = String.format(Locale.ROOT, "+proj=%s +lat_0=%s +lon_0=%s +k=%s +x_0=%s +y_0=%s +a=%s +b=%s +units=m +no_defs", proj,
                    num(wktNumber(wkt, "latitude_of_origin", 0)), num(wktNumber(wkt, "central_meridian", 0)),
                    num(wktNumber(wkt, "scale_factor", 1)), num(wktNumber(wkt, "false_easting", 0)),
                    num(wktNumber(wkt, "false_northing", 0)), num(a), b);
        }
        int srid = sridOfProj4(proj4);
        String known = srid == 0 ? null : lookup("SELECT proj4text FROM spatial_ref_sys WHERE srid = ?", String.valueOf(srid));
        return known != null ? known : proj4;
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    @Implements(className = "com.lorvetec.api.spatialreference.mzSpatialReferenceFactory")
    public static class ShadowMzSpatialReferenceFactory {
        /** The SRID of the PROJ.4 text in the spatial reference file, 0 when it has none. */
        @Implementation
        protected int mzSpatialReferenceFactory_GetSridByProj4String(String proj4String) {
            return sridOfProj4(proj4String);
        }
    }

    /** A GDAL SpatialReference: the WKT it was given (an EPSG code is read from the config file). */
    static final class Srs {
        String wkt;
    }

    @Implements(className = "org.gdal.osr.osrJNI")
    public static class ShadowOsrJNI {
        @Implementation
        protected static long new_SpatialReference__SWIG_0(String wkt) {
            Srs s = new Srs();
            s.wkt = wkt;
            return Handles.of(s);
        }

        @Implementation
        protected static long new_SpatialReference__SWIG_1() {
            return Handles.of(new Srs());
        }

        @Implementation
        protected static void delete_SpatialReference(long handle) {
            Handles.free(handle);
        }

        @Implementation
        protected static int SpatialReference_ImportFromWkt(long handle, org.gdal.osr.SpatialReference self, String wkt) {
            Srs s = Handles.get(handle);
            if (s == null || wkt == null || !wkt.contains("[")) return 5;
            s.wkt = wkt;
            return 0;
        }

        @Implementation
        protected static int SpatialReference_SetFromUserInput(long handle, org.gdal.osr.SpatialReference self, String input) {
            if (input != null && input.toUpperCase(Locale.ROOT).startsWith("EPSG:")) {
                return SpatialReference_ImportFromEPSG(handle, self, Integer.parseInt(input.substring(5).trim()));
            }
            return SpatialReference_ImportFromWkt(handle, self, input);
        }

        @Implementation
        protected static int SpatialReference_ImportFromEPSG(long handle, org.gdal.osr.SpatialReference self, int code) {
            Srs s = Handles.get(handle);
            String wkt = wktOf(code);
            if (s == null || wkt == null) return 7;
            s.wkt = wkt;
            return 0;
        }

        /** The WKT's names are not rewritten: matching goes by parameters, which ESRI and OGC share. */
        @Implementation
        protected static int SpatialReference_MorphFromESRI(long handle, org.gdal.osr.SpatialReference self) {
            return Handles.get(handle) == null ? 5 : 0;
        }

        @Implementation
        protected static int SpatialReference_ExportToProj4(long handle, org.gdal.osr.SpatialReference self, String[] out) {
            Srs s = Handles.get(handle);
            String proj4 = s == null ? null : proj4OfWkt(s.wkt);
            if (out != null && out.length > 0) out[0] = proj4 == null ? "" : proj4;
            return proj4 == null ? 5 : 0;
        }

        @Implementation
        protected static int SpatialReference_ExportToWkt__SWIG_1(long handle, org.gdal.osr.SpatialReference self, String[] out) {
            Srs s = Handles.get(handle);
            if (out != null && out.length > 0) out[0] = s == null || s.wkt == null ? "" : s.wkt;
            return s == null ? 5 : 0;
        }
    }

    @Implements(className = "org.gdal.gdal.gdalJNI")
    public static class ShadowGdalJNI {
        static final Map<String, String> options = new HashMap<>();

        @Implementation
        protected static void SetConfigOption(String key, String value) {
            options.put(key, value);
        }

        @Implementation
        protected static int HasThreadSupport() {
            return 1;
        }
    }
}
