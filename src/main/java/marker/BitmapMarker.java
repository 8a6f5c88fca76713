/*
 * Draws one bitmap, unscaled, with its top-left corner at the screen point passed to drawAt. The
 * constructor reads width, height and the source rectangle from the bitmap, so the bitmap must not
 * be null.
 */
package marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import app.geometry.Geometry2;
import app.geometry.PointGeometry;
import app.map.view.MapViewport;
import app.render.geometry.GeometryRenderer;

public class BitmapMarker implements GeometryRenderer {
    private int width = 10;
    private int height = 10;
    private float markerSize = 2;
    private Bitmap bitmap;
    private Rect bounds;


    public BitmapMarker (Bitmap bitmap){
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;
        bounds = new Rect(0,0,width,height);
    }


    @Override
    public void setZoomLevel(int alpha) {
    }

    @Override
    public void drawOverlay(Canvas canvas) {

    }

    @Override
    public void drawGeometry(Geometry2 geometry, Canvas canvas, MapViewport viewport) {
        PointGeometry pointGeometry = (PointGeometry) geometry;
        PointF screen = viewport.geoToScreen(pointGeometry);
    }

    public void drawAt(PointF screen, Canvas canvas) {
        // Source and destination rectangles are the same size, so nothing is scaled. A point at
        // (10.7, 5.2) truncates to (10, 5), and a 32 by 32 bitmap then covers x 10 to 42 and y 5
        // to 37.
        canvas.drawBitmap(bitmap, bounds, new Rect((int)screen.x, (int)screen.y, (int)screen.x + width, (int)screen.y + height), null);
    }
}
