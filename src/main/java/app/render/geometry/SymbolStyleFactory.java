/*
 * Builds default, highlight, selection and random-colour renderers for map geometries, choosing a
 * point, polyline or polygon renderer from a GeometryType or from a DataLayer's type, and converts
 * lengths in dp, sp, points, inches or millimetres to pixels. All conversions read the static
 * displayMetrics, so setDisplayMetrics must run before convertUnits, convertToPixels or the
 * cached-size getters. The DPI source is picked by dpiMode. The two cached sizes are computed
 * once, on first request, and then reused.
 */
package app.render.geometry;

import app.util.ActivityHelper;

import android.graphics.Color;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import app.geometry.GeometryType;

import app.geomap.render.GeoMapView;

import app.data.DataLayer;

import map.render.PolylineRenderer;

import marker.ShapeMarker;

import marker.CrossMarker;

import app.overlay.PathOverlay;

public class SymbolStyleFactory {
    public static DisplayMetrics displayMetrics;
    private static float cachedLineWidth;
    private static float cachedSymbolSize;
    /**
     * Public, mutable list of icon names, filled in a fixed insertion order by the static block
     * when the class loads.
     */
    public static List<String> iconNames = new ArrayList();
    /**
     * Selects the DPI source in getDisplayDpi; the default 1 means densityDpi.
     */
    private static int dpiMode = 1;
    public static boolean enabled = true;

    static {
        iconNames.add("ic_anbiao");
        iconNames.add("ic_beishi");
        iconNames.add("ic_chuan");
        iconNames.add("ic_dengta");
        iconNames.add("ic_dengzhuang");
        iconNames.add("ic_dizhantai");
        iconNames.add("ic_dushanshi");
        iconNames.add("ic_fanghuozhan");
        iconNames.add("ic_fangwu");
        iconNames.add("ic_fubiao");
        iconNames.add("ic_huosankou");
        iconNames.add("ic_jianchazhan");
        iconNames.add("ic_jiantou");
        iconNames.add("ic_jiayouzhan");
        iconNames.add("ic_kengxue");
        iconNames.add("ic_langchang");
        iconNames.add("ic_linyezhan");
        iconNames.add("ic_miaotang");
        iconNames.add("ic_miaoyu");
        iconNames.add("ic_qingzhansi");
        iconNames.add("ic_qizi");
        iconNames.add("ic_shizi");
        iconNames.add("ic_shengtaijiance");
        iconNames.add("ic_shu");
        iconNames.add("ic_shuangyuan");
        iconNames.add("ic_shuita");
        iconNames.add("ic_tianwentai");
        iconNames.add("ic_tingchechang");
        iconNames.add("ic_tongxinta");
        iconNames.add("ic_weixing");
        iconNames.add("ic_wuxing");
        iconNames.add("ic_xinhaogan");
        iconNames.add("ic_xuexiao");
        iconNames.add("ic_yanjing");
    }

    /**
     * Mode 0 uses the horizontal physical xdpi, mode 1 the density-bucket densityDpi, and mode 2
     * ActivityHelper.getScreenDpi(). Any other value falls back to xdpi.
     */
    private static float getDisplayDpi() {
        switch (dpiMode) {
            case 0:
                return displayMetrics.xdpi;
            case 1:
                return (float) displayMetrics.densityDpi;
            case 2:
                return ActivityHelper.getScreenDpi();
            default:
                return displayMetrics.xdpi;
        }
    }

    /**
     * A value of 0 (the field default) means not yet computed, so the first call converts 0.2 mm.
     * At densityDpi 480 that gives 480 × 0.2 × 0.03937008 ≈ 3.78 px. Later changes to
     * displayMetrics are not picked up once a positive value is cached. A result of zero or less
     * is recomputed on every call.
     */
    public static float getCachedSymbolSize() {
        float f = cachedSymbolSize;
        if (f > 0.0f) {
            return f;
        }
        cachedSymbolSize = convertUnits(5, 0.2f);
        return cachedSymbolSize;
    }

    /**
     * Computes the same 0.2 mm conversion as the symbol size but keeps it in its own cache field.
     */
    public static float getCachedLineWidth() {
        float f = cachedLineWidth;
        if (f > 0.0f) {
            return f;
        }
        cachedLineWidth = convertUnits(5, 0.2f);
        return cachedLineWidth;
    }

