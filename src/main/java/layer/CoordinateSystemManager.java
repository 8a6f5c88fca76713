/*
 * The coordinate systems that the app offers, by datum: for each, its geographic system and its
 * Gauss-Kruger zone systems, the latter as ranges of codes (the codes that Projection.describeCode
 * names). A segment with code -1 is a range: the codes strictly between start and end.
 */
package layer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoordinateSystemManager {
    private static CoordinateSystemManager instance;
    private final List<CoordinateSystemGroup> groups = new ArrayList<>();

    private CoordinateSystemManager() {
        groups.add(new CoordinateSystemGroup("国家2000坐标系", Arrays.asList(
                new CoordinateSegment(4490, Projection.describeCode(4490)),
                new CoordinateSegment(4490, 4502), new CoordinateSegment(4501, 4513),
                new CoordinateSegment(4512, 4534), new CoordinateSegment(4533, 4555))));
        groups.add(new CoordinateSystemGroup("西安80坐标系", Arrays.asList(
                new CoordinateSegment(4610, Projection.describeCode(4610)),
                new CoordinateSegment(2326, 2338), new CoordinateSegment(2337, 2349),
                new CoordinateSegment(2348, 2370), new CoordinateSegment(2369, 2391))));
        groups.add(new CoordinateSystemGroup("北京54坐标系", Arrays.asList(
                new CoordinateSegment(4214, Projection.describeCode(4214)),
                new CoordinateSegment(21412, 21424), new CoordinateSegment(21452, 21464),
                new CoordinateSegment(2400, 2422), new CoordinateSegment(2421, 2443))));
        groups.add(new CoordinateSystemGroup("WGS84坐标系", Arrays.asList(
                new CoordinateSegment(4326, Projection.describeCode(4326)),
                new CoordinateSegment(1000000, 1000012), new CoordinateSegment(1000011, 1000023),
                new CoordinateSegment(1000022, 1000044), new CoordinateSegment(1000043, 1000065))));
        groups.add(new CoordinateSystemGroup("Web墨卡托投影坐标系", Arrays.asList(
                new CoordinateSegment(3857, "Web墨卡托投影"))));
    }

    public static synchronized CoordinateSystemManager getInstance() {
        if (instance == null) {
            instance = new CoordinateSystemManager();
        }
        return instance;
    }

    public List<CoordinateSystemGroup> getCoordinateSystemGroups() {
        return groups;
    }

    /** The name of the code, or null for a code that has none. */
    public String getName(int code) {
        return Projection.describeCode(code);
    }

    public static class CoordinateSystemGroup {
        private final String name;
        private final List<CoordinateSegment> segments;

        public CoordinateSystemGroup(String name, List<CoordinateSegment> segments) {
            this.name = name;
            this.segments = segments;
        }

        public String getName() {
            return name;
        }

        public List<CoordinateSegment> getSegments() {
            return segments;
        }
    }

    public static class CoordinateSegment {
        private final int code;
        private final String name;
        public final int start;
        public final int end;

        /** One coordinate system. */
        public CoordinateSegment(int code, String name) {
            this.code = code;
            this.name = name;
            this.start = code;
            this.end = code;
        }

        /** The zone systems whose codes lie strictly between start and end. */
        public CoordinateSegment(int start, int end) {
            this.code = -1;
            this.name = null;
            this.start = start;
            this.end = end;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getNameForCode(int code) {
            return Projection.describeCode(code);
        }
    }
}
