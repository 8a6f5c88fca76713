/*
 * Renders point and multipoint geometries on an Android canvas as circles, squares, triangles or
 * tinted drawable icons. Each measure is kept both raw and in pixels, and updatePaints rebuilds
 * the stroke, fill, icon, halo and outline paints from those values. The constructors and most
 * setters call updatePaints, so the paints stay in step with the fields. drawGeometry maps each
 * point through the viewport, and drawPoint then picks a drawing method from the shape string and
 * adds a halo when the marker is highlighted. drawOverlay reuses the same methods to draw one
 * centred preview, and subclasses may override drawCircle.
 */
package marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPointGeometry;
import app.geometry.PointGeometry;
import app.map.view.MapViewport;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.SymbolStyleFactory;

public class ShapeMarker implements GeometryRenderer {
    /**
     * Compared case-sensitively with "circle", "square", "triangle" and "SVG", and any other value
     * is drawn as a circle. It must not be null, because switching on a null String throws.
     */
    private String shape;
    protected Paint strokePaint = new Paint();
    protected Paint fillPaint = new Paint();
    protected Paint svgPaint = new Paint();
    protected int color;
    /**
     * Marker diameter in pixels, derived from baseSize; squares and circles use half of it.
     */
    protected  float size = 10;
    /**
     * Size in the caller's units before conversion, as returned by getBaseSize.
     */
    protected float baseSize = 2;
    /**
     * Stroke width before conversion; setStrokeWidth also writes it here, and getRatio returns it.
     */
    protected float ratio = 0.4f;
    /**
     * Stroke width in pixels. A stroke is centred on its path, so shapes push their outlines out
     * by half of it to keep the stroke outside the fill.
     */
    protected float strokeWidth = 10;
    private float haloSize = 25;
    private final float haloSizeMax = 3.0f;
    private float haloSizeBase = 3;
    private final float haloRatioLow = 0.3f;
    private final float haloRatioHigh = 0.4f;
    private float haloStrokeWidth = 1;
    private float haloRatio = 0.3f;
    private float outlineStrokeWidth = 2.5f;
    private float outlineRatio = 0.4f;
    private boolean filled;
    protected Paint haloPaint = new Paint();
    protected Paint outlinePaint = new Paint();
    private boolean highlighted = false;
    private Rect bounds = new Rect();
    /**
     * Set from the constructor's fillOpacity argument or from setFillColor, and used as the colour
     * of fillPaint and svgPaint.
     */
    private int fillColor;
    /**
     * Only the square branch of updatePaints applies this to fillPaint; circles and triangles use
     * alpha instead.
     */
    private int fillAlpha = 255;
    /**
     * Set through setZoomLevel and applied to the paints at the next updatePaints call.
     */
    private int alpha = 255;

    /**
     * Square bitmap built by setIcon. While it is null, drawPoint draws the SVG shape as a circle.
     */
    private Bitmap icon;
    private String iconName = "";
    private float offsetX;
    private float offsetY;

    public ShapeMarker(String shape, float size, float ratio, int color, boolean fillColor, int fillOpacity) {
        init(shape, size, ratio, color, fillColor, fillOpacity, 255);
    }

    private void drawSquare(Canvas canvas, float x, float y, float halfsize) {

            //draw filled and then outline
            canvas.drawRect(x - halfsize, y - halfsize, x + halfsize, y + halfsize, fillPaint);
            // Growing the half side by half the stroke width puts the stroke's inner edge on the
            // fill's edge. Size 20 with stroke 4 gives a fill reaching 10 each way and a stroke
            // from 10 to 14.
            halfsize += strokeWidth / 2;
            canvas.drawRect(x - halfsize, y - halfsize, x + halfsize, y + halfsize, strokePaint);
    }
    private void drawTriangle(Canvas canvas, float x, float y, float size) {

        // Create a path for the triangle shape
        Path trianglePath = new Path();

        // Calculate the vertices of the triangle points
        float halfSize = size / 2.0f;

        // Define the first vertex (bottom-left)
        trianglePath.moveTo(x - halfSize, y + halfSize);

        // Define the second vertex (bottom-right)
        trianglePath.lineTo(x + halfSize, y + halfSize);

        // Define the third vertex (top)
        trianglePath.lineTo(x, y - halfSize);

        // Close the path to complete the triangle
        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);

