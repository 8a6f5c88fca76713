/*
 * Models coordinate reference systems that are identified only by an integer code, and converts
 * coordinates between them. Instances come from fromCode, which caches one object per code, or
 * from the newXxx factories, which build fresh ones; equality and all behaviour depend only on the
 * code. Conversions go through a static map of CoordTransform objects keyed "from->to".
 * getTransform creates a missing entry lazily, borrowing parameters registered between the two
 * systems' geographic bases, and addTransform always registers both directions. The zone builders,
 * describeCode, zoneTypeOf and toGeographic share the same code ranges, so a zone code built by
 * one is decoded consistently by the others.
 */
package layer;

import android.util.SparseArray;

import app.geometry.Envelope;
import app.geometry.PointGeometry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * fromCode instances are shared per code, but newBeijing54, newCgcs2000, newWgs84 and newXian80
 * return fresh, unregistered objects, so compare projections with equals or getCode rather than
 * ==.
 */
public class Projection {

    /**
     * Copied onto each transform that getTransform creates; changing it later does not affect
     * transforms already in the map.
     */
    private static boolean cacheEnabled = true;
    /**
     * Per-code cache used only by fromCode; entries are never removed.
     */
    private static SparseArray<Projection> instances = new SparseArray<>();
    private static Projection wgs84 = newWgs84();
    /**
     * All registered transforms, keyed by transformKey as "fromCode->toCode"; propagateTransforms
     * parses these keys back into codes.
     */
    private static Map<String, CoordTransform> transforms = new HashMap<>();
    /**
     * The only instance state; equals, isProjected, isGeographic, toGeographic and the bounds
     * getters all derive from it.
     */
    private int code;

    private Projection(int code) {
        this.code = code;
    }

    // Converts longitude/latitude in degrees to Web Mercator meters
    public static void toMercator(double longitude, double latitude, double[] result) {
        // x is linear in longitude: 180 degrees maps to 20037508.342789 and 90 degrees to about
        // 10018754.17.
        double x, y;
        x = longitude * 20037508.342789 / 180;
        // Mercator latitude term in degrees, ln(tan(45° + lat/2)); latitude 0 gives ln(tan(π/4)) =
        // ln 1 = 0, and the value grows without bound as latitude nears ±90.
        y = Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / (Math.PI / 180);
        // Scales the degree value by the same meters-per-degree factor that is used for x.
        y = y * (20037508.342789 / 180);
        // Writes into the caller's array instead of allocating one, so result must have at least
        // two slots.
        result[0] = x;
        result[1] = y;
    }

