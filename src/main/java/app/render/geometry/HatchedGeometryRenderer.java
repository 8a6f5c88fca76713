/*
 * Renders map geometries with fixed styles: polygons and multipolygons are filled with a repeating
 * diagonal-line tile built once at construction, polylines get a thin blue line over a wider
 * magenta one, and points go to the blue-circle renderer from SymbolStyleFactory. Polygon paths
 * are built into one reused Path field, while each polyline gets its own Path.
 */
package app.render.geometry;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.map.render.MapGeometryUtils;
import app.map.view.MapViewport;

public class HatchedGeometryRenderer implements GeometryRenderer {
    
    /**
     * Carries only a repeating bitmap shader; the line color lives in the tile, so the hatch color
     * is fixed once the tile is drawn.
     */
    private Paint hatchPaint;
    private Path hatchPath = new Path();
    private int hatchStyle = 0;
    private float density;
    private int hatchCount;
    private float tileSize;
    private float hatchSpacing;
    
    public HatchedGeometryRenderer() {
        // Create square tile for the pattern

        this.density = SymbolStyleFactory.getDisplayMetrics().density;
        // Set after density, which tile size and stroke width depend on; (int)(100f / 6) truncates
        // 16.67 to 16 lines, so with density 2 tileSize is 200 and hatchSpacing 12.5 pixels.
        this.hatchCount = (int)(100f / 6);
        this.tileSize = 100f * density;
        this.hatchSpacing = tileSize / hatchCount;
        
        // Create hatch paint with default yellow color
        this.hatchPaint = createHatchPaint(hatchStyle, 0xFFFFFF00);
        
        initPaints();
    }
    
    /**
     * Draws lines where x + y is a multiple of hatchSpacing: the loop covers multiples 1 to
     * hatchCount − 1 in the upper-left triangle and hatchCount + 1 to 2·hatchCount − 1 in the
     * lower-right, and the final line adds multiple hatchCount; with 16 lines the loop runs 15
     * times.
     */
    private void drawHatchLines(Canvas canvas, Paint paint) {
        // Draw parallel diagonal lines across the tile
        float step = hatchSpacing;
        float i = step;
        for (int n = 0; n < hatchCount - 1; n++) {
            // Upper-left and lower-right parts
            canvas.drawLine(i, 0, 0, i, paint);
            // Because the tile spans exactly hatchCount spacings, lines leaving one edge continue
            // in the repeated neighbor tile, as long as tileSize is a whole number of pixels.
            canvas.drawLine(i, tileSize, tileSize, i, paint);
            i += step;
        }
        
        // Main diagonal
        canvas.drawLine(0, tileSize, tileSize, 0, paint);
    }
    
    private Bitmap createHatchBitmap(Paint paint, int style) {
        // The cast truncates a fractional tileSize, so 262.5 becomes a 262-pixel tile.
        Bitmap tile = Bitmap.createBitmap((int)tileSize, (int)tileSize, Bitmap.Config.ARGB_8888);
        Canvas tileCanvas = new Canvas(tile);
        
        // A style outside 0 to 5 matches no case, and the tile comes back with nothing drawn on
        // it.
        switch (style) {
            case 0: // Diagonal lines
                drawHatchLines(tileCanvas, paint);
                break;
            case 1:
                drawSlashPattern(tileCanvas, paint);
                break;
            case 2:
                drawCrossPattern(tileCanvas, paint);
                break;
            case 3:
                drawGridPattern(tileCanvas, paint);
                break;
            case 4:
                drawDotPattern(tileCanvas, paint);
                break;
            case 5:
                drawSquarePattern(tileCanvas, paint);
                break;
        }
        
        return tile;
    }

    
    private Paint createHatchPaint(int style, int color) {
        Paint paint = new Paint();

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // This width applies to the lines drawn on the tile; 0.5 × density gives 1 pixel at
        // density 2.
        paint.setStrokeWidth(0.5f * density);
        
        // Create bitmap for the tile pattern
        Bitmap tile = createHatchBitmap(paint, style);
        
        Shader shader = new BitmapShader(tile,
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT);
            
        // A second Paint holds only the shader, and its default fill style makes drawPath fill
        // shapes with the repeated tile.
        Paint result = new Paint();
        result.setShader(shader);
        
        return result;
    }
    
    private void drawSlashPattern(Canvas canvas, Paint paint) {
    }
    
    private void drawCrossPattern(Canvas canvas, Paint paint) {
    }
    
    private void drawDotPattern(Canvas canvas, Paint paint) {
    }
    
    private void drawGridPattern(Canvas canvas, Paint paint) {
    }
    
    private void drawSquarePattern(Canvas canvas, Paint paint) {
    }
    
    private Paint primaryStrokePaint;      // Magenta stroke
    private Paint secondaryStrokePaint;    // Thin blue stroke
    
