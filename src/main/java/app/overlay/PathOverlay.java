/*
 * Draws polygon and multipolygon geometries as Android paths using a fill color and an outline
 * color. Two reusable paints hold the style; every setter rewrites them through updatePaints. Two
 * reusable paths are rewound and rebuilt by MapGeometryUtils for each drawn geometry. The fill is
 * drawn only when filled is set, and the outline is always drawn.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PolygonGeometry;
import app.map.render.MapGeometryUtils;
import app.map.view.MapViewport;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.SymbolStyleFactory;

/**面几何的绘制
 * 按填充色和边线色绘制面及多面几何。
 *
 */
public class PathOverlay  implements GeometryRenderer {

	/**
	 * The width as given by the caller; strokeWidth holds the pixel value derived from it.
	 */
	private float widthDp;
	private int strokeColor;
	private int fillColor;
	private boolean filled = true;
	private Paint strokePaint;
	private Paint fillPaint;
	/**
	 * Fill opacity from 0 to 255, set through setZoomLevel; it overrides any alpha in fillColor.
	 */
	private int alpha = 255;
	private float strokeWidth;
	private Path fillPath;
	private Path strokePath;

	public PathOverlay(float width, int lineColor, boolean fill, int areaColor) {
		strokePaint = new Paint();
		fillPaint = new Paint();
		fillPath = new Path();
		strokePath = new Path();
		widthDp = width;
		strokeWidth = SymbolStyleFactory.convertToPixels(5, width);
		filled = fill;
		strokeColor = lineColor;
		fillColor = areaColor;
		updatePaints();
	}
	
	/**
	 * Rebuilds both paints from the current fields, so each setter calls it after changing a
	 * field.
	 */
	private void updatePaints() {
		strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(strokeColor);
		strokePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
		if (filled) {
			//使用FILL,填充几何无描边
			fillPaint.setStyle(android.graphics.Paint.Style.FILL);
			fillPaint.setColor(fillColor);
			// setColor also sets alpha from the color, so alpha is applied after it. Example:
			// fillColor 0x80FF0000 with alpha 255 draws opaque red.
			fillPaint.setAlpha(alpha);
			fillPaint.setStrokeMiter(1.7F);
		} else {
			// When not filled, fillPaint is left holding its earlier color; draw methods skip it
			// anyway.
			fillPaint.setStyle(android.graphics.Paint.Style.STROKE);
		}
	}

	@Override
	public void drawOverlay(Canvas canvas) {
		// Fills the whole canvas white, then draws the fill color over it, opaque when filled and
		// fully transparent when not. The outline is drawn last on the canvas edge. New paints and
		// a new path are made on each call, so the shared paints are untouched.
		Paint	paint = new Paint();
		Paint	paint1 = new Paint();
		paint1.setStyle(android.graphics.Paint.Style.FILL);
		paint1.setColor(fillColor);
		if(filled) {
			paint1.setAlpha(255);
		} else {
			paint1.setAlpha(0);
		}
		paint1.setStrokeMiter(1.7F);
		paint.setStyle(android.graphics.Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(canvas.getWidth(), 0);
		path.lineTo(canvas.getWidth(), canvas.getHeight());
		path.lineTo(0, canvas.getHeight());
		path.close();
		canvas.drawPath(path, paint);
		canvas.drawPath(path, paint1);
		canvas.drawPath(path, strokePaint);
	}

	@Override
	public void setZoomLevel(int value) {
		// The value is used as the fill alpha, so it should lie between 0 and 255.
		alpha = value;
		updatePaints();
	}

	@Override
	public void drawGeometry(Geometry2 geometry, Canvas graphics2D, MapViewport mapview) {
		if (geometry == null)
			return;
		// Rewinding keeps the paths' storage for reuse. Geometry of any other type leaves them
		// empty, so nothing visible is drawn.
		fillPath.rewind();
		strokePath.rewind();
		if (geometry instanceof PolygonGeometry) {
			PolygonGeometry polygonobj = (PolygonGeometry) geometry;
			MapGeometryUtils.buildPolygonPaths(fillPath, strokePath, strokeWidth, polygonobj, null, mapview);
		} else if (geometry instanceof MultiPolygonGeometry) {
			MultiPolygonGeometry multipolygonmapobject = (MultiPolygonGeometry) geometry;
			MapGeometryUtils.buildMultiPolygonPaths(fillPath, strokePath, strokeWidth, multipolygonmapobject, null, mapview);
		}
		if (filled) {
			fillPaint.setAlpha(alpha);
			graphics2D.drawPath(fillPath, fillPaint);
		}
		graphics2D.drawPath(strokePath, strokePaint);
	}
	
	/**
	 * Same as drawGeometry, but passes both viewports to the path builders instead of null and the
	 * single viewport.
	 */
	public void drawFeatureWithOffset(Geometry2 geometry, Canvas graphics2D, MapViewport mapview, MapViewport mapview1) {
		if (geometry == null)
			return;
		fillPath.rewind();
		strokePath.rewind();
		if (geometry instanceof PolygonGeometry) {
			PolygonGeometry polygonobj = (PolygonGeometry) geometry;
			MapGeometryUtils.buildPolygonPaths(fillPath, strokePath, strokeWidth, polygonobj, mapview, mapview1);
		} else if (geometry instanceof MultiPolygonGeometry) {
			MultiPolygonGeometry multipolygonmapobject = (MultiPolygonGeometry) geometry;
			MapGeometryUtils.buildMultiPolygonPaths( fillPath, strokePath, strokeWidth, multipolygonmapobject, mapview, mapview1);
		}
		if (filled) {
			fillPaint.setAlpha(alpha);
			graphics2D.drawPath(fillPath, fillPaint);
		}
		graphics2D.drawPath(strokePath, strokePaint);
	}

	public void setStrokeColor(int value) {
		strokeColor = value;
		updatePaints();
	}
	
	public void setWidthDp(float value) {
		widthDp = value;
		// The pixel width is recomputed whenever the width changes, so the stroke stays consistent
		// with widthDp.
		strokeWidth = SymbolStyleFactory.convertToPixels(5, value);
		updatePaints();
	}
	
	public void setFillColor(int value) {
		fillColor = value;
		updatePaints();
	}
	
	public int getStrokeColor() {
		return strokeColor;
	}
	
	public float getWidthDp() {
		return widthDp;
	}
	
	public int getFillColor() {
		return fillColor;
	}
	
	public boolean isFilled() {
		return filled;
	}

	public void setFilled(boolean value) {
		filled = value;
		updatePaints();
	}
	

}
