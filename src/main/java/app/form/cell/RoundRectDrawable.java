/*
 * Draws a rounded or square rectangle with an optional fill and an optional outline. The shape is
 * inset by the stroke width so the outline is not clipped. A zero colour disables that layer: init
 * creates no Paint for it and draw skips it. setBounds narrows the drawn rectangle to the
 * intersection of all bounds it has received.
 */
package app.form.cell;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆角外框
 */
public class RoundRectDrawable extends Drawable {
    private RectF bounds;
    private Paint strokePaint;
    private Paint fillPaint;
    private int strokeColor;
    private int fillColor;
    /**
     * A radius of 0 switches draw to plain rectangles.
     */
    private float cornerRadius = 10f;
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;

    public RoundRectDrawable() {

    }

    public RoundRectDrawable(int strokecolor, int fillcolor,
                             float strokeWidth, float cornerRadius) {
        init(strokecolor, fillcolor, strokeWidth, cornerRadius);
    }

    public void setFillColor(int fillcolor) {
        fillColor = fillcolor;
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }
        fillPaint.setColor(fillColor);
    }

    public void setInset(int inset) {
        insetLeft = inset;
        insetTop = inset;
        insetRight = inset;
        insetBottom = inset;
    }

    public void init(int strokecolor, int fillcolor, float strokeWidth,
                     float cornerRadius) {
        // The -1 left edge marks "no bounds yet", which setBounds tests before intersecting.
        bounds = new RectF(-1, -1, -1, -1);
        strokeColor = strokecolor;
        fillColor = fillcolor;
        if (strokecolor != 0) {
            strokePaint = new Paint();
            strokePaint.setColor(strokecolor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setAntiAlias(true);
        }

        if (fillcolor != 0) {
            fillPaint = new Paint();
            fillPaint.setColor(fillcolor);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setStrokeWidth(strokeWidth);
            fillPaint.setAntiAlias(true);
        }

        // Insetting by the stroke width truncated to an int keeps the outline inside the view; for
        // a stroke of 2.5 each side is inset by 2.
        setInset((int) strokeWidth);

        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn before the stroke so the outline sits on top of it.
        if (fillColor != 0) {
            if (cornerRadius == 0) {
                canvas.drawRect(bounds, fillPaint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius,
                        fillPaint);
            }
        }
        if (strokeColor != 0) {
            if (cornerRadius == 0) {
                canvas.drawRect(bounds, strokePaint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius,
                        strokePaint);
            }
        }
    }

    @Override
    public int getOpacity() {
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        if (fillPaint != null) {
            fillPaint.setAlpha(alpha);
        }
        if (strokePaint != null) {
            strokePaint.setAlpha(alpha);
        }

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The previous rectangle is copied before the new one is computed so the two can be
        // intersected.
        RectF old = new RectF(bounds);
        bounds = new RectF(left + insetLeft, top + insetTop, right - insetRight,
                bottom - insetBottom);
        // After the first call, bounds can only shrink. With an inset of 2, bounds of 0,0,100,50
        // give 2,2,98,48; later bounds of 0,0,200,100 give 2,2,198,98, which intersect back to
        // 2,2,98,48.
        if (-1 != old.left) {
            bounds.set(Math.max(bounds.left, old.left),
                    Math.max(bounds.top, old.top),
                    Math.min(bounds.right, old.right),
                    Math.min(bounds.bottom, old.bottom));
        }

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (fillPaint != null) {
            fillPaint.setColorFilter(cf);
        }
        if (strokePaint != null) {
            strokePaint.setColorFilter(cf);
        }
    }

}
