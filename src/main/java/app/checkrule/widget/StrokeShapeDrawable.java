/*
 * Draws a Shape with the drawable's own Paint. The stroke width is fixed when the drawable is
 * built; style and color can be changed afterwards.
 */
package app.checkrule.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class StrokeShapeDrawable extends ShapeDrawable {

    private final Paint paint;

    public StrokeShapeDrawable(Shape s, int width) {
        super(s);
        paint = getPaint();
        paint.setStrokeWidth(width);
    }

    public void setStyleAndColor(Paint.Style style, int color) {
        paint.setColor(color);
        paint.setStyle(style);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        shape.draw(canvas, paint);
    }
}
