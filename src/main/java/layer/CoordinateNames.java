/*
 * The names of the coordinate systems that Projection knows by code (see
 * Projection.describeCode), looked up both ways, and the Gauss-Kruger zone of a longitude.
 */
package layer;

import java.util.HashMap;
import java.util.Map;

public class CoordinateNames {
    /** The fixed codes, then the first and last code of each zone range that describeCode names. */
    private static final int[] FIXED = {3857, 102100, 102113, 54004, 900913, 3395, 4326, 4214, 4610, 4490, 1000000};
    private static final int[][] RANGES = {
            {2401, 2421}, {2422, 2442}, {21413, 21423}, {21453, 21463},
            {2349, 2369}, {2370, 2390}, {2327, 2337}, {2338, 2348},
            {4513, 4533}, {4534, 4554}, {4491, 4501}, {4502, 4512},
            {1000023, 1000043}, {1000044, 1000064}, {1000001, 1000011}, {1000012, 1000022}};
    private static Map<String, Integer> codesByName;

    /** The name of the code, or null for a code that has none. */
    public static String nameOf(int code) {
        return Projection.describeCode(code);
    }

    /** The code of the name, or 0 for a name that no code has. */
    public static synchronized int getSrid(String name) {
        if (codesByName == null) {
            codesByName = new HashMap<>();
            for (int code : FIXED) {
                put(code);
            }
            for (int[] range : RANGES) {
                for (int code = range[0]; code <= range[1]; code++) {
                    put(code);
                }
            }
        }
        Integer code = codesByName.get(name);
        return code == null ? 0 : code;
    }

    private static void put(int code) {
        String name = nameOf(code);
        if (name != null && !codesByName.containsKey(name)) {
            codesByName.put(name, code);
        }
    }

    /** The number of the zone of the given width (3 or 6 degrees) that holds the longitude. */
    public static int getZone(double longitude, int width) {
        if (width == 3) {
            return (int) (longitude - 1.5) / 3 + 1;
        }
        return (int) longitude / 6 + 1;
    }
}
