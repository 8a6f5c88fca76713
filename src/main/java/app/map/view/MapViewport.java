/*
 * Converts between screen pixels and map coordinates for a map view. It keeps a center point in
 * map units, a screen origin in pixels and pixelResolution, the map units covered by one pixel.
 * Zoom and pan methods change pixelResolution and the center, and every conversion, bounds and
 * scale method reads these same fields. Scale and meters per pixel are derived from
 * pixelResolution through dpi and the Projection kind: geographic, Web Mercator or other. Scratch
 * objects (tmpGeoPoint, viewRect, tmpRect) are reused across calls, and syncLock is held only by
 * zoomOutAt.
 */
package app.map.view;

import android.graphics.PointF;
import android.graphics.Rect;

import app.geometry.Envelope;
import app.geometry.PointGeometry;

import feature.LayerListener;

import layer.Projection;

public class MapViewport {
    /**
     * Public so callers can group their own reads or updates with zoomOutAt; no other method in
     * this class locks it.
     */
    public final Object syncLock = new Object();
    private volatile double centerX = 0;
    private volatile double centerY = 0;
    private double viewWidth = 400;
    private double viewHeight = 400;
    private double originX = 200;
    private double originY = 200;
    /**
     * Map units per screen pixel; larger values show more area.
     */
    private double pixelResolution = 1;
    private float dpi = 300;
    /**
     * Upper bound on the scale denominator returned by getScale, enforced by clampScale.
     */
    private long scaleLimit = 200000000L;
    private Projection geoMap;
    /**
     * Scratch point in the viewport's projection, copied by clone and copyTo.
     */
    private PointGeometry tmpGeoPoint;
    private Rect viewRect = new Rect();
    private Rect tmpRect = new Rect();

    public MapViewport() {
    }

    public MapViewport(Projection projection, double width, double height, double scaleDistance, PointF offset, int dpi) {
        viewWidth = width;
        viewHeight = height;
        // The origin is the view center shifted by offset, and the map center is drawn at that
        // pixel. For example, width 400 and offset.x 20 give originX 220.
        originX = width / 2.0D + (double)offset.x;
        originY = height / 2.0D + (double)offset.y;
        geoMap = projection;
        tmpGeoPoint = new PointGeometry(geoMap, 0.0D, 0.0D);
        // dpi is assigned from the argument first, so the scale is converted with the passed dpi.
        this.dpi = (float)dpi;
        this.setScaleDistance(scaleDistance);
    }

    public void setGeoMap(Projection projection) {
        geoMap = projection;
        // tmpGeoPoint is rebuilt so it stays in the new projection.
        tmpGeoPoint = new PointGeometry(projection, 0.0D, 0.0D);
    }

    private final PointGeometry getBottomRightGeoPoint() {
        // Half the view size times pixelResolution gives the half-extent in map units; the float
        // cast rounds the corner to single precision.
        double x = (double)((float)(centerX + viewWidth / 2.0D * pixelResolution));
        double y = (double)((float)(centerY + viewHeight / 2.0D * pixelResolution));
        return new PointGeometry(geoMap, x, y);
    }

    private final PointGeometry getTopLeftGeoPoint() {
        double x = (double)((float)(centerX - viewWidth / 2.0D * pixelResolution));
        double y = (double)((float)(centerY - viewHeight / 2.0D * pixelResolution));
        return new PointGeometry(geoMap, x, y);
    }

    public final void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    public void setCenterPoint(PointGeometry point) {
        // Transforms the point into the viewport's projection through a point of its own: the
        // drawing threads may call geoToScreen meanwhile.
        PointGeometry center = new PointGeometry(geoMap, 0.0D, 0.0D);
        Projection.transformPoint(point, center);
        this.setCenter(center.getX(), center.getY());
    }

    public final void setScaleDistance(double distance) {
        if (geoMap != null) {
            // dpi / 0.0254 is pixels per meter, so dividing turns a scale denominator into meters
            // per pixel. For example, 10000 at 300 dpi gives 10000 / 11811 ≈ 0.85 m per pixel.
            distance /= (double)dpi / 0.0254D;
            if (geoMap.isGeographic()) {
                double[] lonLat = {centerX, centerY};
                // For geographic maps, meters per pixel become degrees per pixel by dividing by
                // the length of one degree of longitude at the center latitude, cos(lat) × 2π ×
                // 6378137 / 360.
                distance /= Math.cos(lonLat[1] * 3.141592653589793D / 180.0D) * 2.0D * 3.141592653589793D * 6378137.0D / 360.0D;
            } else if (geoMap.isWebMercator()) {
                double[] lonLat = new double[2];
                Projection.fromMercator(centerX, centerY, lonLat);
                // For Web Mercator, dividing by cos(lat) turns ground meters into projected meters
                // at the center latitude.
                distance /= Math.cos(lonLat[1] * 3.141592653589793D / 180.0D);
            }

            pixelResolution = distance;
            // clampScale calls back into this method with scaleLimit - 1 when the result exceeds
            // the limit.
            this.clampScale();
        }

    }

