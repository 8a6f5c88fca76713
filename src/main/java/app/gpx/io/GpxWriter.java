/*
 * Writes a Gpx document as GPX 1.1 XML (UTF-8): one trk with a trkseg per segment, each point a
 * trkpt with lat and lon and, when known, its time in UTC.
 */
package app.gpx.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.gpx.Gpx;
import app.gpx.TrackPoint;
import app.gpx.TrackSegment;

public class GpxWriter {

    public void write(Gpx gpx, OutputStream out) throws IOException {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        w.write("<gpx version=\"1.1\" creator=\"app\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        w.write("<trk>\n");
        for (TrackSegment segment : gpx.getTrackSegments()) {
            w.write("<trkseg>\n");
            for (TrackPoint point : segment.getPoints()) {
                w.write("<trkpt lat=\"" + BigDecimal.valueOf(point.getLatitude()).toPlainString()
                        + "\" lon=\"" + BigDecimal.valueOf(point.getLongitude()).toPlainString() + "\">");
                if (point.getTime() != null) {
                    w.write("<time>" + utc.format(point.getTime()) + "</time>");
                }
                w.write("</trkpt>\n");
            }
            w.write("</trkseg>\n");
        }
        w.write("</trk>\n</gpx>\n");
        w.flush();
    }
}
