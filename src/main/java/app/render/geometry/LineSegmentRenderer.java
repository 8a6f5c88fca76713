/*
 * Draws lists of PointGeometry: each method projects every point from its own spatial reference
 * into the viewport's map, converts the batch to screen coordinates, then strokes and optionally
 * fills an open or closed path and places markers, white circles on vertices, a filled blue circle
 * on the last point and a hollow circle on the first. Paints are set once in the constructor from
 * width, colors and the filled flag.
 */
package app.render.geometry;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import map.tools.PathUtils;
import app.map.view.MapViewport;
import layer.Projection;
import marker.ShapeMarker;

public class LineSegmentRenderer implements GeometryRenderer {
    
    private Paint linePaint;
    private Paint fillPaint;


    /**
     * Copies of the line and fill settings used only for the dashed closing segment, which gets a
     * dash effect set on it.
     */
    Paint dashPaint = new Paint();
    Paint dashFillPaint = new Paint();


    private ShapeMarker midpointMarker;
    private ShapeMarker startMarker;
    private ShapeMarker endMarker;

    private float lineWidth;
    private int lineColor;
    private boolean filled;
    private int fillColor;
    
    public LineSegmentRenderer(float lineWidth, int lineColor,
                              boolean filled, int fillColor) {

        this.linePaint = new Paint();
        this.fillPaint = new Paint();

        this.midpointMarker = SymbolStyleFactory.createWhiteCircle();

        this.startMarker = SymbolStyleFactory.createOpaqueHollowCircle();
        this.endMarker = SymbolStyleFactory.createBlueCircleFill();

        this.lineWidth = lineWidth;
        this.filled = filled;
        this.lineColor = lineColor;
        this.fillColor = fillColor;

        applyPaintStyles();  // Setup paints during construction
    }
    
    /**
     * When filled is false, both fill paints become strokes that keep Paint's default color and
     * zero width, which Android draws as a one-pixel hairline, and fillColor goes unused.
     */
    private void applyPaintStyles() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(lineWidth);
        dashPaint.setColor(lineColor);

