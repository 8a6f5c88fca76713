/*
 * A GPX document holding one track made of the segments added to it.
 */
package app.gpx;

import java.util.ArrayList;
import java.util.List;

public class Gpx {
    private final List<TrackSegment> trackSegments = new ArrayList<>();

    public void addTrackSegment(TrackSegment segment) {
        trackSegments.add(segment);
    }

    public List<TrackSegment> getTrackSegments() {
        return trackSegments;
    }
}
