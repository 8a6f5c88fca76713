/*
 * Marks the start and end of each segment on the map with a cross and a numbered label. Starts get
 * red crosses tagged s1, s2 and so on, and ends get blue ones tagged e1, e2 and so on. Segments
 * are supplied by changing the list returned by getSegments. draw projects each endpoint to screen
 * coordinates and centres the cross there.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.geomap.render.Cancelable;
import app.geometry.PointGeometry;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.render.geometry.SymbolStyleFactory;
import segment.Segment;
import layer.Projection;
import app.geometry.Envelope;

public class SegmentMarkerOverlay extends SelectableLayer {
    /**
     * These fields are static, so every constructor call overwrites the sizes for all instances
     * with values from SymbolStyleFactory.convertUnits.
     */
    private static float crossSize = 50;
    private static float strokeWidth = 6;
    private static float textSize = 6;
    private static float textOffset = 6;
    private List<Segment> segments = new ArrayList<>();


    /**
     * The two paints share the stroke width and text size set in the constructor and differ only
     * in color.
     */
    Paint endPaint, startPaint;

    public SegmentMarkerOverlay() {
        textOffset = SymbolStyleFactory.convertUnits(5, 1);
        textSize = SymbolStyleFactory.convertUnits(5, 3);
        crossSize = SymbolStyleFactory.convertUnits(5, 2);
        strokeWidth = SymbolStyleFactory.convertUnits(5, 0.4f);

        endPaint = new Paint();
        endPaint.setColor(0xff0000ff);
        endPaint.setStrokeWidth(strokeWidth);
        endPaint.setTextSize(textSize);

        startPaint = new Paint();
        startPaint.setColor(0xffff0000);
        startPaint.setStrokeWidth(strokeWidth);
        startPaint.setTextSize(textSize);
    }

    /**
     * Returns the live list, not a copy, so additions made here appear on the next draw.
     */
    public List<Segment> getSegments() {
        return segments;
    }

    private void drawCross(Canvas canvas, PointF p0, Paint paint) {
        // Each arm reaches crossSize on both sides of the point, so a line spans twice crossSize.
        canvas.drawLine(p0.x, p0.y - crossSize, p0.x, p0.y + crossSize, paint);
        canvas.drawLine(p0.x - crossSize, p0.y, p0.x + crossSize, p0.y, paint);
    }

    private void drawLabel(Canvas canvas, PointF p0, Paint paint, int idx, boolean isStart) {
        if (isStart) {
            String text = "s" + idx;
            // The label sits above and to the right of the cross, offset by textOffset on both
            // axes.
            canvas.drawText(text, p0.x + textOffset, p0.y - textOffset, paint);
        } else {
            String text = "e" + idx;
            canvas.drawText(text, p0.x + textOffset, p0.y - textOffset, paint);
        }
    }

    @Override
    public void draw(Canvas canvas, MapViewport context, Cancelable cancel) {
        // Numbering starts at 1 and advances for every segment, even one with no endpoints, so
        // label n always belongs to the nth list entry.
        int counter = 1;
        for (Segment segment : segments) {
            if (segment.getStart() != null) {
                PointGeometry geoPoint = segment.getStart();
                PointF p0 = context.geoToScreen(geoPoint);
                drawCross(canvas, p0, startPaint);
                drawLabel(canvas, p0, startPaint, counter, true);
            }

            if (segment.getEnd() != null) {
                PointGeometry geoPoint = segment.getEnd();
                PointF p0 = context.geoToScreen(geoPoint);
                drawCross(canvas, p0, endPaint);
                drawLabel(canvas, p0, endPaint, counter, false);
            }

            counter++;
        }
    }

    @Override
    public boolean isProjectionIndependent() {
        return false;
    }

    @Override
    public Projection getProjection() {
        return null;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }
}
