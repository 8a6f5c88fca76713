/*
 * Thins a recorded track: its points come in as one flat list of x, y pairs (micro-degrees), the
 * points between two indexes are simplified by Douglas-Peucker, keeping every point that lies
 * farther than TOLERANCE from the line through the points kept around it, and the kept pairs are
 * written back in place of the old list.
 */
package app.map.render;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanner {
    /** Largest offset, in micro-degrees (about one metre), that a dropped point may have. */
    private static final double TOLERANCE = 10.0;

    private final List<int[]> points = new ArrayList<>();
    private boolean[] kept = new boolean[0];

    public void loadPoints(List<Integer> coords) {
        points.clear();
        for (int i = 0; i + 1 < coords.size(); i += 2) {
            points.add(new int[]{coords.get(i), coords.get(i + 1)});
        }
        kept = new boolean[points.size()];
        Arrays.fill(kept, true);
    }

    /** Simplifies the points from index first to index last, both kept. */
    public void simplify(int first, int last) {
        if (last - first < 2) {
            return;
        }
        for (int i = first + 1; i < last; i++) {
            kept[i] = false;
        }
        mark(first, last);
    }

    public void exportPoints(List<Integer> coords) {
        coords.clear();
        for (int i = 0; i < points.size(); i++) {
            if (kept[i]) {
                coords.add(points.get(i)[0]);
                coords.add(points.get(i)[1]);
            }
        }
    }

    private void mark(int first, int last) {
        double maxDistance = 0;
        int index = -1;
        for (int i = first + 1; i < last; i++) {
            double d = distance(points.get(i), points.get(first), points.get(last));
            if (d > maxDistance) {
                maxDistance = d;
                index = i;
            }
        }
        if (index >= 0 && maxDistance > TOLERANCE) {
            kept[index] = true;
            mark(first, index);
            mark(index, last);
        }
    }

    private static double distance(int[] p, int[] a, int[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double length = Math.hypot(dx, dy);
        if (length == 0) {
            return Math.hypot(p[0] - a[0], p[1] - a[1]);
        }
        return Math.abs(dy * (p[0] - a[0]) - dx * (p[1] - a[1])) / length;
    }
}
