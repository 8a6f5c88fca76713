/*
 * Turns a flat array of alternating x and y values into android.graphics.Path objects. One method
 * builds a single polyline or polygon. The other also builds a second path that leaves out every
 * segment whose two ends both lie within a margin of a rectangle's edges.
 */
package map.tools;

import android.graphics.Path;
import android.graphics.Rect;

public class PathUtils {
   /**
    * Points are read as (rings[2j], rings[2j+1]), and the loop runs length / 2 times, so a
    * trailing odd value is ignored (5 floats give 2 points). An empty array gives an empty path,
    * which close() leaves unchanged.
    */
   public static Path buildPath(float[] rings, boolean isClosed) {
        Path path = new Path();
        for (int j = 0; j < rings.length / 2; j++) {
            float x = rings[j * 2];
            float y = rings[j * 2 + 1];
            if (j == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (isClosed) {
            path.close();
        }
        return path;
    }

    public static Path[] splitPathByRect(float[] ring, boolean isClosed, Rect outRect, float minDistance) {
        Path outerPath = new Path();
        Path linePath = new Path();

        boolean preIsNear = false;

        for (int j = 0; j < ring.length / 2; j++) {
            float x = ring[j * 2];
            float y = ring[j * 2 + 1];

            if (j == 0) {
                outerPath.moveTo(x, y);
                linePath.moveTo(x, y);
                preIsNear = isNearRectEdge(x, y, outRect, minDistance);
            } else {

                // When both this vertex and the previous one are near the rectangle's edge, the
                // pen is lifted so that segment is skipped in linePath. For example, with
                // rect.left = 0 and minDistance = 5, consecutive points at x = 2 and x = 4 are
                // both near.
                if (preIsNear && isNearRectEdge(x, y, outRect, minDistance)) {
                    linePath.moveTo(x, y);
                } else {
                    linePath.lineTo(x, y);
                }
                preIsNear = isNearRectEdge(x, y, outRect, minDistance);
                outerPath.lineTo(x, y);
            }
        }
        if (isClosed) {
            outerPath.close();
            linePath.close();
        }

        return new Path[]{outerPath, linePath};
    }

    /**
     * 判断点是否靠近矩形边缘
     */
    private static boolean isNearRectEdge(float x, float y, Rect rect, float minDistance) {

        // Each test is one-sided, so a point counts as near if it is within minDistance inside any
        // side, and also if it is anywhere outside the rectangle.
        return x <= rect.left + minDistance
                || y <= rect.top + minDistance
                || x >= rect.right - minDistance
                || y >= rect.bottom - minDistance;
    }
}
