/*
 * The line symbol: a line of the given size (in the units that SymbolStyleFactory converts, 5
 * being millimetres) and colour, drawn over an outline of another colour when outlined, the
 * outline reaching beyond the line on each side by the outline ratio times the line's width.
 * setInnerWidth fixes the line's width in pixels instead. The constructor takes the outline ratio
 * first and the line's size fourth, as SymbolStyleFactory.createSymbol hands them.
 */
package map.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

import app.geometry.Geometry2;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolylineGeometry;
import app.map.view.MapViewport;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.SymbolStyleFactory;

public class PolylineRenderer implements GeometryRenderer {
    private float offset;
    private int lineColor;
    private final boolean outlined;
    private float width;
    private int outlineColor;
    private int innerWidth = -1;
    private int zoomLevel;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PolylineRenderer(float width, int lineColor, boolean outlined, float offset, int outlineColor) {
        this.offset = offset;
        this.lineColor = lineColor;
        this.outlined = outlined;
        this.width = width;
        this.outlineColor = outlineColor;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** The line's size. */
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    /** The outline ratio. */
    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setInnerWidth(int innerWidth) {
        this.innerWidth = innerWidth;
    }

    private void preparePaints() {
        float inner = innerWidth >= 0 ? innerWidth : SymbolStyleFactory.convertToPixels(5, offset);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(Math.max(inner, 1));
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(Math.max(inner, 1) * (1 + 2 * width));
    }

    private void drawPath(Path path, Canvas canvas) {
        preparePaints();
        if (outlined) {
            canvas.drawPath(path, outlinePaint);
        }
        canvas.drawPath(path, linePaint);
    }

    @Override
    public void drawGeometry(Geometry2 geometry, Canvas canvas, MapViewport viewport) {
        if (geometry instanceof MultiPolylineGeometry) {
            MultiPolylineGeometry lines = (MultiPolylineGeometry) geometry;
            for (int i = 0; i < lines.getPolylineCount(); i++) {
                drawGeometry(lines.getPolyline(i), canvas, viewport);
            }
        } else if (geometry instanceof PolylineGeometry) {
            PolylineGeometry line = (PolylineGeometry) geometry;
            PointGeometry point = new PointGeometry(line.getSpatialReference(), 0, 0);
            double[] coords = line.getCoordinates();
            Path path = new Path();
            for (int i = 0; i < line.getPointCount(); i++) {
                point.setX(coords[i * 2]);
                point.setY(coords[i * 2 + 1]);
                PointF screen = viewport.geoToScreen(point);
                if (i == 0) {
                    path.moveTo(screen.x, screen.y);
                } else {
                    path.lineTo(screen.x, screen.y);
                }
            }
            drawPath(path, canvas);
        }
    }

    /** Draws the line through the points, in order. */
    public void drawPointList(List<PointGeometry> points, Canvas canvas, MapViewport viewport) {
        if (points == null || points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF screen = viewport.geoToScreen(points.get(i));
            if (i == 0) {
                path.moveTo(screen.x, screen.y);
            } else {
                path.lineTo(screen.x, screen.y);
            }
        }
        drawPath(path, canvas);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(0, canvas.getHeight() / 2f);
        path.lineTo(canvas.getWidth(), canvas.getHeight() / 2f);
        drawPath(path, canvas);
    }

    @Override
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