    // Unit 0: unchanged, 1: dp, 2: sp, 3: points (1/72 inch), 4: inches, 5: millimetres
    public static float convertUnits(int unit, float value) {
        float factor;
        // The DPI is read before the unit is checked, so modes 0 and 1 need displayMetrics to be
        // non-null even for unit 0.
        float displayDpi = getDisplayDpi();
        if (unit == 0) {
            return value;
        }
        if (unit == 1) {
            factor = displayMetrics.density;
            value *= factor;
        } else if (unit == 2) {
            factor = displayMetrics.scaledDensity;
            value *= factor;
        } else if (unit == 3) {
            value *= displayDpi;
            // Multiplying by 1/72 turns inches into points: 12 pt at 160 dpi gives 12 × 160 / 72 ≈
            // 26.7 px.
            factor = 0.013888889f;
            value *= factor;
        } else if (unit == 4) {
            value *= displayDpi;
        } else if (unit != 5) {
            return 0.0f;
        } else {
            value *= displayDpi;
            // Multiplying by 1/25.4 converts millimetres to inches: 10 mm at 254 dpi gives 100 px.
            factor = 0.03937008f;
            value *= factor;
        }
        return value;

    }

    public static GeometryRenderer createDefaultPointSymbol() {
        return new ShapeMarker("circle", 1.8f, 0.3f, Color.WHITE, true, Color.GREEN);
    }

    public static GeometryRenderer createDefaultPolylineSymbol() {
        return new PolylineRenderer(0.0f, Color.argb(255, 255, 0, 255), true, 0.3f, Color.argb(255, 255, 0, 255));
    }

    public static GeometryRenderer createDefaultPolygonSymbol() {
        return new PathOverlay(0.3f, Color.YELLOW, false, Color.RED);
    }

