/*
 * A pair of map points, a start and an end, such as one point pair of a registration.
 */
package segment;

import app.geometry.PointGeometry;

public class Segment {
    private PointGeometry start;
    private PointGeometry end;

    public PointGeometry getStart() {
        return start;
    }

    public void setStart(PointGeometry start) {
        this.start = start;
    }

    public PointGeometry getEnd() {
        return end;
    }

    public void setEnd(PointGeometry end) {
        this.end = end;
    }
}