        if (filled) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
            dashFillPaint.setStyle(Paint.Style.FILL);
            dashFillPaint.setColor(fillColor);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
            dashFillPaint.setStyle(Paint.Style.STROKE);
        }

    }


    public void drawDashedPolyline(List<PointGeometry> points, Canvas canvas, MapViewport geoMap,boolean drawMidpoint) {

        int pc = points.size();
        if(pc == 0)return;
        // coords is reused for each point: transformCoordinates rewrites it from the point's
        // spatial reference into the map's, and the result is copied into interleaved scoords, so
        // point 3 lands at indexes 6 and 7.
        double[] coords = new double[2];
        double[] scoords = new double[pc * 2];
        for(int i = 0; i < pc; i++)
        {
            int index = i * 2;
            coords[0] = points.get(i).getX();
            coords[1] = points.get(i).getY();
            geoMap.getGeoMap();
            Projection.transformCoordinates(points.get(i).getSpatialReference(), geoMap.getGeoMap(), coords);
            scoords[index] = coords[0];
            scoords[index + 1] = coords[1];
        }
        // spoints holds screen x,y pairs, two floats per point, in the same order as points.
        float[] spoints = geoMap.geoToScreenArray(scoords);

        if(pc > 1)
        {
            // The open path is stroked with linePaint and then drawn with fillPaint, which, when
            // filled, covers the area as if the path were closed.
            Path path = PathUtils.buildPath(spoints, false);

            canvas.drawPath(path, linePaint);
            canvas.drawPath(path, fillPaint);

            /* draw a dashed line for multi-point to auto complete polygon */
            if(pc > 2)
            {
                // Intervals alternate on and off lengths of 1, 2, 4 and 8 pixels, starting 1 pixel
                // into the pattern; the effect stays set on both dash paints after this call.
                DashPathEffect dashEffect = new DashPathEffect(new float[]{1.0f, 2.0f, 4.0f, 8.0f}, 1);
                dashFillPaint.setAntiAlias(true);
                dashFillPaint.setPathEffect(dashEffect);
                dashPaint.setAntiAlias(true);
                dashPaint.setPathEffect(dashEffect);
                // Runs from the first screen point to the last; with only two points it would
                // retrace the single segment, which the pc > 2 check avoids.
                canvas.drawLine(spoints[0], spoints[1], spoints[spoints.length - 2], spoints[spoints.length - 1], dashPaint);
                canvas.drawLine(spoints[0], spoints[1], spoints[spoints.length - 2], spoints[spoints.length - 1], dashFillPaint);
            }
        }

        // Midpoint markers go on every vertex, ends included; the end and start markers drawn
        // after them cover those two positions.
        if(drawMidpoint) {
            midpointMarker.drawPoints(canvas, spoints);
        }
        // With one point both end markers land on the same spot, and the start marker, drawn last,
        // ends up on top.
        float[] endVertexLocation = new float[]{spoints[spoints.length-2], spoints[spoints.length-1]};
        endMarker.drawPoints(canvas, endVertexLocation);
        float[] startVertexLocation = new float[]{spoints[0], spoints[1]};
        startMarker.drawPoints(canvas, startVertexLocation);
    }

    /**
     * Unlike the other methods, draws no path, only a midpoint marker at every vertex.
     */
    public void drawVertexMarkers(List<PointGeometry> points, Canvas canvas, MapViewport geoMap) {

        int pc = points.size();
        if(pc == 0)return;
        double[] coords = new double[2];
        double[] scoords = new double[pc * 2];
        for(int i = 0; i < pc; i++)
        {
            int index = i * 2;
            coords[0] = points.get(i).getX();
            coords[1] = points.get(i).getY();
            geoMap.getGeoMap();
            Projection.transformCoordinates(points.get(i).getSpatialReference(), geoMap.getGeoMap(), coords);
            scoords[index] = coords[0];
            scoords[index + 1] = coords[1];
        }
        float[] spoints = geoMap.geoToScreenArray(scoords);

        /* draw mid point */
        midpointMarker.drawPoints(canvas, spoints);
    }

    public void drawPolygon(List<PointGeometry> points, Canvas canvas, MapViewport geoMap, boolean drawMidpoint) {

        int pc = points.size();
        if(pc == 0)return;
        double[] coords = new double[2];
        double[] scoords = new double[pc * 2];
        for(int i = 0; i < pc; i++)
        {
            int index = i * 2;
            coords[0] = points.get(i).getX();
            coords[1] = points.get(i).getY();
            geoMap.getGeoMap();
            Projection.transformCoordinates(points.get(i).getSpatialReference(), geoMap.getGeoMap(), coords);
            scoords[index] = coords[0];
            scoords[index + 1] = coords[1];
        }
        float[] spoints = geoMap.geoToScreenArray(scoords);

        /* Draw the polygon */
        if(pc > 1)
        {
            // Closed path, so the last vertex joins back to the first without a dashed segment.
            Path path = PathUtils.buildPath(spoints, true);
            canvas.drawPath(path, linePaint);
            canvas.drawPath(path, fillPaint);
        }

        if(drawMidpoint) {
            midpointMarker.drawPoints(canvas, spoints);
        }
        float[] endVertexLocation = new float[]{spoints[spoints.length-2], spoints[spoints.length-1]};
        endMarker.drawPoints(canvas, endVertexLocation);
        float[] startVertexLocation = new float[]{spoints[0], spoints[1]};
        startMarker.drawPoints(canvas, startVertexLocation);

    }

    public void drawPolylineWithVertices(List<PointGeometry> points, Canvas canvas, MapViewport geoMap, boolean drawMidpoint) {

        int pc = points.size();
        if(pc == 0) return;
        double[] coords = new double[2];
        double[] scoords = new double[pc * 2];
        List<Integer> ss = new ArrayList<>();
        for(int i = 0; i < pc; i++)
        {
            int index = i * 2;
            PointGeometry mapPoint = points.get(i);
            coords[0] = mapPoint.getX();
            coords[1] = mapPoint.getY();
            Projection.transformCoordinates(mapPoint.getSpatialReference(),
                geoMap.getGeoMap(), coords);
            scoords[index] = coords[0];
            scoords[index + 1] = coords[1];
        }
        float[] spoints = geoMap.geoToScreenArray(scoords);

        /* Draw the polyline */
        if(pc > 1)
        {
            // Only stroked; fillPaint is not used for this open line.
            Path path = PathUtils.buildPath(spoints, false);
            canvas.drawPath(path, linePaint);
        }

        /* draw mid point */
        if(drawMidpoint) {
            /* draw all points except for start and end */

            if(spoints.length > 4)
            {
                // With more than two points the ends are left out: for 3 points spoints has 6
                // entries and the range passed is 2 to 3, the middle point's x and y. With one or
                // two points every vertex gets a marker, later covered by the end markers.
                midpointMarker.drawPointsRange(canvas, spoints, 2, spoints.length - 2 - 1);
            } else {
                midpointMarker.drawPoints(canvas,spoints);
            }

        }
        int ssc = ss.size();
        if(ssc > 0)
        {
            float[] selectedpoints = new float[ssc * 2];
            for(int i = 0; i < ssc; i++)
            {
                int index = ss.get(i) * 2;
                selectedpoints[i * 2] = spoints[index];
                selectedpoints[i * 2 + 1] = spoints[index + 1];
            }
            SymbolStyleFactory.createRedHollowCircle().drawPoints(canvas, selectedpoints);
        }
        float[] endVertexLocation = new float[]{spoints[spoints.length-2], spoints[spoints.length-1]};
        endMarker.drawPoints(canvas, endVertexLocation);
        float[] startVertexLocation = new float[]{spoints[0], spoints[1]};
        startMarker.drawPoints(canvas, startVertexLocation);

    }

    /**
     * Takes screen positions directly, with no projection, and draws the start and end markers
     * with drawPointCircle.
     */
    public void drawEndpointMarkers(PointF start, PointF end, Canvas canvas) {

        startMarker.drawPointCircle(canvas, start);
        endMarker.drawPointCircle(canvas, end);

    }

    /**
     * Draws nothing; this renderer draws only through its list-based methods.
     */
    @Override
    public void drawGeometry(Geometry2 geometry, Canvas canvas, MapViewport viewport) {

    }

    @Override
    public void drawOverlay(Canvas canvas) {

    }

    @Override
    public void setZoomLevel(int zoomLevel) {

    }
}