    public final void setViewSize(double width, double height) {
        viewWidth = width;
        viewHeight = height;
        // Resets the origin to the exact view center, dropping any offset passed to the
        // constructor.
        originX = width / 2.0D;
        originY = height / 2.0D;
    }

    public final void zoomOut() {
        // Halving the units per pixel makes the same area span twice as many pixels.
        pixelResolution /= 2.0D;
        clampScale();
    }

    public final void zoomOutAt(PointF screenPoint) {
        synchronized (syncLock) {
            // Centers on the map point under screenPoint, halves pixelResolution, then pans by
            // screenPoint's distance from the origin. This puts that same map point back under
            // screenPoint. Unlike zoomOut, clampScale is not called here.
            this.setCenterPoint(this.screenToGeoPoint(screenPoint));
            pixelResolution /= 2.0D;
            PointF center = this.getCenterScreen();
            this.panBy(screenPoint.x - center.x, screenPoint.y - center.y);
        }
    }

    public final void zoomIn() {
        pixelResolution *= 2.0D;
        clampScale();
    }

    public void zoomBy(double factor) {
        pixelResolution *= factor;
        this.clampScale();
    }

    @Override
    public MapViewport clone() {
        // Copies the viewing state and shares the projection reference, but the copy gets its own
        // tmpGeoPoint, viewRect and tmpRect, and scaleLimit keeps its default. Requires
        // tmpGeoPoint to exist, that is, a projection set by the constructor or setGeoMap.
        MapViewport copy = new MapViewport();
        copy.geoMap = geoMap;
        copy.tmpGeoPoint = tmpGeoPoint.clone();
        copy.centerX = centerX;
        copy.centerY = centerY;
        copy.viewWidth = viewWidth;
        copy.viewHeight = viewHeight;
        copy.originX = originX;
        copy.originY = originY;
        copy.pixelResolution = pixelResolution;
        copy.dpi = dpi;
        return copy;
    }

    public void copyTo(MapViewport target) {
        target.geoMap = geoMap;
        target.tmpGeoPoint = tmpGeoPoint.clone();
        target.centerX = centerX;
        target.centerY = centerY;
        target.viewWidth = viewWidth;
        target.viewHeight = viewHeight;
        target.originX = originX;
        target.originY = originY;
        target.pixelResolution = pixelResolution;
        target.dpi = dpi;
    }

    public LayerListener createSnapshot() {
        Envelope bounds = this.getBounds();
        // Packs the padded, clamped bounds and the meters per pixel, with two empty strings, into
        // a LayerListener.
        return new LayerListener("", "", bounds, this.getMetersPerPixel());
    }

    public Envelope getBounds() {
        // Pads the view by 5 pixels on every side, then clamps to the projection's extent. minY
        // comes from the bottom-right corner because screen y grows downward while map y grows
        // upward.
        PointF topLeft = new PointF(-5.0F, -5.0F);
        PointF bottomRight = new PointF((float)viewWidth + 5.0F, (float)viewHeight + 5.0F);
        PointGeometry topLeftGeo = this.screenToGeoPoint(topLeft);
        PointGeometry bottomRightGeo = this.screenToGeoPoint(bottomRight);
        double minX = Math.max(topLeftGeo.getX(), geoMap.getMinX());
        double maxX = Math.min(bottomRightGeo.getX(), geoMap.getMaxX());
        double minY = Math.max(bottomRightGeo.getY(), geoMap.getMinY());
        double maxY = Math.min(topLeftGeo.getY(), geoMap.getMaxY());
        return new Envelope(geoMap, minX, maxX, minY, maxY);
    }

    public double getScale() {
        // Inverse of setScaleDistance: meters per pixel times pixels per meter gives the scale
        // denominator, e.g. 0.85 × 11811 ≈ 10000.
        return this.getMetersPerPixel() * ((double)dpi / 0.0254D);
    }

    public double getMetersPerPixel() {
        if (geoMap == null) {
            // Zero without a projection, so getScale is then zero as well and clampScale does
            // nothing.
            return 0.0D;
        } else {
            double metersPerPixel;
            if (geoMap.isGeographic()) {
                double[] lonLat = {centerX, centerY};
                double circumference = Math.cos(lonLat[1] * 3.141592653589793D / 180.0D) * 2.0D * 3.141592653589793D * 6378137.0D;
                metersPerPixel = pixelResolution * (circumference / 360.0D);
            } else if (geoMap.isWebMercator()) {
                double[] lonLat = new double[2];
                Projection.fromMercator(centerX, centerY, lonLat);
                metersPerPixel = pixelResolution * Math.cos(lonLat[1] * 3.141592653589793D / 180.0D);
            } else {
                metersPerPixel = pixelResolution;
            }

            return metersPerPixel;
        }
    }

    public Rect getViewRect() {
        viewRect.left = 0;
        viewRect.top = 0;
        // The size is twice the origin, which equals the view size only when the origin is the
        // view center. The same Rect object is returned on every call.
        viewRect.right = (int)(originX * 2.0D);
        viewRect.bottom = (int)(originY * 2.0D);
        return viewRect;
    }

