/*
 * Draws the first queued map request as a navigation marker at its point, plus the item that
 * request produces. The marker bitmap is decoded once in the constructor and downsampled to fit a
 * size limit from SymbolStyleFactory. draw uses only items.get(0), and clearItems empties the
 * queue.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.mz_map_controlas.R;

import java.util.ArrayList;
import java.util.List;

import app.geomap.render.ExtentRequest;
import app.geomap.render.LayerRequest;
import app.geomap.render.Request2;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.layer.SelectableLayer;
import app.map.view.MapViewport;
import app.render.geometry.HatchedGeometryRenderer;
import app.geomap.render.Cancelable;
import layer.Projection;
import map.query.MapItem;
import marker.BitmapMarker;
import app.render.geometry.SymbolStyleFactory;

public class ItemOverlay extends SelectableLayer {

    private HatchedGeometryRenderer styleContext;
    private List<Request2> items = new ArrayList<>();
    private Context context;
    private BitmapMarker bitmapSymbol;
    private float maxWidth = 2;
    private float maxHeight = 3;
    private Bitmap bitmap;

    public ItemOverlay(Context context) {
        this.context = context;
        styleContext = new HatchedGeometryRenderer();
        bitmapSymbol = new BitmapMarker(loadBitmap(context));
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds, only fills outWidth and outHeight.
     * The second pass decodes the pixels at the chosen sample size.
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
            // Doubles inSampleSize while both halved dimensions still exceed the limit. For a
            // 200x300 image with a 40x60 limit, the halves are 100 and 150. A sample size of 1
            // passes and 2 gives 50 and 75, which also pass. A size of 4 gives 25 and 37, which
            // fail, so the sample size is 4.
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
        if (items.size() != 0) {
            Request2 first = items.get(0);
            PointGeometry geoPoint = null;
            // Only LayerRequest and ExtentRequest yield a point. For any other request type the
            // marker is skipped, but the item is still drawn.
            if (first instanceof LayerRequest)
                geoPoint = ((LayerRequest) first).getExtent();
            if (first instanceof ExtentRequest)
                geoPoint = ((ExtentRequest) first).getExtent();
            if (geoPoint != null) {
                PointF p0 = context.geoToScreen(geoPoint);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The anchor offset comes from the downsampled bitmap that the marker draws.
                Bitmap bitmapStar = bitmap;
                float startMarkerX = bitmapStar.getWidth() / 2;
                float startMarkerY = bitmapStar.getHeight();
                p0.set(p0.x - startMarkerX, p0.y - startMarkerY);//定位图标在屏幕上的位置
                bitmapSymbol.drawAt(p0, canvas);//画定位图标
            }

            // createResult may return null, in which case only the marker appears.
            MapItem item = first.createResult();
            if (null != item)
                item.drawWith(styleContext, canvas, context);

        }
    }

    public void clearItems() {
        items.clear();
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