    private void initPaints() {
        // Initialize primary stroke (magenta)
        float lineWidth = SymbolStyleFactory.convertToPixels(5, 1.0f);
        // Width comes from SymbolStyleFactory.convertToPixels, while the blue stroke keeps a fixed
        // 0.8-pixel width whatever the density.
        this.primaryStrokePaint = new Paint();
        primaryStrokePaint.setStyle(Paint.Style.STROKE);
        primaryStrokePaint.setStrokeWidth(lineWidth);
        primaryStrokePaint.setColor(Color.rgb(255, 0, 255)); // Magenta
        
        // Initialize secondary stroke (thin blue)
        this.secondaryStrokePaint = new Paint();
        secondaryStrokePaint.setStyle(Paint.Style.STROKE);
        secondaryStrokePaint.setStrokeWidth(Math.abs(0.8f)); // Fixed thin width
        secondaryStrokePaint.setColor(0xFF0000FF); // Blue
    }

    @Override
    public void drawGeometry(Geometry2 geometry, Canvas canvas, MapViewport viewport) {
        // Returns without drawing for null; a geometry type not matched below is also skipped
        // without drawing.
        if (geometry == null) return;

        // Reset the path
        hatchPath.rewind();

        // Both polygon kinds are built into the shared hatchPath with null extra arguments and
        // filled with the shader paint; the rewind above clears the previous call's shape first.
        if(geometry.getGeometryType() == GeometryType.GeometryTypePolygon) {
            PolygonGeometry polygonGeometry = (PolygonGeometry) geometry;
            MapGeometryUtils.buildPolygonPaths(hatchPath, null, 0,
                polygonGeometry, null, viewport);
            canvas.drawPath(hatchPath, hatchPaint);
        } else
        if(geometry.getGeometryType() == GeometryType.GeometryTypeMultiPolygon) {
            MultiPolygonGeometry multiPolygonGeometry = (MultiPolygonGeometry) geometry;
            MapGeometryUtils.buildMultiPolygonPaths(hatchPath, null, 0,
                multiPolygonGeometry, null, viewport);
            canvas.drawPath(hatchPath, hatchPaint);
        } else
        if(geometry.getGeometryType() == GeometryType.GeometryTypePolyline) {
            drawPolyline(geometry, canvas, viewport);
        } else
        if(geometry.getGeometryType() == GeometryType.GeometryTypeMultiPolyline) {
            drawMultiPolyline(geometry, canvas, viewport);
        } else
        if(geometry.getGeometryType() == GeometryType.GeometryTypePoint ||
            geometry.getGeometryType() == GeometryType.GeometryTypeMultiPoint) {
            // Point types draw nothing here; they are passed to the renderer returned by
            // SymbolStyleFactory.createBlueCircle().
            SymbolStyleFactory.createBlueCircle().drawGeometry(geometry, canvas, viewport);
        }

    }

    public void drawMultiPolyline(Geometry2 geometry2, Canvas canvas, MapViewport viewport) {
        MultiPolylineGeometry multiPolyline = (MultiPolylineGeometry) geometry2;
        for(int p = 0; p < multiPolyline.getPolylineCount(); p++) {
            drawPolyline(multiPolyline.getPolyline(p), canvas, viewport);
        }
    }

    public void drawPolyline(Geometry2 geometry2, Canvas canvas, MapViewport viewport) {
        PolylineGeometry polyline = (PolylineGeometry) geometry2;

        // A new Path per call; it is stroked magenta first and then blue, so the thin blue line
        // sits on top of the wider magenta one.
        Path path = new Path();
        path.rewind();
        boolean first = true;
        int pc = polyline.getPointCount();
        // One PointGeometry in the polyline's spatial reference is reused for every vertex to feed
        // geoToScreen.
        PointGeometry pointGeometry = new PointGeometry(polyline.getSpatialReference(), 0, 0);
        double[] coords = polyline.getCoordinates();
        // Coordinates are interleaved, so vertex i sits at coords[2i] and coords[2i+1]; the first
        // vertex starts the path with moveTo and the rest join with lineTo, and with no points the
        // path stays empty.
        for(int i = 0; i < pc; i++)
        {
            pointGeometry.setX(coords[i*2]);
            pointGeometry.setY(coords[i*2+1]);
            PointF screenPos = viewport.geoToScreen(pointGeometry);
            if(!first)
            {
                path.lineTo(screenPos.x, screenPos.y);
            } else {
                path.moveTo(screenPos.x, screenPos.y);
                first = false;
            }
        }

        // Draw primary stroke (magenta)
        canvas.drawPath(path, primaryStrokePaint);

        // Draw secondary stroke (blue)
        canvas.drawPath(path, secondaryStrokePaint);
    }

    @Override
    public void drawOverlay(Canvas canvas) {

    }

    /**
     * Ignored; the tile size is fixed from density at construction and does not follow zoom.
     */
    @Override
    public void setZoomLevel(int zoomLevel) {

    }
}