    public Rect getRectOf(MapViewport other) {
        // ratio converts the other viewport's pixel extent into this viewport's pixels. For
        // example, other resolution 2, this resolution 1 and other originX 200 give width 800. The
        // rect is anchored where the other's top-left pixel lands on this screen, and it is the
        // shared tmpRect.
        double ratio = other.getResolution() / this.getResolution();
        int width = (int)(other.getOriginX() * 2.0D * ratio);
        int height = (int)(other.getOriginY() * 2.0D * ratio);
        PointGeometry origin = other.screenToGeo(0.0F, 0.0F);
        PointF screenPoint = this.geoToScreen(origin);
        tmpRect.left = (int)screenPoint.x;
        tmpRect.top = (int)screenPoint.y;
        tmpRect.right = (int)screenPoint.x + width;
        tmpRect.bottom = (int)screenPoint.y + height;
        return tmpRect;
    }

    public Envelope getGeoBounds() {
        PointGeometry topLeft = this.getTopLeftGeoPoint();
        PointGeometry bottomRight = this.getBottomRightGeoPoint();
        // Unpadded and unclamped, unlike getBounds; the y minimum and maximum are picked
        // explicitly.
        return new Envelope(geoMap, topLeft.getX(), bottomRight.getX(), Math.min(topLeft.getY(), bottomRight.getY()), Math.max(topLeft.getY(), bottomRight.getY()));
    }

    public Rect getCenterRect() {
        // With an offset origin, left equals the offset, because originX minus half the width
        // leaves only that offset.
        int left = (int)(originX - viewWidth / 2.0D);
        int top = (int)(originY - viewHeight / 2.0D);
        return new Rect(left, top, (int)viewWidth + left, (int)viewHeight + top);
    }

    public Projection getGeoMap() {
        return geoMap;
    }

    public final PointGeometry screenToGeo(float x, float y) {
        // x grows with screen x while y is flipped. For example, origin (200,200), center
        // (1000,5000) and resolution 2 map pixel (210,190) to (1020,5020).
        return new PointGeometry(geoMap, centerX + (x - originX) * pixelResolution, centerY - (y - originY) * pixelResolution);
    }

    public final PointGeometry screenToGeoPoint(PointF screenPoint) {
        return new PointGeometry(geoMap, centerX + (screenPoint.x - originX) * pixelResolution, centerY - (screenPoint.y - originY) * pixelResolution);
    }

    public final PointF geoToScreen(PointGeometry point) {
        // The coordinates are copied into a local array, which points in another reference
        // are transformed in; no native point is made per call.
        double[] xy = {point.getX(), point.getY()};
        if (!point.getSpatialReference().equals(geoMap)) {
            Projection.transformCoordinates(point.getSpatialReference(), geoMap, xy);
        }

        // Offsets from the origin are truncated toward zero after subtracting 0.5 for x and adding
        // 0.5 for y, so results are whole pixels from the origin.
        double screenX = originX + (double)((long)((xy[0] - centerX) / pixelResolution - 0.5D));
        double screenY = originY - (double)((long)((xy[1] - centerY) / pixelResolution + 0.5D));
        return new PointF((float)screenX, (float)screenY);
    }

    // Coordinates are interleaved as x0, y0, x1, y1, ...
    public final float[] geoToScreenArray(double[] coords) {
        int length = coords.length;
        float[] result = new float[length];

        // Processes length / 2 pairs, so an odd trailing value stays 0 in the result. Here 0.5 is
        // added on both axes before truncation.
        for(int index = 0; index < length / 2; ++index) {
            result[index * 2] = (float)(originX + (double)((long)((coords[index * 2] - centerX) / pixelResolution + 0.5D)));
            result[index * 2 + 1] = (float)(originY - (double)((long)((coords[index * 2 + 1] - centerY) / pixelResolution + 0.5D)));
        }

        return result;
    }

    public double getResolution() {
        return pixelResolution;
    }

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public void panBy(float dx, float dy) {
        // Dragging content right by dx pixels moves the center left in map units; y is added
        // because screen y is flipped.
        centerX -= (double)dx * pixelResolution;
        centerY += (double)dy * pixelResolution;
    }

    public void clampScale() {
        // When the scale exceeds scaleLimit, setScaleDistance resets it to scaleLimit - 1.
        if (scaleLimit < this.getScale()) {
            this.setScaleDistance((double)(scaleLimit - 1L));
        }

    }

    public PointF getCenterScreen() {
        return new PointF((float)originX, (float)originY);
    }

    public PointGeometry getCenterPoint() {
        return new PointGeometry(geoMap, centerX, centerY);
    }

    public final double getCenterX() {
        return centerX;
    }

    public final double getCenterY() {
        return centerY;
    }

    public double getOriginX() {
        return originX;
    }

    public double getOriginY() {
        return originY;
    }

    @Override
    public String toString() {
        return "X:" + centerX + ",Y:" + centerY + ",分辨率：" + pixelResolution;
    }
}