    /**
     * Multi-part types share the renderer of their single counterpart. Any other type returns
     * null, so callers must handle a null renderer.
     */
    public static GeometryRenderer createSymbolByType(GeometryType geometryType) {
        switch (geometryType) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                return createDefaultPointSymbol();
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return createDefaultPolylineSymbol();
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                return createDefaultPolygonSymbol();
            default:
                return null;
        }
    }

    public static GeometryRenderer createSymbolByFeature(DataLayer dataLayer) {
        return createSymbolByType(dataLayer.getGeometryType());
    }

    public static GeometryRenderer createOrangePolyline() {
        return new PolylineRenderer(0.3f, Color.rgb(255, 165, 0), true, 0.3f, Color.rgb(255, 165, 0));
    }

    public static GeometryRenderer createHighlightPolyline() {
        return new PolylineRenderer(0.8f, Color.YELLOW, true, 0.3f, Color.rgb(0, 255, 255));
    }

    /**
     * This method is typed as PathOverlay, not GeometryRenderer, so callers can call PathOverlay
     * methods without a cast. createPolylineOrPolygon still returns it as a GeometryRenderer.
     */
    public static PathOverlay createYellowPolygon() {
        PathOverlay pathOverlay = new PathOverlay(1.0f, Color.RED, true, Color.rgb(238, 201, 0));
        pathOverlay.setZoomLevel(100);
        return pathOverlay;
    }

    public static GeometryRenderer createCyanPolygon() {
        PathOverlay pathOverlay = new PathOverlay(0.5f, Color.rgb(0, 255, 255), false, Color.YELLOW);
        pathOverlay.setZoomLevel(100);
        return pathOverlay;
    }

    /**
     * Point layers and unknown types get null here, because this method only styles lines and
     * areas.
     */
    public static GeometryRenderer createPolylineOrPolygon(DataLayer dataLayer) {
        switch (dataLayer.getGeometryType()) {
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return createOrangePolyline();
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                return createYellowPolygon();
            default:
                return null;
        }
    }

    public static LineSegmentRenderer createSelectionSymbol() {
        // The fill alpha of 96 out of 255 makes the selection fill about 38% opaque.
        return new LineSegmentRenderer(6.0f, Color.RED, true, Color.argb(96, 255, 255, 0));
    }

    public static ShapeMarker createRedHollowCircle() {
        // A CrossMarker is returned through the ShapeMarker return type.
        return new CrossMarker("circle", 1.8f, 0.3f, Color.RED, false, Color.GREEN);
    }

    public static ShapeMarker createBlueCircleFill() {
        // These three markers use the seven-argument ShapeMarker constructor, whose last argument
        // is 255.
        return new ShapeMarker("circle", 1.8f, 0.3f, Color.RED, true, Color.BLUE, 255);
    }

    public static ShapeMarker createOpaqueHollowCircle() {
        return new ShapeMarker("circle", 1.8f, 0.3f, Color.RED, false, Color.GREEN, 255);
    }

    public static ShapeMarker createWhiteCircle() {
        return new ShapeMarker("circle", 1.8f, 0.3f, Color.RED, true, Color.WHITE, 255);
    }

    /**
     * The flag is static, so it applies to every map view. A null view leaves it unchanged.
     */
    public static void setLayerEnabled(GeoMapView geoMapView, boolean enabled) {
        if (geoMapView != null) {
            SymbolStyleFactory.enabled = enabled;
        }
    }

    /**
     * Because Math.random() is below 1, each channel is truncated to 0–254. Each call draws a
     * fresh colour, so the outline and fill colours of one symbol are independent.
     */
    private static int randomColor() {
        return Color.rgb((int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d), (int) (Math.random() * 255.0d));
    }

    public static GeometryRenderer createRandomPointSymbol() {
        return new ShapeMarker("circle", 3.0f, 0.3f, randomColor(), true, randomColor());
    }

    public static GeometryRenderer createRandomPolylineSymbol() {
        return new PolylineRenderer(0.3f, randomColor(), true, 0.3f, randomColor());
    }

    public static GeometryRenderer createRandomPolygonSymbol() {
        return new PathOverlay(0.3f, randomColor(), false, randomColor());
    }

    public static GeometryRenderer createRandomSymbol(DataLayer dataLayer) {
        switch (dataLayer.getGeometryType()) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                return createRandomPointSymbol();
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return createRandomPolylineSymbol();
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                return createRandomPolygonSymbol();
            default:
                return null;
        }
    }

    /**
     * The same two colours i and i2 and two sizes f and f2 are passed in a different order per
     * type. ShapeMarker gets (f2, f, i, z, i2), PolylineRenderer gets (f2, i2, z, f, i), and
     * PathOverlay gets (f, i, z, i2) and ignores f2.
     */
    public static GeometryRenderer createSymbol(GeometryType geometryType, int i, int i2, boolean z, float f, float f2) {
        switch (geometryType) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                return new ShapeMarker("circle", f2, f, i, z, i2);
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return new PolylineRenderer(f2, i2, z, f, i);
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                return new PathOverlay(f, i, z, i2);
            default:
                return null;
        }
    }

    /**
     * Selected point features use createRedCircle, so they get the highlighted marker rather than
     * a plain one.
     */
    public static GeometryRenderer createSelectedSymbol(DataLayer dataLayer) {
        switch (dataLayer.getGeometryType()) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                return createRedCircle();
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                return createHighlightPolyline();
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                return createCyanPolygon();
            default:
                return null;
        }
    }

    public static GeometryRenderer createRedCircle() {
        ShapeMarker shapeMarker = new ShapeMarker("circle", 1.0f, 0.3f, Color.BLUE, true, Color.YELLOW);
        shapeMarker.setHighlighted(true);
        return shapeMarker;
    }

    public static GeometryRenderer createBlueCircle() {
        ShapeMarker shapeMarker = new ShapeMarker("circle", 3.4f, 0.3f, Color.BLUE, true, Color.RED);
        shapeMarker.setHighlighted(true);
        return shapeMarker;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static void setDisplayMetrics(DisplayMetrics displayMetrics2) {
        displayMetrics = displayMetrics2;
    }

    public static int convertToPixels(int unit, float value) {
        // Adding 0.5 before the int cast rounds positive values half-up. Negative values are
        // truncated toward zero.
        int pixels = (int) (0.5f + convertUnits(unit, value));
        if (pixels != 0) {
            return pixels;
        }
        // A nonzero size that rounds to 0 returns ±1 so it stays visible: 0.2 gives 1 and -0.2
        // gives -1. An unknown unit with nonzero input also ends here, since convertUnits returns
        // 0.
        if (value == 0.0f) {
            return 0;
        }
        return value > 0.0f ? 1 : -1;
    }
}
