/*
 * Shows a single navigation marker at a map point set by setPoint. The bitmap is decoded once in
 * the constructor with the same downsampling as the item overlay. draw projects the point to the
 * screen and offsets it by that bitmap's size. clearPoint hides the marker and drops the point.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.mz_map_controlas.R;

import app.geomap.render.Cancelable;
import app.geomap.render.GeoMapView;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.render.geometry.SymbolStyleFactory;
import layer.Projection;
import marker.BitmapMarker;

public class PointerOverlay extends SelectableLayer {
    private BitmapMarker symbol;
    private boolean visible3 = true;
    private float maxWidth = 2;
    private float maxHeight = 3;
    private Bitmap bitmap;
    private GeoMapView source;

    private PointGeometry point;

    public PointerOverlay(Context context, GeoMapView source) {
        this.source = source;
        symbol = new BitmapMarker(loadBitmap(context));
    }

    /**
     * Uses the same two-pass decode as ItemOverlay: bounds first, then inSampleSize doubles while
     * both halved dimensions exceed the SymbolStyleFactory limit.
     */
    private Bitmap loadBitmap(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nav, options);

        final float maxSymbolWidth = SymbolStyleFactory.convertToPixels(5, maxWidth);
        final float maxSymbolHeight = SymbolStyleFactory.convertToPixels(5, maxHeight);

        int inSampleSize = 1;
        if (options.outWidth > maxSymbolWidth || options.outHeight > maxSymbolHeight) {
            final int halfWidth = options.outWidth / 2;
            final int halfHeight = options.outHeight / 2;
            while ((halfWidth / inSampleSize) > maxSymbolWidth && (halfHeight / inSampleSize) > maxSymbolHeight) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.nav, options);
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas, MapViewport context, Cancelable cancel) {
        if (!visible3)
            return;
        if (point == null)
            return;
        PointF p0 = context.geoToScreen(point);
        // Shifts the draw position left by half the bitmap width and up by its full height, using
        // the downsampled bitmap's own size. A width of 48 gives a shift of 24.
        float startMarkerX = bitmap.getWidth() / 2;
        float startMarkerY = bitmap.getHeight();

        p0.set(p0.x - startMarkerX, p0.y - startMarkerY);//定位图标在屏幕上的位置
        symbol.drawAt(p0, canvas);
    }

    @Override
    public boolean isProjectionIndependent() {
        return false;
    }

    public void setPoint(PointGeometry point) {
        this.point = point;
        visible3 = true;
    }


    @Override
    public Projection getProjection() {
        return null;
    }

    @Override
    public Envelope getExtent() {
        return null;
    }

    public void clearPoint() {
        // visible3 is set back to true by setPoint, so the marker shows again once a new point
        // is set.
        visible3 = false;
        point = null;
    }
}