    // Copies the parameters of a new geographic transform onto every registered
    // projected transform whose underlying geographic systems match it
    private static void propagateTransforms(Projection a, Projection b,
                                            double[] params,
                                            String newTransformKey) {
        // Propagation only follows a transform between two geographic systems that has explicit
        // parameters; for any other pair, or for null parameters, nothing is copied.
        if (!a.isGeographic() || !b.isGeographic() || params == null) return;
        Iterator<String> iterator = transforms.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Recovers the two codes from a "from->to" key; fromCode also registers them in the
            // shared cache if they are absent.
            String[] codeArr = key.split("->");
            Projection i1 = fromCode(Integer.parseInt(codeArr[0]));
            Projection i2 = fromCode(Integer.parseInt(codeArr[1]));

            // Pairs with two geographic ends are skipped; the transform being added is one of them
            // and keeps its own parameters.
            if (!i1.isProjected() && !i2.isProjected()) continue;

            // Reduces both ends to their geographic bases. For example, a registered "2415->4326"
            // pair becomes "4214->4326" and so receives the parameters just stored under that key.
            Projection g1 = i1.toGeographic();
            Projection g2 = i2.toGeographic();
            if (g1 == null || g2 == null) continue;
            String s1 = transformKey(g1, g2);
            if (s1.compareToIgnoreCase(newTransformKey) == 0) {
                CoordTransform transform = transforms.get(key);
                // Reads the parameters back from the map entry that addTransform stored just
                // before calling this method, so that entry must already exist.
                transform.setParams(transforms.get(newTransformKey).getParams());
            }
        }
    }

    /**
     * Projections are compared by reference here. Two distinct objects with the same code still
     * reach transformCoordinates, which returns without changing the values, so the point ends up
     * copied either way.
     */
    public static void transformPoint(PointGeometry src, PointGeometry dst) {
        Projection p1, p2;
        p1 = src.getSpatialReference();
        p2 = dst.getSpatialReference();
        if (p1 != p2) {
            // Works on a scratch array, so src is never modified during the conversion.
            double[] temp = {src.getX(), src.getY()};
            transformCoordinates(p1, p2, temp);
            dst.setX(temp[0]);
            dst.setY(temp[1]);
        } else {
            dst.setX(src.getX());
            dst.setY(src.getY());
        }
    }

    public static void transformCoordinates(Projection i1, Projection i2, double[] p) {
        // Equal codes mean no conversion: p is left as passed in and no transform is created.
        if (i1.code == i2.code) return;
        // On first use this creates and registers the transform pair, so the first conversion
        // between two codes also changes the shared map.
        CoordTransform coordTransform = getTransform(i1, i2);
        // Converts p in place, with x in p[0] and y in p[1].
        coordTransform.transform(p);
    }

    // Registers the transform in both directions; the reverse one uses negated parameters
    public static boolean addTransform(Projection in,
                                       Projection out,
                                       TransformType transformType,
                                       double[] params) {

        // The forward direction is stored first so that propagateTransforms can read its
        // parameters back from the map.
        String transformKey = transformKey(in, out);
        CoordTransform coordTransform = new CoordTransform(in, out, transformType,
                params);
        // Replaces any earlier transform stored under the same key.
        transforms.put(transformKey, coordTransform);
        propagateTransforms(in, out, params, transformKey);

        transformKey = transformKey(out, in);
        // Fixed at seven slots: a params array with more than seven entries throws
        // ArrayIndexOutOfBoundsException, and null params leave the reverse set at seven zeros.
        double[] params2 = new double[7];
        if (params != null) {
            for (int _index = 0; _index < params.length; _index++) {
                // The reverse parameters are the element-wise negation; for example {1, -2, 0.5}
                // becomes {-1, 2, -0.5, 0, 0, 0, 0}.
                params2[_index] = -params[_index];
            }
        }
        coordTransform = new CoordTransform(out, in, transformType, params2);
        transforms.put(transformKey, coordTransform);
        // params2 is never null, so reverse propagation runs even when the forward call received
        // null and skipped propagation.
        propagateTransforms(out, in, params2, transformKey);
        // Always reports success; failures surface only as exceptions.
        return true;
    }

    public static Envelope transformEnvelope(Projection in, Projection out, Envelope e) {
        // Only the top-left (minX, maxY) and bottom-right (maxX, minY) corners are converted; the
        // other two corners and the edges are not sampled.
        PointGeometry p1 = new PointGeometry(in, e.getMinX(), e.getMaxY());
        PointGeometry p2 = new PointGeometry(in, e.getMaxX(), e.getMinY());
        // The targets are created in out so that transformPoint converts from in to out; their
        // zero coordinates are overwritten.
        PointGeometry p3 = new PointGeometry(out, 0, 0);
        PointGeometry p4 = new PointGeometry(out, 0, 0);
        transformPoint(p1, p3);
        transformPoint(p2, p4);
        // The arguments are the converted left x, right x, bottom y and top y, taken from the two
        // converted corners.
        return new Envelope(out, p3.getX(), p4.getX(), p4.getY(), p3.getY());
    }

    // Converts Web Mercator meters to longitude/latitude in degrees
    public static void fromMercator(double x, double y, double[] result) {
        double mx, my;
        // Undoes the linear scale: x = 20037508.342789 gives 180 degrees.
        mx = x / 20037508.342789 * 180;
        my = y / 20037508.342789 * 180;
        // Inverse of the Mercator latitude term; y = 0 gives 2·atan(1) − π/2 = 0 degrees.
        my = 180 / Math.PI * (2 * Math.atan(Math.exp(my * Math.PI / 180)) - Math.PI / 2);
        result[0] = mx;
        result[1] = my;
    }

    /**
     * Returns the shared instance for a code, creating and caching it on first request; any int is
     * accepted, including codes that no other method recognises.
     */
    public static Projection fromCode(int code) {
        Projection res = instances.get(code);
        if (res != null) return res;

        res = new Projection(code);
        instances.put(code, res);
        return res;
    }

    /**
     * Builds a zone code as base + (i − baseDegress). The 3-degree left base 2400 with zone 39
     * gives 2415, and the 6-degree left base 21412 with zone 20 gives 21420; describeCode decodes
     * both back to the same zone number.
     */
    public static Projection beijing54Zone(ZoneType zoneType, int i, boolean isLeft) {
        int code = 2400;
        int baseDegress = 24;
        switch (zoneType) {
            case ZoneType3:
                // isLeft true yields the codes that describeCode labels 加带号, and false yields the
                // block it labels 不加带号.
                if (!isLeft) code = 2421;
                break;
            case ZoneType6:
                if (isLeft) code = 21412;
                else code = 21452;
                baseDegress = 12;
                break;
            // Any other zone type keeps the 3-degree left-hand base whatever isLeft is.
            default:
                break;
        }
        // i is not range-checked; describeCode recognises only 3-degree zones 25 to 45 and
        // 6-degree zones 13 to 23 from these bases.
        code += i - baseDegress;
        return fromCode(code);
    }

    /**
     * Same scheme as beijing54Zone, with bases 4512/4533 for 3-degree and 4490/4501 for 6-degree
     * zones. For example, 3-degree left zone 32 gives 4512 + 8 = 4520, and 6-degree left zone 12
     * gives 4490, the code newCgcs2000 uses.
     */
    public static Projection cgcs2000Zone(ZoneType zoneType, int i, boolean isLeft) {
        int code = 4512;
        int baseDegress = 24;
        switch (zoneType) {
            case ZoneType3:
                if (!isLeft) code = 4533;
                break;
            case ZoneType6:
                if (isLeft) code = 4490;
                else code = 4501;
                baseDegress = 12;
                break;
            default:
                break;
        }
        code += i - baseDegress;
        return fromCode(code);
    }

    /**
     * Same scheme, with bases 1000022/1000043 for 3-degree and 1000000/1000011 for 6-degree zones.
     * A 6-degree left zone of 12 lands on 1000000, which describeCode and toGeographic treat as a
     * separate system.
     */
    public static Projection wgs84Zone(ZoneType zoneType, int i, boolean isLeft) {
        int code = 1000022;
        int baseDegress = 24;
        switch (zoneType) {
            case ZoneType3:
                if (!isLeft) code = 1000043;
                break;
            case ZoneType6:
                if (isLeft) code = 1000000;
                else code = 1000011;
                baseDegress = 12;
                break;
            default:
                break;
        }
        code += i - baseDegress;
        return fromCode(code);
    }

    /**
     * Same scheme, with bases 2348/2369 for 3-degree and 2326/2337 for 6-degree zones. For
     * example, 6-degree right zone 23 gives 2337 + 11 = 2348, which describeCode decodes as that
     * zone and not as a 3-degree one.
     */
    public static Projection xian80Zone(ZoneType zoneType, int i, boolean isLeft) {
        int code = 2348;
        int baseDegress = 24;
        switch (zoneType) {
            case ZoneType3:
                if (!isLeft) code = 2369;
                break;
            case ZoneType6:
                if (isLeft) code = 2326;
                else code = 2337;
                baseDegress = 12;
                break;
            default:
                break;
        }
        code += i - baseDegress;
        return fromCode(code);
    }

    /**
     * Projected inputs are reduced to their geographic bases, so parameters registered between two
     * geographic systems also serve every zone projection built on them.
     */
    private static double[] findTransformData(Projection i1, Projection i2) {
        double[] result = null;
        if (i1.isProjected()) i1 = i1.toGeographic();
        if (i2.isProjected()) i2 = i2.toGeographic();

        // toGeographic returns null for unrecognised codes; the result is then null, meaning no
        // parameters.
        if (i1 == null || i2 == null) return result;

        String transformKey = transformKey(i1, i2);
        // Returns the parameter array held by the registered transform, or null if that geographic
        // pair was never added.
        if (transforms.containsKey(transformKey)) result = transforms.get(transformKey).getParams();

        return result;
    }

    // Human-readable name of a coordinate system code, or null if unknown
    public static String describeCode(int code) {
        // Fixed codes are matched first. The ranges below are exclusive at both ends and turn the
        // offset into a zone number by adding 24 for 3-degree blocks or 12 for 6-degree blocks.
        String alias = null;
        switch (code) {
            case 102100:
            case 102113:
            case 3857:
            case 54004:
            case 900913:
            case 3395:
                alias = "世界墨卡托投影坐标系";
                break;
            case 4326:
                alias = "WGS84坐标系 经纬度";
                break;
            case 4214:
                alias = "北京1954坐标系 经纬度";
                break;
            case 4610:
                alias = "西安1980坐标系 经纬度";
                break;
            case 4490:
                alias = "国家2000坐标系 经纬度";
                break;
            case 1000000:
                alias = "北京地方坐标系";
                break;
        }
        // Example: 4520 falls in 4512 < code < 4534, giving 4520 − 4512 + 24 = 32, which is
        // labelled as 国家2000 3-degree zone 32 with 加带号.
        if (alias == null) {
            if (code > 2400 && code < 2422) {
                int i = code - 2400;
                i += 24;
                alias = "北京54坐标系3度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 2421 && code < 2443) {
                int i = code - 2421;
                i += 24;
                alias = "北京54坐标系3度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 21412 && code < 21424) {
                int i = code - 21412;
                i += 12;
                alias = "北京54坐标系6度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 21452 && code < 21464) {
                int i = code - 21452;
                i += 12;
                alias = "北京54坐标系6度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 2348 && code < 2370) {
                int i = code - 2348;
                i += 24;
                alias = "西安80坐标系3度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 2369 && code < 2391) {
                int i = code - 2369;
                i += 24;
                alias = "西安80坐标系3度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 2326 && code < 2338) {
                int i = code - 2326;
                i += 12;
                alias = "西安80坐标系6度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 2337 && code < 2349) {
                int i = code - 2337;
                i += 12;
                alias = "西安80坐标系6度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 4512 && code < 4534) {
                int i = code - 4512;
                i += 24;
                alias = "国家2000坐标系3度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 4533 && code < 4555) {
                int i = code - 4533;
                i += 24;
                alias = "国家2000坐标系3度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 4490 && code < 4502) {
                int i = code - 4490;
                i += 12;
                alias = "国家2000坐标系6度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 4501 && code < 4513) {
                int i = code - 4501;
                i += 12;
                alias = "国家2000坐标系6度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 1000022 && code < 1000044) {
                int i = code - 1000022;
                i += 24;
                alias = "WGS84高斯投影坐标系3度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 1000043 && code < 1000065) {
                int i = code - 1000043;
                i += 24;
                alias = "WGS84高斯投影坐标系3度分带" + String.valueOf(i) + "带(不加带号)";
            } else if (code > 1000000 && code < 1000012) {
                int i = code - 1000000;
                i += 12;
                alias = "WGS84高斯投影坐标系6度分带" + String.valueOf(i) + "带(加带号)";
            } else if (code > 1000011 && code < 1000023) {
                int i = code - 1000011;
                i += 12;
                alias = "WGS84高斯投影坐标系6度分带" + String.valueOf(i) + "带(不加带号)";
            }
        }
        // null when the code matches neither the fixed list nor any range.
        return alias;
    }

    /**
     * Uses the same ranges as describeCode. The fixed Mercator and geographic codes, 1000000, and
     * everything outside the ranges report ZoneTypeUnKnow.
     */
    public static ZoneType zoneTypeOf(int code) {
        ZoneType zoneType = ZoneType.ZoneTypeUnKnow;
        switch (code) {
            case 102100:
            case 102113:
            case 3857:
            case 54004:
            case 900913:
            case 3395:
            case 4490:
            case 4610:
            case 4326:
            case 4214:
                zoneType = ZoneType.ZoneTypeUnKnow;
                break;
            default:
                if (code > 2400 && code < 2422)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 2421 && code < 2443)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 21412 && code < 21424)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 21452 && code < 21464)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 2348 && code < 2370)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 2369 && code < 2391)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 2326 && code < 2338)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 2337 && code < 2349)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 4512 && code < 4534)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 4533 && code < 4555)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 4490 && code < 4502)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 4501 && code < 4513)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 1000022 && code < 1000044)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 1000043 && code < 1000065)
                    zoneType = ZoneType.ZoneType3;
                else if (code > 1000000 && code < 1000012)
                    zoneType = ZoneType.ZoneType6;
                else if (code > 1000011 && code < 1000023)
                    zoneType = ZoneType.ZoneType6;
                break;

        }
        return zoneType;
    }

    // Picks the Gauss-Kruger zone projection of the given geographic system for a longitude
    public static Projection projectionForZone(Projection p,
                                               double lon,
                                               ZoneType zoneType,
                                               boolean isLeft) {
        // The zone number is derived from the longitude, then used to pick the zone builder for
        // the geographic base.
        int i = 0;
        if (zoneType == ZoneType.ZoneType3) {
            // The cast applies before the division: lon 117 gives (int)115.5 = 115, then 115 / 3 =
            // 38, and 39 after the increment.
            i = (int) (lon - 1.5) / 3;
        } else {
            // Any other zone type, including ZoneTypeUnKnow, uses the 6-degree rule: lon 117 gives
            // 117 / 6 = 19, and 20 after the increment.
            i = (int) lon / 6;
        }
        // Zone numbers are one-based, which is why the increment is applied after the division.
        i++;
        Projection endP = p;
        int code = p.getCode();
        // Only the four geographic codes have zone builders; any other p, including one that is
        // already projected, is returned unchanged.
        switch (code) {
            case 4490:
                endP = cgcs2000Zone(zoneType, i, isLeft);
                break;
            case 4326:
                endP = wgs84Zone(zoneType, i, isLeft);
                break;
            case 4214:
                endP = beijing54Zone(zoneType, i, isLeft);
                break;
            case 4610:
                endP = xian80Zone(zoneType, i, isLeft);
                break;
        }
        return endP;
    }

    /**
     * A cached transform is returned as it is. A miss registers both directions through
     * addTransform, with parameters borrowed from the geographic bases, or null when none exist.
     */
    public static CoordTransform getTransform(Projection i1, Projection i2) {
        String s = transformKey(i1, i2);

        if (transforms.containsKey(s)) return transforms.get(s);

        double[] params = findTransformData(i1, i2);
        addTransform(i1, i2, TransformType.EllipsoidTransNull, params);
        CoordTransform transform = transforms.get(s);
        // Only the requested direction gets the current cacheEnabled flag; the reverse transform
        // registered alongside it does not.
        transform.setCacheEnabled(cacheEnabled);
        return transform;
    }

    public void clampEnvelope(Envelope e) {
        double minX = e.getMinX(), maxX = e.getMaxX(), minY = e.getMinY(), maxY = e.getMaxY();
        // Each bound outside the valid range is replaced by the limit on its own side, not the
        // nearest one: maxX = −200 becomes 180, and minY = 95 becomes −90.
        if (isGeographic()) {
            if (maxX < -180 || maxX > 180) maxX = 180;
            if (minY < -90 || minY > 90) minY = -90;
            if (maxY < -90 || maxY > 90) maxY = 90;
            if (minX < -180 || minX > 180) minX = -180;
            e.setMinX(minX);
            e.setMaxX(maxX);
            e.setMinY(minY);
            e.setMaxY(maxY);
        } else {
            // Web Mercator uses ±20037508.342789 as its limits; any other projected system is left
            // untouched.
            if (isWebMercator()) {
                if (maxX < -20037508.342789 || maxX > 20037508.342789) maxX = 20037508.342789;
                if (minY < -20037508.342789 || minY > 20037508.342789) minY = -20037508.342789;
                if (maxY < -20037508.342789 || maxY > 20037508.342789) maxY = 20037508.342789;
                if (minX < -20037508.342789 || minX > 20037508.342789) minX = -20037508.342789;
                e.setMinX(minX);
                e.setMaxX(maxX);
                e.setMinY(minY);
                e.setMaxY(maxY);
            }
        }
    }

    /**
     * Two projections are equal when their codes match, so a fresh object from newWgs84 equals the
     * shared fromCode(4326) instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Projection)) return false;

        Projection p = (Projection) o;
        return getCode() == p.getCode();
    }

    /**
     * Returns the geographic base of a code. Mercator codes map to a new WGS84 object, the four
     * geographic codes return this, each zone range returns a new object of its base, 1000000 maps
     * to Beijing54, and any other code returns null.
     */
    public Projection toGeographic() {
        Projection formerP = null;
        if (isWebMercator()) return newWgs84();
        switch (code) {
            case 102100:
            case 102113:
            case 3857:
            case 54004:
            case 900913:
            case 3395:
                formerP = newWgs84();
                break;
            case 4326:
                formerP = this;
                break;
            case 4214:
                formerP = this;
                break;
            case 4610:
                formerP = this;
                break;
            case 4490:
                formerP = this;
                break;
            default:
                if (code > 2400 && code < 2422) {
                    int i = code - 2400;
                    i += 24;
                    String.valueOf(i);
                    formerP = newBeijing54();
                } else if (code > 2421 && code < 2443) {
                    int i = code - 2421;
                    i += 24;
                    String.valueOf(i);
                    formerP = newBeijing54();
                } else if (code > 21412 && code < 21424) {
                    int i = code - 21412;
                    i += 12;
                    String.valueOf(i);
                    formerP = newBeijing54();
                } else if (code > 21452 && code < 21464) {
                    int i = code - 21452;
                    i += 12;
                    String.valueOf(i);
                    formerP = newBeijing54();
                } else if (code > 2348 && code < 2370) {
                    int i = code - 2348;
                    i += 24;
                    String.valueOf(i);
                    formerP = newXian80();
                } else if (code > 2369 && code < 2391) {
                    int i = code - 2369;
                    i += 24;
                    String.valueOf(i);
                    formerP = newXian80();
                } else if (code > 2326 && code < 2338) {
                    int i = code - 2326;
                    i += 12;
                    String.valueOf(i);
                    formerP = newXian80();
                } else if (code > 2337 && code < 2349) {
                    int i = code - 2337;
                    i += 12;
                    String.valueOf(i);
                    formerP = newXian80();
                } else if (code > 4512 && code < 4534) {
                    int i = code - 4512;
                    i += 24;
                    String.valueOf(i);
                    formerP = newCgcs2000();
                } else if (code > 4533 && code < 4555) {
                    int i = code - 4533;
                    i += 24;
                    String.valueOf(i);
                    formerP = newCgcs2000();
                } else if (code > 4490 && code < 4502) {
                    int i = code - 4490;
                    i += 12;
                    String.valueOf(i);
                    formerP = newCgcs2000();
                } else if (code > 4501 && code < 4513) {
                    int i = code - 4501;
                    i += 12;
                    String.valueOf(i);
                    formerP = newCgcs2000();
                } else if (code > 1000022 && code < 1000044) {
                    formerP = newWgs84();
                } else if (code > 1000043 && code < 1000065) {
                    formerP = newWgs84();
                } else if (code > 1000000 && code < 1000012) {
                    formerP = newWgs84();
                } else if (code > 1000011 && code < 1000023) {
                    formerP = newWgs84();
                } else if (code == 1000000) {
                    formerP = newBeijing54();
                }
        }
        // For every non-geographic code the result is a new object, so callers should compare it
        // with equals or by code.
        return formerP;
    }


    /**
     * Affects only transforms created by later getTransform misses.
     */
    public static void setCacheEnabled(boolean val) {
        cacheEnabled = val;
    }

    /**
     * Returns a fresh, uncached instance on each call, unlike fromCode; newCgcs2000, newWgs84 and
     * newXian80 behave the same way.
     */
    public static Projection newBeijing54() {
        return new Projection(4214);
    }

    public static Projection newCgcs2000() {
        return new Projection(4490);
    }

    /**
     * Unlike the other factories, this returns the shared cached instance.
     */
    public static Projection newWebMercator() {
        return fromCode(900913);
    }

    public static Projection newWgs84() {
        return new Projection(4326);
    }

    public static Projection newXian80() {
        return new Projection(4610);
    }

    /**
     * The key format is "from->to", for example "4326->4214"; direction matters, so each pair has
     * two keys.
     */
    private static String transformKey(Projection i1, Projection i2) {
        return String.valueOf(i1.getCode()) + "->" + String.valueOf(i2.getCode());
    }

    /**
     * Everything outside the four geographic codes counts as projected, including unknown codes.
     */
    public boolean isProjected() {
        boolean projected = true;
        switch (code) {
            case 4326:
            case 4214:
            case 4610:
            case 4490:
                projected = false;
                break;
        }
        return projected;
    }

    /**
     * Only 900913 and 3857 count here, although describeCode gives the same Mercator label to
     * several other codes.
     */
    public boolean isWebMercator() {
        return code == 900913 || code == 3857;
    }

    public boolean isWgs84() {
        return code == 4326;
    }

    public String getName() {
        return CoordinateNames.nameOf(code);
    }

    public int getCode() {
        return code;
    }

    /**
     * Web Mercator returns its half-extent; every other system returns a fixed ±999999999, and the
     * other three getters follow the same rule.
     */
    public double getMaxX() {
        if (isWebMercator())
            return 2.0037508342789e7;
        return 999999999;
    }

    public double getMinX() {
        if (isWebMercator())
            return -2.0037508342789e7;
        return -999999999;
    }

    public double getMaxY() {
        if (isWebMercator())
            return 2.0037508342789e7;
        return 999999999;
    }

    public double getMinY() {
        if (isWebMercator())
            return -2.0037508342789e7;
        return -999999999;
    }

    /**
     * Exactly the complement of isProjected.
     */
    public boolean isGeographic() {
        return code == 4214 || code == 4326 || code == 4610 || code == 4490;
    }
}