        // Outline triangle, enlarged by half the stroke width
        size += strokeWidth / 2;
        Path outlinePath = new Path();
        // Adding half the stroke width to the full size moves each vertex out by only a quarter of
        // it. Size 20 with stroke 4 gives half sizes of 10 for the fill and 11 for the outline.
        halfSize = size / 2.0f;
        outlinePath.moveTo(x - halfSize, y + halfSize);

        // Define the second vertex (bottom-right)
        outlinePath.lineTo(x + halfSize, y + halfSize);

        // Define the third vertex (top)
        outlinePath.lineTo(x, y - halfSize);

        // Close the path to complete the triangle
        outlinePath.close();
        canvas.drawPath(outlinePath, strokePaint);

    }

    private void drawMultiPoint(Geometry2 geometry, Canvas canvas, MapViewport viewport) {
        // Each member point is drawn on its own, so a highlighted multipoint gets one halo per
        // point.
        MultiPointGeometry mp = (MultiPointGeometry) geometry;
        int count = mp.getPointCount();
        for(int i = 0; i < count; i++) {
            drawPoint(mp.getPoint(i), canvas, viewport);
        }
    }

    private void drawPoint(Geometry2 geometry, Canvas canvas, MapViewport viewport) {
        PointGeometry pointGeometry = (PointGeometry) geometry;
        PointF screenPoint = new PointF();
        // The screen position comes from the viewport on every draw, and the shape is centred on
        // it.
        PointF s = viewport.geoToScreen(pointGeometry);
        s.offset(offsetX, offsetY);
        switch(shape){
            case "circle":
                drawCircle(canvas, s.x, s.y);
                break;
            case "square":
                drawSquare(canvas, s.x, s.y, size/2);
                break;
            case "triangle":
                drawTriangle(canvas, s.x, s.y, size);
                break;
            case "SVG":
                if (icon==null){
                    drawCircle(canvas, s.x, s.y);
                }else{
                    drawIcon(canvas, s.x, s.y);
                }
                break;
            default:
                drawCircle(canvas, s.x, s.y);
                break;
        }
        // The halo is drawn last so it lies over the shape.
        if (isHighlighted()) {
            drawHalo(canvas, s.x, s.y);
        }

    }

    private void drawIcon(Canvas canvas, float x, float y) {
        // icon.getWidth()/2 is integer division done before the 1.3 factor, so a 25-pixel icon
        // gives a backdrop radius of 12 * 1.3 = 15.6. The width is used for both offsets, which
        // centres the bitmap because setIcon builds it square.
        canvas.drawCircle(x, y, icon.getWidth()/2*1.3f, svgPaint);
        canvas.drawBitmap(icon, x - icon.getWidth()/2, y - icon.getWidth()/2, strokePaint);
    }




    private void init(String shape, float size, float ratio, int color, boolean fillColor, int fillOpacity, int pointAlpha) {
        this.ratio = ratio;
        this.shape = shape;

        // Raw values serve the getters and pixel values serve the drawing; every conversion uses
        // the same first argument, 5.
        this.baseSize = size;
        this.size = SymbolStyleFactory.convertToPixels(5, size);
        this.ratio = ratio;
        this.strokeWidth = SymbolStyleFactory.convertToPixels(5, ratio);
        haloSizeBase = 3;
        this.haloSize = SymbolStyleFactory.convertToPixels(5, haloSizeBase);
        haloRatio = 0.3f;
        this.haloStrokeWidth = SymbolStyleFactory.convertToPixels(5, haloRatio);
        outlineRatio = 0.4f;
        this.outlineStrokeWidth = SymbolStyleFactory.convertToPixels(5, outlineRatio);

        this.color = color;
        this.filled = fillColor;
        // The boolean fillColor parameter becomes filled, and the int fillOpacity becomes the fill
        // colour.
        this.fillColor = fillOpacity;
        this.fillAlpha = pointAlpha;


        updatePaints();
    }

    private void updatePaints() {
        strokePaint.setTypeface(Typeface.DEFAULT);


        // Circle, square and triangle set up the stroke the same way. SVG leaves the stroke width
        // untouched and fills svgPaint for the icon backdrop. Any other shape keeps the paints
        // that earlier calls left, even though it is drawn as a circle.
        switch (shape) {
            case "circle":
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(color);
                strokePaint.setStrokeWidth(strokeWidth);
                // Alpha is set after setColor, because setColor also replaces the paint's alpha
                // with the colour's own.
                strokePaint.setAlpha(alpha);
                // When the marker is not filled, fillPaint is made transparent.
                if(filled) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(fillColor);
                    fillPaint.setAlpha(alpha);
                } else {
                    fillPaint.setColor(Color.TRANSPARENT);
                }
                break;
            case "square":
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(color);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setAlpha(alpha);
                if(filled) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(fillColor);
                    fillPaint.setAlpha(fillAlpha);
                } else {
                    fillPaint.setColor(Color.TRANSPARENT);
                }
                break;
            case "triangle":
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(color);
                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setAlpha(alpha);
                if(filled) {
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(fillColor);
                    fillPaint.setAlpha(alpha);
                } else {
                    fillPaint.setColor(Color.TRANSPARENT);
                }
                break;
            case "SVG":
                svgPaint.setColor(fillColor); // Set the color to the fill color
                svgPaint.setStyle(Paint.Style.FILL); // Set the style to fill
                svgPaint.setAlpha(alpha); // Set the alpha value

                strokePaint.setColor(color);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setAlpha(alpha);
                break;
        }
        haloPaint.setStyle(Paint.Style.STROKE);
        // drawHalo overrides this yellow, since it recolours the paint on every draw.
        haloPaint.setColor(Color.YELLOW);
        haloPaint.setStrokeWidth(haloStrokeWidth);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(outlineStrokeWidth);

        haloPaint.setAntiAlias(true);
        outlinePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        svgPaint.setAntiAlias(true);

    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        updatePaints();
    }

    public void setHaloSize(float haloSize) {
        // Only haloSize is read when drawing; the raw value is kept in haloSizeBase.
        this.haloSizeBase = haloSize;
        this.haloSize = SymbolStyleFactory.convertToPixels(5, haloSize);
        updatePaints();
    }

    public void setShape(String shape) {
        // Rebuilds the paints for the new shape; setShapeRaw skips this step.
        this.shape = shape;
        updatePaints();
    }


    public void setBaseSize(float baseSize) {
        this.baseSize = baseSize;
        // Shapes change size at once, but an icon already built by setIcon keeps its size.
        this.size = SymbolStyleFactory.convertToPixels(5, baseSize);
        updatePaints();
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // Paints the whole canvas white, then draws the current shape once at the centre as a
        // preview.
        Paint overlay = new Paint();
        overlay.setStyle(Paint.Style.FILL);
        overlay.setColor(Color.WHITE);
        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(canvas.getWidth(), 0);
        p.lineTo(canvas.getWidth(), canvas.getHeight());
        p.lineTo(0, canvas.getHeight());
        p.close();
        canvas.drawPath(p, overlay);
        switch (shape) {
            case "circle":
                // getWidth()/2 is integer division, so a 101-pixel canvas centres at 50.
                drawCircle(canvas, canvas.getWidth()/2, canvas.getHeight()/2);
                break;
            case "square":
                drawSquare(canvas, canvas.getWidth()/2, canvas.getHeight()/2, size/2);
                break;
            case "triangle":
                drawTriangle(canvas, canvas.getWidth()/2, canvas.getHeight()/2, size);
                break;
            case "SVG":
                // As in drawPoint, the SVG shape is drawn as a circle until setIcon has run.
                if (icon==null){
                    drawCircle(canvas, canvas.getWidth()/2, canvas.getHeight()/2);
                }else{
                    drawIcon(canvas, canvas.getWidth()/2, canvas.getHeight()/2);
                }
                break;
            default:
                drawCircle(canvas, canvas.getWidth()/2, canvas.getHeight()/2);
                break;
        }
    }

    @Override
    public void drawGeometry(Geometry2 geometry, Canvas canvas, MapViewport viewport) {
        // Geometry types other than point and multipoint are ignored.
        if(geometry.getGeometryType() == GeometryType.GeometryTypePoint) {
            drawPoint(geometry, canvas, viewport);
        } else if(geometry.getGeometryType() == GeometryType.GeometryTypeMultiPoint) {
            drawMultiPoint(geometry, canvas, viewport);
        }

    }

    @Override
    public void setZoomLevel(int alpha) {
        // The value reaches the paints only when a later call runs updatePaints.
        this.alpha = alpha;
    }
    protected void drawCircle(Canvas canvas, float screenX, float screenY) {
        //draw outline and then filled
        canvas.drawCircle(screenX, screenY, size/2 + strokeWidth/2, strokePaint);
        // The fill comes after the stroke but does not cover it, because the stroke spans radius
        // size/2 to size/2 + strokeWidth. CrossMarker overrides this method, and drawPoints and
        // drawPointsRange always go through it.
        canvas.drawCircle(screenX, screenY, size/2, fillPaint);

    }

    protected void drawHalo(Canvas canvas, float screenX, float screenY) {
        //draw an inner ring in the marker color and an outer white ring
        haloPaint.setColor(color);
        // Two stroked rings are drawn at 1.2 and 1.35 times haloSize, so a haloSize of 30 puts
        // them at radii 36 and 40.5.
        canvas.drawCircle(screenX, screenY,  haloSize * 1.2f, haloPaint);
        haloPaint.setColor(Color.WHITE);
        canvas.drawCircle(screenX, screenY,  haloSize*1.35f, haloPaint);
    }

    /**
     * Same as the six-argument constructor, but also sets the fill alpha used for squares; the
     * other constructor passes 255.
     */
    public ShapeMarker(String shape, float size, float ratio, int color, boolean fillColor, int fillOpacity, int pointAlpha) {
        init(shape, size, ratio, color, fillColor, fillOpacity, pointAlpha);
    }
    public void drawPoints(Canvas canvas, float[] points) {
        // points holds x,y pairs, and an odd length makes points[i+1] read past the end and throw.
        // Every point is drawn as a circle, whatever the shape.
        for(int i = 0; i < points.length; i+=2) {
            drawCircle(canvas, points[i], points[i+1]);
        }
    }

    public void setHighlighted(boolean highlighted) {
        // drawPoint reads this on each draw, so no paint update is needed.
        this.highlighted = highlighted;
    }

    public void setIcon(Context c, String iconName){
        this.iconName = iconName;
        // The name is resolved as a drawable resource in the app's own package; mutate keeps the
        // tint below off the other users of that drawable (the style grid).
        Drawable bitmapDrawable = ContextCompat.getDrawable(c, c.getResources().getIdentifier(iconName, "drawable", c.getPackageName())).mutate();
        // The cast applies before the multiplication, so size 12.7 gives a 24 by 24 bitmap. The
        // bitmap is built from the current size, and later size changes do not resize it.
        icon = Bitmap.createBitmap((int)size*2, (int)size*2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);

        // SRC_IN keeps the drawable's shape and replaces its colours with the current marker
        // colour. A later setColor does not retint the icon, so set the colour first.
        bitmapDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Scale the drawable to the icon bitmap
        bitmapDrawable.setBounds(0, 0, (int)size*2, (int)size*2);

        bitmapDrawable.draw(canvas);

    }
    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setShapeRaw(String shape){
        // Changes only the shape string; the paints stay set up for the previous shape until
        // another setter runs updatePaints.
        this.shape = shape;
    }


    public void setColor(int color){
        this.color = color;
        updatePaints();
    }


    public void drawPointCircle(Canvas canvas, PointF point){
        // Draws only the outline ring, at the radius drawCircle uses, with no fill.
        canvas.drawCircle(point.x, point.y, size/2 + strokeWidth/2, strokePaint);

    }

    public void setStrokeWidth(float strokeWidth){
        // The raw width is stored in ratio, which getRatio returns.
        this.ratio = strokeWidth;
        this.strokeWidth = SymbolStyleFactory.convertToPixels(5, strokeWidth);
        updatePaints();
    }

    public void drawPointsRange(Canvas canvas, float[] points, int start, int end) {
        // end is inclusive and is the x index of the last pair. With start 0 and end 4, pairs at
        // 0, 2 and 4 are drawn, reading up to index 5.
        for(int i = start; i <= end; i+=2) {
            drawCircle(canvas, points[i], points[i+1]);
        }
    }
    public int getColor(){
        return this.color;
    }
    public float getRatio(){
        return this.ratio;
    }

    public int getFillColor(){
        return this.fillColor;
    }

    public String getShape(){
        return this.shape;
    }

    public float getBaseSize(){
        return this.baseSize;
    }

    public String getIconName(){
        return this.iconName;
    }
    public boolean isHighlighted (){
        return this.highlighted;
    }
}
