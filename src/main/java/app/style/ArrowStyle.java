/*
 * How a piece of map text is drawn: its size (scaled like text in the app's settings) and colour.
 * drawText writes the text with its baseline start at a screen point.
 */
package app.style;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class ArrowStyle {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float size = 10.0F;
    private int color = Color.BLACK;

    public ArrowStyle() {
        paint.setColor(color);
        paint.setTextSize(toPixels(size));
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
        paint.setTextSize(toPixels(size));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void drawText(Canvas canvas, PointF point, String text) {
        canvas.drawText(text, point.x, point.y, paint);
    }

    private static float toPixels(float size) {
        return size * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
