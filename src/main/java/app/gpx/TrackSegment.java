/*
 * A GPX track segment: its points in the order they were recorded.
 */
package app.gpx;

import java.util.ArrayList;
import java.util.List;

public class TrackSegment {
    private List<TrackPoint> points = new ArrayList<>();

    public List<TrackPoint> getPoints() {
        return points;
    }

    public void setPoints(List<TrackPoint> points) {
        this.points = points;
    }
}
